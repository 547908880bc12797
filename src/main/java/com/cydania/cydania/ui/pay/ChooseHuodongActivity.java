/*
 * Shows the discount activities available for an order and lets the user pick at most one, then
 * hands the pick back to the caller as JSON. initData reads the intent extras and attaches the
 * adapter to the shared list. It then asks the view model for data, which arrives through the
 * LiveData observer registered in initViewModel. handZhekouData refills the list and pre-checks
 * the entry whose id matches the passed couponIDs. Taps toggle a single selection. Both the back
 * key and the left title icon return the adapter's selection.
 */
package com.cydania.cydania.ui.pay;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.ChooseHuodongAdapter;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.pay.DiscountCouponBean;
import com.cydania.cydania.ui.customView.NestedListView;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.viewmodel.ChooseHuodongViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:选择折扣页面
 */

public class ChooseHuodongActivity extends BaseActivity implements ChooseHuodongAdapter.OnZhekouClickListener {
    private static final String TAG = ChooseHuodongActivity.class.getSimpleName();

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
     * Starts non-null so the equals call in handZhekouData never dereferences null. It stays at
     * this value when the extra is missing or empty.
     */
    private String CouponIDs = "";
    private String orderId = "";
    private ChooseHuodongViewModel chooseHuodongViewModel;
    private ChooseHuodongAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is always changed in place (clear,
     * addAll, setCheck) and never reassigned. Reassigning it would leave the adapter showing a
     * stale list.
     */
    private List<DiscountCouponBean> discountCouponBeanList = new ArrayList<>();

    @Override
    protected String reuseToolbarTitle() {
        return "活动选择";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        intIntent();
        // The adapter must exist before the request is sent, because handZhekouData calls
        // adapter.notifyDataSetChanged when the response arrives.
        adapter = new ChooseHuodongAdapter(this, discountCouponBeanList);
        adapter.setOnZhekouClickListener(this);
        lvList.setAdapter(adapter);

        // Depends on chooseHuodongViewModel having already been set by initViewModel. A null view
        // model here would throw.
        chooseHuodongViewModel.getZhekouListData(orderId);
    }

    private void intIntent() {
        Bundle extras = getIntent().getExtras();
        // The keys are case-sensitive and must match the sender exactly ("couponIDs", "OrderId").
        // Missing extras or empty values keep the defaults.
        if (extras != null && !StringUtils.isEmpty(extras.getString("couponIDs")))
            CouponIDs = extras.getString("couponIDs");
        if (extras != null && !StringUtils.isEmpty(extras.getString("OrderId")))
            orderId = extras.getString("OrderId");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_choose_huodong;
    }

    @Override
    protected ViewModel initViewModel() {
        chooseHuodongViewModel = LViewModelProviders.of(this, ChooseHuodongViewModel.class);
        // The observer is tied to this activity's lifecycle, so results are delivered only while
        // the activity is active and the observer is dropped on destroy.
        chooseHuodongViewModel.getZhekouLiveData().observe(this, this::handZhekouData);
        return chooseHuodongViewModel;
    }

    private void handZhekouData(RemoteData data) {
        switch (data.getCode()) {
            case SUCCESS:
                discountCouponBeanList.clear();
                // This is an unchecked cast, so the view model must post a List of
                // DiscountCouponBean on success.
                discountCouponBeanList.addAll((List<DiscountCouponBean>) data.getData());
                if (discountCouponBeanList.size() > 0) {
                    // Each entry's check flag is overwritten from CouponIDs, so the incoming flags
                    // are discarded. For example, with CouponIDs "12" and ids "11" and "12", only
                    // the second entry is checked.
                    for (int i = 0; i < discountCouponBeanList.size(); i++) {
                        if (CouponIDs.equals(discountCouponBeanList.get(i).getId())) {
                            discountCouponBeanList.get(i).setCheck(true);
                        } else {
                            discountCouponBeanList.get(i).setCheck(false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();

                break;
            case ERROR:
                // On error the current list is left untouched and only a toast is shown.
                new DialogUtil().showToastNormal(this, data.getErrorMessage());
                break;
            default:
                break;
        }
    }


    @OnClick(R.id.iv_common_title_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_title_left:
                Intent intent = new Intent();
                //这里的键值要和onActivityResult方法中接受的键值匹配
                intent.putExtra("DiscountCouponBean", new Gson().toJson(adapter.getSelectDiscount()));
                // RESULT_OK is sent even when nothing is checked, so the caller has to inspect the
                // JSON to tell whether a discount was chosen.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onZhekouClick(View view, int position, DiscountCouponBean dataBean) {
        // Tapping the checked entry clears it and leaves nothing selected. Otherwise every entry
        // is cleared and then the tapped one is checked. For example, if A is checked and the user
        // taps B, A becomes false and B becomes true, so at most one entry is ever checked.
        if (dataBean.isCheck()) {
            // position indexes discountCouponBeanList directly, which works because the adapter
            // displays that same list.
            discountCouponBeanList.get(position).setCheck(false);
        } else {
            for (int i = 0; i < discountCouponBeanList.size(); i++) {
                discountCouponBeanList.get(i).setCheck(false);
            }
            discountCouponBeanList.get(position).setCheck(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        //这里的键值要和onActivityResult方法中接受的键值匹配
        intent.putExtra("DiscountCouponBean", new Gson().toJson(adapter.getSelectDiscount()));
        setResult(RESULT_OK, intent);
        finish();
    }
}
