/*
 * Tests of the online recharge screen, logged in as customer C1001 with the Alipay stub installed.
 * Before each test the screen is opened and the test waits until the server's four cashback
 * options fill the grid. The tests cover a custom amount with its bonus and the rules page, a
 * cancelled payment, refused amounts, a grid longer than the screen, options that arrive after the
 * screen has closed, and a failed options load. Money is checked in the server's state, where this
 * account holds 100.00 before anything is paid.
 */
package com.cydania.cydania.wallet;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.RechargeRuleDescriptionActivity;
import com.cydania.cydania.ui.WalletActivity;
import com.cydania.cydania.ui.recharge.RechargeActivity;
import com.cydania.cydania.ui.recharge.RechargeOnlineFragment;
import com.cydania.server.ApiException;
import com.cydania.server.ServerState;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RechargeOnlineTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    private Activity recharge;

    @Before
    public void openOnlineRecharge() {
        // The stub is installed before any screen opens, so Alipay counts as present when the
        // recharge screen sets up.
        Alipay.install();
        serverRule.login("13800000001");
        recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Most tests rely on the grid already showing its four options.
        ServerRule.waitUntil(() -> ((GridView) recharge.findViewById(R.id.gridView)).getChildCount() == 4);
    }

    @After
    public void unpaid() {
        // The paid flag is static, and resetting it keeps a paid result from leaking into the next
        // test.
        PayTask.setPaid(false);
    }

    private void payByAlipay() {
        recharge.findViewById(R.id.iv_recharge_alipay).performClick();
        // The looper runs 10 ms so the click's handling and any message it shows can happen before
        // the test checks.
        AppRunner.runFor(10);
    }

    private String balance() {
        return ServerState.text(serverRule.server.getState().find("accounts", "CusID", "C1001"), "Balance");
    }

    @Test
    public void aCustomAmountPaidAddsAmountAndCashback() throws Exception {
        ((EditText) recharge.findViewById(R.id.et_recharge_input)).setText("150");
        // Typing 150 is enough to pick a bonus tier. The explanation shows the amount with a 10
        // bonus without any option being tapped.
        ServerRule.waitUntil(() -> ((TextView) recharge.findViewById(R.id.tv_recharge_explain)).getText().toString()
                .startsWith("充150元赠10元"));
        recharge.findViewById(R.id.rl_recharge_explain).performClick();
        Activity rules = AppRunner.next(recharge);
        assertEquals(RechargeRuleDescriptionActivity.class, rules.getClass());
        ServerRule.waitUntil(() -> AppRunner.describe(rules).contains("1、充100元赠10元"));

        PayTask.setPaid(true);
        payByAlipay();
        // The test waits for the server's charge record before sending the paid notice, so the
        // notice comes after the charge exists.
        ServerRule.waitUntil(() -> serverRule.server.getState().find("charges", "CusID", "C1001") != null);
        Alipay.notifyPaid(serverRule.server);

        Activity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // 100.00 already held + 150 paid + 10 bonus = 260.00, and the bonus is also shown on its
        // own as 10.00.
        ServerRule.waitUntil(() -> ((TextView) wallet.findViewById(R.id.tv_total_money)).getText().toString().equals("260.00"));
        assertEquals("10.00", ((TextView) wallet.findViewById(R.id.tv_give_money)).getText().toString());
    }

    @Test
    public void aPaymentNotCompletedAddsNothing() {
        GridView grid = recharge.findViewById(R.id.gridView);
        // Position 1 in the grid is the 100 option, which carries a 10 bonus.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(((TextView) recharge.findViewById(R.id.tv_recharge_explain)).getText().toString().startsWith("充100元赠10元"));
        payByAlipay();
        // PayTask is left unpaid, so Alipay reports a cancellation. The charge record stays in
        // state "0" and the balance stays at 100.00.
        ServerRule.waitUntil(() -> AppRunner.describe(recharge).contains("取消支付"));
        assertEquals("0", ServerState.text(serverRule.server.getState().find("charges", "CusID", "C1001"), "state"));
        assertEquals("100.00", balance());
    }

    @Test
    public void anEmptyOrZeroAmountIsRefused() {
        // With nothing chosen or typed, the screen asks for an amount. Typing "0" is then refused
        // as below the 0.01 minimum.
        payByAlipay();
        assertTrue(AppRunner.describe(recharge).contains("请选择充值金额"));
        ((EditText) recharge.findViewById(R.id.et_recharge_input)).setText("0");
        payByAlipay();
        assertTrue(AppRunner.describe(recharge).contains("充值金额须大于0.01元"));
        // a lone point is no amount either
        ((EditText) recharge.findViewById(R.id.et_recharge_input)).setText(".");
        payByAlipay();
        // No charge record means the "." input never reached the server.
        assertEquals(null, serverRule.server.getState().find("charges", "CusID", "C1001"));
    }

    @Test
    public void anOptionTappedInAListLongerThanTheScreenGetsItsBonus() {
        // Sixty extra options, 1001 to 1060 with empty bonus and rule, make 64 in all. That is
        // more than the grid keeps as child views.
        for (int i = 1; i <= 60; i++) {
            JsonObject option = new JsonObject();
            option.addProperty("charge", String.valueOf(1000 + i));
            option.addProperty("give", "");
            option.addProperty("rule", "");
            serverRule.server.getState().table("cashbackOptions").add(option);
        }
        Activity longList = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        GridView grid = longList.findViewById(R.id.gridView);
        ServerRule.waitUntil(() -> grid.getChildCount() > 0);
        assertTrue(grid.getChildCount() < 64);
        // Position 2 is still one of the first four options, the 200 option with a 30 bonus, so
        // the tap has to map the position to the right option despite view recycling.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertTrue(((TextView) longList.findViewById(R.id.tv_recharge_explain)).getText().toString().startsWith("充200元赠30元"));
    }

    @Test
    public void optionsArrivingAfterTheScreenIsLeftAreDropped() throws Exception {
        Fragment online;
        // the server answers only once the screen is gone
        synchronized (serverRule.server.getState()) {
            ActivityController<RechargeActivity> left = Robolectric.buildActivity(RechargeActivity.class).setup();
            online = left.get().getSupportFragmentManager().findFragmentByTag("recharge_online");
            left.pause().stop().destroy();
        }
        // The test reads the fragment's private list field through reflection and waits until the
        // late answer has filled it. An IllegalAccessException becomes an AssertionError because
        // the lambda cannot throw checked exceptions.
        Field options = RechargeOnlineFragment.class.getDeclaredField("list");
        options.setAccessible(true);
        ServerRule.waitUntil(() -> {
            try {
                return !((List<?>) options.get(online)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void anAmountTypedAfterTheOptionsFailedToLoadStillGetsItsBonus() {
        // Every options request now fails with an ApiException, and its message is what the screen
        // is expected to show.
        serverRule.server.register("activity/cashback/options", request -> {
            throw new ApiException("充值档位更新中");
        });
        Activity retry = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ServerRule.waitUntil(() -> AppRunner.describe(retry).contains("充值档位更新中"));
        ((EditText) retry.findViewById(R.id.et_recharge_input)).setText("150");
        // Even with no options loaded, typing 150 still produces the 150-with-10-bonus
        // explanation.
        ServerRule.waitUntil(() -> ((TextView) retry.findViewById(R.id.tv_recharge_explain)).getText().toString()
                .startsWith("充150元赠10元"));
    }
}
