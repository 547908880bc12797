/*
 * Shows one system message chosen by the id extra. It requests the detail through ApiClient with a
 * callback that ignores every event, and it separately loads an H5 page whose base URL comes from
 * AppConfig under MsgURL. When offline, only the no-network layout is shown and the page is never
 * loaded.
 */
package cn.galtalix.car.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.galtalix.car.android.api.ApiClient;
import cn.galtalix.car.android.net.ResponseCallback;
import cn.galtalix.car.android.utils.AppConfig;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.StringUtils;
import cn.galtalix.car.android.utils.WebViewUtils;
import cn.galtalix.car.android.view.LoadingDialog;
import cn.galtalix.car.android.view.LoadingWebViewClient;

import com.cydania.cydania.R;
import com.lidroid.xutils.exception.HttpException;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_system_message);
        String id = getIntent().getStringExtra("id");

        // The request is sent even when offline. responseCallback is a field set when the activity
        // is constructed, so it is already non-null when onCreate runs.
        ApiClient.loadMessageDetail(context, id, responseCallback);

        if(!NetworkUtils.isNetworkAvailable(this))
            ((LinearLayout) findViewById(R.id.linerno_intel)).setVisibility(View.VISIBLE);
        else{
            // The dialog is shown before loading begins and handed to LoadingWebViewClient
            // together with the page.
            LoadingDialog loadingDialog = new LoadingDialog(this, getString(R.string.please_waiting));
            loadingDialog.show();
            LoadingWebViewClient loadingWebViewClient = new LoadingWebViewClient(loadingDialog);
            final WebView webView = (WebView) findViewById(R.id.web_H5);

            String url = (String) AppConfig.getValue(appContext, "MsgURL");

            // The id is appended as a further parameter after the formatted URL; with id 15, for
            // example, the URL ends in &id=15.
            webView.loadUrl(StringUtils.formatUrl(url) + "&id=" + id);
            webView.setWebViewClient(loadingWebViewClient);
            WebViewUtils.configure(webView);
        }
    }

    /**
     * Every method returns false and does nothing with its arguments, so the API reply has no
     * visible effect on this screen.
     */
    private ResponseCallback responseCallback = new ResponseCallback() {
        @Override
        public boolean onStart2(Object tag) {
            return false;
        }

        @Override
        public boolean onLoading(Object tag, long count, long current, boolean isUploading) {
            return false;
        }

        @Override
        public boolean onSuccess(Object tag, Object result) {
            return false;
        }

        @Override
        public boolean onFailure(Object tag, HttpException e, String msg) {
            return false;
        }

        @Override
        public boolean onError2(Object tag, String errorCode, String msg) {
            return false;
        }

        @Override
        public boolean onCancel2(Object tag) {
            return false;
        }
    };
}
