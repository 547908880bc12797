/*
 * Runs the settings screen: links to info pages, a cache-size readout with clearing, an update
 * check, logout, and an optional ad banner shown in a WebView. The banner loads the stored ADURL
 * each time it is opened. showAlertMsg is exposed to page scripts and opens a web link in
 * AdvertisementDetailActivity. Logout is refused while OrderManager still holds a current order.
 * Otherwise the screen finishes with RESULT_OK after a one-second loading pause.
 */
package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galtalix.car.android.config.AppFlags;
import cn.galtalix.car.android.manager.order.OrderManager;
import cn.galtalix.car.android.utils.AppConfig;
import cn.galtalix.car.android.utils.AppUrls;
import cn.galtalix.car.android.utils.FileUtils;
import cn.galtalix.car.android.utils.LoginChecker;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.StringUtils;
import com.cydania.cydania.utils.ToastUtils;
import cn.galtalix.car.android.utils.UpdateManager;
import cn.galtalix.car.android.view.sweetdialog.SweetDialog;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.AboutUsActivity;

public class SystemSettingActivity extends BaseActivity {

    private TextView cacheSizeText; // 缓存大小

    /**
     * An empty listener. It is registered so UpdateManager has a callback during the check, and it
     * is removed in onDestroy.
     */
    private UpdateManager.UpdateListener updateListener = new UpdateManager.UpdateListener() {
        @Override
        public void onComplete() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        setTitle2(this, R.string.system_setting);

        cacheSizeText = (TextView) findViewById(R.id.clear_cache_id);
        initAdSection();
    }

    private void initAdSection() {
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.ll_advertisement);
        LinearLayout aboutUsLayout = (LinearLayout) findViewById(R.id.about_us);

        // The literals never match, so the else branch always runs, and the feedback row is hidden
        // only for users who are not logged in.
        if ("easygo".equals("chuangyou") || "easygo".equals("duduchuxing")) {
            LinearLayout  linearLayout = (LinearLayout) findViewById(R.id.feedback);/// 意见反馈
            linearLayout.setVisibility(View.GONE);

        } else {

            LoginChecker loginChecker = new LoginChecker(context);
            if (!loginChecker.isLoggedIn()) {
                LinearLayout  linearLayout = (LinearLayout) findViewById(R.id.feedback);/// 意见反馈
                linearLayout.setVisibility(View.GONE);
            }

        }
        // AppFlags.adEnabled controls whether the ad row appears at all.
        if (!AppFlags.adEnabled) {
            adLayout.setVisibility(View.GONE);
        }

