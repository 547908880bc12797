/*
 * Lists the user's coupons in three tabs (unused, used, expired) with counts in the tab titles.
 * Each onResume requests the counts through HttpRequestUtils with this activity as listener;
 * onRequestSuccess parses the reply into CouponNumberBean.DataBean and only then calls
 * initTablayout, which builds the titles, the three fragments and the pager adapter. So the pager
 * receives its adapter only after a successful, parsable response. The toolbar's right-hand text
 * opens the coupon exchange screen.
 */
package com.cydania.cydania.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.http.ACXResponseListener;
import com.cydania.cydania.http.HttpRequestUtils;
import com.cydania.cydania.model.adpater.MyFragmentAdapter;
import com.cydania.cydania.model.entity.CouponNumberBean;
import com.cydania.cydania.view.base.BaseActivity;
import com.cydania.cydania.view.fragment.HasUseCouponsFragment;
import com.cydania.cydania.view.fragment.NoUseCouponsFragment;
import com.cydania.cydania.view.fragment.UselessCouponsFragment;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class CouponsListActivity extends BaseActivity implements ACXResponseListener {
    @Bind(R.id.Mymessage_center_tablayout)
    TabLayout MyOrderTablayout;
    @Bind(R.id.Mymessage_center_viewpager)
    ViewPager MymessageCenterViewpager;
    private List<String> stringList = new ArrayList<>();
    public static final String TAG = "   TabActivity";
    /**
     * Null before any response has been parsed; initTablayout falls back to titles without counts
     * when it is null.
     */
    CouponNumberBean.DataBean couponNumberBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_new_coupons;
    }

    @Override
    public void initData() {
        getToolbarTitle().setText("优惠券");
        // Makes the toolbar's right-hand text visible; it is bound to onClick and opens the
        // exchange screen.
        getToolbar_right_Tv().setVisibility(View.VISIBLE);
        getToolbar_right_Tv().setText("兑换");
    }

    private void initTablayout() {
        // 每次刷新数量时重新生成标题
        stringList.clear();
        if (couponNumberBean == null) {
            stringList.add("未使用");
            stringList.add("已使用");
            stringList.add("已过期");
        } else {
            // Example: unused 3, used 1 and expired 0 give the titles 未使用(3), 已使用(1) and 已过期(0).
            stringList.add("未使用(" + couponNumberBean.getUnused() + ")");
            stringList.add("已使用(" + couponNumberBean.getUsed() + ")");
            stringList.add("已过期(" + couponNumberBean.getExpired() + ")");
        }
        // Titles are taken by index, so positions 0, 1 and 2 must stay in the same order as the
        // fragments added below.
        MyOrderTablayout.addTab(MyOrderTablayout.newTab().setText(stringList.get(0)));
        MyOrderTablayout.addTab(MyOrderTablayout.newTab().setText(stringList.get(1)));
        MyOrderTablayout.addTab(MyOrderTablayout.newTab().setText(stringList.get(2)));
        MyOrderTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        MyOrderTablayout.setupWithViewPager(MymessageCenterViewpager);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(NoUseCouponsFragment.newInstance());
        fragments.add(HasUseCouponsFragment.newInstance());
        fragments.add(UselessCouponsFragment.newInstance());
        // The fragments and stringList are passed in matching order, so page i shows fragment i
        // under title i.
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments, stringList);
        MymessageCenterViewpager.setAdapter(adapter);
        // Closes the progress dialog once the pager has content.
        hideProgerssDialog();
        MymessageCenterViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i(TAG, "select page:" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 3 covers all three pages, so no coupon fragment is destroyed when the user
        // swipes between tabs.
        MymessageCenterViewpager.setOffscreenPageLimit(3);//这句缓冲
    }

    @OnClick(R.id.toolbar_right_tv)
    public void onClick() {
        startMyActivity(CouponsExchangeActivity.class);
    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        try {
            // A parse failure is caught and printed, which also skips initTablayout and leaves the
            // tabs as they were.
            couponNumberBean = new Gson().fromJson(result.toString(), CouponNumberBean.DataBean.class);
            initTablayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException e, String s) {
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        return false;
    }

    @Override
    public boolean onRequestCancelled(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
        return false;
    }

    @Override
    public boolean onRequestStart(Object tag) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the counts refresh after returning from the exchange screen;
        // each success rebuilds the tabs.
        HttpRequestUtils.GeVouchersNumber(this,this);
    }
}
