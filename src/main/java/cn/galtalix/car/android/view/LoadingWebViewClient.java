/*
 * WebViewClient that closes the given LoadingDialog when a page finishes loading; the isShowing
 * check makes repeated finish events, such as those from redirects, harmless.
 */
package cn.galtalix.car.android.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载完时关闭加载框
 */
public class LoadingWebViewClient extends WebViewClient {

    private final LoadingDialog mLoadingDialog;

    public LoadingWebViewClient(LoadingDialog loadingDialog) {
        mLoadingDialog = loadingDialog;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onPageFinished(view, url);
    }
}
