/*
 * Shows the service agreement page in a WebView, reusing the valuation-rule layout, with the title
 * set to the user agreement.
 */
package cn.galtalix.car.android.activity;

import android.os.Bundle;
import android.webkit.WebView;

import cn.galtalix.car.android.utils.AppConfig;
import cn.galtalix.car.android.utils.WebViewUtils;
import cn.galtalix.car.android.utils.StringUtils;

import com.cydania.cydania.R;

/**
 * @file cn.galtalix.car.android.activity.ServiceAgreementActivity.java
 * <p>
 * 服务协议
 */
public class ServiceAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_valuation_rule);
        WebView webView = (WebView) findViewById(R.id.web_view);
        // The address comes from the ServiceAgreementURL config value and passes through formatUrl
        // before loading.
        String url = StringUtils.formatUrl((String) AppConfig.getValue(appContext, "ServiceAgreementURL"));
        webView.loadUrl(url);
        setTitle3(this, "用户协议");

        WebViewUtils.configure(webView);
    }
}
