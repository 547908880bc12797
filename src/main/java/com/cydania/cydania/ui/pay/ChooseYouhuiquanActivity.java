/*
 * Lets the user pick at most one coupon for an order and returns it, together with the isNoActive
 * flag, as the activity result. intIntent reads the extras. When a HuodongID arrives with a
 * DiscountBean JSON, the coupons come from that bean and no request is made. Otherwise initData
 * asks the view model for the order's coupons and HandDefaultCoupons fills the list when they
 * arrive. In both paths the entry whose VouchersID equals YouhuijuanID is pre-checked, and taps
 * toggle a single selection. Both the back key and the left title icon return the adapter's
 * selection.
 */
package com.cydania.cydania.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.ChooseYouhuiquanAdapter;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.RowsEntity;
import com.cydania.cydania.model.pay.DiscountCouponBean;
import com.cydania.cydania.ui.customView.NestedListView;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.log.GCLogger;
import com.cydania.cydania.viewmodel.ChooseYouhuiquanViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 描述:优惠券选择页面
 */

public class ChooseYouhuiquanActivity extends BaseActivity implements ChooseYouhuiquanAdapter.OnYouHuiJuanClickListener {
    private static final String TAG = ChooseYouhuiquanActivity.class.getSimpleName();

    @Bind(R.id.iv_common_title_left)
    ImageView ivCommonTitleLeft;
    @Bind(R.id.tv_common_title_center)
    TextView tvCommonTitleCenter;
    @Bind(R.id.tv_common_title_right)
    TextView tvCommonTitleRight;
    @Bind(R.id.iv_common_title_right)
    ImageView ivCommonTitleRight;
    @Bind(R.id.common_collapsing_toolbar)
    CollapsingToolbarLayout commonCollapsingToolbar;
    @Bind(R.id.common_appbar)
    AppBarLayout commonAppbar;
    @Bind(R.id.lv_list)
    NestedListView lvList;

    /**
     * Filled from the intent in intIntent; each of these stays null when its extra is absent.
     */
    private String YouhuijuanId;
    private String OrderID;
    private String HuodongId;

    /**
     * Non-null only when HuodongID is non-empty and the DiscountBean extra parses. Whether it is
     * set decides between using local coupons and requesting them.
     */
    private DiscountCouponBean mDiscountBean;

    private ChooseYouhuiquanViewModel chooseYouhuiquanViewModel;
    private ChooseYouhuiquanAdapter adapter;

    /**
     * Shared with the adapter in the local path, which mutates it in place.
     */
    private ArrayList<DiscountCouponBean.CouponsBean> couponsBeanList = new ArrayList<>();
    private boolean isNoActive = true;//未传入活动优惠时为true
    @Override
    protected String reuseToolbarTitle() {
        return "优惠券选择";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        intIntent();
        // Gson returns null for a null JSON string, so a missing DiscountBean extra also leads to
        // this branch.
        if (mDiscountBean == null) {
            isNoActive = true;
            // The result arrives asynchronously through the observer set up in initViewModel,
            // which must have run first so the view model is not null.
            chooseYouhuiquanViewModel.getDefaultCouponsListData(OrderID, 1, 1000);
            GCLogger.debug("请求网络优惠券");
        } else {
            // If the bean has no coupons, isNoActive stays at its initial true, no request is
            // made, and the list stays empty.
            if (mDiscountBean.getCoupons() != null && mDiscountBean.getCoupons().size() > 0) {
                GCLogger.debug("不请求网络优惠券");
                isNoActive = false;
                for (DiscountCouponBean.CouponsBean couponsBean : mDiscountBean.getCoupons()) {
                    // Only coupons whose IsInvalid is "0" or "1" are kept; any other value,
                    // including null, is skipped.
                    if ("0".equals(couponsBean.getIsInvalid()) || "1".equals(couponsBean.getIsInvalid())) {
                        // Calling equals on getVouchersID needs a non-null id. A null YouhuijuanId
                        // simply matches nothing, so every coupon ends up unchecked.
                        if (couponsBean.getVouchersID().equals(YouhuijuanId)) {
                            couponsBean.setChecked(true);
                        } else {
                            couponsBean.setChecked(false);
                        }
                        couponsBeanList.add(couponsBean);
                    }
                }
            }
        }
        // In the local path the list is already filled here. In the request path the adapter
        // starts empty and is replaced once data arrives.
        adapter = new ChooseYouhuiquanAdapter(this, couponsBeanList);
        adapter.setOnYouHuiJuanClickListener(this);
        lvList.setAdapter(adapter);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_choose_youhuiquan;
    }

