/*
 * Start-up screen that chooses between the guide pages and the main screen. It first reads a skin
 * switch from the configured skinUrl and starts a cache sync when the switch is on. It then
 * compares the stored version code with the installed one: the same version, or no guide pages,
 * goes straight to MainActivity. On a version change it records the new code, clears preferences
 * left by some older installs, and fills a ViewPager with one background image per guide page.
 * Tapping the last page opens MainActivity.
 */
package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.galtalix.car.android.utils.AppConfig;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.OldVersionCleaner;
import cn.galtalix.car.android.utils.PrefsUtils2;
import cn.galtalix.car.android.utils.skin.CacheSyncManager;

import com.cydania.cydania.R;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class GuidePageActivity extends FragmentActivity {
    /**
     * Resource ids of img_guide_0 to img_guide_{n-1}. getIdentifier returns 0 for a name with no
     * matching resource.
     */
    private int[] guideImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.
                    FLAG_TRANSLUCENT_STATUS);//透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.
                    FLAG_TRANSLUCENT_NAVIGATION);//透明导航栏
        }
        setContentView(R.layout.activity_guide_page);

        SharedPreferences prefs = PrefsUtils2.getPrefs(this.getApplicationContext());
        //获取皮肤开关状态
        String default_skinUrl ="";
        String skinUrl = AppConfig.getString(this.getApplicationContext(), "skinUrl",default_skinUrl);
        // The skin is on only when the URL has a "?" after its first character and the text from
        // "?" onward contains "true". For example, "x?open=true" turns it on, and "x?open=false"
        // leaves it off.
        int index = skinUrl.indexOf("?");
        boolean skinOpened = index > 0
                && skinUrl.substring(index).contains("true");
        NetworkUtils.skinEnabled = skinOpened;

        if (NetworkUtils.skinEnabled) {
            //如果打开了皮肤开关，则同步
            CacheSyncManager.get(this.getApplicationContext()).sync();
        }

        // 0 means no version has been stored. A fresh install with guide pages therefore always
        // shows the guide.
        int versionCode = prefs.getInt("VersionCode", 0);
        try {
            int currentCode = getPackageManager().
                    getPackageInfo(this.getApplicationContext().getPackageName(), 0).versionCode;
            if (versionCode == currentCode || NetworkUtils.guidePageCount == 0) {
                //版本未变或没有引导页，直接进入主界面
                goToMain();
            } else {
                // Clears preferences and old data only when upgrading from a stored code below
                // 10003, never on first install, where the stored code is 0.
                if (versionCode != 0 && versionCode < 10003) {
                    prefs.edit().clear().apply();
                    new OldVersionCleaner(this).clean();
                }
                // Stored before the guide is shown, so the guide appears once per version even if
                // the user leaves it early.
                prefs.edit().putInt("VersionCode", currentCode).apply();
                setContentView(R.layout.activity_guide_page);
                // Posting delays the pager setup until the current message, which includes
                // onCreate, has finished.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if ("brandone".equals("brandtwo")) {
                            NetworkUtils.hasChannelFlag = true;
                        }
                        //加载引导页界面
                        initViewPager();
                    }
                });
            }
        } catch (Exception e) {
            // Any failure, such as missing package info, skips the guide and opens MainActivity.
            goToMain();
            e.printStackTrace();
        }
    }

    private void initViewPager() {

        loadGuideImages();
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_activity);
        Indicator indicator = (Indicator) findViewById(R.id.guide_indicator);
        IndicatorViewPager indicatorViewPager = new
                IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(adapter);
    }

    private void goToMain(){
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void loadGuideImages() {
        // The array length follows guidePageCount, and getCount returns it, so the indicator and
        // the pager both show that many pages.
        guideImages = new int[NetworkUtils.guidePageCount];
        for (int i=0;i<NetworkUtils.guidePageCount;i++) {
            int id = this.getResources().getIdentifier("img_guide_"+i, "mipmap", this.getApplicationContext().getPackageName());
            guideImages[i] = id;
        }

    }

    /**
     * Pages are plain Views with a guide image as background. Views are reused, so the background
     * and click listener are set again for each position.
     */
    private IndicatorViewPager.IndicatorPagerAdapter adapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

        /**
         * 引导页指示器的Tab视图
         */
        @Override
        public View getViewForTab(final int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_guide, viewGroup, false);
            }
            return view;
        }

        @Override
        public View getViewForPage(final int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = new View(getApplicationContext());
                view.setLayoutParams(new
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            //根据滑动位置显示相应的引导界面
            view.setBackgroundResource(guideImages[position]);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the last page reacts to taps. For example, with 3 pages only position 2
                    // opens MainActivity.
                    if (position == guideImages.length - 1) {
                        goToMain();
                    }
                }
            });
            return view;
        }

        @Override
        public int getItemPosition(final Object object) {
            // POSITION_NONE makes the pager treat every page as changed when the data set is
            // refreshed.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }
    };
}
