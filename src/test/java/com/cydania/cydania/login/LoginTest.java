/*
 * Drives the login screens with Robolectric against the server that ServerRule provides. Each test
 * starts from a fresh app on the logged-out home, opens the login screen from the navigation
 * header and types the phone number. It then logs in by the code the server sent, by password, or
 * as a first login that must set a password. The helpers openLogin and sendCode carry the steps
 * the tests share. Results are checked on the cached user id, the shared-login flag, prompts, the
 * home header and the server's own answers, and every check waits because the app's requests
 * finish asynchronously.
 */
package com.cydania.cydania.login;

import android.app.Activity;
import android.widget.TextView;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.MainActivity;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.dialog.LoginManagerDialog;
import com.cydania.cydania.utils.CacheInfo;
import com.cydania.cydania.utils.UserInfoUtils;
import com.cydania.cydania.utils.http.HTTP_CODE;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 1-3 of the login area: log in by code or password, set a password after the first login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * JUnit makes a new test instance, and so a new rule, for every test; its server field is
     * where the codes the app asked for are read.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Kept from setUp so that a test can pause and resume the home and make it show the logged-in
     * user.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() {
        // Runs before the home is built, so the home is created on the state that freshApp leaves.
        LoginSteps.freshApp();
        home = LoginSteps.home();
    }

    /** The logged-out home's header opens the login screen; the phone number is typed on its keyboard. */
    private Activity openLogin(String phone) throws Exception {
        // AppRunner.next returns the activity that this click started on the home. After the
        // number is typed and Next is clicked, the screen is at the step where a code or a
        // password is chosen.
        LoginSteps.click(home.get(), R.id.nav_head_layout);
        Activity login = AppRunner.next(home.get());
        LoginSteps.type(login, phone);
        LoginSteps.click(login, R.id.tv_next);
        return login;
    }

    private String sendCode(Activity login, String phone) {
        // Polls until the server has recorded a code for this phone, then reads it once more to
        // hand it to the caller, who types it as a user would.
        LoginSteps.click(login, R.id.tv_sendCode);
        ServerRule.waitUntil(() -> rule.server.lastCode(phone) != null);
        return rule.server.lastCode(phone);
    }

    @Test
    public void theCodeSentLogsInAndTheHomeShowsTheUser() throws Exception {
        Activity login = openLogin("13800000001");
        LoginSteps.type(login, sendCode(login, "13800000001"));
        // A finishing login screen marks success. The user id cached afterwards is the one the
        // server holds for this phone.
        ServerRule.waitUntil(login::isFinishing);
        assertEquals("C1001", CacheInfo.getUserID(login));

        // The home is paused and resumed so that it refreshes. The header name is waited for
        // because it arrives after a request.
        home.pause().resume();
        TextView name = home.get().findViewById(R.id.tv_nav_user_name);
        ServerRule.waitUntil(() -> name.getText().toString().equals("张三"));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        Activity login = openLogin("13800000001");
        String code = sendCode(login, "13800000001");
        // Picks a code that is sure to differ from the one sent: 1111, unless the sent code is
        // 1111, in which case 2222.
        LoginSteps.type(login, code.equals("1111") ? "2222" : "1111");
        LoginSteps.awaitPrompt("验证码错误或已失效");
        // After the refusal prompt the login screen stays open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void aShortOrMalformedNumberGoesNoFurther() throws Exception {
        LoginSteps.click(home.get(), R.id.nav_head_layout);
        Activity login = AppRunner.next(home.get());
        LoginSteps.type(login, "1380000");
        // Seven digits are too few, so Next stays disabled.
        assertFalse(login.findViewById(R.id.tv_next).isEnabled());

        // This text is long enough to pass the length gate but is refused as a phone number when
        // Next is clicked. The code or password options (rb_code) never appear.
        LoginSteps.type(login, "<<<<<<<" + "23800000001");
        LoginSteps.click(login, R.id.tv_next);
        LoginSteps.awaitPrompt("请输入正确的手机号码");
        assertNull(login.findViewById(R.id.rb_code));
    }

    @Test
    public void thePasswordLogsIn() throws Exception {
        Activity login = openLogin("13800000001");
        // rb_password switches the step from code entry to password entry before the password is
        // typed.
        LoginSteps.click(login, R.id.rb_password);
        LoginSteps.type(login, "123456");
        LoginSteps.click(login, R.id.tv_login);
        ServerRule.waitUntil(login::isFinishing);
        // A password login leaves the shared-login flag set. The wrong-password test checks that
        // the same flag stays false.
        assertTrue(new UserInfoUtils(login).isSharedLogin());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        Activity login = openLogin("13800000001");
        LoginSteps.click(login, R.id.rb_password);
        LoginSteps.type(login, "654321");
        LoginSteps.click(login, R.id.tv_login);
        LoginSteps.awaitPrompt("密码错误");
        assertFalse(new UserInfoUtils(login).isSharedLogin());
    }

    @Test
    public void aFirstLoginSetsThePassword() throws Exception {
        Activity login = openLogin("13800000002");
        LoginSteps.type(login, sendCode(login, "13800000002"));
        // Number 13800000002 has no password yet, so after the code the screen stays open and
        // shows the step that sets a six-digit password instead of finishing.
        ServerRule.waitUntil(() -> AppRunner.describe(login).contains("[设置6位登录密码]"));
        LoginSteps.type(login, "246810");
        LoginSteps.click(login, R.id.tv_login);
        ServerRule.waitUntil(login::isFinishing);
        // The screen finishes by starting MainActivity. A plain password login with the new
        // password then succeeds on the server, which shows the password was stored.
        assertTrue(LoginSteps.started(login, MainActivity.class));
        assertEquals(HTTP_CODE.SUCCESS, LoginSteps.passwordLogin("13800000002", "246810").getCode());
    }

    @Test
    public void theLoginDialogShowsThePhoneStepAndCloses() {
        // The dialog form of login is shown on the home. The test waits for its phone step in the
        // bracketed text that AppRunner.describe produces, then closes it with its close icon. The
        // dialog is removed and the home stays open.
        LoginManagerDialog dialog = new LoginManagerDialog();
        dialog.show(home.get().getSupportFragmentManager(), "login");
        ServerRule.waitUntil(() -> AppRunner.describe(home.get()).contains("[0] [下一步] [登录即表示同意《用户协议》]"));
        dialog.getView().findViewById(R.id.iv_close).performClick();
        ServerRule.waitUntil(() -> !dialog.isAdded());
        assertFalse(home.get().isFinishing());
    }
}
