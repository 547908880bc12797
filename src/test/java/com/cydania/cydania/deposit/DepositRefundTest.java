/*
 * Tests refunding the deposit of customer C1001 against the test server. Before each test the
 * refund screen is opened and the test waits until it shows the 500.00 deposit. A refund with no
 * running order must report success and bring the account's Foregift to 0.00. With an order in
 * state "10" the server refuses with a toast and the deposit stays.
 */
package com.cydania.cydania.deposit;

import android.app.Activity;
import android.widget.TextView;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.DepositRefundActivity;
import com.cydania.server.ServerState;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DepositRefundTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    private Activity refund;

    @Before
    public void openRefund() {
        serverRule.login("13800000001");
        refund = Robolectric.buildActivity(DepositRefundActivity.class).setup().get();
        // Waiting for the loaded amount makes sure the button is tapped only after the screen
        // knows the deposit.
        ServerRule.waitUntil(() -> ((TextView) refund.findViewById(R.id.tv_deposit)).getText().toString().equals("500.00"));
    }

    private String deposit() {
        // Reads the server's copy of the deposit, not the screen, so the tests check what was
        // really stored.
        return ServerState.text(serverRule.server.getState().find("accounts", "CusID", "C1001"), "Foregift");
    }

    @Test
    public void theDepositIsRefunded() {
        refund.findViewById(R.id.btn_deposit_refund).performClick();
        ServerRule.waitUntil(() -> AppRunner.describe(refund).contains("提交成功"));
        assertEquals("0.00", deposit());
    }

    @Test
    public void aRunningOrderRefusesTheRefund() {
        JsonObject order = new JsonObject();
        order.addProperty("OrderID", "O1");
        order.addProperty("CusID", "C1001");
        // An order of this customer in state "10" counts as running, which is what makes the
        // refund be refused.
        order.addProperty("OrderState", "10");
        serverRule.server.getState().table("orders").add(order);
        refund.findViewById(R.id.btn_deposit_refund).performClick();
        ServerRule.waitUntil(() -> "你有一笔正在进行中的订单，请先完成支付。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("500.00", deposit());
    }
}
