/*
 * Shows the cancellation penalty and refund for one long-rent order and lets the user confirm
 * cancelling it. initData reads the order id and asks the view model for penalty info. The
 * observer passes a successful CancelRuleInfo to refreshUI, which fills the text views and stores
 * it. The refund tap acts only once that info is stored; it cancels through OrderAbs, broadcasts a
 * finish event and closes this screen two seconds later.
 */
package com.cydania.cydania.ui.longRent;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.os.Handler;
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
import com.cydania.cydania.model.ActivityFinishEvent;
import com.cydania.cydania.model.CancelRuleInfo;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.order.OrderAbs;
import com.cydania.cydania.model.order.OrderController;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.viewmodel.LongRentCancelViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;

import java.util.List;

public class LongRentCancelActivity extends BaseActivity {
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
    @Bind(R.id.tv_message_tip)
    TextView tvMessageTip;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.tv_dedit)
    TextView tvDedit;
    @Bind(R.id.tv_refund)
    TextView tvRefund;
    @Bind(R.id.tv_can_refund)
    TextView tvCanRefund;
    @Bind(R.id.tv_has_pay_money)
    TextView tvHasPayMoney;
    @Bind(R.id.tv_detail_desc)
    TextView tvDetailDesc;
    private LongRentCancelViewModel viewModel;
    private String mOrderId;
    /**
     * Set by refreshUI; while it is null, the refund tap does nothing.
     */
    private CancelRuleInfo mCancelRuleInfo;

    /**
     * 取消用车规则
     */

    @Override
    protected String reuseToolbarTitle() {
        return "取消用车规则";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order id comes from the Intent extra "OrderId" and is reused by the cancel request
        // in onClick.
        mOrderId = getIntent().getStringExtra("OrderId");
        viewModel.getCancelOrderPenaltyInfo(mOrderId);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_long_rent_cancel;
    }

    @Override
    protected ViewModel initViewModel() {
        viewModel = LViewModelProviders.of(this, LongRentCancelViewModel.class);
        viewModel.getLongRentCancelLiveData().observe(this, this::handCancelReason);
        return viewModel;
    }

    /**
     * Only SUCCESS and ERROR are handled; SUCCESS expects getData to be a CancelRuleInfo.
     */
    private void handCancelReason(RemoteData data) {
        switch (data.getCode()) {
            case SUCCESS:
                CancelRuleInfo ruleInfo = (CancelRuleInfo) data.getData();
                refreshUI(ruleInfo);
                break;
            case ERROR:
                DialogUtilNoIv dialogUtilNoIv = new DialogUtilNoIv();
                dialogUtilNoIv.showToastNormal(this, data.getErrorMessage());
                break;
        }
    }

    /**
     * 刷新UI
     *
     * @param ruleInfo
     */
    private void refreshUI(CancelRuleInfo ruleInfo) {
        mCancelRuleInfo = ruleInfo;
        // An empty fit index hides the tip. Otherwise it is parsed as an integer index into
        // penaltyDesc, so with rules [a, b, c] and index "1" the tip shows b.
        if (TextUtils.isEmpty(ruleInfo.getFitPenaltyDescIndex())) {
            tvMessageTip.setVisibility(View.GONE);
        } else {
            tvMessageTip.setText(ruleInfo.getPenaltyDesc().get(Integer.parseInt(ruleInfo.getFitPenaltyDescIndex())));
        }
        StringBuilder sb = new StringBuilder();
        List<String> penaltyDesc = ruleInfo.getPenaltyDesc();
        // Joins every rule with a line break between entries and none after the last, so [a, b]
        // becomes a, a line break, then b.
        for (int i = 0; i < penaltyDesc.size(); i++) {
            sb.append(penaltyDesc.get(i));
            if (i != penaltyDesc.size() - 1) {
                sb.append("\n");
            }
        }
        tvMessage.setText(sb.toString());
        // The penalty reads 0元 when it is empty or exactly "0"; otherwise it is shown negated, so
        // "50" becomes -50元.
        tvDedit.setText(TextUtils.isEmpty(ruleInfo.getPenaltyAmount()) ? "0元" : "0".equals(ruleInfo.getPenaltyAmount()) ? "0元" : "-" + ruleInfo.getPenaltyAmount() + "元");
        // Refund and paid amounts fall back to 0元 when empty. The paid amount comes from the
        // nested order info.
        tvCanRefund.setText(TextUtils.isEmpty(ruleInfo.getRefundAmount()) ? "0元" : ruleInfo.getRefundAmount() + "元");
        tvHasPayMoney.setText(TextUtils.isEmpty(ruleInfo.getOrderInfo().getAPTaxInAmount()) ? "0元" : ruleInfo.getOrderInfo().getAPTaxInAmount() + "元");
        // The detail line is shown only when a penalty amount description exists.
        if (!TextUtils.isEmpty(ruleInfo.getPenaltyAmountDesc())) {
            tvDetailDesc.setVisibility(View.VISIBLE);
            tvDetailDesc.setText(ruleInfo.getPenaltyAmountDesc());
        } else {
            tvDetailDesc.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_common_title_left, R.id.tv_refund})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_title_left:
                finish();
                break;
            case R.id.tv_refund:
                // Skipped until refreshUI has stored rule info, so no cancel request is sent
                // before the penalty has loaded.
                if (mCancelRuleInfo != null) {
                    OrderAbs.getInstance(this).cancelLongRentOrder(this, mOrderId, "APP取消预约", "0", new OrderController.CancelEVCCallBack() {
                        @Override
                        public void cancelSuccess() {
                            new DialogUtil().showToastNormal(LongRentCancelActivity.this, "取消用车成功");
                            // Broadcasts the simple names of LongRentSubscribeActivity and
                            // TransportPlanActivity, so subscribers that check for their name can
                            // close, the way LongRentActivity.onEventCome checks its own.
                            EventBusUtil.sendEvent(new ActivityFinishEvent(LongRentSubscribeActivity.class.getSimpleName(), TransportPlanActivity.class.getSimpleName()));
                            // The screen stays open for 2000 ms after the success toast before
                            // finishing.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 2000);
                        }

                        @Override
                        public void cancelFail() {

                        }
                    });
                }
                break;
        }
    }

    /**
     * One Handler is shared by all instances, created on the looper of the thread that first loads
     * the class; the delayed finish is posted to it.
     */
    private static Handler handler = new Handler();
}
