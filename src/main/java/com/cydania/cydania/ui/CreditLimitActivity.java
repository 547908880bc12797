/*
 * Shows a credit-limit screen built from a LineCredit passed in the intent, and offers three
 * actions: recharging, starting an authorization through the view model, and calling a hotline.
 * creditLimitViewModel is assigned only in initViewModel, which also starts observing its result
 * LiveData, so that call has to happen before the open-credit button is tapped. handZhimaFreeData
 * hides the progress shown by that tap, then either passes the returned order to
 * PaymentUtils.aliAuth or shows the error as a toast. The activity registers on the event bus in
 * initData and unregisters in onDestroy, and it finishes on a matching ActivityFinishEvent or on
 * an AliAuthEvent with code 1.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.ActivityFinishEvent;
import com.cydania.cydania.model.LineCredit;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.event.AliAuthEvent;
import com.cydania.cydania.model.pay.ZhimaFreeEntity;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.payment.PaymentUtils;
import com.cydania.cydania.viewmodel.CreditLimitViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreditLimitActivity extends BaseActivity {
    @Bind(R.id.tv_credit_money)
    TextView tvCreditMoney;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.tv_should_credit_money)
    TextView tvShouldCreditMoney;
    @Bind(R.id.iv_call)
    ImageView ivCall;
    @Bind(R.id.tv_should_open_credit)
    TextView tvShouldOpenCredit;

    private CreditLimitViewModel creditLimitViewModel;

    /**
     * Read from the "LineCredit" intent extra, and the same object is forwarded to
     * RechargeCreditActivity.
     */
    private LineCredit credit;


    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBusUtil.register(this);
        // The intent is expected to carry a Serializable LineCredit under this key, because credit
        // is dereferenced on the next lines.
        credit = (LineCredit) getIntent().getSerializableExtra("LineCredit");
        // The 元 unit is appended only when the limit string lacks it. For example, "500" becomes
        // "500元", while "500元" is shown unchanged.
        if (credit.getLimit().contains("元")){
            tvCreditMoney.setText(credit.getLimit());
        }else {
            tvCreditMoney.setText(credit.getLimit() + "元");
        }
        tvShouldCreditMoney.setText("充值" + credit.getRechargeMoney() + "元，继续用车");
        tvDesc.setText(credit.getRechargeMsg());


        // The open-credit button is hidden only when the fund auth state is exactly "1". Any other
        // value, including null, leaves it visible.
        if ("1".equals(credit.getFundAuthState())){
            tvShouldOpenCredit.setVisibility(View.GONE);
        }else {
            tvShouldOpenCredit.setVisibility(View.VISIBLE);
        }




        tvShouldCreditMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreditLimitActivity.this,
                        RechargeCreditActivity.class);
                intent.putExtra("LineCredit",credit);
                startActivity(intent);
            }
        });
        tvShouldOpenCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog shown here is hidden by handZhimaFreeData once the LiveData
                // delivers a result.
                showProgressDialog(false);
                creditLimitViewModel.getZhimaFreeZeData("");
            }
        });



        ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil dialog = new DialogUtil();
                dialog.showCallHotLine(CreditLimitActivity.this);
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_credit_limit;
    }

    @Override
    protected android.arch.lifecycle.ViewModel initViewModel() {
        creditLimitViewModel = LViewModelProviders.of(this,CreditLimitViewModel.class);
        creditLimitViewModel.getZhimaFreeLiveData().observe(this, this::handZhimaFreeData);
        return creditLimitViewModel;
    }

    /**
     * This is the observer registered in initViewModel. On SUCCESS it starts aliAuth only when the
     * returned ZhimaFreeEntity exists and has a non-empty order string. On ERROR it shows the
     * error message as a toast. Any other code only hides the dialog.
     */
    private void handZhimaFreeData(RemoteData remoteData) {
        hideProgressDialog();
        switch (remoteData.getCode()){
            case SUCCESS:
                hideProgressDialog();
                ZhimaFreeEntity createOrderEntity = (ZhimaFreeEntity) remoteData.getData();
                if (createOrderEntity != null && !TextUtils.isEmpty(createOrderEntity.getOrderStr())){
                    PaymentUtils paymentUtils = new PaymentUtils(CreditLimitActivity.this);
                    paymentUtils.aliAuth(createOrderEntity);
                }
                break;
            case ERROR:
                hideProgressDialog();
                DialogUtilNoIv dialogUtilNoIv = new DialogUtilNoIv();
                dialogUtilNoIv.showToastNormal(this, remoteData.getErrorMessage());
                break;
        }
    }

    /**
     * Every posted object is received on the main thread and filtered by type. An
     * ActivityFinishEvent finishes this screen only if its class-name list contains
     * "CreditLimitActivity". An AliAuthEvent finishes it on code 1 and otherwise shows its message
     * as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComeEvent(Object obj) {
        if (obj instanceof ActivityFinishEvent){
            ActivityFinishEvent activityFinishEvent = (ActivityFinishEvent) obj;
            if (activityFinishEvent != null
                    && activityFinishEvent.getClassNameList().contains(this.getClass().getSimpleName())){
                finish();
            }
        }else if (obj instanceof AliAuthEvent){
            AliAuthEvent aliAuthEvent = (AliAuthEvent) obj;
            if (aliAuthEvent.getCode() == 1){
                finish();
            }else {
                DialogUtilNoIv dialogUtilNoIv = new DialogUtilNoIv();
                dialogUtilNoIv.showToastNormal(this, aliAuthEvent.getMessage());
            }
        }
    }

    /**
     * The back key is consumed by returning true, so pressing back does not close this screen. All
     * other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode,event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBusUtil.unregister(this);

    }

}
