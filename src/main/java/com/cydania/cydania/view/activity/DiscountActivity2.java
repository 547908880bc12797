/*
 * Shows the discounts available for an order, lets one be preselected, and reports the checked
 * choice through EventBus when the user leaves. initData reads couponIDs and OrderId from the
 * intent and asks DiscountPresenter for data. The presenter then calls back into showLoading,
 * discountShowYuerData and dissLoading. discountShowYuerData parses a JSON array into
 * couponsBeanArrayList, which is the same list handed to DiscountAdapter. It caches per-item
 * values in SharedPreferences and checks the item whose id equals CouponIDs. Both exits, the
 * toolbar return icon and the back key, send one "no" event when the server returned nothing, or
 * one "yes" event per checked item otherwise.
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
import com.cydania.cydania.model.adpater.DiscountAdapter;
import com.cydania.cydania.model.entity.CouponEvent;
import com.cydania.cydania.model.entity.DsicountBeanList;
import com.cydania.cydania.utils.DensityUtil;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.SharedPreferencesUtils;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.view.base.BaseNobackActivity;
import com.cydania.cydania.view.contract.DiscountContract;
import com.cydania.cydania.view.presenter.DiscountPresenter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class DiscountActivity2 extends BaseNobackActivity implements DiscountContract.discountView {
    @Bind(R.id.listiview_youhuijuan)
    ListView listiviewYouhuijuan;
    @Bind(R.id.tv_nodata)
    TextView tvNodata;
    @Bind(R.id.layout_coupons_nodata)
    LinearLayout layoutCouponsNodata;

    DiscountPresenter discountPresenter;
    Bundle bundle;
    DiscountAdapter discountAdapter;
    /**
     * Id of the discount to preselect; it stays empty unless the intent carries a non-empty
     * couponIDs extra.
     */
    String CouponIDs = "";
    DsicountBeanList.DataBean dsicountBeanList;
    String oderId = "";
    /**
     * Filled by discountShowYuerData and given by reference to discountAdapter, so the adapter
     * sees the parsed items.
     */
    List<DsicountBeanList.DataBean> couponsBeanArrayList = new ArrayList<>();
    /**
     * Set by discountShowYuerData; true when the server returned no items, and it decides which
     * event the two exit paths send.
     */
    boolean aBooleannodata = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_discount2;
    }

    @Override
    public void initData() {
        intIntent();
        getToolbarTitle().setText("折扣活动");
        tvNodata.setText("折扣活动已下线");
        discountPresenter = new DiscountPresenter(this, this);
        discountPresenter.discountgetYuerData(this, oderId);

        // Gives the list 8dp gaps drawn in the all_bacg colour between items.
        listiviewYouhuijuan.setDivider(new ColorDrawable(getResources().getColor(R.color.all_bacg)));
        listiviewYouhuijuan.setDividerHeight(DensityUtil.dip2px(this, 8));
        discountAdapter = new DiscountAdapter(couponsBeanArrayList, this, listiviewYouhuijuan);
    }

    private void intIntent() {
        bundle = getIntent().getExtras();
        // Each extra is copied only when present and non-empty, so a missing or empty one keeps
        // the field's empty default.
        if (bundle != null && !StringUtils.isEmpty(bundle.getString("couponIDs"))) {
            CouponIDs = bundle.getString("couponIDs");
        }
        if (bundle != null && !StringUtils.isEmpty(bundle.getString("OrderId"))) {
            oderId = bundle.getString("OrderId");
        }
    }

    @OnClick({R.id.toolbar_right_iv, R.id.toolbar_return_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_return_iv:
                if (aBooleannodata) {
                    EventBusUtil.sendEvent(new CouponEvent("", "不可用", "2","no"));
                } else {
                    // Every checked item produces its own event with id, off money, "2" and "yes";
                    // if two items are checked, two events are sent before finish.
                    List<DsicountBeanList.DataBean> couponses = discountAdapter.getList();
                    for (int i = 0; i < couponses.size(); i++) {
                        if (couponses.get(i).getCheck()) {
                            EventBusUtil.sendEvent(new CouponEvent(couponses.get(i).getId(), couponses.get(i).getOffMoney(), "2","yes"));
                        }
                    }
                }
                finish();
                break;
            case R.id.toolbar_right_iv:
                // Opens the exchange screen without finishing this one.
                startMyActivity(CouponsExchangeActivity.class);
                break;
        }
    }

    /*复写此方法，使获取返回键生效*/
    public boolean onKeyDown(int code, KeyEvent event) {
        // Mirrors the toolbar return branch; other key codes skip straight to the super call.
        if (code == android.view.KeyEvent.KEYCODE_BACK) {  //监控返回键
            if (aBooleannodata) {
                EventBusUtil.sendEvent(new CouponEvent("", "不可用", "2","no"));
            } else {
                // This local list shadows the field of the same name but reads the adapter's list.
                List<DsicountBeanList.DataBean> couponsBeanArrayList = discountAdapter.getList();
                for (int i = 0; i < couponsBeanArrayList.size(); i++) {
                    if (couponsBeanArrayList.get(i).getCheck()) {
                        EventBusUtil.sendEvent(new CouponEvent(couponsBeanArrayList.get(i).getId(), couponsBeanArrayList.get(i).getOffMoney(), "2","yes"));
                    }

                }
            }
        }
        // Called for every key, including back, so normal back handling still runs after the
        // events are sent.
        return super.onKeyDown(code, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view from the presenter when the screen is destroyed.
        discountPresenter.onDestroyView();
    }

    @Override
    public void showLoading() {
        showProgerssDialog("");
    }

    @Override
    public void discountShowYuerData(String result) {
        JsonParser parser = new JsonParser();
        // Gson's getAsJsonArray throws if the result is not a JSON array. Parsed items are
        // appended to the existing list, so a second call would add to the first call's items.
        JsonArray resultArray = parser.parse(result).getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement user : resultArray) {
            dsicountBeanList = gson.fromJson(user, DsicountBeanList.DataBean.class);
            couponsBeanArrayList.add(dsicountBeanList);
        }
        // An empty array shows the no-data layout, sends "no" at once, and never attaches the
        // adapter.
        if (couponsBeanArrayList.size() <= 0) {
            aBooleannodata = true;
            layoutCouponsNodata.setVisibility(View.VISIBLE);
            EventBusUtil.sendEvent(new CouponEvent("", "不可用", "2","no"));
        } else {
            aBooleannodata = false;
            for (int i = 0; i < couponsBeanArrayList.size(); i++) {
                // Keys are the item id plus a suffix; for id "15" the keys are "15isUseCoupon",
                // "15id" and "15money".
                SharedPreferencesUtils.setParam(this, couponsBeanArrayList.get(i).getId() + "isUseCoupon", couponsBeanArrayList.get(i).getIsUseCoupon());
                //获取默认选中折扣
                if (couponsBeanArrayList.get(i).getDefaultCoupon() != null && couponsBeanArrayList.get(i).getDefaultCoupon().getVouchersID() != null) {
                    SharedPreferencesUtils.setParam(this, couponsBeanArrayList.get(i).getId() + "id", couponsBeanArrayList.get(i).getDefaultCoupon().getVouchersID());
                    SharedPreferencesUtils.setParam(this, couponsBeanArrayList.get(i).getId() + "money", couponsBeanArrayList.get(i).getDefaultCoupon().getUsedAmount());
                }
            }
            // Every item whose id equals CouponIDs is checked and all others unchecked. If several
            // match, intPosition ends up with the last one.
            for (int i = 0; i < couponsBeanArrayList.size(); i++) {
                if (CouponIDs.equals(couponsBeanArrayList.get(i).getId())) {
                    discountAdapter.intPosition(i);
                    couponsBeanArrayList.get(i).setCheck(true);
                } else {
                    couponsBeanArrayList.get(i).setCheck(false);
                }
            }
            listiviewYouhuijuan.setAdapter(discountAdapter);
        }
    }

    @Override
    public void dissLoading() {
        hideProgerssDialog();
    }


}
