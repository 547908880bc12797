/*
 * Holds the single Application instance and a list of live activities kept current by lifecycle
 * callbacks, so static helpers can finish every open screen or kill the process. getApplication
 * returns null until onCreate has run. onCreate also starts the identity SDK. Crash reporting and
 * analytics start only when initBugly or initUmengSDK are called. Map style files are copied once
 * from assets into internal storage, and their absolute paths are returned.
 */
package com.cydania.cydania.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cydania.cydania.BuildConfig;
import com.cydania.cydania.utils.Constant;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import library.cdpdata.com.cdplibrary.CDPDataApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * Application：保存全局实例和打开的 Activity 栈
 */
public class App extends Application {

    private static App mApp;

    /**
     * Activities are appended on creation and removed on destruction, so the last element is the
     * most recently created activity still alive.
     */
    private static final List<Activity> mActivities = new LinkedList<>();

    public static App getApplication() {
        return mApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getApplication is non-null for everything created after this point.
        mApp = this;
        // 身份核验 SDK
        CDPDataApi.getInstance().init(this, Constant.SJB_PERSON_KEY, null);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }
        });
    }

    /**
     * 打开的 Activity，最后一个在最上面（旧版的网络变化广播用）
     */
    public java.util.ArrayList<Activity> getActivities() {
        // A copy is returned, so callers can iterate over it while activities are added or
        // removed.
        return new java.util.ArrayList<>(mActivities);
    }

    /**
     * 关闭所有打开的 Activity
     */
    public static void finishAllActivity() {
        // Iterates a copy because finishing can lead to onActivityDestroyed removing entries from
        // mActivities. The list is then cleared even for activities not yet destroyed.
        for (Activity activity : new LinkedList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }

    /**
     * 退出应用
     */
    public static void appExit() {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void initBugly() {
        CrashReport.initCrashReport(getApplicationContext(), BuildConfig.BUGLY_APPID, BuildConfig.DEBUG);
    }

    public void initUmengSDK() {
        UMConfigure.init(this, null, BuildConfig.FLAVOR, UMConfigure.DEVICE_TYPE_PHONE, BuildConfig.UMPushSecret);
    }

    /**
     * 自定义地图样式文件（assets 中的 style.data），没有时返回 ""
     */
    public String getMapStylePath() {
        return copyAsset("style.data");
    }

    public String getMapStyleExtraPath() {
        return copyAsset("style_extra.data");
    }

    /**
     * An existing file is returned without comparing its contents, so the asset is copied only the
     * first time. Any IOException, including a missing asset, yields "".
     */
    private String copyAsset(String name) {
        File file = new File(getFilesDir(), name);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        try (InputStream in = getAssets().open(name); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
