/*
 * Runs a deposit refund request for an order passed in as JSON, in up to two rounds. The first
 * submit sends the order ID with "0" and an empty account. If the result entity has code "201",
 * the tip text changes and the account input appears, and later submits send "1" with the entered
 * account, refusing an empty one. isFirst records which round is active and is cleared by the
 * first SUCCESS result. Results arrive through the LiveData observed in initViewModel, and onClick
 * relies on both that view model and mOrderDetail from initData having been set.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.OrderDetailEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.ThemeDialog;
import com.cydania.cydania.viewmodel.DepositExpenseAccountViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;

public class DepositExpenseAccoutActivity extends BaseActivity {


    @Bind(R.id.tv_hasPay_money)
    TextView tvHasPayMoney;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.et_ali_account)
    EditText etAliAccount;
    /**
     * Assigned only in initViewModel, and onClick calls setRefundDepositBound on it for both
     * rounds.
     */
    private DepositExpenseAccountViewModel mDepositExpenseAccountViewModel;
    /**
     * Parsed from the JSON in initData, and onClick reads its order ID for every request.
     */
    private OrderDetailEntity mOrderDetail;
    String title = "退保证金";

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        SpannableStringBuilder style = new SpannableStringBuilder("尊敬的用户，提交申请后，你的保证金将原路退回到你的充值账号，请留意查收。");
        // Colours characters 18 to 28 of the tip (the end index 29 is exclusive) with the ARGB
        // colour 0xFF5557FF.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5557FF")),18,29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(style);

        // initData expects this extra to hold the order's JSON, since the parsed object is read on
        // the next lines.
        String json = getIntent().getStringExtra("OrderDetailEntity");
        mOrderDetail = new Gson().fromJson(json, OrderDetailEntity.class);
        tvHasPayMoney.setText(mOrderDetail.getOrderInfo().getDepositMoney());
        // INVISIBLE keeps the input's space in the layout while it is hidden. inputAliAccountUI
        // shows the input once the first round returns code "201".
        etAliAccount.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_deposit_expense_account;
    }

    @Override
    protected android.arch.lifecycle.ViewModel initViewModel() {
        mDepositExpenseAccountViewModel = LViewModelProviders.of(this, DepositExpenseAccountViewModel.class);
        mDepositExpenseAccountViewModel.getrefundDepositBoundLiveData().observe(this, this::handDepositExpenseAccountViewModel);
        return mDepositExpenseAccountViewModel;
    }
    /**
     * Stays true until the first SUCCESS result arrives. It selects both the request form in
     * onClick and the result branch in the handler below.
     */
    private boolean isFirst = true;
    /**
     * Observer registered in initViewModel. It hides the progress dialog shown by onClick and then
     * branches on the result code. Codes other than SUCCESS and ERROR only hide the dialog.
     */
    private void handDepositExpenseAccountViewModel(RemoteData remoteData) {
        hideProgressDialog();
        switch (remoteData.getCode()) {
            case SUCCESS:
                // In the first round, the flag is cleared before the entity is inspected, so even
                // a "201" reply moves later submits to the account form.
                if (isFirst) {
                    hideProgressDialog();
                    isFirst = false;
                    DepositResultBean entity = (DepositResultBean) remoteData.getData();
                    if (entity != null) {
                        // Code "201" switches the screen to account entry. Any other code,
                        // including the empty string returned for a null code, takes the branch
                        // whose dialog listener finishes the activity.
                        if ("201".equals(entity.getCode())) {
                            new ThemeDialog.Builder(this)
                                    .setTitle("提交申请失败")
                                    .setContent(entity.getErrorMsg())
                                    .setBtnSucText("我知道了")
                                    .setIcon(R.mipmap.icon_fail)
                                    .setOnDialogListener(new ThemeDialog.OnDialogListener() {
                                        @Override
                                        public void onSuccess() {
                                        }

                                        @Override
                                        public void onFail() {
                                        }
                                    });

                            inputAliAccountUI();
                        } else {
                            new ThemeDialog.Builder(this)
                                    .setTitle("提交成功")
                                    .setContent("我们会核实你的停车费报销申请，并将实际报销款在订单结束5分钟后，转入你的驾呗账户余额中。")
                                    .setBtnSucText("我知道了")
                                    .setIcon(R.mipmap.icon_suc)
                                    .setOnDialogListener(new ThemeDialog.OnDialogListener() {
                                        @Override
                                        public void onSuccess() {
                                            DepositExpenseAccoutActivity.this.finish();
                                        }

                                        @Override
                                        public void onFail() {
                                        }
                                    });
                        }
                    }
                }else {
                    // In the second round, any non-null entity takes the success branch, and its
                    // code is not checked.
                    hideProgressDialog();
                    DepositResultBean entity = (DepositResultBean) remoteData.getData();
                    if (entity != null) {
                        new ThemeDialog.Builder(this)
                                .setTitle("提交成功")
                                .setContent("我们会核实你的停车费报销申请，并将实际报销款在订单结束5分钟后，转入你的驾呗账户余额中。")
                                .setBtnSucText("我知道了")
                                .setIcon(R.mipmap.icon_suc)
                                .setOnDialogListener(new ThemeDialog.OnDialogListener() {
                                    @Override
                                    public void onSuccess() {
                                        DepositExpenseAccoutActivity.this.finish();
                                    }

                                    @Override
                                    public void onFail() {
                                    }
                                });
                    }
                }
                break;
            case ERROR:
                hideProgressDialog();
                new ThemeDialog.Builder(this)
                        .setTitle("暂时无法申请")
                        .setContent(remoteData.getErrorMessage())
                        .setBtnSucText("我知道了")
                        .setIcon(R.mipmap.icon_fail)
                        .setOnDialogListener(new ThemeDialog.OnDialogListener() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                break;
        }
    }


    /**
     * Both ids are wired by the generated binder. While isFirst holds, submit sends the
     * first-round request. Otherwise it checks the entered account first, and an empty account
     * only shows a toast and sends nothing.
     */
    @OnClick({R.id.iv_title_left, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_submit:
                if (isFirst) {
                    showProgressDialog(false);
                    mDepositExpenseAccountViewModel.setRefundDepositBound(mOrderDetail.getOrderInfo().getOrderID(), "0","");
                } else {
                    String etAliNum = etAliAccount.getText().toString();
                    if (TextUtils.isEmpty(etAliNum)) {
                        DialogUtil dialogUtil = new DialogUtil();
                        dialogUtil.showToastNormal(this, "支付宝账号不能为空！");
                        return;
                    }
                    showProgressDialog(false);
                    mDepositExpenseAccountViewModel.setRefundDepositBound(mOrderDetail.getOrderInfo().getOrderID(), "1",etAliNum);
                }
                break;
        }
    }

    /**
     * Replaces the tip with account-entry text, colours characters 31 to 42, and shows the cleared
     * input. isFirst is already false by the time this runs, so the next submit reads this input.
     */
    private void inputAliAccountUI() {
        SpannableStringBuilder style = new SpannableStringBuilder("尊敬的用户，你的保证金支付订单已超过官方规定的退回时间，请输入本人实名认证的支付宝账号申请退款。");
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5557FF")), 31, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(style);
        etAliAccount.setVisibility(View.VISIBLE);
        etAliAccount.setText("");
    }

    /**
     * Result payload cast from RemoteData.getData(). Both getters return "" instead of null, so
     * the "201" comparison and the displayed error message never receive null.
     */
    public class DepositResultBean {
        private String code;
        private String errorMsg;

        public String getCode() {
            return code == null ? "" : code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getErrorMsg() {
            return errorMsg == null ? "" : errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }
}
