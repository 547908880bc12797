/*
 * Shows the user's wallet: balances, frozen amounts, deposit status and the ZhimaFree state, and
 * sends taps to the related screens. Every onResume shows a progress dialog and asks
 * WalletViewModel for wallet data. The LiveData observers registered in initViewModel hide the
 * dialog and, on success, store the DepositAmountEntity and fill the views. onClick reads that
 * stored entity, so the deposit-related taps do nothing until the first successful response. An
 * EventBus subscription, registered in initData and removed in onDestroy, closes the screen after
 * certain recharge or deposit events.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.ActivityFinishEvent;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.event.AliAuthEvent;
import com.cydania.cydania.model.pay.ZhimaFreeEntity;
import com.cydania.cydania.ui.login.DepositActivity;
import com.cydania.cydania.ui.recharge.RechargeActivity;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.H5UrlUtils;
import com.cydania.cydania.utils.payment.PaymentUtils;
import com.cydania.cydania.viewmodel.WalletViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletActivity extends BaseActivity {
    @Bind(R.id.tv_common_title_center)
    TextView tvCommonTitleCenter;
    @Bind(R.id.iv_common_title_right)
    ImageView ivCommonTitleRight;
    @Bind(R.id.tv_total_money)
    TextView tvTotalMoney;
    @Bind(R.id.ll_total_money_question)
    LinearLayout llTotalMoneyQuestion;
    @Bind(R.id.tv_recharge)
    TextView tvRecharge;
    @Bind(R.id.tv_principal_money)
    TextView tvPrincipalMoney;
    @Bind(R.id.tv_give_money)
    TextView tvGiveMoney;
    @Bind(R.id.tv_rechargeCard_money)
    TextView tvRechargeCardMoney;
    @Bind(R.id.ll_zhiMa_credit_free)
    LinearLayout llZhiMaCreditFree;
    @Bind(R.id.ll_deposit_question)
    LinearLayout llDepositQuestion;
    @Bind(R.id.ll_has_noDeposit)
    LinearLayout llHasNoDeposit;
    @Bind(R.id.tv_has_deposit)
    TextView tvHasDeposit;
    @Bind(R.id.ll_has_deposit)
    LinearLayout llHasDeposit;
    @Bind(R.id.tv_has_noDeposit)
    TextView tvHasNoDeposit;
    @Bind(R.id.lin_freez_money)
    LinearLayout linFreezMoney;
    @Bind(R.id.tv_freez_money)
    TextView tvFreezMoney;
    @Bind(R.id.tv_freez_cash)
    TextView tvFreezCash;
    @Bind(R.id.lin_freez_cash)
    LinearLayout linFreezCash;
    /**
     * Last successful wallet response; null until handWalletData first sees SUCCESS, and left as
     * it was after an ERROR, so the previous data stays in use.
     */
    DepositAmountEntity depositAmountEntity;
    @Bind(R.id.tv_deposit_free)
    TextView tvDepositFree;
    @Bind(R.id.ll_mianya_success_tip)
    LinearLayout llMianYaSuccessTip;

    /**
     * Set in initViewModel and used by onResume to request data, so onResume depends on
     * initViewModel having run first.
     */
    private WalletViewModel walletViewModel;

    /**
     * Car info passed through from the launching intent; getStringExtra can replace the empty
     * default with null, which the TextUtils.isEmpty checks in onClick treat the same as absent.
     */
    private String evcInfoEntity = "";

    @Override
    protected String reuseToolbarTitle() {
        return getString(R.string.my_wallet);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registration pairs with the unregister in onDestroy; onEventBusCome receives events only
        // in between.
        EventBusUtil.register(this);
        evcInfoEntity = getIntent().getStringExtra("CarInfo");
        // Needs the bound views in place already; the icon made visible here opens
        // BillingDetailActivity when tapped.
        ivCommonTitleRight.setVisibility(View.VISIBLE);
        ivCommonTitleRight.setImageResource(R.mipmap.icon_billing_details);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wallet;
    }

    @Override
    protected ViewModel initViewModel() {
        // Both observers are tied to this activity's lifecycle, so a result posted while it is
        // stopped reaches its handler once the activity is started again.
        walletViewModel = LViewModelProviders.of(this, WalletViewModel.class);
        walletViewModel.getWalletMoneyMutableLiveData().observe(this, this::handWalletData);
        walletViewModel.getZhimaFreeLiveData().observe(this, this::handZhimaFreeData);
        return walletViewModel;

    }

    /**
     * 处理支付宝免押授权返回结果
     *
     * @param data RemoteData<ZhimaFreeEntity>
     */
    private void handZhimaFreeData(RemoteData data) {
        // The dialog is hidden before the code is checked, so ERROR and unknown codes do not leave
        // it showing.
        hideProgressDialog();
        switch (data.getCode()) {
            case SUCCESS:
                ZhimaFreeEntity zhimaFree = (ZhimaFreeEntity) data.getData();
                // An entity with no order string is skipped without any message; only a non-empty
                // one is handed to PaymentUtils.aliAuth.
                if (zhimaFree!=null&&!TextUtils.isEmpty(zhimaFree.getOrderStr())){
                    PaymentUtils paymentUtils = new PaymentUtils(this);
                    paymentUtils.aliAuth(zhimaFree);
                }
                break;
            case ERROR:
                // A failed request shows the server's error message as a toast and changes no
                // views.
                new DialogUtilNoIv().showToastNormal(this, data.getErrorMessage());
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_common_title_left, R.id.iv_balance, R.id.iv_deposit
            , R.id.tv_recharge, R.id.ll_has_deposit, R.id.ll_has_noDeposit
            , R.id.iv_common_title_right, R.id.tv_deposit_free})
    public void onClick(View view) {
        // Taps on iv_deposit, ll_has_noDeposit, ll_has_deposit and tv_deposit_free need
        // depositAmountEntity and are ignored while it is still null.
        switch (view.getId()) {
            case R.id.iv_common_title_left:
                finish();
                break;
            case R.id.iv_balance:
                Intent intent = new Intent(this, BalanceReferActivity.class);
                // Compared with the deposit case below, this intent differs in title, page and a
                // "cydania" value of "0" instead of "1", and it sends no hide_deposit_btn flag.
                intent.putExtra("success", "余额说明");
                intent.putExtra("content", H5UrlUtils.getUrl(new HashMap<>(), this,
                        "H5View/jb/pages/yesm.html"));
                intent.putExtra("cydania", "0");
                startActivity(intent);
                break;
            case R.id.iv_deposit:
                if (depositAmountEntity != null) {
                    Intent intent_deposit = new Intent(this, BalanceReferActivity.class);
                    intent_deposit.putExtra("success", "押金说明");
                    intent_deposit.putExtra("content", H5UrlUtils.getUrl(this
                            , "H5View/jb/pages/pledgeRule.html"));
                    intent_deposit.putExtra("cydania", "1");
                    // An empty foregift counts as zero. A deposit of zero or less hides the deposit
                    // button on the rules page.
                    if (TextUtils.isEmpty(depositAmountEntity.getForegift()) || Float.parseFloat(depositAmountEntity.getForegift()) <= 0) {
                        intent_deposit.putExtra("hide_deposit_btn", true);
                    } else {
                        intent_deposit.putExtra("hide_deposit_btn", false);
                    }
                    startActivity(intent_deposit);
                }
                break;
            case R.id.tv_recharge:
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            // Both deposit rows open the same screen with the same extras; which row is visible
            // depends on AddForegift in handWalletData.
            case R.id.ll_has_noDeposit:
                if (depositAmountEntity != null) {
                    Intent intent_RechargeDeposit = new Intent(this, RechargeDepositActivity.class);
                    intent_RechargeDeposit.putExtra("invoiceMoney", depositAmountEntity.getAddForegift());
                    // CarInfo is forwarded only when it was supplied to this activity.
                    if (!TextUtils.isEmpty(evcInfoEntity))
                        intent_RechargeDeposit.putExtra("CarInfo", evcInfoEntity);
                    startActivity(intent_RechargeDeposit);
                }
                break;
            case R.id.ll_has_deposit:
                if (depositAmountEntity != null) {
                    Intent intent_RechargeDeposit = new Intent(this, RechargeDepositActivity.class);
                    intent_RechargeDeposit.putExtra("invoiceMoney", depositAmountEntity.getAddForegift());
                    if (!TextUtils.isEmpty(evcInfoEntity))
                        intent_RechargeDeposit.putExtra("CarInfo", evcInfoEntity);
                    startActivity(intent_RechargeDeposit);
                }
                break;
            case R.id.iv_common_title_right:
                startActivity(new Intent(this, BillingDetailActivity.class));
                break;
            case R.id.tv_deposit_free:
                if (depositAmountEntity != null) {
                    Intent zfbintent = new Intent(this, ZhiFuBaoH5Activity.class);
                    // The ZhimaFreeState string is sent as "tag", for example "1" once
                    // handWalletData has shown the done label; the page address is Common.url plus
                    // a fixed path.
                    zfbintent.putExtra("tag", depositAmountEntity.getZhimaFreeState());
                    zfbintent.putExtra("H5_TITLE", "支付宝预授权");
                    zfbintent.putExtra("content", Common.url + "H5View/jb/pages/zfbysq.html");
                    zfbintent.putExtra("page_can_call",true);
                    startActivity(zfbintent);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        // Wallet data is requested on every resume, so coming back from the recharge or deposit
        // screens shows fresh amounts; the dialog stays up until handWalletData hides it.
        super.onResume();
        showProgressDialog(true);
        walletViewModel.getWalletMoneyData();
    }

    private void handWalletData(RemoteData data) {
        hideProgressDialog();
        switch (data.getCode()) {
            case SUCCESS:
                // The cast assumes the wallet call always delivers a DepositAmountEntity. Every
                // amount below is a numeric string, and Double.valueOf or parseDouble throw on
                // null or non-numeric text; only an empty Foregift or AddForegift counts as zero.
                depositAmountEntity = (DepositAmountEntity) data.getData();
                // The pattern always gives two decimals and at least one integer digit: Balance
                // "10", CardCash "2.5" and GiftBalance "0.456" sum to 12.956 and show as "12.96",
                // and 0.5 shows as "0.50".
                DecimalFormat df = new DecimalFormat("######0.00");
                Double allBalance = Double.valueOf(depositAmountEntity.getBalance())
                        + Double.valueOf(depositAmountEntity.getCardCash())
                        + Double.valueOf(depositAmountEntity.getGiftBalance());
                tvTotalMoney.setText(String.format("%s", df.format(allBalance)));
                tvPrincipalMoney.setText(df.format(Double.valueOf(depositAmountEntity.getBalance())));
                tvGiveMoney.setText(df.format(Double.valueOf(depositAmountEntity.getGiftBalance())));
                tvRechargeCardMoney.setText(df.format(Double.valueOf(depositAmountEntity.getCardCash())));
                // A frozen row appears only for a value above zero and shows the raw string
                // without df; "0" or "-1" hides the row.
                if (Double.parseDouble(depositAmountEntity.getFreezedBalance()) > 0) {
                    linFreezMoney.setVisibility(View.VISIBLE);
                    tvFreezMoney.setText(depositAmountEntity.getFreezedBalance());
                } else {
                    linFreezMoney.setVisibility(View.GONE);
                }
                if (Double.parseDouble(depositAmountEntity.getFreezedCash()) > 0) {
                    linFreezCash.setVisibility(View.VISIBLE);
                    tvFreezCash.setText(depositAmountEntity.getFreezedCash());
                } else {
                    linFreezCash.setVisibility(View.GONE);
                }
                // AddForegift picks the branch. Empty or at most zero, such as "0", takes the
                // deposit-done branch; a positive value such as "99" shows the row that leads to
                // paying it.
                if (TextUtils.isEmpty(depositAmountEntity.getAddForegift()) || Double.parseDouble(depositAmountEntity.getAddForegift()) <= 0) {
                    //已交过押金
                    llHasDeposit.setVisibility(View.VISIBLE);
                    llHasNoDeposit.setVisibility(View.GONE);
                    // An empty Foregift is replaced by "0" and shows as "0.00".
                    tvHasDeposit.setText(String.format("%s", df.format(Double.valueOf(TextUtils.isEmpty(depositAmountEntity.getForegift()) ? "0" : depositAmountEntity.getForegift()))));
                } else {
                    //未交过押金
                    llHasDeposit.setVisibility(View.GONE);
                    llHasNoDeposit.setVisibility(View.VISIBLE);
                    // A positive Foregift is shown as received, not through df, with a unit suffix
                    // and a darker colour; otherwise the prompt text is shown instead.
                    if (!TextUtils.isEmpty(depositAmountEntity.getForegift()) && Double.parseDouble(depositAmountEntity.getForegift()) > 0) {
                        tvHasNoDeposit.setText(String.format("%s 元", depositAmountEntity
                                .getForegift()));
                        tvHasNoDeposit.setTextColor(getResources().getColor(R.color.color_FF25272B));
                    } else
                        tvHasNoDeposit.setText("去充值");
                }
                // Only the exact string "1" counts as done; null or any other value takes the
                // apply branch, and both branches leave tvDepositFree enabled.
                if ("1".equals(depositAmountEntity.getZhimaFreeState())) {
                    //已免押
                    tvDepositFree.setText("已免押");
                    tvDepositFree.setEnabled(true);
                    llMianYaSuccessTip.setVisibility(View.VISIBLE);
                } else {
                    tvDepositFree.setText("申请免押");
                    tvDepositFree.setEnabled(true);
                    llMianYaSuccessTip.setVisibility(View.GONE);
                }
                break;
            case ERROR:
                // On ERROR the views keep their previous text and depositAmountEntity keeps the
                // previous response.
                tvDepositFree.setEnabled(true);
                new DialogUtilNoIv().showNormal(this, data.getErrorMessage());
                break;
            default:
                break;
        }
    }

    /**
     * Subscribes to Object, so every event posted while registered arrives here on the main thread
     * and is filtered by its type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Object obj) {
        if (obj instanceof String) {
            String s = (String) obj;
            // A failed recharge keeps the screen open and shows a toast; a successful one closes
            // it.
            if (s.equals("WEIXIN_CHANGE_FAIL")) {
                hideProgressDialog();
                new DialogUtilNoIv().showToastNormal(this, "充值失败");
            }
            if (s.equals("WEIXIN_CHANGE_SUCCESS")) {
                hideProgressDialog();
                finish();
            }
        } else if (obj instanceof ActivityFinishEvent) {
            ActivityFinishEvent event = (ActivityFinishEvent) obj;
            // Closes only when the event's class name list includes DepositActivity's simple name.
            if (event != null && event.getClassNameList().contains(DepositActivity.class.getSimpleName())) {
                finish();
            }
        } else if (obj instanceof AliAuthEvent) {
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being torn down.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }
}
