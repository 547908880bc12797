/*
 * Hosts the charging web pages in a WebView and picks which page to show from a charge order.
 * onCreate either shows the offline layout or sets up the WebView, then takes a ChargeEntity from
 * the intent or requests one from ApiClient; onSuccess feeds that reply into the same
 * dispatchByState. Every page URL is a configured AppConfig entry with the customer token, user id
 * and app id appended. Later scan and payment results arrive through onNewIntent and load the pile
 * detail or order success page. Page scripts call back through the methods exposed as "OCModel",
 * and onPageStarted sets finishOnBack, which decides whether back closes the whole scan flow or
 * steps back through WebView history.
 */
package cn.galtalix.car.android.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.List;

import cn.galtalix.car.android.api.ApiClient;
import com.cydania.cydania.model.entity.ChargeEntity;
import cn.galtalix.car.android.utils.AppConfig;
import cn.galtalix.car.android.utils.NetworkUtils;
import com.cydania.cydania.utils.ToastUtils;
import cn.galtalix.car.android.utils.UserUtils;
import cn.galtalix.car.android.utils.WebViewUtils;
import cn.galtalix.car.android.utils.qrcode.CaptureActivity;
import cn.galtalix.car.android.view.LoadingDialog;
import cn.galtalix.car.android.view.sweetdialog.SweetDialog;

import com.cydania.cydania.R;
import com.cydania.cydania.base.App;
import com.cydania.cydania.ui.personCenter.PersonInfoActivity;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充电H5页面
 */
public class GoChargeActivityH5 extends PhotoPermissionBaseActivity {

    /**
     * Sent as the AppID query parameter on every page URL built in this activity.
     */
    private static final String APP_ID = "YOUR_APP_ID";

    private WebView webView;
    private TextView titleView;
    private LinearLayout noIntelLayout;


