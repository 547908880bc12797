/*
 * WebViewClient that keeps navigation inside the WebView, hands tel: links to the dialer, and
 * hides whichever loading indicator it was built with once a page finishes. Each constructor sets
 * only one of mLoading and mDialog; the other stays null and is skipped.
 */
package com.cydania.cydania.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydania.cydania.ui.customView.dialogView.LoadingView;

/**
 * 网页在本 WebView 内打开；页面加载完成时关闭加载框（LoadingView 或 MVP 版页面的 Dialog）；tel: 链接打开拨号页
 */
public class MyWebViewClient extends WebViewClient {

    private LoadingView mLoading;

    private Dialog mDialog;

    private Context mContext;

    public MyWebViewClient(LoadingView loading, Context context) {
        mLoading = loading;
        mContext = context;
    }

    public MyWebViewClient(Dialog dialog, Context context) {
        mDialog = dialog;
        mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            // NEW_TASK lets the dial screen start even when mContext is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return true;
        }
        // The URL is loaded here directly, and returning true stops the WebView from also handling
        // it.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // onPageFinished can fire for every page and redirect, so the isShowing checks skip an
        // indicator that is already hidden.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.hide();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
