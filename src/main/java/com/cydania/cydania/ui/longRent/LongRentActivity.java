/*
 * Shows the long-rent cars of one city under a rotating ad banner. initData sets up the banner
 * with a fallback page, requests ads over HTTP and asks the view model for the city's cars. The ad
 * callbacks refill and start the banner, and the LiveData observer copies the car list into the
 * adapter's list. Tapping a car opens LongRentReserveActivity, tapping an ad page opens an H5
 * page, and an ActivityFinishEvent naming this class closes the screen.
 */
package com.cydania.cydania.ui.longRent;

import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cydania.cydania.R;
import com.cydania.cydania.adapter.LongRentCarAdapter;
import com.cydania.cydania.base.App;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.base.MyACXResponseListener;
import com.cydania.cydania.model.ActivityFinishEvent;
import com.cydania.cydania.model.AdviseBean;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.longrent.LongRentCarModel;
import com.cydania.cydania.ui.ThemeH5Activity;
import com.cydania.cydania.ui.customView.NestedListView;
import com.cydania.cydania.utils.AdsUtils;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.log.GCLogger;
import com.cydania.cydania.utils.map.AMapUtils;
import com.cydania.cydania.viewmodel.LongChooseModelViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 长租车辆选择
 */
public class LongRentActivity extends BaseActivity implements LongRentCarAdapter.OnModelNameClickListener, OnBannerListener, ViewPager.OnPageChangeListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.lv_list)
    NestedListView lvList;
    @Bind(R.id.banner)
    Banner banner;

    /**
     * City number from the Intent extra "CityCode". When it is null or empty, the query falls back
     * to the device location.
     */
    private String CityCode;


    /**
     * Ads parsed from the latest successful ad response. The field stays null until one arrives,
     * and entry i matches banner page i because the picture list is built from it in order.
     */
    private List<AdviseBean> adviseBeans;
    private List<String> bannerImagesBeans;
    /**
     * Last page index reported by onPageSelected. OnBannerClick reads this, not its own position
     * argument, to pick the ad.
     */
    private int onPageSelectedPosition;


    private LongRentCarAdapter adapter;
    private LongChooseModelViewModel viewModel;


    /**
     * The list instance handed to the adapter in initAdapter. It is cleared and refilled in place.
     */
    private List<LongRentCarModel.LongrentInfoListBean> mLongrentByCityNoModels = new ArrayList<>();
    private List<LongRentCarModel.LongrentInfoListBean> mLongrentByCityNoServiceModels = new ArrayList<>();

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBusUtil.register(this);
        showProgressDialog(false);
        CityCode = getIntent().getStringExtra("CityCode");
        // No ad has arrived yet at this point, so adviseBeans is null and the banner gets only the
        // single fallback entry.
        initBanner();
        queryLongRentAds();
        // The adapter is created before the query below is issued, since handQueryCarByCityNoModel
        // calls notifyDataSetChanged on it.
        initAdapter();
        // The city for the car query is picked in order: the Intent extra if non-empty, else an
        // empty string when AMapUtils has no location, else Common.getCityNo. For example, an
        // empty extra with a known location queries Common.getCityNo(this).
        viewModel.queryCityLongRentInfoByCityNo(!TextUtils.isEmpty(CityCode) ? CityCode :( AMapUtils.getMapLocation(this) == null ? "" : Common.getCityNo(this)));

    }

    private void initAdapter() {
        adapter = new LongRentCarAdapter(this, mLongrentByCityNoModels);
        adapter.setOnModelNameClickListener(this);
        lvList.setAdapter(adapter);
    }

    //获取banner
    private void queryLongRentAds() {
        // The ad request uses Common.getCityNo on the application context, not the Intent's
        // CityCode. Both callbacks hide the progress dialog shown in initData and call
        // setBannerData, so the banner starts whether the request fails or succeeds.
        HttpRequestUtils.GetAdsByAPP(this, "4", "0", Common.getCityNo(App.getApplication()), new MyACXResponseListener() {
            @Override
            public void doErrorCodeMsg(String errorCode, String errorDesc) {
                hideProgressDialog();
                setBannerData();
            }

            @Override
            public void onMyResponse(Object response) {
                hideProgressDialog();
                Type listType = new TypeToken<List<AdviseBean>>() {
                }.getType();
                try {
                    // If Gson throws, adviseBeans keeps its earlier value, which is null on the
                    // first load. setBannerData then falls back to the single entry.
                    adviseBeans = new Gson().fromJson((String) response, listType);
                    setBannerData();
                } catch (Exception e) {
                    setBannerData();
                }
            }
        });
    }

    private void initBanner() {

        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());

        // The list is created once and cleared on later calls. Each ad adds its picture URL in
        // order; with no ads, one non-empty entry is added so the banner still has a page.
        if (null == bannerImagesBeans) {
            bannerImagesBeans = new ArrayList<>();
        } else {
            bannerImagesBeans.clear();
        }
        if (adviseBeans != null && adviseBeans.size() > 0) {
            for (int i = 0; i < adviseBeans.size(); i++) {
                bannerImagesBeans.add(adviseBeans.get(i).getPicture());
            }
        } else {
            bannerImagesBeans.add("11");
        }

        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置点击事件
        banner.setOnBannerListener(this);
        banner.setOnPageChangeListener(this);

        // This only hands the list over; start() is called later from setBannerData once the ad
        // request finishes.
        banner.setImages(bannerImagesBeans);

    }


    /**
     * Rebuilds the picture list from whatever adviseBeans now holds, the same way initBanner does,
     * then starts the banner.
     */
    private void setBannerData() {

        if (null == bannerImagesBeans) {
            bannerImagesBeans = new ArrayList<>();
        } else {
            bannerImagesBeans.clear();
        }
        if (adviseBeans != null && adviseBeans.size() > 0) {
            for (int i = 0; i < adviseBeans.size(); i++) {
                bannerImagesBeans.add(adviseBeans.get(i).getPicture());
            }
        } else {
            bannerImagesBeans.add("11");
        }
        banner.setImages(bannerImagesBeans);
        banner.start();
    }

    @Override
    public void OnBannerClick(int position) {
        GCLogger.debug("位置 " + onPageSelectedPosition);
        // Opens an ad only when onPageSelectedPosition lies inside adviseBeans and that ad has
        // both a non-empty turn URL and a non-empty title. On the fallback page adviseBeans is
        // null or empty, so nothing happens. The raw turn URL becomes the share URL, while H5_URL
        // gets the AdsUtils.checkUrl result.
        if (adviseBeans != null && adviseBeans.size() > 0 && onPageSelectedPosition < adviseBeans.size() && !TextUtils.isEmpty(adviseBeans.get(onPageSelectedPosition).getTurnUrl()) && !TextUtils.isEmpty(adviseBeans.get(onPageSelectedPosition).getTitle())) {
            Intent intent = new Intent(LongRentActivity.this, ThemeH5Activity.class);
            intent.putExtra("H5_TITLE", adviseBeans.get(onPageSelectedPosition).getTitle());
            intent.putExtra("H5_SHARE_URL", adviseBeans.get(onPageSelectedPosition).getTurnUrl());
            intent.putExtra("H5_SHARE_ICON", adviseBeans.get(onPageSelectedPosition).getShareIcon());
            intent.putExtra("H5_SHARE_CONTENT", adviseBeans.get(onPageSelectedPosition).getShareContent());
            intent.putExtra("H5_SHARE_TITLE", adviseBeans.get(onPageSelectedPosition).getShareTitle());
            intent.putExtra("H5_URL", AdsUtils.checkUrl(adviseBeans.get(onPageSelectedPosition).getTurnUrl()));
            intent.putExtra("page_can_share", true);
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_long_rent;
    }

    @Override
    protected ViewModel initViewModel() {
        viewModel = LViewModelProviders.of(this, LongChooseModelViewModel.class);
        viewModel.getCarByCityNoModelLiveData().observe(this, this::handQueryCarByCityNoModel);
        return viewModel;
    }

    /**
     * 获取主页租车信息
     *
     * @param data
     */
    private void handQueryCarByCityNoModel(RemoteData data) {
        // Only SUCCESS and ERROR are handled. On SUCCESS, getData is cast to a list of
        // LongrentInfoListBean.
        switch (data.getCode()) {
            case SUCCESS:
                mLongrentByCityNoServiceModels = (List<LongRentCarModel.LongrentInfoListBean>) data.getData();
                // Clearing and refilling keeps the instance initAdapter gave the adapter, and
                // notifyDataSetChanged then redraws it.
                mLongrentByCityNoModels.clear();
                mLongrentByCityNoModels.addAll(mLongrentByCityNoServiceModels);
                adapter.notifyDataSetChanged();
                break;
            case ERROR:
                new DialogUtilNoIv().showToastNormal(LongRentActivity.this, data.getErrorMessage());
                break;
        }
    }


    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(ActivityFinishEvent event) {
        // A null event is ignored. Otherwise the screen finishes only when "LongRentActivity" is
        // in getClassNameList.
        if (event == null)
            return;

        if (event.getClassNameList().contains(LongRentActivity.class.getSimpleName())) {
            finish();
        }
    }

    @Override
    public void onModelClick(View view, LongRentCarModel.LongrentInfoListBean bean) {
        Intent intent = new Intent(this, LongRentReserveActivity.class);

        // The chosen car is passed as a Gson JSON string under "defaultCar", not as an object.
        // LongRentType is fixed at 1 here.
        intent.putExtra("defaultCar", new Gson().toJson(bean));
        intent.putExtra("LongRentType", 1);
        startActivity(intent);
    }


    //轮播图

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        onPageSelectedPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    protected void onStart() {
        super.onStart();
        //开始轮播
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    protected void onStop() {
        super.onStop();
        //结束轮播
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so finish events no longer reach a destroyed
        // activity.
        EventBusUtil.unregister(this);
        if (banner != null) {
            banner = null;
        }
    }

    //自定义的图片加载器
    private class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, final ImageView imageView) {
            // Any exception, such as a ClassCastException from a non-String path, is swallowed and
            // the view is left as it was.
            try {
                // Loads through the application context, so the request follows the application
                // lifecycle rather than this activity's. A ready bitmap is set as the view's
                // background; a failed load sets icon_long_rent_bg as its image.
                Glide.with(App.getApplication()).load((String) path).asBitmap().placeholder(R.mipmap.icon_long_rent_bg).error(R.mipmap.icon_long_rent_bg).diskCacheStrategy(DiskCacheStrategy.RESULT).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (imageView != null && resource != null)
                            imageView.setBackground(new BitmapDrawable(resource));
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (imageView != null)
                            imageView.setImageResource(R.mipmap.icon_long_rent_bg);
                    }
                });
            } catch (Exception e) {
            }
        }
    }

}
