/*
 * Tests reserving a car from the billing-rules screen. Once the rules have loaded, submitting
 * either opens the reservation screen with the car marked taken, or shows a prompt and starts
 * nothing. The refusals come from the car being taken after the rules loaded, from an open
 * reservation, or from being logged out, which leads to the login screen instead.
 */
package com.cydania.cydania.shortrent;

import android.app.Activity;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.AccountRulesActivity;
import com.cydania.cydania.ui.LoginActivity;
import com.cydania.cydania.ui.SubscribeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReserveTest {

    @Rule
    public ShortRent shortRent = new ShortRent();

    /** Opens the billing rules of the car, once its rules have come from the server. */
    private Activity openRules(String evcId) {
        shortRent.locateAt("RL001");
        Activity rules = Robolectric.buildActivity(AccountRulesActivity.class,
                shortRent.carIntent(AccountRulesActivity.class, evcId)).setup().get();
        // This text shows only once the rules request has returned, so submits never race the
        // load.
        ShortRent.waitForText(rules, "分时用车");
        return rules;
    }

    private void submitAndExpect(Activity rules, String prompt) {
        rules.findViewById(R.id.tv_submit).performClick();
        ShortRent.waitForText(rules, prompt);
        // A refused reservation must start no activity. getNextStartedActivity also consumes any
        // pending intent.
        assertNull(shadowOf(rules).getNextStartedActivity());
    }

    @Test
    public void reservingTakesTheCarAndOpensTheReservation() throws Exception {
        shortRent.login("13800000001");
        Activity rules = openRules("1");
        // The screen's described text is the failure message, so a missing option shows what was
        // on screen.
        assertTrue(AppRunner.describe(rules), AppRunner.describe(rules).contains("基础保障服务（10元起）"));
        rules.findViewById(R.id.iv_check_service).performClick();
        ServerRule.waitUntil(() -> true);
        // Declining the protection service is why the stored order ends with CheckDeductible "0".
        ShortRent.clickText(rules, "不需要");

        rules.findViewById(R.id.tv_submit).performClick();
        Activity subscribe = AppRunner.awaitNext(rules);
        assertEquals(SubscribeActivity.class, subscribe.getClass());
        ShortRent.waitForText(subscribe, "浙A·D0001");
        // UseFlag "1" on the car row marks the car as taken.
        assertEquals("1", shortRent.row("cars", "EVCID", "1").get("UseFlag").getAsString());
        assertEquals("0", shortRent.order("C1001", "1", "00").get("CheckDeductible").getAsString());
    }

    @Test
    public void aCarTakenMeanwhileIsRefused() {
        shortRent.login("13800000001");
        Activity rules = openRules("1");
        // The row is changed after the rules loaded, so the screen still offers the car and only
        // the server's answer can refuse it.
        shortRent.row("cars", "EVCID", "1").addProperty("UseFlag", "1");
        submitAndExpect(rules, "该车辆已被预约，请选择其他车辆");
    }

    @Test
    public void aSecondReservationIsRefused() {
        shortRent.login("13800000001");
        // The first reservation goes through the app's own booking request, leaving an open order
        // when car 2 is tried.
        shortRent.reserve("1");
        submitAndExpect(openRules("2"), "您有未完成的订单，请先完成该订单");
    }

    @Test
    public void loggedOutTheReservationAsksToLogIn() throws Exception {
        Activity rules = openRules("1");
        rules.findViewById(R.id.tv_submit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(rules).getNextStartedActivity().getComponent().getClassName());
        // The login redirect happens before any booking, so customer C1001 has no order in state
        // "00".
        assertNull(shortRent.order("C1001", "1", "00"));
    }
}
