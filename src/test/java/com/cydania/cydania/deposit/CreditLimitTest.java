package com.cydania.cydania.deposit;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.LineCredit;
import com.cydania.cydania.ui.CreditLimitActivity;
import com.cydania.cydania.ui.RechargeCreditActivity;
import com.cydania.cydania.wallet.Alipay;
import com.cydania.server.ServerState;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CreditLimitTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @After
    public void unpaid() {
        PayTask.setPaid(false);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppRunner.runFor(10);
    }

    @Test
    public void theCreditIsRechargedAfterARefusedAuthorisation() throws Exception {
        Alipay.install();
        serverRule.login("13800000001");
        LineCredit credit = new Gson().fromJson("{\"rechargeState\":\"100\",\"limit\":\"300\",\"rechargeMoney\":\"50\","
                + "\"rechargeMsg\":\"本次用车已超出信用额度\",\"fundAuthState\":\"0\"}", LineCredit.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditLimitActivity.class).putExtra("LineCredit", credit);
        Activity limit = Robolectric.buildActivity(CreditLimitActivity.class, intent).setup().get();
        assertEquals("300元", ((TextView) limit.findViewById(R.id.tv_credit_money)).getText().toString());

        click(limit, R.id.tv_should_open_credit);
        ServerRule.waitUntil(() -> AppRunner.describe(limit).contains("取消授权"));
        assertFalse(limit.isFinishing());

        click(limit, R.id.tv_should_credit_money);
        Activity recharge = AppRunner.next(limit);
        assertEquals(RechargeCreditActivity.class, recharge.getClass());
        PayTask.setPaid(true);
        click(recharge, R.id.iv_ali);
        ServerRule.waitUntil(() -> AppRunner.describe(recharge).contains("充值成功"));
        ServerRule.waitUntil(limit::isFinishing);
        AppRunner.runFor(2000);
        assertTrue(recharge.isFinishing());
        Alipay.notifyPaid(serverRule.server);
        assertEquals("150.00", ServerState.text(serverRule.server.getState().find("accounts", "CusID", "C1001"), "Balance"));
    }
}
