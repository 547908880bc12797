/*
 * Shows the splash-page ad in a WebView, loading the link saved in the app config under
 * AppBootPageHref. Without a network it only reveals the no-network layout and loads nothing.
 */
package cn.galtalix.car.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.galtalix.car.android.utils.AppConfig;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.StringUtils;
import cn.galtalix.car.android.utils.WebViewUtils;
import cn.galtalix.car.android.view.LoadingDialog;
import cn.galtalix.car.android.view.LoadingWebViewClient;

import com.cydania.cydania.R;

/**
 * StartPageActivity opens this screen with request code 101, and moves on to the next screen once
 * it finishes.
 */
public class StartPageH5Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_page_h5);
        setTitle3(this, "启动页广告H5");

        if (!NetworkUtils.isNetworkAvailable(this)) {
            LinearLayout mNoInenet = (LinearLayout) findViewById(R.id.linerno_intel);
            mNoInenet.setVisibility(View.VISIBLE);
        } else {
            // The dialog is shown before loading starts and is handed to LoadingWebViewClient
            // together with the page load.
            final LoadingDialog loadingDialog = new LoadingDialog(this, "请稍等");

            loadingDialog.show();

            WebViewClient webViewClient = new LoadingWebViewClient(loadingDialog);
            WebView webView = (WebView) findViewById(R.id.web_view);
            webView.setWebViewClient(webViewClient);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            WebViewUtils.initSettings(webView);
            // The stored value is cast to String and passed through StringUtils.formatUrl before
            // the WebView loads it.
            String url = StringUtils.formatUrl((String) AppConfig.get(appContext, "AppBootPageHref"));
            webView.loadUrl(url);
        }

    }

}
