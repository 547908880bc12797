/*
 * Displays one cancelled order fetched by its order id. initData reads "OrderID", shows a progress
 * dialog and asks LongRentSubscribeMessageViewModel for the order bill. The observer registered in
 * initViewModel delivers the reply to handOrderBill. On success, initUIData fills the header views
 * and builds a list of name/value rows that it hands to BillOrderView together with the entity and
 * the first deduction. initData relies on mViewModel having been set by initViewModel before it
 * runs.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.OrderDetailEntity;
import com.cydania.cydania.model.OrderDetailTemp;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.ui.customView.BillOrderView;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.viewmodel.LongRentSubscribeMessageViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;

import java.util.ArrayList;
import java.util.List;

/**
 * 已取消的长租订单详情（订单状态 99）
 * 由行程列表打开，extra "OrderID" 为订单号；车辆、订单信息和账单都来自订单账单接口。
 */
public class OrderCancelDetailActivity extends BaseActivity {

    private ImageView ivCarImg;
    private TextView tvCarName;
    private TextView tvCarLicense;
    private TextView tvOrderCode;
    private TextView tvOrderState;
    private TextView tvCancelReason;
    private BillOrderView billOrder;

    private String mOrderId;
    private OrderDetailEntity mEntity;
    private LongRentSubscribeMessageViewModel mViewModel;
    /**
     * This holds the rows passed to billOrder; the same list instance is kept and cleared before
     * each rebuild.
     */
    private List<OrderDetailTemp> mOrderDetailTempList = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_cancel_detail;
    }

    @Override
    protected String reuseToolbarTitle() {
        return "订单详情";
    }

    @Override
    protected ViewModel initViewModel() {
        mViewModel = LViewModelProviders.of(this, LongRentSubscribeMessageViewModel.class);
        // The observer is bound to this activity's lifecycle, so LiveData stops delivering replies
        // once the activity is destroyed.
        mViewModel.getOrderBillLiveData().observe(this, this::handOrderBill);
        return mViewModel;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ivCarImg = (ImageView) findViewById(R.id.iv_car_img);
        tvCarName = (TextView) findViewById(R.id.tv_car_name);
        tvCarLicense = (TextView) findViewById(R.id.tv_car_license);
        tvOrderCode = (TextView) findViewById(R.id.tv_order_code);
        tvOrderState = (TextView) findViewById(R.id.tv_order_state);
        tvCancelReason = (TextView) findViewById(R.id.tv_cancel_reason);
        billOrder = (BillOrderView) findViewById(R.id.billOrder);

        // 行程列表以 "OrderID" 传入订单号，没有订单号时无可显示的内容
        mOrderId = getIntent().getStringExtra("OrderID");
        // A missing or empty id closes the page before any request is made.
        if (TextUtils.isEmpty(mOrderId)) {
            finish();
            return;
        }
        tvOrderState.setText("已取消");
        showProgressDialog(false);
        mViewModel.queryOrderBills(mOrderId, "");
    }

    private void handOrderBill(RemoteData remoteData) {
        hideProgressDialog();
        // The dialog is hidden for every code. Only ERROR shows a message, and other codes are
        // ignored.
        switch (remoteData.getCode()) {
            case SUCCESS:
                mEntity = (OrderDetailEntity) remoteData.getData();
                // With no entity or no order info, the page keeps only the cancelled state text
                // and shows no error.
                if (mEntity != null && mEntity.getOrderInfo() != null) {
                    initUIData();
                }
                break;
            case ERROR:
                new DialogUtilNoIv().showToastNormal(this, remoteData.getErrorMessage());
                break;
            default:
                break;
        }
    }

    /**
     * 车辆、订单号、取消原因，再把取还车信息和费用明细交给账单控件
     */
    private void initUIData() {
        OrderDetailEntity.OrderInfoBean info = mEntity.getOrderInfo();
        tvCarName.setText(info.getEVCBName() + " " + info.getEVCMName());
        tvCarLicense.setText(info.getEVCLicense());
        tvOrderCode.setText("订单编号：" + info.getOrderCode());
        // An empty or null reason shows 取消原因：无; otherwise the reason follows the prefix.
        tvCancelReason.setText(TextUtils.isEmpty(info.getReason()) ? "取消原因：无" : "取消原因：" + info.getReason());
        // The image is requested only for a non-empty URL; a failed load shows car_default, and an
        // empty URL leaves the layout's own image.
        if (!TextUtils.isEmpty(info.getCarModelImg())) {
            Glide.with(this).load(info.getCarModelImg()).error(R.mipmap.car_default).into(ivCarImg);
        }

        // 重新请求时不重复添加
        mOrderDetailTempList.clear();
        addRow("下单时间", formatTime(info.getOrderApplyTime()));
        addRow("取车时间", formatTime(info.getOrderStartTime()));
        addRow("取车网点", info.getBeginRLName());
        addRow("还车时间", formatTime(info.getOrderEndTime()));
        addRow("还车网点", info.getEndRLName());
        // 每项费用一行，金额为空时显示 0元
        for (OrderDetailEntity.ExpenseInvoiceBean bean : mEntity.getExpenseInvoice()) {
            // An amount of 12.5 shows as 12.5元, and an empty amount shows as 0元.
            addRow("" + bean.getName(), TextUtils.isEmpty(bean.getAmount()) ? "0元" : bean.getAmount() + "元");
        }
        billOrder.setLongRentSubscribeMessageData(mOrderDetailTempList, mEntity, "已支付");
        // 只显示第一项抵扣
        if (mEntity.getDeduction().size() > 0) {
            billOrder.setLongRentYouhuijuanDiscountAvailable(mEntity.getDeduction().get(0).getName(), mEntity.getDeduction().get(0).getAmount());
        } else {
            billOrder.setLongRentYouhuijuanDiscountAvailable("优惠券", "无可用");
        }
    }

    /**
     * Rows are appended in call order, so the bill shows the pickup and return rows first and the
     * expense rows after them.
     */
    private void addRow(String name, String value) {
        OrderDetailTemp temp = new OrderDetailTemp();
        temp.setName(name);
        temp.setValue(value);
        mOrderDetailTempList.add(temp);
    }

    /**
     * 日期中的 - 换成 /，如 2020-01-02 10:00 显示为 2020/01/02 10:00
     */
    private String formatTime(String time) {
        // Every '-' is replaced, not only those in the date part; null or empty input yields an
        // empty string.
        return TextUtils.isEmpty(time) ? "" : time.replace('-', '/');
    }
}
