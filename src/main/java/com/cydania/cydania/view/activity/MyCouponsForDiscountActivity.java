/*
 * Shows the coupons of one discount group chosen from a JSON array returned by the presenter, and
 * posts checked coupons on the event bus when the user leaves. initData reads the couponIDs,
 * OrderId and VouchersId extras, builds the adapter over couponsBeanArrayList and makes the single
 * request. discountShowYuerData parses the string into groups, keeps the coupons of the group
 * whose id equals CouponIDs, checks the one whose voucher id matches vouchersId and attaches the
 * adapter.
 */
package com.cydania.cydania.view.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.model.adpater.CouponsFromVonAdapter;
import com.cydania.cydania.model.entity.CouponEvent;
import com.cydania.cydania.model.entity.DsicountBeanList;
import com.cydania.cydania.utils.DensityUtil;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.view.base.BaseOtherActivity;
import com.cydania.cydania.view.contract.DiscountContract;
import com.cydania.cydania.view.presenter.DiscountPresenter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的优惠卷列表
 **/
public class MyCouponsForDiscountActivity extends BaseOtherActivity implements DiscountContract.discountView {


    CouponsFromVonAdapter couponsAdapter;
    Bundle bundle;
    /**
     * Holds only the group most recently decoded in discountShowYuerData.
     */
    DsicountBeanList.DataBean dsicountBeanList;
    @Bind(R.id.listiview_youhuijuan)
    ListView listiviewYouhuijuan;
    @Bind(R.id.layout_coupons_nodata)
    LinearLayout layoutCouponsNodata;
    /**
     * Id of the group whose coupons are shown; with no extra it keeps its empty default.
     */
    String CouponIDs = "";
    String oderId = "";
    /**
     * Coupons of the selected group; the adapter is built over this list.
     */
    List<DsicountBeanList.DataBean.CouponsBean> couponsBeanArrayList = new ArrayList<>();
    /**
     * All decoded groups; discountShowYuerData appends to it and never clears it.
     */
    List<DsicountBeanList.DataBean> couponsArrayList = new ArrayList<>();
    @Bind(R.id.tv_nodata)
    TextView tvNodata;
    String vouchersId = "";
    DiscountPresenter discountPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_coupons;
    }

    @Override
    public void initData() {
        intIntent();
        getToolbarTitle().setText("优惠券");
        tvNodata.setText("暂无可用优惠券");
        couponsAdapter = new CouponsFromVonAdapter(couponsBeanArrayList, this, listiviewYouhuijuan);
        listiviewYouhuijuan.setDivider(new ColorDrawable(getResources().getColor(R.color.all_bacg)));
        listiviewYouhuijuan.setDividerHeight(DensityUtil.dip2px(this, 8));
        discountPresenter = new DiscountPresenter(this, this);
        // The only request this screen makes; it uses the order id read just above, so intIntent
        // has to run first.
        discountPresenter.discountgetYuerData(this, oderId);

    }

    /**
     * Each of the three extras is copied only when present and non-empty, leaving the empty
     * defaults otherwise.
     */
    private void intIntent() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            if (!StringUtils.isEmpty(bundle.getString("couponIDs"))) {
                CouponIDs = bundle.getString("couponIDs");
            }
        }
        if (bundle != null) {
            if (!StringUtils.isEmpty(bundle.getString("OrderId"))) {
                oderId = bundle.getString("OrderId");
            }
        }

        if (bundle != null) {
            if (!StringUtils.isEmpty(bundle.getString("VouchersId"))) {
                vouchersId = bundle.getString("VouchersId");
            }
        }
    }

    @Override
    public void showLoading() {
        showProgerssDialog("请求中");
    }


    /**
     * Empty data shows the no-data layout without parsing it.
     */
    @Override
    public void discountShowYuerData(String data) {
        if (StringUtils.isEmpty(data)) {
            layoutCouponsNodata.setVisibility(View.VISIBLE);

        } else {
            // A body that is not a JSON array, or fails to decode, lands in the catch: the error
            // is printed, and the adapter is not attached and the no-data layout is not shown.
            try {
                JsonParser parser = new JsonParser();  //创建JSON解析器
                JsonArray array = parser.parse(data).getAsJsonArray();  //创建JsonArray数组，
                Gson gson = new Gson();
                // Each array element is decoded on its own into a group and appended.
                for (JsonElement user : array) {
                    dsicountBeanList = gson.fromJson(user, DsicountBeanList.DataBean.class);
                    couponsArrayList.add(dsicountBeanList);
                }
                // Clearing first leaves only coupons of groups whose id equals CouponIDs; with
                // group ids g1, g2 and CouponIDs g2, only g2's coupons remain, and several groups
                // with the same id would be concatenated.
                couponsBeanArrayList.clear();
                for (int i = 0; i < couponsArrayList.size(); i++) {
                    if (CouponIDs.equals(couponsArrayList.get(i).getId())) {
                        couponsBeanArrayList.addAll(couponsArrayList.get(i).getCoupons());
                    }
                }


                // Only the coupon whose voucher id equals vouchersId is checked and its index
                // passed to intPosition; every other coupon is unchecked.
                for (int j = 0; j < couponsBeanArrayList.size(); j++) {
                    if (vouchersId.equals(couponsBeanArrayList.get(j).getVouchersID())) {
                        couponsAdapter.intPosition(j);
                        couponsBeanArrayList.get(j).setCheck(true);
                    } else {
                        couponsBeanArrayList.get(j).setCheck(false);
                    }
                }
                listiviewYouhuijuan.setAdapter(couponsAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dissLoading() {
        hideProgerssDialog();
    }

    /**
     * Tells the presenter the view is gone once the base teardown is done.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        discountPresenter.onDestroyView();
    }

    /**
     * Keeps the adapter's list on resume without fetching again, because the only request is made
     * in initData.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Return posts a CouponEvent with the voucher id and used amount of each checked coupon, then
     * finishes; the right icon opens the exchange screen.
     */
    @OnClick({R.id.toolbar_return_iv, R.id.toolbar_right_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_return_iv:
                // This local list, taken from the adapter, shadows the field of the same name.
                List<DsicountBeanList.DataBean.CouponsBean> couponsBeanArrayList = couponsAdapter.getList();
                for (int k = 0; k < couponsBeanArrayList.size(); k++) {
                    if (couponsBeanArrayList.get(k).getCheck()) {
                        EventBusUtil.sendEvent(new CouponEvent(couponsBeanArrayList.get(k).getVouchersID(), couponsBeanArrayList.get(k).getUsedAmount(), "1", "yes"));
                    }
                }
                finish();
                break;
            case R.id.toolbar_right_iv:
                startMyActivity(CouponsExchangeActivity.class);
                break;
        }
    }

    /**
     * Bound to the toolbar text button, which passes no view.
     */
    @OnClick(R.id.toolbar_right_tv)
    public void onClick() {
        startMyActivity(CouponsExchangeActivity.class);

    }

    /**
     * The back key walks the field couponsBeanArrayList rather than the adapter's list, sends an
     * event per checked coupon, finishes, and then still passes the key to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            for (int k = 0; k < couponsBeanArrayList.size(); k++) {
                if (couponsBeanArrayList.get(k).getCheck()) {
                    EventBusUtil.sendEvent(new CouponEvent(couponsBeanArrayList.get(k).getVouchersID(), couponsBeanArrayList.get(k).getUsedAmount(), "1", "yes"));
                }
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
