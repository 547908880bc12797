/*
 * Checks the amount-detail screen that the e-invoice form opens for order T0002, including how the
 * invoiceable amount is derived from the order amount.
 */
package com.cydania.cydania.invoice;

import android.app.Activity;
import android.content.Intent;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.ElectronicInvoiceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InvoiceAmountTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void theAmountLeavesOutTheCouponDiscount() throws Exception {
        serverRule.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElectronicInvoiceActivity.class)
                .putExtra("ReturnRLID", "T0002").putExtra("invoiceMoney", "50.00");
        Activity form = Robolectric.buildActivity(ElectronicInvoiceActivity.class, intent).setup().get();
        // The detail link starts a new screen, and AppRunner.next returns that screen.
        form.findViewById(R.id.make_invoice_open_money_detal).performClick();
        Activity amount = AppRunner.next(form);
        ServerRule.waitUntil(() -> AppRunner.describe(amount).contains("可开票金额"));
        String shown = AppRunner.describe(amount);
        // Worked example: an order amount of 55.00 less a 5.00 coupon discount and 0.00 paid from
        // gifted balance leaves 50.00 invoiceable. That equals the invoiceMoney extra, and the
        // 5.00 discount appears as the non-invoiceable part.
        assertTrue(shown, shown.contains("[订单金额] [55.00元] [优惠抵扣] [5.00元] [赠送金额支付] [0.00元] "
                + "[不可开票金额] [5.00元] [可开票金额] [50.00元]"));
    }
}
