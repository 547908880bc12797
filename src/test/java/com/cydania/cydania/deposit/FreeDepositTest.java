/*
 * Tests the free-deposit page opened from the wallet for customer C1002. openFromWallet waits for
 * the wallet's free-deposit button to show a given state, taps it and returns the H5 page.
 * Authorizing frees the deposit, and reopening the wallet must then show the freed state.
 * Releasing needs a confirmation and makes the deposit owed again, and a refused authorization
 * changes nothing on the server. The static authorized flag is cleared after each test.
 */
package com.cydania.cydania.deposit;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.WalletActivity;
import com.cydania.cydania.ui.ZhiFuBaoH5Activity;
import com.cydania.cydania.utils.ButtonUtils;
import com.cydania.cydania.wallet.Alipay;
import com.cydania.server.ServerState;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class FreeDepositTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void login() {
        // the app's double-tap guard is static: a tap in the test before must not count
        ButtonUtils.isFastDoubleClick(0);
        Alipay.install();
        serverRule.login("13800000002");
    }

    @After
    public void unauthorised() {
        // The flag is static, so it is reset or the next test would start authorized.
        AuthTask.setAuthorized(false);
    }

    private JsonObject account() {
        return serverRule.server.getState().find("accounts", "CusID", "C1002");
    }

    /** The wallet's free-deposit button, once the wallet shows the given state. */
    private Activity openFromWallet(String state) throws Exception {
        Activity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView button = wallet.findViewById(R.id.tv_deposit_free);
        // The button text is the wallet's view of the server state, so the tap happens only once
        // that state is shown.
        ServerRule.waitUntil(() -> button.getText().toString().equals(state));
        button.performClick();
        AppRunner.runFor(10);
        Activity page = AppRunner.next(wallet);
        // The tap must start the free-deposit H5 page and nothing else.
        assertEquals(ZhiFuBaoH5Activity.class, page.getClass());
        return page;
    }

    private static void call(Activity page) {
        page.findViewById(R.id.btn_call).performClick();
        AppRunner.runFor(10);
    }

    @Test
    public void authorisingFreesTheDeposit() throws Exception {
        Activity page = openFromWallet("申请免押");
        AuthTask.setAuthorized(true);
        call(page);
        ServerRule.waitUntil(() -> AppRunner.describe(page).contains("已为你免押金"));
        Alipay.notifyAuthorised(serverRule.server);
        // Reopening the wallet and waiting for the freed state shows the wallet reads the new
        // state back from the server.
        openFromWallet("已免押");
        assertEquals("0.00", ServerState.text(account(), "AddForegift"));
    }

    @Test
    public void releasingAsksFirstThenOwesTheDepositAgain() throws Exception {
        // Seeds the account as already freed with nothing owed, so the wallet shows the freed
        // state and the page offers a release.
        account().addProperty("zhimaFreeState", "1");
        account().addProperty("AddForegift", "0.00");
        Activity page = openFromWallet("已免押");
        call(page);
        // The release first asks for confirmation in a dialog found by its tag, and only its
        // submit button goes on.
        DialogFragment ask = (DialogFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("MoneyLessDialog");
        ask.getView().findViewById(R.id.tv_submit).performClick();
        ServerRule.waitUntil(() -> AppRunner.describe(page).contains("已为您解除支付宝预授权"));
        assertEquals("0", ServerState.text(account(), "zhimaFreeState"));
        // After release the account is no longer freed and 500.00 is owed again.
        assertEquals("500.00", ServerState.text(account(), "AddForegift"));
    }

    @Test
    public void aRefusedAuthorisationLeavesTheDepositOwed() throws Exception {
        Activity page = openFromWallet("申请免押");
        // The authorized flag is never set here, so the call comes back refused.
        call(page);
        ServerRule.waitUntil(() -> AppRunner.describe(page).contains("取消授权"));
        assertFalse(page.isFinishing());
        assertEquals("0", ServerState.text(account(), "zhimaFreeState"));
    }
}
