/*
 * Shows the profile area's page for a failed verification: the reason the server stored for a
 * refused customer appears on the personal info page and on the failure page, and the failure
 * page's button starts verification again. For a verified customer the failure page has nothing to
 * show and closes itself.
 */
package com.cydania.cydania.profile;

import android.app.Activity;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.login.AuthenticationFailedActivity;
import com.cydania.cydania.ui.personCenter.PersonIDActivity;
import com.cydania.cydania.ui.personCenter.PersonInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5 of the profile area: why the verification failed (customer 13800001401's licence check was refused). */
@RunWith(RobolectricTestRunner.class)
public class AuthFailedTest {

    /**
     * The reason the server holds for this customer; both pages must show it.
     */
    private static final String REASON = "驾驶证已过期，请上传有效的驾驶证";

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void theStoredReasonIsShownAndVerificationStartsAgain() throws Exception {
        Steps.loggedIn(rule, "13800001401");
        Activity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // On the info page the reason is prefixed with "失败原因：".
        Steps.awaitText(info, "失败原因：" + REASON);

        Activity failed = Robolectric.buildActivity(AuthenticationFailedActivity.class).setup().get();
        Steps.awaitText(failed, REASON);
        Steps.click(failed, R.id.btn_submit);
        // The button opens the identity page, where verification begins again.
        assertEquals(PersonIDActivity.class, AppRunner.next(failed).getClass());
    }

    @Test
    public void aVerifiedCustomerHasNoFailureToShow() {
        Steps.loggedIn(rule, "13800000001");
        Activity failed = Robolectric.buildActivity(AuthenticationFailedActivity.class).setup().get();
        // No refusal on record, so the page closes itself.
        ServerRule.waitUntil(failed::isFinishing);
        assertTrue(failed.isFinishing());
    }
}
