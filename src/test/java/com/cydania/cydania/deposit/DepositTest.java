/*
 * Tests paying the deposit of customer C1002 through the stubbed Alipay SDK. The first test goes
 * from the wallet's deposit row to the recharge screen, pays and checks the account. The second
 * stays on the deposit screen: an unpaid attempt shows the cancelled-payment text, then an
 * authorized free-deposit request opens the success screen. Changes reach the server only when the
 * test sends the Alipay notification, and the static paid and authorized flags are cleared after
 * each test.
 */
package com.cydania.cydania.deposit;

import android.app.Activity;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.RechargeDepositActivity;
import com.cydania.cydania.ui.WalletActivity;
import com.cydania.cydania.ui.login.DepositActivity;
import com.cydania.cydania.ui.login.DepositSuccessActivity;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DepositTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void login() {
        Alipay.install();
        serverRule.login("13800000002");
    }

    @After
    public void unpaid() {
        PayTask.setPaid(false);
        AuthTask.setAuthorized(false);
    }

    private JsonObject account() {
        return serverRule.server.getState().find("accounts", "CusID", "C1002");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // A short looper run after each tap lets the click's posted work take place before the
        // next step.
        AppRunner.runFor(10);
    }

    @Test
    public void theWalletsDepositRowPaysTheDeposit() throws Exception {
        Activity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The row shows its recharge prompt only after the account has loaded with no deposit
        // paid.
        ServerRule.waitUntil(() -> text(wallet, R.id.tv_has_noDeposit).equals("去充值"));
        click(wallet, R.id.ll_has_noDeposit);
        Activity deposit = AppRunner.next(wallet);
        assertEquals(RechargeDepositActivity.class, deposit.getClass());
        ServerRule.waitUntil(() -> text(deposit, R.id.should_pay_money).contains("500.00"));

        PayTask.setPaid(true);
        // Alipay is picked as the method before submitting, so the submit pays through the stubbed
        // PayTask.
        click(deposit, R.id.relativeLayout_deposit_zhifubao_pay);
        click(deposit, R.id.tv_submit);
        ServerRule.waitUntil(deposit::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        // The account changes only once the payment notification reaches the server: 500.00 paid
        // and 0.00 still owed.
        Alipay.notifyPaid(serverRule.server);
        assertEquals("500.00", ServerState.text(account(), "Foregift"));
        assertEquals("0.00", ServerState.text(account(), "AddForegift"));
    }

    @Test
    public void theDepositScreenPaysOrAuthorisesFreeDeposit() throws Exception {
        Activity deposit = Robolectric.buildActivity(DepositActivity.class).setup().get();
        ServerRule.waitUntil(() -> text(deposit, R.id.should_pay_money).contains("500.00"));
        click(deposit, R.id.relativeLayout_deposit_zhifubao_pay);
        // The paid flag is left false here, so this payment attempt must end in the
        // cancelled-payment text.
        click(deposit, R.id.chongzhi_money);
        ServerRule.waitUntil(() -> AppRunner.describe(deposit).contains("取消支付"));

        AuthTask.setAuthorized(true);
        click(deposit, R.id.chongzhi_mianyajin);
        // awaitNext is used because the success screen is started only after the authorization
        // answer.
        assertEquals(DepositSuccessActivity.class, AppRunner.awaitNext(deposit).getClass());
        Alipay.notifyAuthorised(serverRule.server);
        assertEquals("1", ServerState.text(account(), "zhimaFreeState"));
        // A free deposit sets zhimaFreeState to "1" and leaves Foregift at 0.00, as nothing was
        // paid.
        assertEquals("0.00", ServerState.text(account(), "Foregift"));
    }
}
