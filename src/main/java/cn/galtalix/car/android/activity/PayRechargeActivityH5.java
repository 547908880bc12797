/*
 * Hosts a web recharge page in a WebView and connects it to native payment. loadRechargePage
 * builds the page URL from app config, the user's token and id, and optional model and city
 * values, and exposes this activity to page script as OCModel. Script calls callzhifuty to start a
 * PayHelper payment, and onActivityResult sends the outcome back to the page through jsParamFunc.
 * RechargeWebViewClient and onBack share urlHistory and hasHttpsPage, which form a page stack that
 * back navigation uses instead of the WebView's own history.
 */
package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.galtalix.car.android.api.ApiClient;
import cn.galtalix.car.android.pay.PayHelper;
import cn.galtalix.car.android.utils.AppConfig;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.UserUtils;
import cn.galtalix.car.android.utils.WebViewUtils;
import cn.galtalix.car.android.view.LoadingDialog;

import com.cydania.cydania.MainActivity;
import com.cydania.cydania.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description:充值页面
 */
/*WebViewClient必须设置setWebViewClient，否则系统默认会调用手机中的浏览器*/
public class PayRechargeActivityH5 extends BaseActivity {

    /**
     * Simple name of the launching activity, taken from the calling extra; it is compared with
     * GoChargeActivityH5 to choose the success type and the back target.
     */
    private String callingActivity;
    private WebView webView;
    /**
     * The first entry is the start URL, each intercepted navigation is appended, and onBack pops
     * or truncates the list.
     */
    private List<String> urlHistory = new ArrayList<>();


