/*
 * Tests the invoice history screen. A user with an invoice can open its details, and from the
 * details open its orders and its amount breakdown. A user without invoices sees the empty
 * message. Every screen is awaited on a piece of text, because its contents arrive from the server
 * after setup.
 */
package com.cydania.cydania.invoice;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.trips.Lists;
import com.cydania.cydania.ui.invoice.MakeInvoiceHistoryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InvoiceHistoryTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Lists.row finding no row for the text gives null. The wait therefore holds until the
     * server's list has been shown.
     */
    private RecyclerView openHistory(String phone, String text) {
        serverRule.login(phone);
        Activity history = Robolectric.buildActivity(MakeInvoiceHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView_list);
        ServerRule.waitUntil(() -> Lists.row(list, text) != null);
        return list;
    }

    /** Starts the screen that from started last, and waits for it to show text. */
    private static Activity next(Activity from, String text) throws Exception {
        // Each call takes the next activity that from has started. The two detail links in the
        // first test are opened one after the other from the same details screen, and each call
        // picks up the screen just started.
        Activity next = AppRunner.next(from);
        ServerRule.waitUntil(() -> AppRunner.describe(next).contains(text));
        return next;
    }

    @Test
    public void anInvoiceShowsItsDetailsItsOrdersAndItsAmount() throws Exception {
        // Customer 13800000001 has one invoice of 25.00 on the server, and clicking its row opens
        // the details.
        RecyclerView list = openHistory("13800000001", "[25.00]");
        Lists.click(list, "25.00");
        // The list's context is the history activity, so it serves as the screen the details were
        // started from.
        Activity details = next((Activity) list.getContext(), "1张发票，共1个订单");
        String shown = AppRunner.describe(details);
        assertTrue(shown, shown.contains("[企业单位] [杭州云行科技有限公司] [租车服务费] [25.00] [FP20190921000001] [zhangsan@example.com]"));
        assertTrue(shown, shown.contains("[91330100MA2H000001]"));

        details.findViewById(R.id.make_invoice_open_order_detal).performClick();
        shown = AppRunner.describe(next(details, "滨江星光大道站"));
        assertTrue(shown, shown.contains("[共1个订单] [2019-09-20 14:00:00] [杭州东站] [滨江星光大道站] [25.00]"));

        details.findViewById(R.id.make_invoice_open_money_detal).performClick();
        shown = AppRunner.describe(next(details, "可开票金额"));
        assertTrue(shown, shown.contains("[订单金额] [25.00元] [优惠抵扣] [0.00元]"));
    }

    @Test
    public void noInvoiceYetShowsTheEmptyView() {
        // openHistory's wait is this test's only check: it passes once the empty message is found
        // on the list.
        openHistory("13800000002", "-暂无开票记录-");
    }
}
