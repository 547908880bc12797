/*
 * Runs the deposit screen: it shows the current deposit and the amount still due, lets the user
 * pick "wx" or "alipay" as the pay channel, pay the amount due, start a free-deposit
 * authorization, or open the refund screen. onResume reloads the account through the presenter
 * each time the screen returns and stores the result in depositAmountEntity and mPayChannelMoney,
 * which the click handlers then read. Payment and authorization outcomes, and requests to close
 * the screen, arrive as EventBus objects handled in onEventBusCome. The subscription exists only
 * between initData and onDestroy.
 */
package com.cydania.cydania.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.mvp.OnUIListener;
import com.cydania.cydania.base.mvp.presenter.DepositPresenter;
import com.cydania.cydania.base.view.BaseActivity;
import com.cydania.cydania.model.ActivityFinishEvent;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.model.event.AliAuthEvent;
import com.cydania.cydania.model.order.OrderAbs;
import com.cydania.cydania.model.pay.ZhimaFreeEntity;
import com.cydania.cydania.ui.DepositRefundActivity;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.ToastUtils;
import com.cydania.cydania.utils.payment.ChargeTypeUtils;
import com.cydania.cydania.utils.payment.PaymentUtils;
import com.cydania.cydania.utils.sweetdialog.SweetAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 押金页
 *
 */
public class DepositActivity extends BaseActivity<DepositPresenter> {

    @Bind(R.id.tv_deposit_money)
    TextView tvDepositMoney;
    @Bind(R.id.tv_deposit_banlance)
    TextView tvDepositBanlance;
    @Bind(R.id.iv_yuyer)
    ImageView ivYuyer;
    @Bind(R.id.iv_weixin)
    ImageView ivWeixin;
    @Bind(R.id.iv_zhifubao)
    ImageView ivZhifubao;
    @Bind(R.id.should_pay_money)
    TextView shouldPayMoney;
    @Bind(R.id.lin_layout_button_submit)
    LinearLayout linLayoutButtonSubmit;
    @Bind(R.id.lin_activity_deposit_two_zhifu)
    LinearLayout linActivityDepositTwoZhifu;
    @Bind(R.id.chongzhi_mianyajin)
    RelativeLayout chongzhi_mianyajin;
    @Bind(R.id.chongzhi_money)
    RelativeLayout chongzhi_money;

    /**
     * Stays null until the first successful account load in onResume, so a tap on the refund text
     * before then does nothing.
     */
    private DepositAmountEntity depositAmountEntity;
    /**
     * Starts as "wx" to match the initial selection that initData draws with index 2, the same
     * index the wx row click uses.
     */
    private String mPayChannel = "wx";
    /**
     * Holds the amount due as text; "0" until an account load succeeds, so a pay tap before then
     * only shows a toast.
     */
    private String mPayChannelMoney = "0";

    private String carInfo;
    /**
     * Filled from the "CarInfo" intent extra in initData and passed to every account load; it
     * becomes null if the extra is absent.
     */
    private String evcInfoEntity="";

    @Override
    public int bindLayout() {
        return R.layout.activity_deposit;
    }

    @Override
    public DepositPresenter bindPresenter() {
        return new DepositPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy; events posted before this
        // call are not delivered.
        EventBusUtil.register(this);
        evcInfoEntity = getIntent().getStringExtra("CarInfo");
        getToolbarTitle().setText("押金");
        getToolbar_right_Tv().setText("退押金");
        getToolbar_right_Tv().setVisibility(View.VISIBLE);
        getToolbar_right_Tv().setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Marks this icon and then lets the presenter redraw the three icons for index 2, the
        // default "wx" channel.
        ivYuyer.setBackgroundResource(R.mipmap.icon_payway_checked);
        getPresenter().balancePaymentMethod(2, ivYuyer, ivWeixin, ivZhifubao);
    }

