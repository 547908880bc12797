/*
 * Shows the launch splash and runs the startup chain in order: an update check, then a fetch of
 * the app config, then a cache sync, and only then a countdown that leads to the next screen. Each
 * stage starts the next one from a callback. The update listener requests the config. A success
 * with caller 21 saves the config and starts the sync. The sync listener starts the countdown.
 * Request failures and errors go straight to the countdown, so the splash still moves on. A cached
 * splash picture gives a three-second countdown with a visible skip label; without one, the
 * bundled image shows for one second.
 */
package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galtalix.car.android.api.ApiClient;
import com.cydania.cydania.model.entity.AppConfigEntity;
import cn.galtalix.car.android.utils.AppConfig;
import cn.galtalix.car.android.utils.AppConfigHelper;
import cn.galtalix.car.android.utils.BitmapUtils2;
import cn.galtalix.car.android.utils.FileUtils;
import cn.galtalix.car.android.utils.ImageLoader;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.PrefsUtils2;
import cn.galtalix.car.android.utils.UpdateManager;
import cn.galtalix.car.android.utils.sync.CacheSyncManager;

import com.cydania.cydania.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;

public class StartPageActivity extends BaseActivity {

    /**
     * Set when a downloaded splash picture exists on disk; it is passed on to
     * AppConfigHelper.savePic along with the new picture and link.
     */
    private boolean hasCachedPic = false;
    /**
     * Ad URL forwarded to MainActivity as the NewAdUrl extra. saveAppConfig sets it, and clears it
     * again when it matches the value stored on the previous launch.
     */
    private String adUrl = "";
    private ImageView adImage;
    private TextView skipText;
    private AppConfigHelper appConfigHelper;
    private UpdateManager.UpdateListener updateListener = new UpdateManager.UpdateListener() {
        @Override
        public void onComplete() {
            requestAppConfig();
        }
    };
    private CacheSyncManager.SyncListener cacheListener = new CacheSyncManager.SyncListener() {
        @Override
        public void onComplete() {
            startCountdown(picReady);
        }
    };
    /**
     * False when no cached picture exists, which keeps the skip label hidden while the countdown
     * runs.
     */
    private boolean picReady = true;
    /**
     * Seconds left before jumpToNext runs; loadStartPic lowers it to 1 when there is no cached
     * picture.
     */
    private int countdown = 3;
    private Handler handler;
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Ticks once per second. Starting from 3, the label reads 2s and then 1s, and on the
            // third tick countdown reaches 0 and the next screen opens. Starting from 1, the first
            // tick jumps at once.
            countdown--;
            if (countdown < 1) {
                jumpToNext();
            } else {
                skipText.setText("跳过" + countdown + "s");
                handler.postDelayed(countdownRunnable, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // These flags exist only from KitKat on, hence the version check; with them the image
            // draws behind both system bars.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //  透明导航栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.activity_start_page);
        skipText = (TextView) findViewById(R.id.txt_prompt);

        // 加载启动页
        loadStartPic();
        checkUpdate();
    }

    private void loadStartPic() {
        adImage = (ImageView) findViewById(R.id.img_Pic);
        File localPicFile = FileUtils.getFile(this, "StartPagePic");
        // A zero length covers both a missing file and an empty download, and either case falls
        // back to the bundled image.
        if (localPicFile.length() != 0) {
            hasCachedPic = true;
            ImageLoader.display(context, localPicFile, R.mipmap.startpage, adImage);
        } else {
            // startPage默认3秒， 没有下载到指定图片时只显示1秒的默认图片
            countdown = 1;
            picReady = false;
            adImage.setImageBitmap(BitmapUtils2.decodeResource(context, R.mipmap.startpage));
        }

        appConfigHelper = new AppConfigHelper(this);
        String h5Url = appConfigHelper.getPicFromAppConfig();
        String pageUrl = appConfigHelper.getH5URLFromAppConfig();
        // The image stays tappable only when both the picture and the H5 link are present in the
        // app config.
        if (TextUtils.isEmpty(h5Url) || TextUtils.isEmpty(pageUrl)) {
            adImage.setClickable(false);
        }
    }

    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.img_Pic:
                // The countdown is stopped first so it cannot jump away while the H5 page is open;
                // request code 101 brings control back to onActivityResult.
                cancelCountdown();
                startActivityForResult(new Intent(this, StartPageH5Activity.class), 101);
                break;
            case R.id.txt_prompt:
                jumpToNext();
                break;
            default:
                break;
        }
    }

    private void startCountdown(boolean picReady) {
        if (picReady) {
            skipText.setVisibility(View.VISIBLE);
            skipText.setText("跳过" + countdown + "s");
        }
        // A new Handler is created on each call, and the first tick fires one second later.
        handler = new Handler();
        handler.postDelayed(countdownRunnable, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the H5 page, whatever its result, continues to the next screen; other
        // request codes go to the update flow.
        if (requestCode == 101) {
            jumpToNext();
        } else {
            UpdateManager.getInstance(this).onActivityResult(requestCode, resultCode);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void checkUpdate() {
        UpdateManager.getInstance(this).setListener(updateListener);
        UpdateManager.getInstance(this).checkUpdate();
        // 第二步会在回调中加载配置信息
    }

    private void startCacheSync() {
        CacheSyncManager.getInstance(appContext).setListener(cacheListener);
        CacheSyncManager.getInstance(appContext).start(context);
    }

    private void jumpToNext() {
        cancelCountdown();

        try {
            // The guide page opens only when the version code saved in preferences differs from
            // the installed one and NetworkUtils.guideFlag is non-zero. Otherwise MainActivity
            // opens with the ad URL. Either way this activity finishes.
            if (PrefsUtils2.getPreferences(getApplicationContext()).getInt("VersionCode", 0) !=
                    getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode &&
                    NetworkUtils.guideFlag != 0) {
                startActivity(new Intent(context, GuidePageActivity.class));
                finish();
            } else {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("NewAdUrl", adUrl);
                startActivity(intent);
                finish();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void cancelCountdown() {
        // handler is null until startCountdown has run, so cancelling before that does nothing.
        if (handler != null && countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
        }
    }

    // 获取APP配置信息
    private void requestAppConfig() {
        ApiClient.requestAppConfig(appContext, this);
    }

    @Override
    public boolean onSuccess(Object caller, Object bean) {

        // Only caller 21, the app-config request, is handled here; the cast assumes callers arrive
        // as boxed ints.
        switch ((int) caller) {
            case 21:// 获取APP配置信息
                AppConfigEntity mAppConfigEntity = (AppConfigEntity) bean;
                saveAppConfig(mAppConfigEntity);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onFailure(Object caller, HttpException error, String msg) {
        // A failed config request still starts the countdown so the splash does not stall.
        startCountdown(picReady);
        return false;
    }

    @Override
    public boolean onError2(Object tag, String errorCode, String msg) {
        startCountdown(picReady);
        return false;
    }

    private void saveAppConfig(AppConfigEntity appConfigEntityBean) {

        try {
            // The whole entity is stored as JSON. The previous ADURL is read before it is
            // overwritten so the two values can be compared.
            AppConfig.save(appContext, "AppConfig", new Gson().toJson(appConfigEntityBean));
            String mcurAdUrl = AppConfig.getString(appContext, "ADURL", "");
            adUrl = appConfigEntityBean.getADURL();
            AppConfig.save(appContext, "ADURL", adUrl);

            // The two literals differ, so the check comes down to the URL comparison: an unchanged
            // ad URL is blanked, and MainActivity gets an empty NewAdUrl.
            if (!"easygo".equals("chuangyou") && mcurAdUrl.equals(adUrl)) {
                adUrl = "";
            }

            // 保存启动页图片和路径
            appConfigHelper.savePic(appConfigEntityBean.getAppBootPage(), appConfigEntityBean.getAppBootPageHref(), hasCachedPic);

            // The countdown now waits for cacheListener, which fires when the sync completes.
            startCacheSync();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while saving still starts the countdown, so the next screen is reached.
            startCountdown(picReady);
        }
    }

    @Override
    protected void onDestroy() {
        BitmapUtils2.recycle(adImage);
        // Both managers are obtained through getInstance, so their listeners are removed here to
        // stop callbacks reaching a destroyed activity; the pending tick is cancelled too.
        UpdateManager.getInstance(context).removeListener(updateListener);
        CacheSyncManager.getInstance(appContext).removeListener(cacheListener);
        updateListener = null;
        cacheListener = null;
        cancelCountdown();
        super.onDestroy();
    }

}
