/*
 * Covers the profile screen of a logged-in customer. It checks the fields and the push switch, and
 * that logging out returns the home screen to its logged-out state. It checks that deleting the
 * account removes the customer on the server so the number registers afresh. It also checks that a
 * number with an order in progress cannot be deleted. Login goes through Steps.loggedIn, and
 * server state is read back through ServerRule.
 */
package com.cydania.cydania.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.MainActivity;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.LoginActivity;
import com.cydania.cydania.ui.personCenter.PersonInfoActivity;
import com.cydania.cydania.utils.UserInfoUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 1 of the profile area: the profile, its push switch, logging out and deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private Activity openProfile() {
        // A new PersonInfoActivity on each call, so a second call reads the stored settings again
        // instead of reusing the first screen.
        Activity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        ServerRule.waitUntil(() -> true);
        return info;
    }

    @Test
    public void theProfileShowsTheCustomerAndKeepsThePushSwitch() {
        Steps.loggedIn(rule, "13800000001");
        Activity info = openProfile();
        // The message argument is the screen description, so a failure prints what was actually
        // shown.
        assertTrue(AppRunner.describe(info), AppRunner.describe(info).contains("[张三] [138 0000 0001] [2019-03-01 10:00:00注册] [认证成功]"));
        Steps.click(info, R.id.sc_push);
        // The click turns the switch off. A freshly built profile still shows it off, so the
        // choice outlives the screen that made it.
        assertFalse(((SwitchCompat) openProfile().findViewById(R.id.sc_push)).isChecked());
    }

    @Test
    public void loggingOutReturnsHomeLoggedOut() throws Exception {
        Steps.loggedIn(rule, "13800000001");
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // Waits until the drawer shows the customer's name before pressing the header. The test
        // relies on the header opening the profile only once the name is shown.
        ServerRule.waitUntil(() -> "张三".equals(Steps.text(home, R.id.tv_nav_user_name)));
        Steps.click(home, R.id.nav_head_layout);
        Activity info = AppRunner.next(home);
        Steps.click(info, R.id.login_out_bt);
        Steps.clickInDialog(R.id.tv_submit);

        assertTrue(info.isFinishing());
        // After logout, the shared login flag is cleared and the drawer shows the login prompt
        // again. Pressing the header then starts LoginActivity instead of the profile.
        assertFalse(new UserInfoUtils(home).isSharedLogin());
        assertEquals("登录/注册", Steps.text(home, R.id.tv_nav_user_name));
        Steps.click(home, R.id.nav_head_layout);
        assertTrue(Steps.started(home, LoginActivity.class));
    }

    @Test
    public void aDeletedAccountIsGoneAndItsNumberRegistersAnew() {
        Steps.loggedIn(rule, Steps.NEW);
        String cusId = Steps.customer(rule, Steps.NEW).get("CusID").getAsString();
        Activity info = openProfile();
        Steps.click(info, R.id.login_off);
        Steps.clickInDialog(R.id.tv_submit);
        // Deletion goes through the server, so the test waits for the profile screen to close
        // before checking.
        ServerRule.waitUntil(info::isFinishing);

        assertFalse(new UserInfoUtils(info).isSharedLogin());
        assertNull(Steps.customer(rule, Steps.NEW));
        // Logging in with the same number afterwards yields a different CusID, so the old customer
        // was removed rather than reused.
        assertNotEquals(cusId, rule.login(Steps.NEW).getCusID());
    }

    @Test
    public void anOrderToPayKeepsTheAccount() {
        Steps.loggedIn(rule, "13800000091");
        Activity info = openProfile();
        Steps.click(info, R.id.login_off);
        Steps.clickInDialog(R.id.tv_submit);
        // This number's server data holds an order in progress. Deletion is refused with a
        // message, the screen stays, and the customer row remains.
        Steps.awaitText(info, "您有进行中的订单，暂时无法注销账号");
        assertFalse(info.isFinishing());
        assertNotNull(Steps.customer(rule, "13800000091"));
    }
}
