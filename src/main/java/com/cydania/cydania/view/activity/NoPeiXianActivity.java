/*
 * Shows an in-app HTML page for one record, passing the EVCID extra to the page as a parameter.
 * initData reads the extra, sets the toolbar title, shows a progress dialog that is handed to the
 * WebView client, and loads the URL built from the params. onDestroy tears down the WebView.
 */
package com.cydania.cydania.view.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.CustomProgressDialog;
import com.cydania.cydania.utils.H5UrlUtils;
import com.cydania.cydania.utils.MyWebViewClient;
import com.cydania.cydania.utils.ViewHelper;
import com.cydania.cydania.view.base.BaseActivity;

import java.util.HashMap;

public class NoPeiXianActivity extends BaseActivity {
    @Bind(R.id.ll_add_webview)
    WebView mWebView;

    /**
     * Starts empty and is overwritten by intIntent with the launching intent's value, which may be
     * null.
     */
    String EVCID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_no_pei_xian;
    }

    @Override
    public void initData() {
        intIntent();
        getToolbarTitle().setText("不计免赔服务");
        CustomProgressDialog mPregress = new CustomProgressDialog(this, "请稍等");
        mPregress.show();
        MyWebViewClient myWebViewClient = new MyWebViewClient(mPregress, this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("EVCID", EVCID);
        mWebView.loadUrl(H5UrlUtils.getUrl(params, this, "H5View/jiabei/insurance.html"));
        ViewHelper.setWebViewAttribute(mWebView);
        mWebView.setWebViewClient(myWebViewClient);
    }

    private void intIntent() {
        // The launching intent must carry extras, since a null getExtras result would throw here.
        EVCID = this.getIntent().getExtras().getString("EVCID");
    }

    @Override
    protected void onDestroy() {
        // Errors from clearing or destroying the WebView are swallowed, so the field is still
        // nulled and super.onDestroy always runs.
        if (mWebView != null) {
            ViewHelper.setConfigCallback(null);
            mWebView.removeAllViews();
            try {
                mWebView.clearHistory();
                mWebView.clearCache(true);
                mWebView.destroy();
            } catch (Throwable ex) {

            }
            mWebView = null;
        }
        super.onDestroy();
    }
}
