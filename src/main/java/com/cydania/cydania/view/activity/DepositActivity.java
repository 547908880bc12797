/*
 * Screen for paying a deposit. initData takes the CarInfo string from the intent, registers with
 * EventBus and asks DepositPresent to load the deposit; depositShowYajinData receives the loaded
 * amounts, fills the texts and stores the amount still owed in mPayChannelMoney. Tapping a channel
 * row sets mPayChannel and updates the choice icons, and the recharge button passes both values to
 * AllPaymentUtils. The outcome arrives either through the ACXResponseListener callbacks or as an
 * EventBus string, and both success paths close the screen.
 */
package com.cydania.cydania.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.http.ACXResponseListener;
import com.cydania.cydania.model.entity.DepositAmountEntity;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.paypamnet.AllPaymentUtils;
import com.cydania.cydania.utils.paypamnet.ChargeTypeUtils;
import com.cydania.cydania.view.base.BaseActivity;
import com.cydania.cydania.view.contract.DepositContract;
import com.cydania.cydania.view.presenter.DepositPresent;
import com.lidroid.xutils.exception.HttpException;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的压金 页面
 */
public class DepositActivity extends BaseActivity implements DepositContract.depositView, ACXResponseListener {

    private DepositPresent depositPresent;
    @Bind(R.id.tv_deposit_money)
    TextView tvDepositMoney;//押金金额
    @Bind(R.id.tv_deposit_banlance)
    TextView tvDepositBanlance;//余额
    @Bind(R.id.iv_yuyer)
    ImageView ivYuyer;//余额的选择框
    @Bind(R.id.iv_weixin)
    ImageView ivWeixin;//微信的选择框
    @Bind(R.id.iv_zhifubao)
    ImageView ivZhifubao;//支付宝的选择框
    @Bind(R.id.should_pay_money)
    TextView shouldPayMoney;//应付的金额,目前为押金补充的金额
    /**
     * Starts as "wx", matching the icon state set by balancePaymentMethod(2, ...) in initData,
     * which is the same code the "wx" row passes.
     */
    private String mPayChannel = "wx";//默认为微信支付方式
    /**
     * Kept as the decimal string copied from getAddForegift(); it stays "0" until deposit data
     * arrives, so charging before then only shows the no-deposit toast.
     */
    private String mPayChannelMoney = "0";//实际需要支付的金额，默认为0。等于0时直接提醒“暂时不需要缴纳押金”
    private String evcInfoEntity = "";//靠这个查询押金金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_deposit;
    }

    @Override
    public void initData() {
        evcInfoEntity = getIntent().getStringExtra("CarInfo");
        // Paired with the unregister in onDestroy; needed so onEventBusCome receives the posted
        // payment result strings.
        EventBusUtil.register(this);
        getToolbarTitle().setText("押金");
        ivYuyer.setBackgroundResource(R.mipmap.youhuijuan_chouse);
        depositPresent = new DepositPresent(this, this);
        //进入页面请求押金数据
        depositPresent.depositgetYajinrData(this,evcInfoEntity);
        depositPresent.balancePaymentMethod(2, ivYuyer, ivWeixin, ivZhifubao);//切换三种支付方式状态
    }

    @OnClick({R.id.rel_deposit_weixin_pay, R.id.relativeLayout_deposit_zhifubao_pay,R.id.chongzhi_money})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_deposit_weixin_pay://点击的微信支付
                mPayChannel = "wx";
                depositPresent.balancePaymentMethod(2, ivYuyer, ivWeixin, ivZhifubao);
                break;
            case R.id.relativeLayout_deposit_zhifubao_pay://点击支付宝支付
                mPayChannel = "alipay";
                depositPresent.balancePaymentMethod(3, ivYuyer, ivWeixin, ivZhifubao);
                break;
            case R.id.chongzhi_money://点击立即充值，先判断缴纳金额是否大于 0 ，
                onClickCharge();
                break;
        }
    }

    /**
     * 立即充值,判断是否大于0 ，大于零的情况下，直接请求,充值押金。
     * 先要判定充值渠道是微信还是支付宝，然后再向服务器请求。
     * 充值渠道在用户点击的时候已经选好
     */
    private void onClickCharge() {
        // Example: an owed amount of "0.00" parses to 0 and only shows the toast; "150" starts a
        // 150.0 recharge on the chosen channel with type "2" (deposit).
        if (Float.parseFloat(mPayChannelMoney) == 0) {
            new DialogUtil().showToastNormal(this, "暂时不需要缴纳押金");
        } else {
            ChargeTypeUtils.rechargeType(this, mPayChannel);
            AllPaymentUtils allPaymentUtils = new AllPaymentUtils(this);//充值支付的类
            // This activity becomes the listener, so the onRequest callbacks below report this
            // payment's progress and result.
            allPaymentUtils.addACXResponseListener(this);//设置监听回调
            allPaymentUtils.rechargeBalanceOrDeposit(mPayChannel, Float.parseFloat(mPayChannelMoney), "2", this);//以申请押金的费用作为充值的费用参数传进去。类型 2:押金
        }
    }

    /**
     * 展示加载
     */
    @Override
    public void showLoading() {
        showProgerssDialog("加载中");
    }

    /**
     * 关闭加载
     */
    @Override
    public void dissLoading() {
        hideProgerssDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's hold on this view and drops the EventBus subscription.
        depositPresent.onDestroyView();
        EventBusUtil.unregister(this);
    }

    @Override
    public void depositShowYajinData(DepositAmountEntity depositAmountEntity) {
        tvDepositMoney.setText(depositAmountEntity.getForegift());//展示押金包含的已经支付的押金数据
        // Example: an owed amount of "12.5" is shown as "12.50元".
        DecimalFormat df = new DecimalFormat("0.00");//显示两位小数
        shouldPayMoney.setText(df.format(Float.valueOf(depositAmountEntity.getAddForegift())) + "元");//应缴纳的押金金额
        // Stored unformatted, since onClickCharge parses it again and sends it as the recharge
        // amount.
        mPayChannelMoney = depositAmountEntity.getAddForegift();//为0时，系统提示“暂时不需要缴纳押金”
    }

    /**
     * 微信充值结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(String changeSex) {
        // Only these two strings are acted on; any other posted string is ignored.
        if (changeSex.equals("WEIXIN_CHANGE_FAIL")) {
            new DialogUtil().showToastNormal(this, "充值失败");
        }
        if (changeSex.equals("WEIXIN_CHANGE_SUCCESS")) {
            finish();
        }
    }

    /**
     * 支付成功后的回调
     */
    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        // Any success reported to this listener is treated as a completed payment: toast, then
        // close the screen.
        new DialogUtil().showToastNormal(this, "支付成功");
        finish();
        return false;
    }

    /**
     * 失败之后的回调
     */
    @Override
    public boolean onRequestFailure(Object tag, HttpException e, String s) {
        // Shows the failure message text as given, and the screen stays open.
        new DialogUtil().showToastNormal(this, s);
        return false;
    }

    /**
     * 错误的回调
     */
    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        new DialogUtil().showToastNormal(this, errmsg);
        return false;
    }

    /**
     * 取消的回调
     */
    @Override
    public boolean onRequestCancelled(Object tag) {
        return false;
    }

    /**
     * 正在加载的回调
     */
    @Override
    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
        return false;
    }

    /**
     * 开始加载的回调
     */
    @Override
    public boolean onRequestStart(Object tag) {
        return false;
    }
}
