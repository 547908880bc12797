/*
 * Runs the pay screen for a returned order against the test server: the bill with the activity
 * discount and coupon picked for it, paying from the balance, by WeChat or by Alipay, and choosing
 * another discount or coupon. open() logs in, builds the page and waits until both the amount to
 * pay and the wallet have arrived, since the pay buttons need both. Outcomes are checked on screen
 * through AppRunner.describe and in the server's orders, accounts and vouchers tables; an unpaid
 * order is state 15 and a paid one 20.
 */
package com.cydania.cydania.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.EndUseCarActivity;
import com.cydania.cydania.ui.pay.ChooseHuodongActivity;
import com.cydania.cydania.ui.pay.ChooseYouhuiquanActivity;
import com.cydania.cydania.ui.pay.OrderPayActivity;
import com.cydania.cydania.ui.recharge.RechargeActivity;
import com.cydania.cydania.utils.ButtonUtils;
import com.cydania.cydania.viewmodel.OrderPayViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.cydania.cydania.wxapi.WXPayEntryActivity;
import com.cydania.server.ServerState;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /** Logs in and opens the pay screen of the order as the return screen does; waits for the bill and the wallet. */
    private OrderPayActivity open(String phone, String orderId, String realPay) {
        serverRule.login(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class).putExtra("orderID", orderId);
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        OrderPayViewModel model = LViewModelProviders.of(pay, OrderPayViewModel.class);
        // The bill and the wallet arrive in separate requests, so both are awaited: the shown
        // amount to pay and the view model's wallet value.
        ServerRule.waitUntil(() -> realPay.equals(text(pay, R.id.tv_real_money)) && model.getWalletLiveData().getValue() != null);
        // another button was the last one pressed
        ButtonUtils.isFastDoubleClick();
        return pay;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the text shows anywhere in what AppRunner.describe reports for the activity.
     */
    private static void waitFor(Activity activity, String text) {
        ServerRule.waitUntil(() -> AppRunner.describe(activity).contains(text));
    }

    private JsonObject row(String table, String field, String value) {
        return serverRule.server.getState().find(table, field, value);
    }

    @Test
    public void paysTheReturnedOrderFromTheBalanceWithTheBestDiscountAndCoupon() throws Exception {
        OrderPayActivity pay = open("13800000091", "O9001", "40.00元");
        // Worked bill: 60.00 total minus the 10.00 discount activity minus the 10.00 coupon gives
        // the 40.00 to pay.
        assertEquals("60.00元", text(pay, R.id.tv_total_money));
        assertEquals("10.00元", text(pay, R.id.tv_huodong_money));
        assertEquals("10.00元", text(pay, R.id.tv_youhuiquan_money));

        pay.findViewById(R.id.iv_yue).performClick();
        waitFor(pay, "支付成功");
        assertEquals("20", ServerState.text(row("orders", "OrderID", "O9001"), "OrderState"));
        // The balance falls from 200.00 (as the unfinished WeChat test shows untouched) by the
        // 40.00 paid to 160.00, and the coupon row's state becomes 1.
        assertEquals("160.00", ServerState.text(row("accounts", "CusID", "C9001"), "Balance"));
        assertEquals("1", ServerState.text(row("vouchers", "VouchersID", "V9001"), "State"));
        // The summary page is started two seconds after success, so app time runs on before
        // looking for it.
        AppRunner.runFor(2000);
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(EndUseCarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("O9001", next.getStringExtra("orderId"));
    }

    @Test
    public void tooLittleBalanceOffersARecharge() {
        OrderPayActivity pay = open("13800000092", "O9002", "12.00元");
        pay.findViewById(R.id.iv_yue).performClick();
        AppRunner.runFor(100);
        // Customer C9002 holds 5.0 against 12.00 to pay, so the balance button shows the shortfall
        // instead of paying.
        assertTrue(AppRunner.describe(pay).contains("当前余额5.0元，余额不足"));

        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                pay.getSupportFragmentManager().findFragmentByTag("MoneyLessDialog");
        // The submit button of that dialog leads to recharging; the order stays unpaid at state
        // 15.
        dialog.getView().findViewById(R.id.tv_submit).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals("15", ServerState.text(row("orders", "OrderID", "O9002"), "OrderState"));
    }

    @Test
    public void aWeChatPaymentLeftUnfinishedFailsAndTheOrderStaysUnpaid() throws Exception {
        // Registers a WeChat package so the page goes on to WeChat's pay entry page instead of
        // refusing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo("com.tencent.mm"));
        OrderPayActivity pay = open("13800000091", "O9001", "40.00元");
        pay.findViewById(R.id.iv_wx).performClick();
        Activity weChat = AppRunner.awaitNext(pay);
        assertEquals(WXPayEntryActivity.class, weChat.getClass());
        assertTrue(AppRunner.describe(weChat).contains("支付失败"));
        waitFor(pay, "支付失败");
        // No payment completes: the order stays at 15 and the balance at 200.00.
        assertEquals("15", ServerState.text(row("orders", "OrderID", "O9001"), "OrderState"));
        assertEquals("200.00", ServerState.text(row("accounts", "CusID", "C9001"), "Balance"));
    }

    @Test
    public void anAlipayPaymentLeftUnfinishedIsCancelled() {
        // Alipay must be present for its button to start a payment at all.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo("com.eg.android.AlipayGphone"));
        OrderPayActivity pay = open("13800000091", "O9001", "40.00元");
        pay.findViewById(R.id.iv_ali).performClick();
        waitFor(pay, "取消支付");
        assertEquals("15", ServerState.text(row("orders", "OrderID", "O9001"), "OrderState"));
        // A cancelled payment starts no next page.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void choosingAnotherDiscountActivityRecomputesThePayment() throws Exception {
        OrderPayActivity pay = open("13800000091", "O9001", "40.00元");
        pay.findViewById(R.id.ll_huodong_layout).performClick();
        // Peeked, not taken, so AppRunner.next can still start the chooser; the request is kept to
        // return its result to the pay page below.
        Intent request = shadowOf(pay).peekNextStartedActivityForResult().intent;
        Activity choose = AppRunner.next(pay);
        assertEquals(ChooseHuodongActivity.class, choose.getClass());
        ListView list = choose.findViewById(R.id.lv_list);
        ServerRule.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertTrue(AppRunner.describe(choose).contains("国庆租车8折"));

        // The second of the two activities: its 5.00 discount replaces the 10.00 one, no coupon
        // fits alongside it, so 60.00 - 5.00 - 0 = 55.00.
        clickRow(list, 1);
        // The chooser sets its result when the back key is pressed, which is why its result intent
        // is read after this.
        choose.onBackPressed();
        shadowOf(pay).receiveResult(request, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals("5.00元", text(pay, R.id.tv_huodong_money));
        assertEquals("无可用", text(pay, R.id.tv_youhuiquan_money));
        assertEquals("55.00元", text(pay, R.id.tv_real_money));
    }

    @Test
    public void choosingACouponListsOnlyUnusedCoupons() {
        serverRule.login("13800000091");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseYouhuiquanActivity.class)
                .putExtra("OrderID", "O9001").putExtra("YouhuijuanID", "V9001").putExtra("HuodongID", "");
        ChooseYouhuiquanActivity choose = Robolectric.buildActivity(ChooseYouhuiquanActivity.class, intent).setup().get();
        ListView list = choose.findViewById(R.id.lv_list);
        ServerRule.waitUntil(() -> list.getAdapter().getCount() == 2);
        String screen = AppRunner.describe(choose);
        assertTrue(screen.contains("10元代金券") && screen.contains("9折优惠券"));
        // The list holds two coupons; the 20-yuan one is left out.
        assertFalse(screen.contains("20元代金券"));

        clickRow(list, 1);
        choose.onBackPressed();
        // The choice comes back as JSON text under "CouponsBean", including the amount the coupon
        // takes off.
        String chosen = shadowOf(choose).getResultIntent().getStringExtra("CouponsBean");
        assertTrue(chosen, chosen.contains("\"VouchersID\":\"V9002\"") && chosen.contains("\"UsedAmount\":\"5.00\""));
    }

    private static void clickRow(ListView list, int position) {
        // Builds the row's view from the adapter and clicks its inner layout, where the row's
        // click handler is set, rather than using the list's item click.
        list.getAdapter().getView(position, null, list).findViewById(R.id.rl_choose_layout).performClick();
    }

    /**
     * Sets applicationInfo as well as the package name, for app-installed checks that read the
     * application's info.
     */
    private static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }
}