        Time mTime = new Time("GMT+8");
        mTime.setToNow();
        refreshCacheSize();
    }

    private void loadAdWebView() {
        // The banner shows whatever ADURL was last saved from the app config. An empty value
        // leaves the WebView unloaded, but the banner still appears.
        String adUrl = (String) AppConfig.get(appContext, "ADURL");
        final WebView mWebView = (WebView) findViewById(R.id.web_H5);

        if (!TextUtils.isEmpty(adUrl)) {
            // Any interface already registered under this name is removed before the page is
            // allowed to run scripts.
            mWebView.removeJavascriptInterface("searchBoxJavaBredge_");
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);

            // 在js中调用本地java方法
            mWebView.addJavascriptInterface(context, "OCModel");
            mWebView.loadUrl(StringUtils.formatUrl(adUrl));
            // A transparent background colour is set first, then the rounded white drawable
            // becomes the banner frame.
            mWebView.setBackgroundColor(0); // 设置背景色
            mWebView.setBackground(ContextCompat.getDrawable(appContext, R.drawable.circle_corners_5_white));
        }

        final RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.rl_Advertisement);

        ImageView mCloseADImagView = (ImageView) findViewById(R.id.img_Close);
        // The close button only hides the banner; the loaded page stays in the WebView.
        mCloseADImagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adLayout.setVisibility(View.GONE);
            }
        });

    }

    @JavascriptInterface
    public void showAlertMsg(String title, String url) {
        // Only a non-empty http or https link with a host is opened; any other value is ignored
        // and the banner stays visible.
        if (!TextUtils.isEmpty(url) && isWebUrl(url)) {
            RelativeLayout mAdLayout = (RelativeLayout) findViewById(R.id.rl_Advertisement);

            Intent intent = new Intent(SystemSettingActivity.this, AdvertisementDetailActivity.class);
            intent.putExtra("Url", url);
            intent.putExtra("Title", title);
            startActivity(intent);

            mAdLayout.setVisibility(View.GONE);
        }
    }

    private static boolean isWebUrl(String url) {
        // The scheme check ignores case and surrounding spaces, so HTTPS passes. A javascript or
        // file scheme, or an http value with no host, is rejected.
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && !TextUtils.isEmpty(uri.getHost());
    }

    private void toggleAdBanner() {
        RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.rl_Advertisement);

        // Opening reloads the page every time; no click handler is left on the container itself.
        if (adLayout.getVisibility() != View.VISIBLE) {
            loadAdWebView();
            adLayout.setVisibility(View.VISIBLE);
            adLayout.setOnClickListener(null);
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    private void refreshCacheSize() {
        // The total covers both the internal and the external cache directories and is formatted
        // by FileUtils.
        long cacheSize = FileUtils.getFolderSize(getCacheDir());
        cacheSize += FileUtils.getFolderSize(getExternalCacheDir());//存储在sd卡中的缓存

        cacheSizeText.setText(FileUtils.formatSize(cacheSize));
    }

    private void clearCache() {
        FileUtils.clearFolder(getCacheDir());
        FileUtils.clearFolder(getExternalCacheDir());//存储在sd卡中的缓存
    }

    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.user_regulations://用户协议
                startActivity(new Intent(context, UserRegulationsActivity.class));
                break;
            case R.id.about_us:  ///关于我们
                startActivity(new Intent(context, AboutUsActivity.class));
                break;
            case R.id.about_yajinguize://关于押金规则
                Intent intent = new Intent(context, AdvertisementDetailActivity.class);
                intent.putExtra("Url", AppUrls.depositRulesUrl);
                intent.putExtra("Title", "押金规则");
                startActivityForResult(intent, 103);
                break;
            case R.id.about_yonghushocue://关于用户手册
                Intent intent2 = new Intent(context, AdvertisementDetailActivity.class);
                intent2.putExtra("Url", AppUrls.userManualUrl);
                intent2.putExtra("Title", "用车手册");
                startActivityForResult(intent2, 103);
                break;
            case R.id.vehicle_flow:      // 车型流程
                startActivity(new Intent(context, VehicleFlowActivity.class));
                break;
            case R.id.common_problem:    // 常见问题
                startActivity(new Intent(context, CommonProblemActivity.class));
                break;
            case R.id.feedback:         // 意见反馈
                startActivity(new Intent(context, AdviceFeedBackActivity_New.class));
                break;
            case R.id.clear_cache:      // 清除缓存
                final SweetDialog clearCacheDialog = new SweetDialog(this);
                clearCacheDialog.setTitleText("提示");
                clearCacheDialog.setContentText("是否清除缓存？");
                clearCacheDialog.setConfirmText("确定");
                clearCacheDialog.setCancelText("取消");
                clearCacheDialog.showCancelButton(true);
                clearCacheDialog.setConfirmClickListener(new SweetDialog.ConfirmListener() {
                    @Override
                    public void onClick(SweetDialog dialog) {
                        // The size is recomputed right after clearing so the label shows what
                        // remains.
                        clearCache();
                        refreshCacheSize();
                        new ToastUtils().show(context, "清除成功");
                        dialog.dismiss();
                    }
                });
                clearCacheDialog.setCancelClickListener((SweetDialog.ConfirmListener) null).show();
                break;
            case R.id.ll_advertisement:
                if (NetworkUtils.isNetworkAvailable(context)) {
                    toggleAdBanner();
                } else {
                    new ToastUtils().show(context, getString(R.string.please_checknet));
                }
                break;
            case R.id.ll_update:    // 检查更新
                // The listener is set before the check so completion has a callback; this screen
                // takes no action on it.
                UpdateManager.getInstance(this).setListener(updateListener);
                UpdateManager.getInstance(this).checkUpdate();
                break;
            case R.id.log_off:     // 退出登录
                final SweetDialog logoutDialog = new SweetDialog(this);
                logoutDialog.setTitleText("确定退出登录？");
                logoutDialog.setConfirmText("确定");
                logoutDialog.setCancelText("取消");
                logoutDialog.showCancelButton(true);
                logoutDialog.setConfirmClickListener(new SweetDialog.ConfirmListener() {
                    @Override
                    public void onClick(SweetDialog dialog) {
                        // Logging out is blocked while an order is in progress; the dialog closes
                        // either way.
                        if (OrderManager.getInstance(appContext).getCurrentOrder() != null) {
                            new ToastUtils().show(context, getString(R.string.cant_logoff_with_order));
                        } else {
                            logOff();
                        }
                        dialog.dismiss();
                    }
                });
                logoutDialog.setCancelClickListener((SweetDialog.ConfirmListener) null).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed from the instance returned by getInstance so it no longer refers
        // to this screen.
        UpdateManager.getInstance(context).removeListener(updateListener);
        super.onDestroy();
    }

    private void logOff() {
        // The logout call runs right away. The one-second delay only holds the loading dialog
        // before the screen finishes with RESULT_OK for the caller.
        showLoading(getString(R.string.logoffing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }, 1000);
        NetworkUtils.logOut(this);
    }

}
