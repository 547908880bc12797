/*
 * Shows the result of a WeChat payment. onCreate builds a WeChat API handle and passes the launch
 * intent to it, and onNewIntent passes each later intent; the handle calls back into onReq or
 * onResp. A pay response sets the result image and title, posts a success or failure event, and
 * closes the screen after two seconds. The return bar closes it at once.
 */
package com.cydania.cydania.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.log.GCLogger;
import com.cydania.cydania.utils.payment.PaymentUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    private IWXAPI api;
    /**
     * iv显示
     */
    private ImageView ivShow;
    /**
     * 支付结果
     */
    private TextView tvTitle;
    /**
     * 返回
     */
    private RelativeLayout rlReturn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        ivShow = (ImageView) findViewById(R.id.iv_pay_result_image);
        tvTitle = (TextView) findViewById(R.id.tv_pay_result_titile);
        rlReturn = (RelativeLayout) findViewById(R.id.rl_pay_result_return);

        // Must exist before any intent is handled, since onNewIntent reuses this handle.
        api = WXAPIFactory.createWXAPI(this, PaymentUtils.weixinAppId);
        api.handleIntent(getIntent(), this);

        rlReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newest intent, so later getIntent calls no longer return the launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        GCLogger.debug("payer" +req.transaction + req.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: WeChat pay response
        if(resp.getType() == 5){
            // Only errCode 0 counts as success; every other code shows the failure result.
            if (resp.errCode == 0){//充值成功
                ivShow.setImageDrawable(getResources().getDrawable(R.drawable.wxpay_sucess));
                tvTitle.setText("支付成功");
                // Code subscribed through EventBusUtil can react to this result string.
                EventBusUtil.sendEvent("WEIXIN_CHANGE_SUCCESS");
            }else{
                ivShow.setImageDrawable(getResources().getDrawable(R.drawable.wxpay_failrue));
                tvTitle.setText("支付失败");
                EventBusUtil.sendEvent("WEIXIN_CHANGE_FAIL");
            }
            //2秒后自动关闭页面
            autoFinish();
        }
    }

    /*
 * 两秒后自动关闭页面
 */
    private void autoFinish()
    {
        new Thread()
        {
            public void run()
            {
                // wait needs the monitor of the object it is called on, here the anonymous Thread
                // itself; without this block it throws IllegalMonitorStateException.
                synchronized (this)
                {
                    try
                    {
                        wait(2000);
                    }
                    catch (InterruptedException e)
                    {
                        // An interrupt only cuts the wait short; the page still closes.
                        e.printStackTrace();
                    }
                }
                // Resolves to the activity's finish, since Thread declares no such method.
                finish();
            }
        }.start();
    }
}