    /**
     * LoadingWebViewClient.onPageStarted resets this for every page. When it is true, back
     * finishes this activity and any open CaptureActivity instead of walking back through WebView
     * history.
     */
    private boolean finishOnBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_charge);

        noIntelLayout = (LinearLayout) findViewById(R.id.linerno_intel);

        // With no network the WebView is never set up, so webView stays null; onBack checks for
        // that and simply finishes.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            noIntelLayout.setVisibility(View.VISIBLE);
        } else {

            // Must run before any URL is loaded, because handleEntity and dispatchByState use
            // webView and titleView.
            initWebView();

            Serializable serializable = getIntent().getSerializableExtra("ChargeEntity");
            if (serializable == null) {
                // The order arrives later in onSuccess under request code 98. A failed request
                // shows the no-network layout through onFailure or onError2.
                ApiClient.requestChargeOrder(context, this);
            } else {
                ChargeEntity chargeUpOrder = (ChargeEntity) serializable;
                handleEntity(chargeUpOrder);
            }
        }
    }

    /**
     * 处理传入的充电订单信息
     */
    private void handleEntity(ChargeEntity entity) {

        // An empty or missing result means a plain entry, so the order state picks the page.
        // "Capture" means a scan led here, and the scanned deviceCode selects the pile detail
        // page. Any other non-empty value loads nothing.
        String result = getIntent().getStringExtra("result");
        if (TextUtils.isEmpty(result)) {
            dispatchByState(entity);
        } else {
            if ("Capture".equals(result)) {
                String deviceCode = getIntent().getStringExtra("deviceCode");
                String pileDetailURL = (String) AppConfig.get(appContext, "PileDetailURL");
                // Every parameter is joined with "&", so the configured URL must already hold a
                // query string. For example, a configured value ending in "?x=1" becomes
                // "?x=1&CusToken=…&UserID=…&AppID=…&deviceCode=…".
                webView.loadUrl(pileDetailURL
                        + "&CusToken=" + UserUtils.getCusToken(this)
                        + "&UserID=" + UserUtils.getUserId(this)
                        + "&AppID=" + APP_ID
                        + "&deviceCode=" + deviceCode);
            }
        }
    }

    /**
     * 初始化Webview
     */
    private void initWebView() {
        webView = (WebView) findViewById(R.id.chargeWebView);
        titleView = (TextView) findViewById(R.id.txt_title);
        //移除安全漏洞
        webView.removeJavascriptInterface("searchBoxJavaBredge_");
        // Exposes this activity's @JavascriptInterface methods to page scripts under the name
        // OCModel.
        webView.addJavascriptInterface(this, "OCModel");
        // loadingDialog is inherited. It is shown here and dismissed in
        // LoadingWebViewClient.onPageFinished. dispatchByState states 3 and 4 load no page, so
        // those paths never reach that dismissal.
        loadingDialog = new LoadingDialog(context, getString(R.string.please_waiting));
        loadingDialog.show();
        final LoadingWebViewClient webViewClient = new LoadingWebViewClient(loadingDialog);
        webView.setWebViewClient(webViewClient);

        WebViewUtils.initSettings(webView);
        webView.getSettings().setDomStorageEnabled(true);// 缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不加载缓存内容
        // setMixedContentMode exists only from API 21. Older versions keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    @Override
    public boolean onSuccess(Object requestCode, Object obj) {
        boolean handled = false;
        // Any reply ends the wait, so the loading indicator is dismissed before dispatching.
        dismissLoading();
        // Unboxes requestCode as an Integer. Only code 98, the charge order, is handled; other
        // codes fall through and nothing loads.
        int code = (int) requestCode;
        switch (code) {
            case 98://获取充电订单信息
                ChargeEntity chargeUpOrder = (ChargeEntity) obj;
                dispatchByState(chargeUpOrder);
                break;
        }
        return handled;
    }

    @Override
    public boolean onFailure(Object requestCode, HttpException e, String errorMsg) {
        dismissLoading();
        // Any request failure shows the same layout as having no network at start-up.
        noIntelLayout.setVisibility(View.VISIBLE);
        return super.onFailure(requestCode, e, errorMsg);
    }

    @Override
    public boolean onError2(Object requestCode, String errorNo, String strMsg) {
        dismissLoading();
        noIntelLayout.setVisibility(View.VISIBLE);
        return super.onError2(requestCode, errorNo, strMsg);
    }

    /**
     *  根据充电订单状态，加载相应的H5页面或弹出提示
     *  订单状态=0：充电站列表页面
     *  订单状态=1：订单详情页面
     *  订单状态=2：停车计费页面
     *  订单状态=3：押金不足，提醒充值
     *  订单状态=4：未认证，提醒认证
     */
    private void dispatchByState(ChargeEntity chargeUpOrder) {
        // The state is a string matched against "0" to "4". Any other value loads no page and
        // shows no dialog.
        String state = chargeUpOrder.getChargeUpOrderState();
        String orderCode = chargeUpOrder.getOrderCode();

        switch (state) {
            case "0":
                // The site list takes the coordinates held in NetworkUtils.userLat and userLng
                // instead of an order code.
                String SiteListURL = (String) AppConfig.get(appContext, "SiteListURL");
                webView.loadUrl(SiteListURL
                        + "&CusToken=" + UserUtils.getCusToken(this)
                        + "&UserID=" + UserUtils.getUserId(this)
                        + "&AppID=" + APP_ID
                        + "&userLa=" + NetworkUtils.userLat
                        + "&userLo=" + NetworkUtils.userLng);
                break;
            case "1":
                String OrderDetailURL = (String) AppConfig.get(appContext, "OrderDetailURL");
                webView.loadUrl(OrderDetailURL
                        + "&CusToken=" + UserUtils.getCusToken(this)
                        + "&UserID=" + UserUtils.getUserId(this)
                        + "&AppID=" + APP_ID
                        + "&orderCode=" + orderCode);
                break;
            case "2":
                // State 2 uses the ParkingFreeURL entry and passes the order code.
                String ChargeErrorURL = (String) AppConfig.get(appContext, "ParkingFreeURL");
                webView.loadUrl(ChargeErrorURL
                        + "&CusToken=" + UserUtils.getCusToken(this)
                        + "&UserID=" + UserUtils.getUserId(this)
                        + "&AppID=" + APP_ID
                        + "&orderCode=" + orderCode);
                break;
            case "3":
                // States 3 and 4 load no page, so onPageFinished never sets the title; it is set
                // by hand here instead.
                titleView.setText("去充值");
                showDepositDialog();//弹出提醒充值的Dialog
                break;
            case "4"://未认证
                titleView.setText("去认证");
                showAuthDialog();//弹出提醒认证的Dialog
                break;
        }
    }

    /**
     * 弹出提醒认证的dialog
     */
    private void showAuthDialog() {
        // Both buttons finish this activity. Confirm first starts PersonInfoActivity, so the user
        // goes on to authentication and this page is not left open behind it.
        new SweetDialog(context)
                .setContentText("您还没有进行身份认证")
                .setCancelText(getString(R.string.cancel))
                .setCancelClickListener(new SweetDialog.ConfirmListener() {
                    @Override
                    public void onClick(SweetDialog d) {
                        d.dismiss();
                        finish();
                    }
                })
                .setConfirmText(getString(R.string.go_to_auth))
                .showCancelButton(true)
                .setConfirmClickListener(new SweetDialog.ConfirmListener() {
                    @Override
                    public void onClick(SweetDialog d) {
                        Intent intent = new Intent(context, PersonInfoActivity.class);
                        startActivity(intent);
                        d.dismiss();
                        finish();
                    }
                }).show();
    }

    /**
     * 弹出提醒充值的dialog
     */
    private void showDepositDialog() {
        new SweetDialog(context)
                .setContentText("您的押金不足")
                .setCancelText(getString(R.string.cancel))
                .setCancelClickListener(new SweetDialog.ConfirmListener() {
                    @Override
                    public void onClick(SweetDialog d) {
                        d.dismiss();
                        finish();
                    }
                })
                .setConfirmText(getString(R.string.go_to_charge))
                .showCancelButton(true)
                .setConfirmClickListener(new SweetDialog.ConfirmListener() {
                    @Override
                    public void onClick(SweetDialog d) {
                        Intent intent = new Intent(context, PayRechargeActivityH5.class);
                        // Tells PayRechargeActivityH5 which screen sent the user, by simple class
                        // name.
                        intent.putExtra("calling", GoChargeActivityH5.class.getSimpleName());
                        startActivity(intent);
                        d.dismiss();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Inner class, so it can set finishOnBack and titleView and call the activity's startActivity.
     */
    class LoadingWebViewClient extends WebViewClient {
        private LoadingDialog loadingDialog;

        public LoadingWebViewClient(LoadingDialog loadingDialog) {
            this.loadingDialog = loadingDialog;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links whose host matches a configured page URL stay in this WebView. Any other link
            // goes to whatever app handles ACTION_VIEW, and if there is none the failure is only
            // logged. The method returns true in every case, so the WebView never loads a URL on
            // its own.
            if (isConfiguredHost(url)) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Matching is by substring of the whole URL, so a query parameter containing one of
            // these words also counts. On these pages, back ends the scan flow instead of going to
            // the previous page.
            if (url.contains("orderDetail") || url.contains("parkingFree")
                    || url.contains("orderSuccess")
                    || url.contains("createBill")
                    || url.contains("parkingElectricity")) {
                finishOnBack = true;
            } else {
                finishOnBack = false;
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The title bar follows the loaded page's document title.
            titleView.setText(view.getTitle());
            // The dialog is shown once, in initWebView, so later pages find it already dismissed.
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            super.onPageFinished(view, url);
        }
    }


    private boolean isConfiguredHost(String url) {
        // Only hosts are compared, ignoring case; scheme, port and path play no part. A null URL,
        // or one with no host such as "about:blank", counts as external.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) return false;
        String[] keys = {"SiteListURL", "OrderDetailURL", "ParkingFreeURL", "PileDetailURL", "OrderSuccessURL"};
        for (String key : keys) {
            // Config is read on every call. Missing or non-String entries are skipped rather than
            // matched.
            Object value = AppConfig.get(appContext, key);
            if (value instanceof String && host.equalsIgnoreCase(Uri.parse((String) value).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * js调用此方法，关闭扫一扫页面并结束当前页面
     */
    @JavascriptInterface
    public void shuoldFinish() {
        // Page scripts call these methods on a WebView background thread, not the main thread.
        finishCaptureFlow();
    }

    /**
     * 调用地图导航
     * {"lat":"纬度", "lng":"经度"}
     */
    @JavascriptInterface
    public void startNavigation(String msg) {

        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            Toast.makeText(context, "当前网络状态不可用", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Expects a JSON object with "lat" and "lng" keys holding numeric text. A missing key
            // or malformed JSON ends in JSONException, which is only logged.
            JSONObject data = new JSONObject(msg);
            String lat = data.getString("lat");
            String lng = data.getString("lng");

            Intent intent = new Intent(context, MapNavigationActivity.class);
            intent.putExtra("Lat", Double.parseDouble(lat));
            intent.putExtra("Lng", Double.parseDouble(lng));
            context.startActivity(intent);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 跳转扫一扫
     */
    @JavascriptInterface
    public void showCameraScan() {
        // The scanner starts only when requestCameraPermission returns true. A later intent
        // carrying result "Capture" then loads the pile detail page through onNewIntent.
        if (requestCameraPermission()) {
            Intent intent = new Intent(context, CaptureActivity.class);
            intent.putExtra("calling", 4);
            startActivity(intent);
        }
    }


    @JavascriptInterface
    public void callPhone(String msg) {
        // Shows the given text as a toast and does nothing else.
        ToastUtils toastUtils = new ToastUtils();
        toastUtils.show(context, msg);
    }

    /**
     * js调用此方法，跳转至支付页面
     */
    @JavascriptInterface
    public void payMoney(String msg) {

        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            Toast.makeText(context, "当前网络状态不可用", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Needs "orderCode" and "payAmount" keys. Both are passed on unchanged as strings to
            // ChargePayActivity.
            JSONObject data = new JSONObject(msg);
            String orderCode = data.getString("orderCode");
            String payAmount = data.getString("payAmount");

            Intent intent = new Intent(context, ChargePayActivity.class);
            intent.putExtra("OrderCode", orderCode);
            intent.putExtra("payAmount", payAmount);
            startActivity(intent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 处理新的Intent，根据返回结果加载相应页面
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are read directly. setIntent afterwards makes later getIntent
        // calls return this latest delivery.
        handleNewIntent(intent);
        setIntent(intent);
    }

    /**
     * 根据Intent中的结果加载相应页面
     */
    private void handleNewIntent(Intent intent) {

        String result = intent.getStringExtra("result");
        if (result == null) {
            return;
        }
        switch (result) {

            // UnionPay and ChargePay both load the order success page, using the returned OrderID
            // as orderCode. Unknown results load nothing.
            case "UnionPay":
                String orderID = intent.getStringExtra("OrderID");

                String OrderSuccessURL = (String) AppConfig.get(appContext,"OrderSuccessURL");
                webView.loadUrl(OrderSuccessURL
                    + "&CusToken=" + UserUtils.getCusToken(this)
                    + "&UserID=" + UserUtils.getUserId(this)
                    + "&AppID=" + APP_ID
                    + "&orderCode=" + orderID);
                break;
            case "Capture":
                String deviceCode = intent.getStringExtra("deviceCode");
                String pileDetailURL = (String) AppConfig.get(appContext, "PileDetailURL");
                webView.loadUrl(pileDetailURL
                    + "&CusToken=" + UserUtils.getCusToken(this)
                    + "&UserID=" + UserUtils.getUserId(this)
                    + "&AppID=" + APP_ID
                    + "&deviceCode=" + deviceCode);
                break;
            case "ChargePay":

                String ChargeOrderID = intent.getStringExtra("OrderID");

                String OrderSuccessURL2 = (String) AppConfig.get(appContext, "OrderSuccessURL");
                webView.loadUrl(OrderSuccessURL2
                    + "&CusToken=" + UserUtils.getCusToken(this)
                    + "&UserID=" + UserUtils.getUserId(this)
                    + "&AppID=" + APP_ID
                    + "&orderCode=" + ChargeOrderID);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    void onBack() {
        // With no WebView (the activity started offline) or no network, back always finishes.
        if (webView != null && NetworkUtils.isNetworkAvailable(context)) {
            if (finishOnBack) {
                finishCaptureFlow();
            } else {
                if (webView.canGoBack())
                    webView.goBack();
                else
                    finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 通过Application退出打开的-扫一扫-结束的页面
     */
    private void finishCaptureFlow() {
        // Finishes every CaptureActivity in the App's activity list, then this activity, so back
        // does not return to the scanner.
        App application = (App) context.getApplicationContext();
        List<Activity> activities = application.getActivities();
        for (Activity activity : activities) {
            if (activity instanceof CaptureActivity) {
                activity.finish();
            }
        }
        finish();
    }
}
