/*
 * Shows the booking details of a long-rent order. initData reads the order, which is passed as
 * JSON in the intent, and asks the view model for its bills. The bill LiveData observed in
 * initViewModel delivers the result to handOrderBill. On success, initUIData turns the order into
 * name/value rows for BillOrderView. Errors surface only as a toast.
 */
package com.cydania.cydania.ui.longRent;

import android.arch.lifecycle.ViewModel;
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
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.model.OrderDetailEntity;
import com.cydania.cydania.model.OrderDetailTemp;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.ui.customView.BillOrderView;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.viewmodel.LongRentSubscribeMessageViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LongRentSubscribeMessageActivity extends BaseActivity {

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
    @Bind(R.id.billOrder)
    BillOrderView billOrder;
    /**
     * Rows shown by billOrder; they are rebuilt from scratch on each successful bill result.
     */
    private List<OrderDetailTemp> orderDetailTempList = new ArrayList<>();

    /**
     * Holds the last successful bill result; initUIData reads it, so it must be set before that
     * call.
     */
    private OrderDetailEntity entity;
    private LongRentSubscribeMessageViewModel viewModel;

    @Override
    protected String reuseToolbarTitle() {
        return "预订信息";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order arrives as a JSON string. A missing extra makes orderEntity null and the next
        // call throws, so callers must supply it.
        String longRentOrderEntityJson = getIntent().getStringExtra("LongRentOrderEntity");
        LongRentOrderEntity orderEntity = new Gson().fromJson(longRentOrderEntityJson, LongRentOrderEntity.class);

        // Relies on viewModel having already been assigned in initViewModel.
        viewModel.queryOrderBills(orderEntity.getOrderInfo().getOrderID(), "");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_long_rent_subscribe_message;
    }

    @Override
    protected ViewModel initViewModel() {
        viewModel = LViewModelProviders.of(this, LongRentSubscribeMessageViewModel.class);
        // With this activity as lifecycle owner, results are delivered only while it is active and
        // stop after it is destroyed.
        viewModel.getOrderBillLiveData().observe(this, this::handOrderBill);
        return viewModel;
    }

    private void handOrderBill(RemoteData remoteData) {
        // Only SUCCESS and ERROR are handled; any other code leaves the screen unchanged.
        switch (remoteData.getCode()) {
            case SUCCESS:
                // On success the data must be an OrderDetailEntity, otherwise the cast throws
                // ClassCastException.
                entity = (OrderDetailEntity) remoteData.getData();
                initUIData();
                break;
            case ERROR:
                new DialogUtilNoIv().showToastNormal(this,remoteData.getErrorMessage());
                break;
        }
    }

    @OnClick({R.id.iv_common_title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_title_left:
                finish();
                break;
        }
    }

    private void initUIData() {
        // Cleared first so that a repeated result does not append a second copy of the rows.
        orderDetailTempList.clear();
        // The four fixed rows come first, in this order: pickup time, pickup outlet, return time,
        // return outlet.
        OrderDetailTemp tempStartTime = new OrderDetailTemp();
        tempStartTime.setName("取车时间");
        tempStartTime.setValue(entity.getOrderInfo().getOrderStartTime());
        orderDetailTempList.add(tempStartTime);

        OrderDetailTemp tempStartAddress = new OrderDetailTemp();
        tempStartAddress.setName("取车网点");
        tempStartAddress.setValue(entity.getOrderInfo().getBeginRLName());
        orderDetailTempList.add(tempStartAddress);

        OrderDetailTemp tempEndTime = new OrderDetailTemp();
        tempEndTime.setName("还车时间");
        tempEndTime.setValue(entity.getOrderInfo().getOrderEndTime());
        orderDetailTempList.add(tempEndTime);

        OrderDetailTemp tempEndAddress = new OrderDetailTemp();
        tempEndAddress.setName("还车网点");
        tempEndAddress.setValue(entity.getOrderInfo().getEndRLName());
        orderDetailTempList.add(tempEndAddress);

        for (OrderDetailEntity.ExpenseInvoiceBean bean : entity.getExpenseInvoice()) {
            OrderDetailTemp temp = new OrderDetailTemp();
            // String concatenation makes a null name show as the text null instead of failing.
            temp.setName("" + bean.getName());
            // An empty or null amount shows as 0元; otherwise the unit is appended, so "150"
            // becomes "150元".
            temp.setValue(TextUtils.isEmpty(bean.getAmount()) ? "0元" : bean.getAmount() + "元");
            orderDetailTempList.add(temp);
        }

        // The third argument is a fixed paid-status label, passed along with the rows and the
        // entity.
        billOrder.setLongRentSubscribeMessageData(orderDetailTempList, entity, "已支付");
        // Only the first deduction is shown. A null or empty list falls back to a coupon label
        // with a none-available value.
        if (entity.getDeduction() != null && entity.getDeduction().size() > 0) {
            billOrder.setLongRentYouhuijuanDiscountAvailable(entity.getDeduction().get(0).getName(), entity.getDeduction().get(0).getAmount());
        }else {
            billOrder.setLongRentYouhuijuanDiscountAvailable("优惠券","无可用");
        }
    }
}
