/*
 * Pays a charging order through the "WX" or "ALI" channel. It reads the order code and amount from
 * the intent, shows the formatted amount, and on a button tap hands the payment to AllPaymentUtils
 * while a loading dialog shows. On success it returns to the charging page with the result markers
 * and closes; failures and errors fall back to BaseActivity's dismiss-and-toast handling.
 */
package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.galtalix.car.android.utils.MoneyFormatter;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.payment.AllPaymentUtils;
import com.lidroid.xutils.exception.HttpException;

/**
 * 充电订单支付：订单 OrderCode，金额 payAmount，用支付宝或微信付（程序的支付代码，业务类型 08）；
 * 付清后回到充电页，加载支付成功页（result ChargePay、OrderID）
 */
public class ChargePayActivity extends BaseActivity {

    /** 业务类型：充电订单 */
    private static final String BIZ_CHARGE = "08";

    private String orderCode;
    private float payAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_pay);
        setTitle3(this, "充电支付");
        orderCode = getIntent().getStringExtra("OrderCode");
        // The amount extra is text; Float.parseFloat throws on null or non-numeric input, so the
        // caller must always send it.
        payAmount = Float.parseFloat(getIntent().getStringExtra("payAmount"));
        ((TextView) findViewById(R.id.tv_charge_amount)).setText(getString(R.string.RMB, MoneyFormatter.format(payAmount)));
    }

    public void onClickListener(View view) {
        // Only btn_pay_wx gives WX; every other view that calls this handler gives ALI.
        String channel = view.getId() == R.id.btn_pay_wx ? "WX" : "ALI";
        showLoading(getString(R.string.please_waiting));
        new AllPaymentUtils(this).payMoney(this, payAmount, BIZ_CHARGE, orderCode, 0, null, null, null, null,
                orderCode, channel, new ACXResponseListener() {
                    @Override
                    public boolean onRequestStart(Object o) {
                        return false;
                    }

                    @Override
                    public boolean onRequestLoading(Object o, long total, long current, boolean isUploading) {
                        return false;
                    }

                    @Override
                    public boolean onRequestSuccess(Object o, Object obj) {
                        dismissLoading();
                        Intent intent = new Intent(context, GoChargeActivityH5.class);
                        // CLEAR_TOP with SINGLE_TOP reuses a GoChargeActivityH5 already in the
                        // task, closing the screens above it and delivering this intent to it
                        // instead of creating a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("result", "ChargePay");
                        intent.putExtra("OrderID", orderCode);
                        startActivity(intent);
                        // Finishing explicitly also covers the case where no charging page is in
                        // the back stack to clear down to.
                        finish();
                        return false;
                    }

                    @Override
                    public boolean onRequestFailure(Object o, HttpException e, String msg) {
                        // Routed to BaseActivity, which dismisses the dialog shown before payMoney
                        // and shows a toast.
                        return onFailure(o, e, msg);
                    }

                    @Override
                    public boolean onRequestError(Object o, String code, String msg) {
                        return onError2(o, code, msg);
                    }

                    @Override
                    public boolean onRequestCancelled(Object o) {
                        return false;
                    }
                }, null);
    }
}
