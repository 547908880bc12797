/*
 * Lets the user top up an account balance: it shows the balance and deposit figures, a grid of
 * preset top-up amounts with their gift amounts, and an amount field, then starts a payment
 * through PayHelper. Presets arrive as a JSON list and live in gifts, which the adapter draws and
 * the amount watcher keeps in step with the typed text, so tapping a tile and typing an amount
 * both end in afterTextChanged. That watcher sets chargeAmount and the button label, which
 * submitRecharge reads after a real-name check. The payment outcome comes back through
 * onActivityResult and is passed to RechargeResultActivity.
 */
package cn.galtalix.car.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galtalix.car.android.utils.AppConfig;
import cn.galtalix.car.android.api.ApiClient;
import cn.galtalix.car.android.pay.PayHelper;
import com.cydania.cydania.model.entity.AmountGift;
import com.cydania.cydania.model.entity.DepositAmountEntity;
import cn.galtalix.car.android.utils.LoginChecker;
import cn.galtalix.car.android.utils.MoneyFormatter;
import cn.galtalix.car.android.utils.PrefsUtils2;
import cn.galtalix.car.android.utils.ToastUtils;
import cn.galtalix.car.android.view.sweetdialog.SweetDialog;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.payment.AllPaymentUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MyBalanceActivity extends BaseActivity {

    /**
     * Holds this instance so intents and preferences built inside listeners can use it as their
     * context.
     */
    private Activity activity;
    private Button chargeButton;
    private LinearLayout popupLayout;
    private ImageView payWayIcon;
    private TextView payWayText;
    private EditText amountInput;
    private TextView moneyText;
    private GiftAdapter giftAdapter;

    /**
     * Preset top-up amounts from the server; an entry's check flag makes its tile draw
     * highlighted, and the watcher and tile clicks set the flags to match the typed amount.
     */
    private List<AmountGift> gifts = new ArrayList<>();
    /**
     * Payment channel passed to PayHelper, "alipay" or "wx"; it starts as "alipay" and is replaced
     * by the stored choice in initViews and by a tap in the pay-way popup.
     */
    private String payType = "alipay";
    /**
     * Formatted amount from the last parsable input; empty until then and not cleared when the
     * field is emptied, which is why submitRecharge also checks the button label.
     */
    private String chargeAmount = "";

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Runs on every edit, including the setText calls made by a tile click and by the preset
        // reply. Tiles are matched by exact string, so typing "100" selects a "100" tile but
        // "100.0" selects none. For input 1234.567 the preview reads "1,234.57" through the
        // pattern below, and the button shows the MoneyFormatter form of the same float.
        @Override
        public void afterTextChanged(Editable s) {
            try {
                for (AmountGift gift : gifts) {
                    if (s.toString().equals(gift.getAmountCharge())) {
                        gift.setIsCheck(true);
                    } else {
                        gift.setIsCheck(false);
                    }
                }
                giftAdapter.notifyDataSetChanged();
                // 保留2位小数
                String str = amountInput.getText().toString();
                // An empty field resets the label to the plain one with no amount, which
                // submitRecharge treats as no amount entered.
                if (TextUtils.isEmpty(str)) {
                    chargeButton.setText("立即充值");
                } else {
                    float v = Float.parseFloat(str);
                    moneyText.setText(new DecimalFormat("###,###,##0.##").format(v));
                    chargeAmount = MoneyFormatter.format(v);
                    chargeButton.setText("立即充值(￥" + chargeAmount + "元)");
                }
            } catch (Exception e) {
                // Input that Float.parseFloat rejects, such as a lone ".", lands here: the preview
                // shows 0 while chargeAmount and the button label keep their earlier values.
                moneyText.setText("0");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        activity = this;
        // Requests the preset amounts; the reply is handled by the branch of onSuccess that parses
        // a JSON list of AmountGift.
        ApiClient.getAmountGifts(appContext, this);
        initViews();
        amountInput = (EditText) findViewById(R.id.txt_money);
        // The watcher is attached only after initViews, because it calls into giftAdapter,
        // chargeButton and moneyText created there.
        amountInput.addTextChangedListener(amountWatcher);
    }

    private void initViews() {
        chargeButton = (Button) findViewById(R.id.btn_Charge);
        popupLayout = (LinearLayout) findViewById(R.id.ll_popup);
        payWayIcon = (ImageView) findViewById(R.id.imgPayWay);
        payWayText = (TextView) findViewById(R.id.txtPayWay);

        // Restores the channel saved by saveRechargeType on an earlier recharge; an empty or
        // unrecognised value keeps the "alipay" default and the layout's own icon and text.
        String rechargeWayInLocal = PrefsUtils2.getPreferences(appContext).getString("BalanceRechargeType", "");
        if (!rechargeWayInLocal.isEmpty()) {
            if (rechargeWayInLocal.equals("alipay")) {
                payWayIcon.setImageResource(R.mipmap.icon_pay_alipay_66);
                payWayText.setText(R.string.zhifub_recharge);
                payType = "alipay";
            }
            if (rechargeWayInLocal.equals("wx")) {
                payWayIcon.setImageResource(R.mipmap.icon_pay_wx_66);
                payWayText.setText(R.string.weixin_recharge);
                payType = "wx";
            }
        }

        GridView giftsView = (GridView) findViewById(R.id.gd_amountGift);
        giftAdapter = new GiftAdapter();
        giftsView.setAdapter(giftAdapter);

        moneyText = (TextView) findViewById(R.id.txtview_money);

        // 去掉信用卡的入口
        if(!AppConfig.creditCardEnabled) {
            // 信用卡布局默认不显示，有需要就打开
            findViewById(R.id.tv_credit).setVisibility(View.GONE);
            findViewById(R.id.line_credit).setVisibility(View.GONE);
            findViewById(R.id.ll_credit).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetches the balance figures each time the screen becomes visible, so coming back from
        // a payment or from RechargeResultActivity shows the new balance.
        ApiClient.getDepositAmount(appContext, this, null);
    }

    @Override
    public boolean onSuccess(Object actionId, Object responseObj) {
        // The base class sees each reply first; the switch runs only when it returns false, and
        // the method then returns false, otherwise true.
        if (!super.onSuccess(actionId, responseObj)) {
            switch ((int) actionId) {
                case 80:// 预存款
                    // Fills the balance, car deposit and limit texts from the DepositAmountEntity,
                    // each formatted by MoneyFormatter.
                    DepositAmountEntity deposit = (DepositAmountEntity) responseObj;
                    TextView txtBalance = (TextView) findViewById(R.id.txtBalance);
                    txtBalance.setText(MoneyFormatter.format(deposit.getBalance()));
                    TextView txtCarDeposit = (TextView) findViewById(R.id.txtCarDeposit);
                    txtCarDeposit.setText("租车押金：" + MoneyFormatter.format(deposit.getForegift()));
                    TextView currentCha = (TextView) findViewById(R.id.txt_mybalance_ts1);
                    currentCha.setText(getString(R.string.mybalance_ts1_many, MoneyFormatter.format(deposit.getLimitAmount())));
                    return false;
                case 77:
                    // This reply carries nothing to show; it only triggers a fresh deposit-amount
                    // fetch.
                    ApiClient.getDepositAmount(appContext, this, null);
                    return false;
                case 32: // 获取赠送金额
                    // An empty or null body skips the preset setup but still reaches the deposit
                    // fetch below.
                    if (!TextUtils.isEmpty((String) responseObj)) {
                        amountInput.setFocusable(true);
                        amountInput.setFocusableInTouchMode(true);
                        amountInput.requestFocus();
                        Gson gson = new Gson();
                        List<AmountGift> gift = gson.fromJson((String) responseObj, new TypeToken<List<AmountGift>>() {
                        }.getType());
                        boolean simulate = false;
                        // A preset of exactly "100" is preselected; if one exists the field is
                        // filled with "100", which runs the watcher and sets chargeAmount and the
                        // label, otherwise only a hint is shown and no amount is set.
                        for (AmountGift g : gift) {
                            if ("100".equals(g.getAmountCharge())) {
                                g.setIsCheck(true);
                                simulate = true;
                            }
                        }
                        gifts.addAll(gift);
                        giftAdapter.notifyDataSetChanged();
                        if (simulate) {
                            amountInput.setText("100");
                        } else {
                            amountInput.setHint(R.string.other_money);
                        }
                        // Puts the cursor after any prefilled text so further typing appends to
                        // it.
                        amountInput.setSelection(amountInput.getText().toString().length());
                    }
                    ApiClient.getDepositAmount(appContext, this, null);
                    return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Handles the screen's button clicks by view id; ids not listed are ignored.
     */
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.text_history:// 充值历史
                startActivity(new Intent(activity, BalanceDetailActivity.class));
                break;
            case R.id.btnCancel:// 隐藏充值方式选择按钮
                setChargeButtonsVisible(false);
                break;
            case R.id.linear_choosePayWay:// 显示充值方式选择按钮
                // 检查实名认证
                if (checkRealName()) {
                    // The pay-way popup is opened here only after the real-name check passes; the
                    // channel choices inside it submit at once without checking again.
                    setChargeButtonsVisible(true);
                }
                break;
            case R.id.btn_Charge:// 充值
                // 检查实名认证
                if (checkRealName()) {
                    submitRecharge();
                }
                break;
            case R.id.ll_aliPay:// 充值方式 支付宝
                // Choosing a channel updates the shown icon and text, closes the popup and submits
                // with the new payType; the choice is stored only if submitRecharge gets past its
                // amount checks.
                payWayIcon.setImageResource(R.mipmap.icon_pay_alipay_66);
                payWayText.setText(R.string.zhifub_recharge);
                payType = "alipay";
                setChargeButtonsVisible(false);
                submitRecharge();
                break;
            case R.id.ll_wxPay:// 充值方式 微信
                payWayIcon.setImageResource(R.mipmap.icon_pay_wx_66);
                payWayText.setText(R.string.weixin_recharge);
                payType = "wx";
                setChargeButtonsVisible(false);
                submitRecharge();
                break;
            case R.id.ll_credit:// 充值方式 刷卡
                new ToastUtils().show(this, "暂不支持信用卡支付");
                break;
        }
    }

    /**
     * Returns true only when LoginChecker reports real-name status "1"; any other value, null
     * included, shows a dialog whose confirm button opens UserInfoActivity, and returns false so
     * the caller stops.
     */
    private boolean checkRealName() {
        LoginChecker loginHelper = new LoginChecker(context);
        if (!"1".equals(loginHelper.getRealNameStatus())) {
            SweetDialog builder = new SweetDialog(this);
            builder.setTitleText(getString(R.string.title_no_title));
            builder.setCancelText(getString(R.string.cancel));
            builder.setConfirmText(getString(R.string.go_to_auth));
            builder.showCancelButton(true);
            builder.setConfirmClickListener(new SweetDialog.ConfirmListener() {
                @Override
                public void onClick(SweetDialog dialog) {
                    Intent intent = new Intent(MyBalanceActivity.this, UserInfoActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            builder.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 提交充值订单
     */
    private void submitRecharge() {
        // Both tests are needed: chargeAmount keeps its last value when the field is cleared, and
        // the plain label marks that state, while an empty chargeAmount means no parsable amount
        // was ever typed.
        if ("立即充值".equals(chargeButton.getText()) || TextUtils.isEmpty(chargeAmount)) {
            new ToastUtils().show(this, getString(R.string.please_enter_money));
        } else {
            // Commas are removed before Float.parseFloat, which does not accept grouping
            // separators; an amount that parses to zero is rejected.
            float floatMoney = Float.parseFloat(chargeAmount.replaceAll(",", ""));
            if (floatMoney == 0) {
                new ToastUtils().show(this, getString(R.string.money_cannot_zero));
            } else {
                // The channel is saved before paying, so initViews restores it next time even if
                // the payment is cancelled. The loading dialog shown here is dismissed in onPause
                // or when the payment result arrives.
                saveRechargeType(payType);
                PayHelper pay = new PayHelper(this);
                showLoading(getString(R.string.paying));
                pay.setCallback(this);
                pay.pay(payType, floatMoney, "1");
            }
        }
    }

    /**
     * 保存用户选择的充值方式
     *
     * @param payType 充值方式
     */
    private void saveRechargeType(String payType) {
        // Writes the same key initViews reads; apply stores it asynchronously.
        SharedPreferences.Editor settings = PrefsUtils2.getPreferences(activity).edit();
        settings.putString("BalanceRechargeType", payType);
        settings.apply();
    }

    /**
     * 设置充值方式按钮是否显示
     */
    private void setChargeButtonsVisible(boolean visible) {
        // Exactly one of the charge button and the pay-way popup is visible at a time.
        if (visible) {
            chargeButton.setVisibility(View.GONE);
            popupLayout.setVisibility(View.VISIBLE);
        } else {
            chargeButton.setVisibility(View.VISIBLE);
            popupLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // Clears the loading dialog whenever the screen leaves the foreground, such as when
        // another screen opens over it.
        dismissLoading();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Only a RESULT_OK answer to the payment request is handled, and it is expected to carry
        // extras with pay_result. "success" passes chargeAmount as Money, "fail" and "invalid"
        // both show the failed result, and "cancel" or any other value leaves the user on this
        // screen.
        if (requestCode == AllPaymentUtils.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK) {
            dismissLoading();
            Bundle extras = data.getExtras();
            String payResult = extras.getString("pay_result");
            // 支付成功，跳转到充值结果界面，显示充值成功
            Intent successIntent = new Intent(activity, RechargeResultActivity.class);
            if ("success".equals(payResult)) {
                successIntent.putExtra("result", "success");
                successIntent.putExtra("Money", chargeAmount);
                startActivity(successIntent);
            } else if ("fail".equals(payResult)) {
                // 支付失败，跳转到充值结果界面，显示充值失败
                successIntent.putExtra("result", "fail");
                startActivity(successIntent);
            } else if ("invalid".equals(payResult)) {
                successIntent.putExtra("result", "fail");
                startActivity(successIntent);
            } else if ("cancel".equals(payResult)) {
                // 用户取消支付
            }
        }
    }

    /**
     * Draws one tile per entry in gifts, showing the charge amount and its gift amount, and a
     * highlighted style for checked entries.
     */
    public class GiftAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the AmountGift; getView reads entries from gifts
            // directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            GiftViewHolder holder;
            // Rows are recycled through the holder in the view tag, so every bind sets background
            // and text colour for both the checked and unchecked case.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_amount_gift, null);
                holder = new GiftViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GiftViewHolder) convertView.getTag();
            }
            String amount = gifts.get(position).getAmountCharge();
            String gAmount = gifts.get(position).getGiftAmount();
            holder.amountText.setText(amount + getString(R.string.yuanunit));
            holder.giftText.setText(getString(R.string.gift) + gAmount + getString(R.string.yuanunityue));
            if (gifts.get(position).getIsCheck()) {
                holder.layout.setBackgroundResource(R.drawable.circle_corners_theme_color);
                holder.amountText.setTextColor(Color.WHITE);
            } else {
                holder.layout.setBackgroundResource(R.drawable.circle_corners_3_white);
                holder.amountText.setTextColor(Color.BLACK);
            }
            // The listener is replaced on each bind so it captures the row's current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears every flag and checks the tapped one, then writes its amount into the
                    // field; that setText runs the watcher, which sets the flags again by string
                    // match and updates chargeAmount and the label.
                    for (int i = 0; i < gifts.size(); i++) {
                        gifts.get(i).setIsCheck(false);
                    }
                    gifts.get(position).setIsCheck(true);
                    String amountCharge = gifts.get(position).getAmountCharge();
                    amountInput.setText(amountCharge);
                    amountInput.setSelection(amountCharge.length());
                    GiftAdapter.this.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Caches the three views of a tile so recycled rows skip findViewById.
         */
        class GiftViewHolder {
            LinearLayout layout;
            TextView amountText;
            TextView giftText;

            public GiftViewHolder(View view) {
                layout = (LinearLayout) view.findViewById(R.id.ll_one);
                amountText = (TextView) view.findViewById(R.id.text_amount);
                giftText = (TextView) view.findViewById(R.id.text_gift);
            }
        }
    }
}
