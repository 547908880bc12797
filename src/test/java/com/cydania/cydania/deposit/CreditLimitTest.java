/*
 * Tests the credit-limit screen that is shown when a trip has gone past the customer's credit
 * line. The first test opens that screen from a prepared LineCredit, sees an authorization
 * refused, then recharges through Alipay and checks that both screens close and the server credits
 * the account. The second test reaches the same screen from the use-car controls, checks the
 * amount it asks for, recharges, and checks that after resuming the controls send a command to the
 * car. PayTask's paid flag is static, so it is cleared after each test.
 */
package com.cydania.cydania.deposit;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.LineCredit;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.shortrent.ShortRent;
import com.cydania.cydania.ui.CreditLimitActivity;
import com.cydania.cydania.ui.RechargeCreditActivity;
import com.cydania.cydania.ui.UseCarActivity;
import com.cydania.cydania.viewmodel.UseCarViewModel;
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
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreditLimitTest {

    @Rule
    public ShortRent serverRule = new ShortRent();

    @After
    public void unpaid() {
        // The flag is static and outlives the test, so it is reset here or the next test would
        // start already paid.
        PayTask.setPaid(false);
    }

    /**
     * After a tap, a short run of the looper lets posted work and the screen changes it starts
     * take place.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppRunner.runFor(10);
    }

    @Test
    public void theCreditIsRechargedAfterARefusedAuthorisation() throws Exception {
        Alipay.install();
        serverRule.login("13800000001");
        // Built from the same JSON fields the server sends: a limit of 300, a recharge of 50 and a
        // fund authorization state of "0".
        LineCredit credit = new Gson().fromJson("{\"rechargeState\":\"100\",\"limit\":\"300\",\"rechargeMoney\":\"50\","
                + "\"rechargeMsg\":\"本次用车已超出信用额度\",\"fundAuthState\":\"0\"}", LineCredit.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditLimitActivity.class).putExtra("LineCredit", credit);
        Activity limit = Robolectric.buildActivity(CreditLimitActivity.class, intent).setup().get();
        assertEquals("300元", ((TextView) limit.findViewById(R.id.tv_credit_money)).getText().toString());

        click(limit, R.id.tv_should_open_credit);
        // Authorization is never granted in this test, so the open-credit tap must end in the
        // cancelled-authorization text while the screen stays open.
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
        // The server records the payment only after the Alipay notification, so the balance is
        // checked after this call.
        Alipay.notifyPaid(serverRule.server);
        assertEquals("150.00", ServerState.text(serverRule.server.getState().find("accounts", "CusID", "C1001"), "Balance"));
    }

    @Test
    public void rechargingTheAskedAmountFreesTheControls() throws Exception {
        Alipay.install();
        // Gives the customer a credit limit of 100 before logging in, so the app reads that limit.
        serverRule.row("customers", "CusID", "C1001").addProperty("creditLimit", "100");
        serverRule.login("13800000001");
        serverRule.locateAt("RL001");
        String orderId = serverRule.driving("1", 30).getOrderID();
        // 日租：199 元加基础保障 10 元，与钟点无关
        serverRule.row("orders", "OrderID", orderId).addProperty("EnableLimit", "1");
        ActivityController<UseCarActivity> controller = Robolectric.buildActivity(UseCarActivity.class).setup();
        UseCarActivity use = controller.get();
        LiveData<RemoteData> credit = ViewModelProviders.of(use).get(UseCarViewModel.class).getLineCreditLiveData();
        // The first credit answer must have arrived before the control is tapped, or the tap would
        // not yet know the limit.
        ServerRule.await(credit);

        use.findViewById(R.id.iv_control_btn_voice).performClick();
        Activity limit = AppRunner.next(use);
        // The day charge of 209 in the note above, less the credit limit of 100, leaves 109.00 to
        // recharge.
        assertEquals("充值109.00元，继续用车", ((TextView) limit.findViewById(R.id.tv_should_credit_money)).getText().toString());
        click(limit, R.id.tv_should_credit_money);
        Activity recharge = AppRunner.next(limit);
        PayTask.setPaid(true);
        click(recharge, R.id.iv_ali);
        ServerRule.waitUntil(() -> AppRunner.describe(recharge).contains("充值成功"));
        Alipay.notifyPaid(serverRule.server);

        // 回到用车页：重新查信用额度，控车发到车上
        RemoteData asked = credit.getValue();
        // The value from before the resume is kept so a new answer can be told from it by
        // reference, even if its contents match.
        controller.pause().resume();
        ServerRule.waitUntil(() -> credit.getValue() != asked);
        use.findViewById(R.id.iv_control_btn_voice).performClick();
        // A row in carCommands shows the control reached the server, and no started activity shows
        // the limit screen did not open again.
        ServerRule.waitUntil(() -> !serverRule.server.getState().table("carCommands").isEmpty());
        assertNull(shadowOf(use).getNextStartedActivity());
    }
}
