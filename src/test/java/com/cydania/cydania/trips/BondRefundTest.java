/*
 * Walks the refund of the 2000.00 bond on finished long order L0001, from the order details screen
 * through the refund screen, and checks the server's longOrders row afterwards. openRefund logs in
 * and opens the details before following the deposit link; submitAndWait taps submit and blocks
 * until a given message shows. orderInfo reads the live server row on every call, so tests can
 * both assert on it and edit it mid-flow.
 */
package com.cydania.cydania.trips;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.OrderDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BondRefundTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /** From the details of the finished long order L0001 to the refund of its bond. */
    private Activity openRefund() throws Exception {
        // Login comes first so the details request runs as this customer.
        serverRule.login("13800000001");
        Activity details = OrderDetailsTest.open(OrderDetailsActivity.class, "L0001", "[押金] [2000.00元]");
        View refund = details.findViewById(R.id.tv_deposit);
        assertEquals(View.VISIBLE, refund.getVisibility());
        refund.performClick();
        // The refund screen is whatever activity the click started, turned into a live screen by
        // AppRunner.next.
        return AppRunner.next(details);
    }

    private static void submitAndWait(Activity refund, String text) {
        refund.findViewById(R.id.tv_submit).performClick();
        // Blocks until the text appears in the refund screen as AppRunner.describe renders it.
        ServerRule.waitUntil(() -> AppRunner.describe(refund).contains(text));
    }

    /**
     * Looked up afresh each time rather than cached, so changes the server makes on submit are
     * seen; get() throws if L0001 is missing.
     */
    private JsonObject orderInfo() {
        return serverRule.server.getState().table("longOrders").stream()
                .map(order -> order.getAsJsonObject("orderInfo"))
                .filter(info -> "L0001".equals(info.get("OrderID").getAsString())).findFirst().get();
    }

    @Test
    public void bondPaidLongAgoIsRefundedToTheAlipayAccountGiven() throws Exception {
        Activity refund = openRefund();
        assertTrue(AppRunner.describe(refund).contains("[2000.00]"));

        // The first submit fails; the dialog's btn_recharge then reveals the Alipay account field,
        // asserted visible below.
        submitAndWait(refund, "提交申请失败");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_recharge).performClick();
        EditText account = refund.findViewById(R.id.et_ali_account);
        assertEquals(View.VISIBLE, account.getVisibility());

        // With the field shown but still empty, submitting is refused with the empty-account
        // message.
        submitAndWait(refund, "支付宝账号不能为空！");
        account.setText("zhangsan@example.com");
        submitAndWait(refund, "提交成功");
        // On success the server row holds depositState "1" and the account exactly as typed.
        assertEquals("1", orderInfo().get("depositState").getAsString());
        assertEquals("zhangsan@example.com", orderInfo().get("refundAccount").getAsString());

        // The same button on the success dialog closes the refund screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_recharge).performClick();
        assertTrue(refund.isFinishing());
    }

    @Test
    public void aBondAlreadyAskedForCannotBeAskedAgain() throws Exception {
        Activity refund = openRefund();
        // Changing the server row after the screen has loaded shows that the refusal is decided at
        // submit time from the current state.
        orderInfo().addProperty("depositState", "1");
        submitAndWait(refund, "暂时无法申请");
    }
}
