/*
 * Drives the booking screen's submit button for customer C1002 under different
 * identity-verification flags and checks which gate appears: a rejection notice that links to its
 * reason, or a deposit prompt that links to the wallet. submitAs writes the flag into the customer
 * row held by the ShortRent rule, then logs in, places the phone and opens the screen, so every
 * test picks its flag before anything reads it.
 */
package com.cydania.cydania.shortrent;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.AccountRulesActivity;
import com.cydania.cydania.ui.WalletActivity;
import com.cydania.cydania.ui.login.AuthenticationFailedActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The pre-use gate (UseCarPermissionUtils) as the billing-rules screen runs it before booking. */
@RunWith(RobolectricTestRunner.class)
public class UseGateTest {

    @Rule
    public ShortRent shortRent = new ShortRent();

    private Activity submitAs(String authFlag) {
        // Sets the verification flag on C1002's row ahead of the login and the screen that follow.
        shortRent.row("customers", "CusID", "C1002").addProperty("IdentityAuthFlag", authFlag);
        shortRent.login("13800000002");
        // Places the phone at rental location RL001 before the booking screen is opened.
        shortRent.locateAt("RL001");
        Activity rules = Robolectric.buildActivity(AccountRulesActivity.class,
                shortRent.carIntent(AccountRulesActivity.class, "1")).setup().get();
        // Waits for the screen's content to load so the submit click acts on a filled-in screen.
        ShortRent.waitForText(rules, "分时用车");
        rules.findViewById(R.id.tv_submit).performClick();
        return rules;
    }

    @Test
    public void aRejectedVerificationLeadsToItsReason() {
        // Flag "9" produces the rejected-verification notice and is passed on unchanged as the
        // AuthState extra of the reason screen.
        Activity rules = submitAs("9");
        ShortRent.waitForText(rules, "您的认证未审核通过");
        ShortRent.clickText(rules, "查看原因");
        Intent next = shadowOf(rules).getNextStartedActivity();
        assertEquals(AuthenticationFailedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9", next.getStringExtra("AuthState"));
    }

    @Test
    public void withoutDepositTheDepositPromptLeadsToTheWallet() {
        Activity rules = submitAs("1");
        // The deposit prompt is a PopupWindow rather than a Dialog, so it is found through the
        // application shadow's latest popup, and waiting for non-null covers its delayed display.
        ShortRent.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow deposit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // An always-true wait serves only as a pause that lets queued work run before the popup's
        // text is read.
        ShortRent.waitUntil(() -> true);
        android.widget.TextView text = deposit.getContentView().findViewById(R.id.tv_view_not_order);
        // With flag "1" the gate reaches the deposit check; the message offers pre-authorisation
        // or a 500.0 top-up.
        assertEquals("您需要申请支付宝预授权免押或充值500.0元，才可预订车辆", text.getText().toString());
        // Here btnCancel is the button that leads on to the wallet, whatever its id suggests.
        deposit.getContentView().findViewById(R.id.btnCancel).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(rules).getNextStartedActivity().getComponent().getClassName());
    }
}
