/*
 * Screen for topping up the account balance. initData asks BalancePresent to load the current
 * balance, which comes back through balanceShowYuerData, and it wires up a grid of preset amounts
 * plus a free-entry amount field. The chosen channel (mPayChannel) and preset amount
 * (mPayChannelMoney) are fields that the click handlers update. onClickCharge reads them to start
 * a payment through AllPaymentUtils. The result arrives through the ACXResponseListener callbacks
 * or as EventBus string events, and success on either path finishes the activity.
 */
package com.cydania.cydania.view.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.http.ACXResponseListener;
import com.cydania.cydania.model.adpater.BalanceAdapter;
import com.cydania.cydania.model.entity.DepositAmountEntity;
import com.cydania.cydania.utils.CashierInputFilter;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.MyGridView;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.utils.paypamnet.AllPaymentUtils;
import com.cydania.cydania.utils.paypamnet.ChargeTypeUtils;
import com.cydania.cydania.view.base.BaseActivity;
import com.cydania.cydania.view.contract.BalanceContract;
import com.cydania.cydania.view.presenter.BalancePresent;
import com.lidroid.xutils.exception.HttpException;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceActivity extends BaseActivity implements BalanceContract.balanceView, ACXResponseListener {

    @Bind(R.id.gridview_money)
    MyGridView gridviewMoney;
    @Bind(R.id.iv_balance_weixin)
    ImageView ivBalanceWeixin;
    @Bind(R.id.iv_balance_zhifubao)
    ImageView ivBalanceZhifubao;
    @Bind(R.id.balance_should_pay_money)
    TextView balanceShouldPayMoney;
    @Bind(R.id.tv_has_blance_money)
    TextView tvHasBlanceMoney;
    @Bind(R.id.et_input_car_number)
    EditText etInputNumberBlanceMoney;
    /**
     * Created in initData and released in onDestroy; the click handlers use it, so they assume
     * initData has already run.
     */
    private BalancePresent balancePresent;
    BalanceAdapter balanceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_balance;
    }

    /**
     * Uses the bound view fields directly, so it must run after they are bound. The starting label
     * comes from the default amount: a float is concatenated without formatting, so 100 shows as
     * 100.0 followed by the currency suffix.
     */
    @Override
    public void initData() {
        getToolbarTitle().setText("余额");
        ivBalanceWeixin.setBackgroundResource(R.mipmap.youhuijuan_chouse);//初始化选中微信支付
        balancePresent = new BalancePresent(this, this);
        balancePresent.balancegetYuerData(this, "");
        balanceShouldPayMoney.setText(mPayChannelMoney + "元");

        // Paired with the unregister in onDestroy; without this call onEventBusCome would receive
        // no payment events.
        EventBusUtil.register(this);

        iniTAdapter();
    }

    /**
     * 初始化适配器
     */
    private void iniTAdapter() {
        balanceAdapter = new BalanceAdapter(this, etInputNumberBlanceMoney, balanceShouldPayMoney);
        gridviewMoney.setAdapter(balanceAdapter);
        gridviewMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                balanceAdapter.setMySelection(position);
                balanceAdapter.notifyDataSetChanged();
                // Clearing the typed amount matters because onClickCharge charges the preset
                // amount only when the input field is empty. The label is formatted to two
                // decimals, so a preset of 50 shows as 50.00, while mPayChannelMoney keeps the
                // parsed float for the payment call.
                etInputNumberBlanceMoney.getText().clear();
                DecimalFormat df = new DecimalFormat("0.00");
                balanceShouldPayMoney.setText(df.format(Float.parseFloat(balanceAdapter.getChooseMoey(position))) + "元");
                mPayChannelMoney = Float.parseFloat(balanceAdapter.getChooseMoey(position));
            }
        });

        InputFilter[] filters = {new CashierInputFilter()};
        etInputNumberBlanceMoney.setFilters(filters);
    }

    /**
     * Channel code passed to ChargeTypeUtils and AllPaymentUtils; the two payment-row clicks
     * switch it between wx and alipay.
     */
    private String mPayChannel = "wx";//默认微信支付
    /**
     * Preset amount charged when the input field is empty; grid item clicks update it.
     */
    private float mPayChannelMoney = 100;

    @OnClick({R.id.tv_balance_money, R.id.rel_balance_weixin_pay, R.id.relativeLayout_balance_zhifubao_pay, R.id.et_input_car_number})
    public void onClick(View view) {
        // Clicks on the amount input view are also routed here, but no case matches them, so
        // tapping that field does nothing in this method.
        switch (view.getId()) {
            case R.id.tv_balance_money:
                onClickCharge();//支付
                break;
            case R.id.rel_balance_weixin_pay:
                balancePresent.balancePaymentMethod(1, ivBalanceWeixin, ivBalanceZhifubao);
                mPayChannel = "wx";//支付方式为微信
                break;
            case R.id.relativeLayout_balance_zhifubao_pay:
                balancePresent.balancePaymentMethod(2, ivBalanceWeixin, ivBalanceZhifubao);
                mPayChannel = "alipay";
                break;
        }
    }

    /**
     * 确认支付
     */
    private void onClickCharge() {

        // Blocks only when the input is empty and the label reads exactly 0.00 with the suffix. An
        // unformatted label such as the initial 100.0 passes this check.
        if (StringUtils.isEmpty(etInputNumberBlanceMoney.getText().toString())
                && "0.00元".equals(balanceShouldPayMoney.getText().toString())) {
            new DialogUtil().showToastNormal(BalanceActivity.this, "请先输入或者选择金额");
        }
        else {
            if (StringUtils.isEmpty(etInputNumberBlanceMoney.getText().toString())) {

                // With an empty input, the preset amount in mPayChannelMoney is charged, and the
                // activity registers itself to receive the request result.
                ChargeTypeUtils.rechargeType(this, mPayChannel);
                AllPaymentUtils allPaymentUtils = new AllPaymentUtils(this);
                allPaymentUtils.addACXResponseListener(this);
                allPaymentUtils.rechargeBalanceOrDeposit(mPayChannel, mPayChannelMoney, "1", this);

            } else if (Float.parseFloat(etInputNumberBlanceMoney.getText().toString()) <= 0) {
                new DialogUtil().showToastNormal(BalanceActivity.this, getString(R.string.strong_money));
            } else if (Float.parseFloat(etInputNumberBlanceMoney.getText().toString()) > 10000) {
                new DialogUtil().showToastNormal(BalanceActivity.this, getString(R.string.strong_money_more));
            } else {
                // Reached only for a typed amount above 0 and at most 10000: 10000 passes, while 0
                // and 10000.01 were stopped by the checks above.
                ChargeTypeUtils.rechargeType(this, mPayChannel);
                AllPaymentUtils allPaymentUtils = new AllPaymentUtils(this);
                allPaymentUtils.addACXResponseListener(this);
                allPaymentUtils.rechargeBalanceOrDeposit(mPayChannel, Float.parseFloat(etInputNumberBlanceMoney.getText().toString()), "1",
                        BalanceActivity.this);
            }
        }

    }


    @Override
    public void showLoading() {
        showProgerssDialog("加载中");
    }

    @Override
    public void balanceShowYuerData(DepositAmountEntity depositAmountEntity) {
        tvHasBlanceMoney.setText(depositAmountEntity.getBalance());
    }


    @Override
    public void dissLoading() {
        hideProgerssDialog();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and unregisters from EventBus, undoing the setup done in
        // initData.
        super.onDestroy();
        balancePresent.onDestroyView();
        EventBusUtil.unregister(this);
    }


    /**
     * 微信支付回调到本页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(String changeSex) {
        // Only three event strings are acted on, and any other string posted on the bus is
        // ignored. A failure only hides the progress dialog and leaves the screen open for another
        // attempt.
        if (changeSex.equals("WEIXIN_CHANGE_FAIL")) {
            hideProgerssDialog();
        }

        if (changeSex.equals("WEIXIN_CHANGE_SUCCESS")) {
            finish();
        }
        if (changeSex.equals("yuer_adapter_select")) {//余额页面点击选择固定金额时触发
            // Rewrites the label from mPayChannelMoney without DecimalFormat, so 100 appears here
            // as 100.0 rather than 100.00.
            balanceShouldPayMoney.setText(mPayChannelMoney + "元");
        }
    }

    @Override
    public boolean onRequestStart(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        // A successful request closes the screen and then hides the progress dialog.
        finish();
        hideProgerssDialog();
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException e, String msg) {
        // A failure shows the message and hides the dialog, leaving the screen open for a retry.
        new DialogUtil().showToastNormal(this, msg);
        hideProgerssDialog();
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        new DialogUtil().showToastNormal(this, errmsg);
        hideProgerssDialog();
        return false;
    }

    @Override
    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
        return false;
    }

    @Override
    public boolean onRequestCancelled(Object tag) {
        return false;
    }
}
