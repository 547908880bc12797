/*
 * Opens the billing-detail screen as the customer logged in with 13800000001. It checks that the
 * +100.00 entry comes before +500.00 and that +258.50 does not appear anywhere on the screen.
 */
package com.cydania.cydania.wallet;

import android.app.Activity;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.BillingDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BillingDetailTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void showsTheCustomersRechargesAndPaymentsNewestFirst() {
        serverRule.login("13800000001");
        Activity details = Robolectric.buildActivity(BillingDetailActivity.class).setup().get();
        // Waiting for the [充值] [+100.00] line makes sure the list has loaded. Without it, the
        // absence check below would also pass on an empty screen.
        ServerRule.waitUntil(() -> AppRunner.describe(details).contains("[充值] [+100.00]"));
        String screen = AppRunner.describe(details);
        assertTrue(screen, screen.indexOf("+100.00") < screen.indexOf("+500.00"));
        assertFalse(screen, screen.contains("+258.50"));
    }
}