    @Override
    protected ChooseYouhuiquanViewModel initViewModel() {
        chooseYouhuiquanViewModel = LViewModelProviders.of(this, ChooseYouhuiquanViewModel.class);
        chooseYouhuiquanViewModel.getDefaultCouponsLiveData().observe(this, this::HandDefaultCoupons);
        return chooseYouhuiquanViewModel;
    }

    private void HandDefaultCoupons(RemoteData data) {
        switch (data.getCode()) {
            case  SUCCESS:
                // This is an unchecked cast, so a successful response must carry a RowsEntity of
                // CouponsBean.
                RowsEntity<DiscountCouponBean.CouponsBean> couponBeanRowsEntity = (RowsEntity<DiscountCouponBean.CouponsBean>) data.getData();
                couponsBeanList.clear();
                couponsBeanList.addAll(couponBeanRowsEntity.getRows());
                if (!couponsBeanList.isEmpty()) {
                    // Unlike the local path, this only sets the first match to checked and then
                    // stops. Every other entry keeps the checked flag it arrived with.
                    for (DiscountCouponBean.CouponsBean bean : couponsBeanList) {
                        if (bean.getVouchersID().equals(YouhuijuanId)) {
                            bean.setChecked(true);
                            break;
                        }
                    }
                    // A new adapter is built rather than notified, so the click listener has to be
                    // set on it again.
                    adapter = new ChooseYouhuiquanAdapter(this, couponsBeanList);
                    adapter.setOnYouHuiJuanClickListener(this);
                    lvList.setAdapter(adapter);
                }
                break;
            case ERROR:
                new DialogUtil().showToastNormal(this,data.getErrorMessage());
                break;
            default:
                break;
        }
    }

    private void intIntent() {
        // The keys are case-sensitive and must match the caller exactly ("OrderID",
        // "YouhuijuanID", "HuodongID").
        OrderID = getIntent().getStringExtra("OrderID");
        YouhuijuanId=getIntent().getStringExtra("YouhuijuanID");
        HuodongId=getIntent().getStringExtra("HuodongID");
        // The DiscountBean extra is parsed only when HuodongID is non-empty, so a bean sent
        // without a HuodongID is ignored.
        if (!TextUtils.isEmpty(HuodongId)){
            mDiscountBean = new Gson().fromJson(getIntent().getStringExtra("DiscountBean"), DiscountCouponBean.class);
        }
    }

    @Override
    public void onYouHuiJuanClick(View view, int position, DiscountCouponBean.CouponsBean couponBean) {
        // Tapping the checked coupon clears it and leaves none selected. Otherwise all coupons are
        // cleared and the one at position is checked. For example, tapping the third coupon while
        // the first is checked leaves only the third checked.
        if (couponBean.isChecked()) {
            couponBean.setChecked(false);
        }else {
            for (DiscountCouponBean.CouponsBean bean : couponsBeanList) {
                bean.setChecked(false);
            }
            couponsBeanList.get(position).setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_common_title_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_title_left:
                Intent intent = new Intent();
                //这里的键值要和onActivityResult方法中接受的键值匹配
                intent.putExtra("CouponsBean", new Gson().toJson(adapter.getSelectYouhuijuan()));
                // Tells the caller whether the coupons came from the request (true) or from the
                // passed activity bean (false).
                intent.putExtra("isNoActive", isNoActive);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        //这里的键值要和onActivityResult方法中接受的键值匹配
        intent.putExtra("CouponsBean", new Gson().toJson(adapter.getSelectYouhuijuan()));
        intent.putExtra("isNoActive", isNoActive);
        setResult(RESULT_OK, intent);
        finish();
    }
}