    private boolean hasHttpsPage = false;//是否历史中有https页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_pay_recharge);
        LinearLayout linearNoIntel = (LinearLayout) findViewById(R.id.linerno_intel);
        // With no network only the no-connection layout is shown, so webView stays null and onBack
        // just finishes.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            linearNoIntel.setVisibility(View.VISIBLE);
        } else {
            loadRechargePage();
        }
    }

    private void loadRechargePage() {
        setTitle("");
        LoadingDialog promptDialog = null;
        callingActivity = getIntent().getStringExtra("calling");
        webView = (WebView) this.findViewById(R.id.webView);
        promptDialog = new LoadingDialog(this, getString(R.string.please_waiting));
        promptDialog.show();
        RechargeWebViewClient webViewClient = new RechargeWebViewClient(promptDialog);
        webView.setWebViewClient(webViewClient);
        webView.removeJavascriptInterface("searchBoxJavaBredge_");
        // OCModel is the name page script uses to call callzhifuty, recharge and PromptlyUserCar.
        webView.addJavascriptInterface(this, "OCModel");
        Object recharge = AppConfig.getConfig(appContext, "rechargeForegiftURL");
        String cusTokenAndUserId = "&CusToken=" + UserUtils.getCusToken(this) + "&UserID=" + UserUtils.getUserId(this) + "";
        String type = "";
        String url = recharge + cusTokenAndUserId + type;
        // An extra keyed 11 adds EVCModelName, and the city code is added only when NetworkUtils
        // holds a cached city.
        if ((getIntent().getStringExtra("11") != null)) {
            url += ("&EVCModelName=" + getIntent().getStringExtra("11"));
        }
        if (NetworkUtils.cachedCity != null) {
            url += "&cityCode=" + NetworkUtils.getCityCode();
        }

        webView.loadUrl(url);
        // The client records only the navigations it intercepts, so the start URL is pushed here
        // as the bottom of the stack.
        urlHistory.add(url);
        WebViewUtils.setupWebView(webView);     //设置WebView属性
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    //JS调用的方法
    @JavascriptInterface
    public void callzhifuty(String str) {
        // Reads money, peytype and balancetype from the JSON argument. A missing key, or a money
        // value Float cannot parse, lands in the catch, so no payment starts and the page gets no
        // reply.
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            Toast.makeText(context, "当前网络状态不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject json = new JSONObject(str);
            String money = json.getString("money");
            String payType = json.getString("peytype");
            String balanceType = json.getString("balancetype");
            PayHelper payHelper = new PayHelper(PayRechargeActivityH5.this);
            float amount = Float.valueOf(money);
            payHelper.setCallback(PayRechargeActivityH5.this);
            payHelper.pay(payType, amount, balanceType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //支付回调
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A result of 1 is success and 2 is failure; any other value leaves the page untouched.
        int result = PayHelper.handleResult(requestCode, resultCode, data);
        if (result == 1) {
            JSONObject json = new JSONObject();
            try {
                json.put("result", "success");
                json.put("AppID", "");
                json.put("CusToken", UserUtils.getCusToken(this));
                json.put("UserID", UserUtils.getUserId(this));
                // When opened from GoChargeActivityH5 the page receives type charge with the token
                // and user id; for any other caller the type is empty.
                if (GoChargeActivityH5.class.getSimpleName().equals(callingActivity))
                    json.put("type", "charge");
                else
                    json.put("type", "");
                webView.loadUrl("javascript:jsParamFunc('" + json.toString() + "')");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (result == 2) {
            JSONObject json = new JSONObject();
            try {
                json.put("result", "failure");
                webView.loadUrl("javascript:jsParamFunc('" + json.toString() + "')");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @JavascriptInterface
    public void recharge(){
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            Toast.makeText(context, "当前网络状态不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        // Script calls arrive on a bridge thread, so the back step is posted to backHandler, which
        // was created with the activity and therefore runs onBack on the UI thread.
        backHandler.sendEmptyMessage(1);
    }


    Handler backHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onBack();
        }
    };

    @JavascriptInterface
    public void PromptlyUserCar(){
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("result", "order");
        intent.putExtra("recharge", "recharge");
        this.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Example without https: history A, B, C drops C and loads B. With https: history A, B, C, D
     * where C contains https finds index 2, loads B and cuts the stack to A, B.
     */
    @Override
    void onBack() {
        if (webView != null && NetworkUtils.isNetworkAvailable(this)) {
            // Only the start page is left, so back leaves the activity: it goes to MainActivity
            // when opened by GoChargeActivityH5 and otherwise uses the base class.
            if (urlHistory.size() == 1) {
                if (GoChargeActivityH5.class.getSimpleName().equals(callingActivity)) {
                    Intent intent = new Intent(context, MainActivity.class);
                    this.startActivity(intent);
                    this.finish();
                } else {
                    super.onBack();
                }
            } else {

                if (hasHttpsPage) {
                    // Finds the first URL after the start page that contains https; if none
                    // matches, back does nothing and the flag stays set.
                    for (int i = 1; i < urlHistory.size(); i++) {
                        if (urlHistory.get(i).contains("https")) {
                            webView.loadUrl(urlHistory.get(i - 1));
                            List<String> urls = new ArrayList<>();
                            for (int j = 0; j < i; j++) {
                                urls.add(urlHistory.get(j));
                            }
                            hasHttpsPage = false;
                            urlHistory.clear();
                            urlHistory.addAll(urls);
                            return;
                        }
                    }
                    return;
                }

                // Pops the current page and reloads the one below it, which stays on the stack.
                urlHistory.remove(urlHistory.size() - 1);
                webView.loadUrl(urlHistory.get(urlHistory.size() - 1));
            }
        } else {
            finish();
        }

    }

    public class RechargeWebViewClient extends WebViewClient {
        private LoadingDialog loadingDialog;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Records the URL and then returns the default result, so the WebView still loads the
            // page itself.
            urlHistory.add(url);
            if (url.contains("https")) hasHttpsPage = true;
            return super.shouldOverrideUrlLoading(view, url);
        }

        public RechargeWebViewClient(LoadingDialog promptDialog) {
            loadingDialog = promptDialog;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }
    }

    @Override
    public boolean onSuccess(Object tag, Object data) {
        if (super.onSuccess(tag, data))
            return true;
        // This runs only when the base class did not handle the result; a finished payment
        // triggers a refresh of the account data.
        switch ((int) tag) {
            case PayHelper.TAG_PAY:
                ApiClient.requestMyAccount(appContext, this, null);
                break;
        }
        return false;
    }

    @Override
    public boolean onFailure(Object tag, HttpException e, String msg) {
        Toast.makeText(this, "", Toast.LENGTH_LONG).show();
        return super.onFailure(tag, e, msg);
    }

}
