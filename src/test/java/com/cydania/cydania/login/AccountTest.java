/*
 * Tests changing the password and changing the phone number, both started from the profile screen,
 * against the rule's server. Each test starts from a fresh app with a logged-in customer and the
 * profile open. Codes are read from the server's record of what it sent. The face check runs the
 * liveness screen on a picture file. Success is shown by logging in again with the new credentials
 * through the app's own requests.
 */
package com.cydania.cydania.login;

import android.app.Activity;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.MainActivity;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.login.ModifyPhoneActivity;
import com.cydania.cydania.ui.login.SetCodeActivity;
import com.cydania.cydania.ui.login.SetNewPassWordActivity;
import com.cydania.cydania.ui.personCenter.CheckAccountPermissionActivity;
import com.cydania.cydania.ui.personCenter.ModifyPassWordActivity;
import com.cydania.cydania.ui.personCenter.PersonInfoActivity;
import com.cydania.cydania.utils.UserInfoUtils;
import com.cydania.cydania.utils.http.HTTP_CODE;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Jobs 4-5 of the login area: change the password, change the phone number, from the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The face picture of customer C1001, who is the user the tests log in as, so the face check
     * is expected to pass with it.
     */
    private static final String FACE = "stubs/server/data/faces/C1001.png";

    @Rule
    public ServerRule rule = new ServerRule();

    private Activity profile;

    @Before
    public void setUp() {
        LoginSteps.freshApp();
        rule.login("13800000001");
        profile = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        ServerRule.waitUntil(() -> true);
    }

    private void enterCodeSentTo(Activity screen, String phone) {
        // the login before the test sent a code to this number too: wait for the new one
        String before = rule.server.lastCode(phone);
        LoginSteps.click(screen, R.id.tv_getcode);
        // lastCode may be null while no code has been sent. Both checks are needed before
        // comparing against the code from before the click.
        ServerRule.waitUntil(() -> rule.server.lastCode(phone) != null && !rule.server.lastCode(phone).equals(before));
        LoginSteps.enter(screen, R.id.verify_code_view, rule.server.lastCode(phone));
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        LoginSteps.click(profile, R.id.modifypass_layout);
        Activity modify = AppRunner.next(profile);
        assertEquals(ModifyPassWordActivity.class, modify.getClass());
        enterCodeSentTo(modify, "13800000001");
        LoginSteps.click(modify, R.id.tv_next);
        Activity setNew = AppRunner.awaitNext(modify);
        assertEquals(SetNewPassWordActivity.class, setNew.getClass());
        LoginSteps.enter(setNew, R.id.et_new_pass, "654321");
        LoginSteps.enter(setNew, R.id.et_confirm_pass, "654321");
        LoginSteps.click(setNew, R.id.tv_submit);
        // The set-new-password screen finishing is taken as the sign that the server accepted the
        // change.
        ServerRule.waitUntil(setNew::isFinishing);

        assertEquals(HTTP_CODE.SUCCESS, LoginSteps.passwordLogin("13800000001", "654321").getCode());
        // The old password now gets the wrong-password error from the server.
        assertEquals("密码错误", LoginSteps.passwordLogin("13800000001", "123456").getErrorMessage());
    }

    @Test
    public void anEmptyCodeIsNotSentAndMismatchedPasswordsAreRefused() throws Exception {
        LoginSteps.click(profile, R.id.modifypass_layout);
        Activity modify = AppRunner.next(profile);
        // Next with no code entered starts nothing. started consumes every start recorded so far.
        LoginSteps.click(modify, R.id.tv_next);
        assertFalse(LoginSteps.started(modify, SetNewPassWordActivity.class));

        // Opened directly with no extras, the screen refuses mismatched passwords with a prompt
        // and stays open.
        Activity setNew = Robolectric.buildActivity(SetNewPassWordActivity.class).setup().get();
        LoginSteps.enter(setNew, R.id.et_new_pass, "654321");
        LoginSteps.enter(setNew, R.id.et_confirm_pass, "654320");
        LoginSteps.click(setNew, R.id.tv_submit);
        LoginSteps.awaitPrompt("两次输入的密码不一致");
        assertFalse(setNew.isFinishing());
    }

    @Test
    public void theNewNumberLogsInAfterTheFaceCheck() throws Exception {
        LoginSteps.click(profile, R.id.modifyphone_layout);
        Activity check = AppRunner.next(profile);
        assertEquals(CheckAccountPermissionActivity.class, check.getClass());
        LoginSteps.faceCheck(check, FACE);
        Activity modifyPhone = AppRunner.awaitNext(check);
        assertEquals(ModifyPhoneActivity.class, modifyPhone.getClass());
        LoginSteps.enter(modifyPhone, R.id.et_new_phone, "13900000009");
        LoginSteps.click(modifyPhone, R.id.tv_next);
        Activity setCode = AppRunner.next(modifyPhone);
        enterCodeSentTo(setCode, "13900000009");
        LoginSteps.click(setCode, R.id.tv_next);
        // After the new number is confirmed, the app returns to the home and clears the shared
        // login, so the user must log in again.
        ServerRule.waitUntil(() -> LoginSteps.started(setCode, MainActivity.class));
        assertFalse(new UserInfoUtils(setCode).isSharedLogin());

        // The new number logs in as the same customer, C1001.
        assertEquals("C1001", rule.login("13900000009").getCusID());
    }

    @Test
    public void someoneElsesFaceIsRefused() throws Exception {
        Activity check = Robolectric.buildActivity(CheckAccountPermissionActivity.class).setup().get();
        // A different picture fails the face match, and the phone screen is never started.
        LoginSteps.faceCheck(check, "stubs/server/data/vendor/driver-C1001.png");
        LoginSteps.awaitPrompt("人脸与本人不符，认证失败");
        assertFalse(LoginSteps.started(check, ModifyPhoneActivity.class));
    }

    @Test
    public void aShortNewNumberIsRefused() {
        Activity modifyPhone = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        // Seven digits are refused before any code is requested.
        LoginSteps.enter(modifyPhone, R.id.et_new_phone, "1390000");
        LoginSteps.click(modifyPhone, R.id.tv_next);
        LoginSteps.awaitPrompt("请输入正确的手机号码");
        assertFalse(LoginSteps.started(modifyPhone, SetCodeActivity.class));
    }
}
