/*
 * Screen for asking that a deposit be refunded. initData starts getDeposit, which fetches the
 * account and puts the deposit amount into tvDeposit, and shows a notice with part of its text
 * coloured. Pressing the refund button requires a non-blank amount and, if the account field is
 * visible, a non-blank account, then sends ReturnCash. The reply's flag either builds a success
 * dialog whose confirm button closes the screen, or reveals etAccount with a new notice so the
 * next press sends the typed account. The visibility of etAccount is the state that links a first
 * and a second refund attempt.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.ui.dialog.ThemeDialog;
import com.cydania.cydania.utils.ToastUtils;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.lidroid.xutils.exception.HttpException;

public class DepositRefundActivity extends BaseActivity {

    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_deposit)
    TextView tvDeposit;
    @Bind(R.id.et_account)
    EditText etAccount;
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
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.btn_deposit_refund)
    Button btnDepositRefund;

    @Override
    protected int getLayoutID() {
        return R.layout.layout_deposit_refund;
    }

    /**
     * Filled only by a successful getDeposit reply; null until then.
     */
    private DepositAmountEntity depositAmountEntity;
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The request is asynchronous, so the notice below is set before the amount arrives.
        getDeposit();
        String str = "尊敬的用户， 提交申请后，你的押金将原路退回到你的充值账号，请留意查收。";
        SpannableString ss = new SpannableString(str);
        // Offsets 17 and 29 are character indexes into str with an exclusive end, so characters 17
        // to 28 are coloured; editing the text means recomputing them.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#5557FF")),17,29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(ss);
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @Override
    protected String reuseToolbarTitle() {
        return "退押金";
    }

    public void getDeposit() {

        // Each callback that ends the request hides this dialog again; start, loading and cancel
        // callbacks leave it alone.
        showProgressDialog(false);

        HttpRequestUtils.GetMyAccount(this, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, Object response) {
                hideProgressDialog();
                // The cast assumes GetMyAccount delivers a DepositAmountEntity; its foregift text
                // is what onClick later checks before allowing a refund.
                depositAmountEntity = (DepositAmountEntity) response;
                tvDeposit.setText(depositAmountEntity.getForegift());
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                // Unlike onRequestError, a failure here hides the dialog without showing any
                // message.
                hideProgressDialog();
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String msg) {
                hideProgressDialog();
                ToastUtils.show(DepositRefundActivity.this, msg);
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long loading, boolean forceUI) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        }, null);
    }

    @OnClick({R.id.btn_deposit_refund, R.id.iv_common_title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_deposit_refund:
                // The displayed amount stands in for a deposit check; trim makes text of only
                // spaces count as empty.
                if (TextUtils.isEmpty(tvDeposit.getText().toString().trim())){
                    ToastUtils.show(this,"申请退还的押金不能为空");
                    return;
                }

                // Stays empty while etAccount is hidden, as on a first attempt; only after a flag
                // "1" reply makes the field visible is a typed account required and sent.
                String appointAccount = "";
                if (etAccount.getVisibility() == View.VISIBLE){
                    if (TextUtils.isEmpty(etAccount.getText().toString().trim())){
                        ToastUtils.show(this,"实名认证的支付宝账号不能为空");
                        return;
                    }
                    appointAccount = etAccount.getText().toString().trim();
                }

                showProgressDialog(false);

                // ReturnCash receives either the empty string or the trimmed account from the
                // field.
                HttpRequestUtils.ReturnCash(DepositRefundActivity.this, appointAccount, new ACXResponseListener() {
                    @Override
                    public boolean onRequestStart(Object tag) {
                        return false;
                    }

                    @Override
                    public boolean onRequestSuccess(Object tag, Object response) {
                        hideProgressDialog();

                        // getFlag turns a null flag into "", which matches none of the branches
                        // below, so such a reply only hides the progress dialog.
                        ReturnCashBean returnCashBean = (ReturnCashBean) response;

                        // Flags "0" and "2" lead to the same dialog; its confirm button calls
                        // finish, while onFail does nothing.
                        if ("0".equals(returnCashBean.getFlag()) || "2".equals(returnCashBean.getFlag())){
                            String title = "提交成功";
                            new ThemeDialog.Builder(DepositRefundActivity.this)
                                    .setTitle(title)
                                    .setBtnSucText("我知道了")
                                    .setContent("你的退押金申请已提交，我们会尽快处理。")
                                    .setIcon(R.mipmap.icon_suc)
                                    .setOnDialogListener(new ThemeDialog.OnDialogListener() {
                                        @Override
                                        public void onSuccess() {
                                            finish();
                                        }
                                        @Override
                                        public void onFail() {
                                        }
                                    });
                        }else if ("1".equals(returnCashBean.getFlag())){
                            // An account must be entered manually: show the input field and explain why
                            etAccount.setVisibility(View.VISIBLE);
                            String str = "尊敬的用户，你的押金支付订单已超过官方规定的退回时间，请输入本人实名认证的支付宝账号申请退款";
                            SpannableString ss = new SpannableString(str);
                            // Offsets 27 and 42 colour characters 27 to 41 of this longer text and
                            // must be updated with it, as in initData.
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#5557FF")),27,42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvContent.setText(ss);
                        }
                        return false;
                    }

                    @Override
                    public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                        hideProgressDialog();
                        ToastUtils.show(DepositRefundActivity.this, msg);
                        return false;
                    }

                    @Override
                    public boolean onRequestError(Object tag, String errcode, String msg) {
                        hideProgressDialog();
                        ToastUtils.show(DepositRefundActivity.this, msg);
                        return false;
                    }

                    @Override
                    public boolean onRequestLoading(Object tag, long total, long loading, boolean forceUI) {
                        return false;
                    }

                    @Override
                    public boolean onRequestCancelled(Object tag) {
                        return false;
                    }
                });

                // The break keeps the refund case from falling into the back-icon case and
                // finishing the screen immediately.
                break;
            // Back icon in the title bar closes the screen without any request.
            case R.id.iv_common_title_left:
                finish();
                break;
        }
    }

    /**
     * Reply of ReturnCash: flag picks the branch in onRequestSuccess, and msg is not read in this
     * file. Both getters return "" rather than null. Being a non-static inner class, each instance
     * holds a reference to an enclosing DepositRefundActivity.
     */
    public class ReturnCashBean{
        private String flag;
        private String msg;

        public String getMsg() {
            return msg == null ? "" : msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getFlag() {
            return flag == null ? "" : flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }

}
