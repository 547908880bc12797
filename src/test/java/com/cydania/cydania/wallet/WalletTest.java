/*
 * Opens the wallet for customer C1001 after adding a GiftBalance of 10.00 to the account row. It
 * waits for the total, then compares the principal, given, deposit and free-deposit texts. Finally
 * it taps each button and checks which activity the started intent names, and for the rule pages
 * which URL it carries.
 */
package com.cydania.cydania.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.BalanceReferActivity;
import com.cydania.cydania.ui.BillingDetailActivity;
import com.cydania.cydania.ui.WalletActivity;
import com.cydania.cydania.ui.recharge.RechargeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps a view, runs AppRunner briefly, then takes the next started intent from Robolectric's
     * queue. The result is null if nothing was started, and every call consumes the intent it
     * returns.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppRunner.runFor(10);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsBalanceDepositAndFreeDepositStateAndOpensItsPages() {
        serverRule.login("13800000001");
        // The gift balance is set before the screen is built, so the first load already includes
        // it. The total is 110.00, made of 100.00 principal plus 10.00 given.
        serverRule.server.getState().find("accounts", "CusID", "C1001").addProperty("GiftBalance", "10.00");
        Activity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        ServerRule.waitUntil(() -> text(wallet, R.id.tv_total_money).equals("110.00"));
        assertEquals("100.00", text(wallet, R.id.tv_principal_money));
        assertEquals("10.00", text(wallet, R.id.tv_give_money));
        assertEquals("500.00", text(wallet, R.id.tv_has_deposit));
        assertEquals("申请免押", text(wallet, R.id.tv_deposit_free));

        assertEquals(RechargeActivity.class.getName(), click(wallet, R.id.tv_recharge).getComponent().getClassName());
        assertEquals(BillingDetailActivity.class.getName(), click(wallet, R.id.iv_common_title_right).getComponent().getClassName());
        Intent balanceRule = click(wallet, R.id.iv_balance);
        assertEquals(BalanceReferActivity.class.getName(), balanceRule.getComponent().getClassName());
        // The balance rule page is an H5 page on the backend's own URL, passed in the content
        // extra rather than as the intent's target.
        assertTrue(balanceRule.getStringExtra("content").startsWith(serverRule.server.getUrl() + "H5View/jb/pages/yesm.html"));
        Intent depositRule = click(wallet, R.id.iv_deposit);
        // For the deposit rule only the content URL is checked; the target activity is not.
        assertTrue(depositRule.getStringExtra("content").startsWith(serverRule.server.getUrl() + "H5View/jb/pages/pledgeRule.html"));
    }
}
