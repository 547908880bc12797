/*
 * Tests the list of orders that can be invoiced, reached from the trips screen. Orders are ticked
 * and unticked, and the bottom bar shows their count and total. The go button starts the e-invoice
 * form with the chosen order id and amount. A user with no paid order gets the empty message and
 * no bottom bar.
 */
package com.cydania.cydania.invoice;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.trips.Lists;
import com.cydania.cydania.ui.ElectronicInvoiceActivity;
import com.cydania.cydania.ui.invoice.MakeInvoiceOrderListActivity;
import com.cydania.cydania.ui.login.MineScheduleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvoiceOrdersTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /** Logs in and opens the orders to invoice from my trips; returns the screen once a row shows text. */
    private Activity openOrders(String phone, String text) throws Exception {
        serverRule.login(phone);
        Activity schedule = Robolectric.buildActivity(MineScheduleActivity.class).setup().get();
        // This button opens the invoice order list. The following check makes sure it is the list
        // that was started and not another screen.
        schedule.findViewById(R.id.iv_takebill).performClick();
        Activity orders = AppRunner.next(schedule);
        assertEquals(MakeInvoiceOrderListActivity.class, orders.getClass());
        RecyclerView list = orders.findViewById(R.id.recyclerView_list);
        ServerRule.waitUntil(() -> Lists.row(list, text) != null);
        return orders;
    }

    @Test
    public void theTotalFollowsThePaidOrdersChosen() throws Exception {
        Activity orders = openOrders("13800000001", "2019-10-08 08:30:00");
        RecyclerView list = orders.findViewById(R.id.recyclerView_list);
        View go = orders.findViewById(R.id.make_invoic_go);
        // No row shows that station, so that order is not offered for invoicing.
        assertNull(Lists.row(list, "滨江星光大道站"));
        // With nothing chosen, go starts no screen and the button is disabled.
        go.performClick();
        assertNull(shadowOf(orders).getNextStartedActivity());
        assertFalse(go.isEnabled());

        Lists.click(list, "2019-10-08 08:30:00");
        Lists.click(list, "2019-10-12 18:00:00");
        // Worked example: the two chosen orders add up to 73.50. Unticking the first leaves 50.00,
        // so the first order is 23.50, and the one left is T0002 at 50.00.
        assertTrue(AppRunner.describe(orders).contains("[2个订单，共73.50元]"));
        Lists.click(list, "2019-10-08 08:30:00");
        assertTrue(AppRunner.describe(orders).contains("[1个订单，共50.00元]"));

        go.performClick();
        // The form starts only after an asynchronous step. peek waits for it without taking it
        // from the queue, so the next line still gets it.
        ServerRule.waitUntil(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Intent apply = shadowOf(orders).getNextStartedActivity();
        assertEquals(ElectronicInvoiceActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("T0002", apply.getStringExtra("ReturnRLID"));
        assertEquals("50.00", apply.getStringExtra("invoiceMoney"));
    }

    @Test
    public void noPaidOrderLeavesNothingToChoose() throws Exception {
        // Customer 13800000002 has no paid order, so the list shows its empty message and the
        // bottom bar with the total and go is hidden.
        Activity orders = openOrders("13800000002", "-暂无发票信息-");
        assertEquals(View.GONE, orders.findViewById(R.id.ll_activity_make_invoice_bottom).getVisibility());
    }
}
