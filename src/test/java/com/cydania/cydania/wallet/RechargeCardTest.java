/*
 * Drives the recharge-card tab of RechargeActivity as customer C1001, logged in with 13800000001.
 * cardTab opens a fresh screen on that tab and recharge fills the fields and submits them. Each
 * test then waits for the screen to finish or for an error text. Results are read from the
 * account's cardCash in the server state, not from the screen.
 */
package com.cydania.cydania.wallet;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.recharge.RechargeActivity;
import com.cydania.cydania.utils.http.HttpManager;
import com.cydania.server.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RechargeCardTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Builds a new RechargeActivity on every call and clicks the card tab. It lets AppRunner run
     * for 100 before returning, so the tab switch is handled before any field is filled.
     */
    private Activity cardTab() {
        Activity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        recharge.findViewById(R.id.rb_recharge_card).performClick();
        AppRunner.runFor(100);
        return recharge;
    }

    /**
     * Sets the card number and password, then taps recharge. The number is passed as given, so a
     * blank one reaches the screen's own check.
     */
    private void recharge(Activity recharge, String number, String password) {
        ((EditText) recharge.findViewById(R.id.et_card_number)).setText(number);
        ((EditText) recharge.findViewById(R.id.et_card_password)).setText(password);
        recharge.findViewById(R.id.btn_recharge).performClick();
        // ButterKnife re-enables clicks from the looper
        AppRunner.runFor(10);
    }

    /**
     * The first use of card CZK20190001 finishes the screen and sets cardCash to 100.00. A second
     * use on a new screen is refused with 该充值卡已使用; the screen stays open and cardCash stays at
     * 100.00, so a card counts only once.
     */
    @Test
    public void aSeedCardAddsItsValueOnceThenIsRefused() {
        serverRule.login("13800000001");
        Activity first = cardTab();
        recharge(first, "CZK20190001", "826471");
        ServerRule.waitUntil(first::isFinishing);
        assertEquals("100.00", ServerState.text(serverRule.server.getState().find("accounts", "CusID", "C1001"), "cardCash"));

        Activity second = cardTab();
        recharge(second, "CZK20190001", "826471");
        ServerRule.waitUntil(() -> AppRunner.describe(second).contains("该充值卡已使用"));
        assertFalse(second.isFinishing());
        assertEquals("100.00", ServerState.text(serverRule.server.getState().find("accounts", "CusID", "C1001"), "cardCash"));
    }

    @Test
    public void anEmptyCardNumberIsAskedFor() {
        serverRule.login("13800000001");
        Activity recharge = cardTab();
        // A single space must count as empty. The text is read right after the click with no wait,
        // so the refusal must come before any server answer.
        recharge(recharge, " ", "826471");
        assertTrue(AppRunner.describe(recharge).contains("请输入充值卡卡号"));
    }

    @Test
    public void leavingBeforeTheTopUpAnswersKeepsTheTopUp() {
        serverRule.login("13800000001");
        // The controller is kept so the activity can be paused, stopped and destroyed later, which
        // cardTab does not allow.
        ActivityController<RechargeActivity> controller = Robolectric.buildActivity(RechargeActivity.class).setup();
        Activity recharge = controller.get();
        // the online tab's own answers come first
        ServerRule.waitUntil(() -> ((GridView) recharge.findViewById(R.id.gridView)).getChildCount() == 4
                && AppRunner.describe(recharge).contains("充返活动"));
        // The tab is switched by hand rather than through cardTab, because cardTab would build a
        // second activity.
        recharge.findViewById(R.id.rb_recharge_card).performClick();
        AppRunner.runFor(100);
        HttpManager sending;
        // the server answers the top-up only once the user has left the screen
        synchronized (serverRule.server.getState()) {
            recharge(recharge, "CZK20190001", "826471");
            // The manager that sent the top-up is captured here so that the wait below can tell
            // when its answer has been handled.
            sending = HttpManager.getInstance();
            // The teardown runs while ServerState is still locked, so the activity is destroyed
            // before the top-up is answered. The 100.00 in cardCash must then come from a reply
            // that arrives with no screen.
            controller.pause().stop().destroy();
        }
        // each answer, once handled, ends the manager that sent it
        ServerRule.waitUntil(() -> HttpManager.getInstance() != sending);
        assertEquals("100.00", ServerState.text(serverRule.server.getState().find("accounts", "CusID", "C1001"), "cardCash"));
    }
}
