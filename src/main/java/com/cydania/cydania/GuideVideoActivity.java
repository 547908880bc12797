/*
 * At start it requests holiday icons and home popup ads together, and requests top ads only after
 * the popup-ad reply arrives, since both ad replies come through one LiveData and mAdType tells
 * which is which. Each path sets its done flag, and once the ad chain and the holiday request are
 * both done, or the 3-second timer fires first, jumpMainActivity opens MainActivity with whatever
 * was collected. mJumped together with the cleared handler makes that happen only once.
 */
package com.cydania.cydania;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.AdviseBean;
import com.cydania.cydania.model.HolidayIcon;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.Constant;
import com.cydania.cydania.utils.SharedPreferencesUtils;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.viewmodel.GuideViewModel;
import com.cydania.cydania.viewmodel.SplashViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;

import java.util.List;

/**
 * 引导页：请求首页弹窗广告、顶部广告和节日图标，保存节日图标后进入 MainActivity。
 * 接口失败或超时也进入 MainActivity。
 */
public class GuideVideoActivity extends BaseActivity {

    /**
     * 广告位：1 首页弹窗广告，3 首页顶部广告
     */
    private static final String AD_TYPE_HOME = "1";
    private static final String AD_TYPE_TOP = "3";
    private static final String AD_APPLY_TYPE = "0";

    /**
     * 最长等待时间，广告接口返回空内容时不回调，靠它继续
     */
    private static final long MAX_WAIT_MILLIS = 3000;

    private final Handler mHandler = new Handler();

    private SplashViewModel mSplashViewModel;
    private GuideViewModel mGuideViewModel;

    // 当前请求的广告位
    private String mAdType = AD_TYPE_HOME;
    /**
     * These are filled by handAdvise and read only by jumpMainActivity, so either may still be
     * null when the timeout wins.
     */
    private List<AdviseBean> mHomeAds;
    private AdviseBean mTopAd;

    private boolean mAdsDone;
    private boolean mHolidayDone;
    private boolean mJumped;

    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            jumpMainActivity();
        }
    };

    @Override
    protected int getLayoutID() {
        // requestWindowFeature only takes effect before the content view is set, so this call has
        // to stay ahead of inflating the returned layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_guide_video;
    }

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    protected ViewModel initViewModel() {
        mSplashViewModel = LViewModelProviders.of(this, SplashViewModel.class);
        mSplashViewModel.getAdviseLiveData().observe(this, this::handAdvise);
        mGuideViewModel = LViewModelProviders.of(this, GuideViewModel.class);
        mGuideViewModel.getHolidayLiveData().observe(this, this::handHoliday);
        return mSplashViewModel;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mHandler.postDelayed(mTimeoutRunnable, MAX_WAIT_MILLIS);
        mGuideViewModel.getHolidayIcons();
        mSplashViewModel.getAds(AD_TYPE_HOME, AD_APPLY_TYPE);
    }

    /**
     * 广告：先取首页弹窗广告，再取顶部广告（第一条）
     */
    private void handAdvise(RemoteData remoteData) {
        // After the ad chain has finished, later emissions on the same LiveData are ignored.
        if (remoteData == null || mAdsDone) {
            return;
        }
        List<AdviseBean> list = null;
        // A failed reply leaves list null, so that slot simply has no ads and the chain still
        // moves on.
        if (remoteData.getCode() == HTTP_CODE.SUCCESS) {
            list = (List<AdviseBean>) remoteData.getData();
        }
        if (AD_TYPE_HOME.equals(mAdType)) {
            mHomeAds = list;
            // mAdType is switched before the second request so that the next reply is handled as
            // the top-ad result.
            mAdType = AD_TYPE_TOP;
            mSplashViewModel.getAds(AD_TYPE_TOP, AD_APPLY_TYPE);
        } else {
            if (list != null && !list.isEmpty()) {
                mTopAd = list.get(0);
            }
            mAdsDone = true;
            checkJump();
        }
    }

    /**
     * 节日图标：按 Constant.getHolidayIcon() 读取的方式保存 JSON；失败时保留上次的
     */
    private void handHoliday(RemoteData remoteData) {
        if (remoteData == null || mHolidayDone) {
            return;
        }
        // On failure nothing is written, so the JSON stored earlier is kept; a successful reply
        // with null data stores an empty string.
        if (remoteData.getCode() == HTTP_CODE.SUCCESS) {
            HolidayIcon holidayIcon = (HolidayIcon) remoteData.getData();
            SharedPreferencesUtils.setParam(this, Constant.HolidayIconAche,
                    holidayIcon == null ? "" : new Gson().toJson(holidayIcon));
        }
        mHolidayDone = true;
        checkJump();
    }

    private void checkJump() {
        if (mAdsDone && mHolidayDone) {
            jumpMainActivity();
        }
    }

    /**
     * 进入首页，只执行一次
     */
    private void jumpMainActivity() {
        if (mJumped) {
            return;
        }
        mJumped = true;
        // Clearing the handler cancels the pending timeout once the normal path has jumped.
        mHandler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(this, MainActivity.class);
        // Ads are sent as Gson JSON strings under "homeAds" and "homeTopAds", and each extra is
        // left out when there is nothing to send.
        if (mHomeAds != null && !mHomeAds.isEmpty()) {
            intent.putExtra("homeAds", new Gson().toJson(mHomeAds));
        }
        if (mTopAd != null) {
            intent.putExtra("homeTopAds", new Gson().toJson(mTopAd));
        }
        // 推送等带来的提示和跳转标记原样交给首页
        String content = getIntent().getStringExtra(Constant.INTENT_KEY_CONTENT);
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra(Constant.INTENT_KEY_CONTENT, content);
        }
        String jumpTag = getIntent().getStringExtra("jumpTag");
        if (!TextUtils.isEmpty(jumpTag)) {
            intent.putExtra("jumpTag", jumpTag);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // This stops the timeout from starting MainActivity after this page has already gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
