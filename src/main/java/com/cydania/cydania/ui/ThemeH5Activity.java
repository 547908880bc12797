/*
 * Hosts a web page in a WebView under a custom title bar and links that page to native sharing,
 * payment and phone-call features. initData reads the launch Intent extras, configures the
 * WebView, exposes a JsMethodApi object to the page as JsMethodAndroidApi, and installs a
 * WebViewClient that keeps same-host links in the view and hands every other link to the system.
 * Through the OnH5Listener callbacks, onBAShare opens the share dialog, whose choice flows into
 * onShareCallback and the Umeng share calls, and onPay starts a payment whose outcome comes back
 * through the ACXResponseListener methods or EventBus string events. A successful payment is
 * reported to the page by running its pay_success() script. The EventBus registration and
 * ViewHelper callback set in initData are undone in onDestroy.
 */
package com.cydania.cydania.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.BoosterActivitybean;
import com.cydania.cydania.model.JsMethodApi;
import com.cydania.cydania.ui.customView.web.ProgressWebView;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.ShareDialog;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.ToastUtils;
import com.cydania.cydania.utils.ViewHelper;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.DeviceInformation;
import com.cydania.cydania.utils.log.GCLogger;
import com.cydania.cydania.utils.payment.AllPaymentUtils;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class ThemeH5Activity extends BaseActivity implements ShareDialog.OnShareListener, JsMethodApi.OnH5Listener, ACXResponseListener, BaseActivity.PermissionCallback {


    private static final String TAG = ThemeH5Activity.class.getSimpleName();
    /**
     * Address of the loaded page; its host decides which links stay in the WebView, and it is the
     * fallback share link when shareUrl is empty.
     */
    String url = "";
    String title = "";
    String shareUrl = "";
    private JsMethodApi jsMethodApi;
    private AllPaymentUtils allPaymentUtils;
    @Bind(R.id.iv_common_title_left)
    ImageView ivCommonTitleLeft;
    @Bind(R.id.tv_common_title_center)
    TextView tvCommonTitleCenter;
    @Bind(R.id.tv_common_title_right)
    TextView tvCommonTitleRight;
    @Bind(R.id.iv_common_title_right)
    ImageView ivCommonTitleRight;
    @Bind(R.id.iv_commmon_title_right2)
    ImageView ivCommmonTitleRight2;
    @Bind(R.id.iv_common_title_left2)
    ImageView ivCommonTitleLeft2;
    @Bind(R.id.webView)
    ProgressWebView webView;
    @Bind(R.id.tv_load_url)
    TextView tvLoadUrl;

    /**
     * Created lazily by showDG and reused for later shares; dismissed in onDestroy if still
     * resumed.
     */
    private ShareDialog dialog;
    /**
     * Set by onBAShare; when non-null, its fields overwrite the Intent share fields at the next
     * share.
     */
    private BoosterActivitybean mActivitybean;
    private String shareIcon;
    private String shareContent;
    private String shareTitle;
    /**
     * Requested with request code 8 from the call button; both permission callbacks match on that
     * same code.
     */
    private String[] permissions = new String[]{Manifest.permission.CALL_PHONE};//危险权限
    /**
     * Every share outcome only hides the progress dialog that onShareCallback showed before
     * starting the share.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            hideProgressDialog();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            hideProgressDialog();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            hideProgressDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            hideProgressDialog();
        }
    };


    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    /**
     * Reads the launch extras and sets up the title bar; it dereferences the bound views, so it
     * must run after view binding.
     */
    private void initIntentData() {
        title = getIntent().getStringExtra("H5_TITLE");
        url = getIntent().getStringExtra("H5_URL");
        shareUrl = getIntent().getStringExtra("H5_SHARE_URL");
        shareIcon = getIntent().getStringExtra("H5_SHARE_ICON");
        shareContent = getIntent().getStringExtra("H5_SHARE_CONTENT");
        shareTitle = getIntent().getStringExtra("H5_SHARE_TITLE");
        tvLoadUrl.setVisibility(View.GONE);
        GCLogger.debug("加载的H5Url " + url);
        // Both flags default to false, so the call and share buttons appear only when the caller
        // opts in; INVISIBLE keeps their space in the title bar.
        boolean isShowCall = getIntent().getBooleanExtra("page_can_call", false);
        if (isShowCall) {
            ivCommmonTitleRight2.setVisibility(View.VISIBLE);
            ivCommmonTitleRight2.setImageResource(R.mipmap.icon_holdcardvertify_callimg);
        } else {
            ivCommmonTitleRight2.setVisibility(View.INVISIBLE);

        }
        boolean isCanShare = getIntent().getBooleanExtra("page_can_share", false);
        if (isCanShare) {
            ivCommonTitleRight.setVisibility(View.VISIBLE);
            ivCommonTitleRight.setImageResource(R.mipmap.icon_page_share);
        } else {
            ivCommonTitleRight.setVisibility(View.INVISIBLE);
        }
        // A missing H5_TITLE shows an empty title until onPageFinished may replace it with the
        // page's own title.
        tvCommonTitleCenter.setText(TextUtils.isEmpty(title) ? "" : title);
        ivCommonTitleLeft2.setVisibility(View.VISIBLE);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Needed for onEventBusCome to receive payment results; unregistered in onDestroy.
        EventBusUtil.register(ThemeH5Activity.this);
        initIntentData();
        // Cleared again in onDestroy before the WebView is destroyed.
        ViewHelper.setConfigCallback((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        CrashReport.setJavascriptMonitor(webView, false);
        WebSettings webSettings = webView.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportMultipleWindows(true);
        webSettings.supportMultipleWindows();
        // Pages are fetched from the network each time rather than from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置 缓存模式
        webSettings.setTextZoom(100);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 声明可以打开或关闭窗口
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        String uA = webSettings.getUserAgentString();
        // Appends a fixed tag and the app's version name to the default user agent sent with each
        // request.
        webSettings.setUserAgentString(uA + "; 驾呗_Android_" + DeviceInformation.get().getVersionName());

        /*
         * 对Activity的引用
         */
        jsMethodApi = new JsMethodApi(ThemeH5Activity.this);
        // Gives page scripts access to the JsMethodApi object under this name; JsMethodApi holds
        // this activity as its listener.
        webView.addJavascriptInterface(jsMethodApi, "JsMethodAndroidApi");
        webView.loadUrl(url);
        // android 5.0以上兼容http https混合问题
        if (Build.VERSION.SDK_INT >= 21) {
            WebSettings settings = webView.getSettings();
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Set after loadUrl, so the client governs later navigation and page-finished events.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops that load instead of proceeding.
                handler.cancel(); // 证书有误时不继续加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Routes a link to the system when it is not http/https, or when its host differs
                // from the host of url. For example, a tel-scheme link or a page on another host
                // opens externally, while another path on the same host loads here and keeps
                // access to the JS interface.
                if (!url.startsWith("http") || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(ThemeH5Activity.this.url).getHost())) {
                    //不是http格式的url会报错，其他站点的页面不能使用本页的JS接口：都交给系统打开
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    view.loadUrl(url);
                }
                // Returning true means the WebView never navigates on its own; same-host loads
                // happen only through the explicit loadUrl above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Adopts the page title only if it is non-empty and contains none of "www", "http"
                // or "undefine"; a title like "http page" is ignored and the previous title stays.
                if (webView != null && webView.getTitle() != null) {
                    if (!TextUtils.isEmpty(webView.getTitle()) && !webView.getTitle().contains("www") && !webView.getTitle().contains("http") && !webView.getTitle().contains("undefine")) {
                        title = webView.getTitle();
                        initTitleBar(title);
                    }
                }
                // Skips hiding the progress dialog when the activity is already closing.
                if (!isFinishing()) {
                    hideProgressDialog();
                }
            }
        });
        // Used by onPay; this activity is passed again there as the result listener.
        allPaymentUtils = new AllPaymentUtils(ThemeH5Activity.this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_theme_h5;
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }


    @OnClick({R.id.iv_common_title_left, R.id.iv_common_title_right, R.id.iv_common_title_left2, R.id.iv_commmon_title_right2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_commmon_title_right2://拨打电话
                // Asks for CALL_PHONE first; the dial dialog opens only in
                // onPermissionCallbackSuccess.
                requestPermissionBySelf(permissions, this, 8);
                break;
            case R.id.iv_common_title_left:
                // The back arrow steps back through page history and closes only when there is
                // none; the second left icon always closes.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_common_title_left2:
                finish();
                break;
            case R.id.iv_common_title_right:
                showDG();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Only a dialog that is currently resumed is dismissed.
        if (dialog != null && dialog.isResumed()) {
            dialog.dismiss();
        }
        if (webView != null) {
            // Clears the callback set in initData before the WebView is released.
            ViewHelper.setConfigCallback(null);
            // Hides, empties and destroys the WebView; any failure during teardown is ignored so
            // onDestroy still finishes.
            try {

                webView.setVisibility(View.GONE);
                webView.removeAllViews();
                webView.clearHistory();
                webView.clearCache(true);
                webView.destroy();
            } catch (Throwable ex) {

            }
            // Nulling the field lets the null check in onPageFinished skip a view that was already
            // destroyed.
            webView = null;
        }

        EventBusUtil.unregister(ThemeH5Activity.this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            // With a connection and page history, Back steps back and the key is consumed;
            // otherwise the activity finishes and the key goes on to the superclass.
            if (Common.isConnect(ThemeH5Activity.this)) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                } else {
                    finish();
                }
            } else {
                finish();
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onShareCallback(ShareDialog.SHARETYPE type, Dialog dialog) {
        // Non-cancelable progress shown before the share; every branch below either hands it to
        // umShareListener or hides it directly.
        showProgressDialog(false);
        UMImage image = null;
        // Share data pushed from the page by onBAShare replaces the values read from the Intent.
        if (mActivitybean != null) {
            shareIcon = mActivitybean.getImgUrl();
            shareTitle = mActivitybean.getTitle();
            shareContent = mActivitybean.getDesc();
            shareUrl = mActivitybean.getLink();

        }

        switch (type) {
            case SHARE_WX:
                if (UMShareAPI.get(ThemeH5Activity.this).isInstall(ThemeH5Activity.this, SHARE_MEDIA.WEIXIN)) {
                    dialog.dismiss();
                    // An empty icon falls back to the bundled logo; otherwise the icon string is
                    // loaded as a network image.
                    if (TextUtils.isEmpty(shareIcon)) {
                        image = new UMImage(ThemeH5Activity.this, R.mipmap.icon_share_logo);
                    } else {
                        image = new UMImage(ThemeH5Activity.this, shareIcon);//网络图片
                    }
                    GCLogger.debug("加载的H5 url " + url);
                    GCLogger.debug("加载的H5 shareUrl " + shareUrl);
                    // Empty shareUrl falls back to the page url, and empty shareTitle to the title
                    // bar text.
                    UMWeb web = new UMWeb(TextUtils.isEmpty(shareUrl) ? url : shareUrl);
                    web.setTitle(TextUtils.isEmpty(shareTitle) ? title : shareTitle);//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription(TextUtils.isEmpty(shareContent) ? "" : shareContent);//描述
                    new ShareAction(ThemeH5Activity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share();
                } else {
                    hideProgressDialog();
                    ToastUtils.show(ThemeH5Activity.this, "手机上未安装微信");
                }
                break;
            case SHARE_FRIEDNS:
                // Sharing to the WeChat moments feed checks for the same WeChat install as a chat
                // share.
                if (UMShareAPI.get(ThemeH5Activity.this).isInstall(ThemeH5Activity.this, SHARE_MEDIA.WEIXIN)) {
                    dialog.dismiss();
                    if (TextUtils.isEmpty(shareIcon)) {
                        image = new UMImage(ThemeH5Activity.this, R.mipmap.icon_share_logo);
                    } else {
                        image = new UMImage(ThemeH5Activity.this, shareIcon);//网络图片
                    }
                    UMWeb web = new UMWeb(TextUtils.isEmpty(shareUrl) ? url : shareUrl);
                    web.setTitle(TextUtils.isEmpty(shareTitle) ? title : shareTitle);//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription(TextUtils.isEmpty(shareContent) ? "" : shareContent);//描述
                    new ShareAction(ThemeH5Activity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).share();
                } else {
                    hideProgressDialog();
                    ToastUtils.show(ThemeH5Activity.this, "手机上未安装微信");
                }

                break;

            case SHARE_QQ:
                // The QQ branch builds the same web card as the WeChat branches and sends it to
                // QQ.
                if (UMShareAPI.get(ThemeH5Activity.this).isInstall(ThemeH5Activity.this, SHARE_MEDIA.QQ)) {
                    dialog.dismiss();
                    if (TextUtils.isEmpty(shareIcon)) {
                        image = new UMImage(ThemeH5Activity.this, R.mipmap.icon_share_logo);
                    } else {
                        image = new UMImage(ThemeH5Activity.this, shareIcon);//网络图片
                    }
                    UMWeb web = new UMWeb(TextUtils.isEmpty(shareUrl) ? url : shareUrl);
                    web.setTitle(TextUtils.isEmpty(shareTitle) ? title : shareTitle);//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription(TextUtils.isEmpty(shareContent) ? "" : shareContent);//描述
                    new ShareAction(ThemeH5Activity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(umShareListener).share();
                } else {
                    hideProgressDialog();
                    ToastUtils.show(ThemeH5Activity.this, "手机上未安装QQ");
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onPay(JsMethodApi.H5PayData h5PayData) {
        // A null payload is ignored and no payment starts.
        if (h5PayData != null) {
            allPaymentUtils.JsPayMoney(ThemeH5Activity.this, h5PayData, this);
        }
    }

    @Override
    public void onBAShare(BoosterActivitybean activitybean) {
        mActivitybean = activitybean;
        // The bean is stored even when it is not shown, so a later tap on the share button still
        // uses its data.
        if (mActivitybean != null && mActivitybean.isShow()) {
            showDG();
        }
    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
        // Any successful response, whatever its tag, is treated as a completed payment.
        paySuccess();
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException error, String msg) {
        // Both failure paths show the server or library message in a toast.
        payFailed(msg);
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errorNo, String strMsg) {
        payFailed(strMsg);
        return false;
    }

    /**
     * Cancel, progress and start events take no action.
     */
    @Override
    public boolean onRequestCancelled(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestLoading(Object tag, long count, long current, boolean isUploading) {
        return false;
    }

    @Override
    public boolean onRequestStart(Object tag) {
        return false;
    }

    private void showDG() {
        // Builds the dialog once and reuses it; show is skipped while it is already visible, so
        // repeated taps do not stack dialogs.
        if (dialog == null) {
            dialog = new ShareDialog();
            dialog.setOnShareListener(this);
            dialog.show(getFragmentManager(), ShareDialog.class.getSimpleName());
        } else {
            if (!dialog.isVisible()) {
                dialog.show(getFragmentManager(), ShareDialog.class.getSimpleName());
            }
        }
    }

    public void paySuccess() {
        hideProgressDialog();
        new DialogUtilNoIv().showToastNormal(ThemeH5Activity.this, "支付成功");
        // Posting to the WebView runs the script on its UI thread, since payment results may not
        // arrive there.
        webView.post(new Runnable() {// 在UI线程中执行
            @Override
            public void run() {
                // Calls the page's pay_success function so the page can update itself.
                webView.loadUrl("javascript:pay_success()");
            }
        });
    }

    public void payFailed(String msg) {
        hideProgressDialog();
        new DialogUtilNoIv().showToastNormal(ThemeH5Activity.this, msg);
    }

    /**
     * 注册事件响应方法,微信支付接收
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(String event) {
        // Every event hides the progress dialog; only these two strings get further handling, and
        // any other string does nothing else.
        hideProgressDialog();
        if (event.equals("WEIXIN_CHANGE_FAIL")) {
            new DialogUtilNoIv().showToastNormal(ThemeH5Activity.this, "支付失败");
        }
        if (event.equals("WEIXIN_CHANGE_SUCCESS")) {
            paySuccess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so share results that come back through them
        // reach umShareListener.
        UMShareAPI.get(ThemeH5Activity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionCallbackSuccess(int requestCode) {//危险权限回调成功
        // Code 8 is the only request code this activity uses, matching the call button's request.
        switch (requestCode) {
            case 8: //拨打电话
                DialogUtil.showCallHotLine(ThemeH5Activity.this);
                break;
        }

    }

    @Override
    public void onPermissionCallbackFail(int requestCode) {//危险权限回调失败
        // A denied call permission only shows a toast; no call dialog appears.
        switch (requestCode) {
            case 8: //拨打电话
                new DialogUtil().showToastNormal(this, "缺少权限");
                break;
        }
    }
}