    @OnClick({R.id.rel_deposit_weixin_pay, R.id.relativeLayout_deposit_zhifubao_pay, R.id.toolbar_right_tv,R.id.chongzhi_mianyajin,R.id.chongzhi_money})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chongzhi_mianyajin:
                // The progress dialog is hidden in both callbacks; on success with a null entity
                // or an empty order string it is hidden and nothing else happens.
                showProgressDialog(false);
                getPresenter().getZhimaFreeZeData("", new OnUIListener<ZhimaFreeEntity>() {
                    @Override
                    public void onSuccess(ZhimaFreeEntity s, int tag) {
                        hideProgressDialog();
                        if (s != null && !TextUtils.isEmpty(s.getOrderStr())) {
                            PaymentUtils paymentUtils = new PaymentUtils(DepositActivity.this);
                            paymentUtils.aliAuth(s);
                        }
                    }

                    @Override
                    public void onError(String error, int tag) {
                        hideProgressDialog();
                        new DialogUtilNoIv().showToastNormal(DepositActivity.this, error);
                    }
                });
                break;
            case R.id.chongzhi_money:
                onClickCharge();
                break;
            case R.id.rel_deposit_weixin_pay:
                // Only the channel and the icons change here; no request is sent until the pay
                // button is tapped.
                mPayChannel = "wx";
                getPresenter().balancePaymentMethod(2, ivYuyer, ivWeixin, ivZhifubao);
                break;
            case R.id.relativeLayout_deposit_zhifubao_pay:
                mPayChannel = "alipay";
                getPresenter().balancePaymentMethod(3, ivYuyer, ivWeixin, ivZhifubao);
                break;
            case R.id.toolbar_right_tv://退押金
                // Depends on data loaded in onResume; while it is null the tap is ignored without
                // a message.
                if (depositAmountEntity != null) {
                    //判断如果有订单正在进行中,那么提示先支付,否则退款
                    if(OrderAbs.getInstance(this).getRunningOrder() != null){
                        // An unfinished order blocks refunds: a non-cancelable dialog is shown and
                        // the break leaves the switch before the deposit is checked.
                        new SweetAlertDialog(this)
                                .setTitleText("  你有一笔正在进行中的订单，请先完成支付。")
                                .setConfirmText("我知道了")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                }).setSweetDialogCancelable(false).show();
                        break;
                    }
                    // Opens the refund screen only for a positive deposit, e.g. "200" opens it
                    // while "0" or "" shows the no-deposit toast.
                    if (!TextUtils.isEmpty(depositAmountEntity.getForegift()) && Double.parseDouble(depositAmountEntity.getForegift()) > 0) {
                        startMyActivity(DepositRefundActivity.class);
                    } else {
                        new DialogUtil().showToastNormal(this, "无可退押金");
                    }
                }
                break;
        }
    }



    /**
     * 缴纳押金
     */
    private void onClickCharge() {
        // A zero amount due, including the "0" default used when nothing is loaded, only shows a
        // toast and sends no request.
        if (Float.parseFloat(mPayChannelMoney) == 0f) {
            new DialogUtil().showToastNormal(this, "暂时不需要缴纳押金");
        } else {
            // The channel type is set before the request, so it matches the channel the request is
            // made with.
            ChargeTypeUtils.rechargeType(this, mPayChannel);
            // Parses the stored text again, e.g. "99.5" is sent as 99.5f; success closes the
            // screen, failure only shows the error.
            getPresenter().rechargeBalanceOrDeposit(mPayChannel, Float.parseFloat(mPayChannelMoney), "2", new OnUIListener<String>() {
                @Override
                public void onSuccess(String s, int tag) {
                    ToastUtils.show(DepositActivity.this,"充值成功");
                    finish();
                }
                @Override
                public void onError(String error, int tag) {
                    new DialogUtil().showToastNormal(DepositActivity.this, error);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("押金页面"); //统计页面
        MobclickAgent.onResume(this);
        // Runs on every resume, so the figures and buttons are refreshed after returning from the
        // refund, payment or result screens.
        getPresenter().getMyAccount(evcInfoEntity,new OnUIListener<DepositAmountEntity>() {
            @Override
            public void onSuccess(DepositAmountEntity s, int tag) {
                depositAmountEntity = s;
                tvDepositMoney.setText(TextUtils.isEmpty(depositAmountEntity.getForegift()) ? "" : depositAmountEntity.getForegift());//押金
                // Formats the amount due to two decimals, e.g. "99.5" shows 99.50 and an empty
                // value shows 0.00.
                shouldPayMoney.setText(getString(R.string.should_deposit, new DecimalFormat("0.00").format(Float.valueOf(TextUtils.isEmpty(depositAmountEntity.getAddForegift()) ? "0" : depositAmountEntity.getAddForegift()))));
                // Kept as a string ("0" when empty); onClickCharge parses it again at click time.
                mPayChannelMoney = TextUtils.isEmpty(depositAmountEntity.getAddForegift()) ? "0" : depositAmountEntity.getAddForegift();

                // With state "1" the whole submit area is hidden and the two-option row keeps
                // whatever visibility it had before.
                if("1".equals(depositAmountEntity.getZhimaFreeState())){
                    linLayoutButtonSubmit.setVisibility(View.GONE);
                }else {
                    linLayoutButtonSubmit.setVisibility(View.VISIBLE);
                    linActivityDepositTwoZhifu.setVisibility(View.VISIBLE);
                    // A zero amount due greys out and disables the pay button, so onClickCharge is
                    // not reached from it.
                    if(Float.parseFloat(mPayChannelMoney)==0f){
                        chongzhi_money.setBackground(getResources().getDrawable(R.drawable.bg_circle_gray_theme));
                        chongzhi_money.setEnabled(false);
                    }else {
                        chongzhi_money.setBackground(getResources().getDrawable(R.drawable.bg_circle_subscribe_theme));
                        chongzhi_money.setEnabled(true);
                    }
                }
            }

            @Override
            public void onError(String error, int tag) {
                new DialogUtil().showToastNormal(DepositActivity.this, error);
                // A failed load hides the submit area, and the entity and amount keep their
                // earlier values.
                linLayoutButtonSubmit.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("押金页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered to a destroyed activity.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Receives every posted object on the main thread and dispatches by runtime type; objects of
     * other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Object o) {
        if(o instanceof String){
            String resopnse = (String) o;
            if(resopnse.equals("WEIXIN_CHANGE_FAIL")){
                hideProgressDialog();
                new DialogUtil().showToastNormal(this, "充值失败");
            }
            // Success hides the progress dialog and closes the screen, which matches the success
            // path of a direct charge.
            if(resopnse.equals("WEIXIN_CHANGE_SUCCESS")){
                hideProgressDialog();
                finish();
            }
        }else if(o instanceof ActivityFinishEvent){
            ActivityFinishEvent activityFinishEvent = (ActivityFinishEvent) o;
            if(activityFinishEvent!=null){
                // Closes only when the event lists this class's simple name, so one event can
                // close several screens at once.
                if(activityFinishEvent.getClassNameList().contains( DepositActivity.class.getSimpleName())){
                    finish();
                }
            }

        }else if(o instanceof  AliAuthEvent){
            AliAuthEvent aliAuthEvent=(AliAuthEvent)o;
            if(aliAuthEvent!=null){
                // Code 1 opens the success screen, code 2 the failure screen, and any other code
                // shows the event's message as text.
                if(aliAuthEvent.getCode()==1){
                    startActivity(new Intent(DepositActivity.this,DepositSuccessActivity.class));
                }else if(aliAuthEvent.getCode()==2){
                    startActivity(new Intent(DepositActivity.this,DepositFailActivity.class));
                }else {
                    new DialogUtilNoIv().showToastNormal(DepositActivity.this, ""+aliAuthEvent.getMessage());
                }
            }
        }
    }
}
