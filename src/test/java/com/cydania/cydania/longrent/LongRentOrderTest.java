/*
 * Robolectric tests of the long-rent order pages against ServerRule's fake server, each starting
 * from a logged-in user and an order that the LongRent helpers put into a given state. They walk a
 * booking through deposit pre-authorisation, payment and car assignment; pay from the balance or
 * fall short of it; cancel with a penalty, or are refused once the car is out; pick up and control
 * the car; read and extend the booking; and pay overtime at the end. Server state is read back
 * through ServerState.text to check order state codes, pay flags and balances.
 */
package com.cydania.cydania.longrent;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.alipay.sdk.app.AuthTask;
import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.ui.CarBreakdownActivity;
import com.cydania.cydania.ui.ReturnCameraActivity;
import com.cydania.cydania.ui.ShowReturnNetPointActivity;
import com.cydania.cydania.ui.ShowTakeNetPointActivity;
import com.cydania.cydania.ui.dialog.LongRentDaysDialog;
import com.cydania.cydania.ui.dialog.MoneyLessDialog;
import com.cydania.cydania.ui.dialog.PublicDialog;
import com.cydania.cydania.ui.dialog.UseCarTipDialog;
import com.cydania.cydania.ui.longRent.LongRentCancelActivity;
import com.cydania.cydania.ui.longRent.LongRentControlActivity;
import com.cydania.cydania.ui.longRent.LongRentEndPayActivity;
import com.cydania.cydania.ui.longRent.LongRentPayActivity;
import com.cydania.cydania.ui.longRent.LongRentReletActivity;
import com.cydania.cydania.ui.longRent.LongRentStartActivity;
import com.cydania.cydania.ui.longRent.LongRentSubscribeActivity;
import com.cydania.cydania.ui.longRent.LongRentSubscribeMessageActivity;
import com.cydania.cydania.ui.wheelwidget.WheelView;
import com.cydania.cydania.utils.CalendarUtils;
import com.cydania.cydania.utils.bluetooth.BluetoothLeService;
import com.cydania.cydania.wallet.Alipay;
import com.cydania.server.ServerState;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LongRentOrderTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Every test starts logged in as the same account, with LongRent.locate and
     * LongRent.bluetoothService already called.
     */
    @Before
    public void setUp() {
        serverRule.login("13800000001");
        LongRent.locate();
        LongRent.bluetoothService();
    }

    @After
    public void tearDown() {
        // setAuthorized is a static switch; resetting it keeps one test's authorisation from
        // carrying into the next.
        AuthTask.setAuthorized(false);
    }

    private JsonObject order() {
        // Reads the order back from the fake server, so assertions see its state after the pages
        // have acted.
        return LongRent.lastOrder(serverRule);
    }

    private Intent withOrder(LongRentOrderEntity order) {
        // The pages read the order as Gson JSON under the LongRentOrderEntity extra.
        return new Intent().putExtra("LongRentOrderEntity", new Gson().toJson(order));
    }

    @Test
    public void followsTheBookingThroughAuthorisationPaymentAndCar() throws Exception {
        JsonObject order = LongRent.book(serverRule, false);
        ActivityController<LongRentSubscribeActivity> controller = Robolectric.buildActivity(LongRentSubscribeActivity.class).setup();
        LongRentSubscribeActivity subscribe = controller.get();
        // The submit button's text marks each stage: pre-authorise first, then pay, then refresh
        // while a car is arranged.
        ServerRule.waitUntil(() -> LongRent.text(subscribe, R.id.tv_submit).startsWith("去预授权"));

        Alipay.install();
        // With the Alipay stub installed and authorised, the submit click must reach the
        // deposit-waived text.
        AuthTask.setAuthorized(true);
        LongRent.click(subscribe, R.id.tv_submit);
        ServerRule.waitUntil(() -> AppRunner.describe(subscribe).contains("已为你免押金"));
        Alipay.notifyAuthorised(serverRule.server);
        // Pausing and resuming must make the page show the stage the server now reports.
        controller.pause().resume();
        ServerRule.waitUntil(() -> LongRent.text(subscribe, R.id.tv_submit).startsWith("支付费用"));

        LongRent.paid(order);
        controller.pause().resume();
        ServerRule.waitUntil(() -> "正在安排车辆".equals(LongRent.text(subscribe, R.id.tv_title)));
        assertEquals("刷新进度", LongRent.text(subscribe, R.id.tv_submit));

        // The start is set 30 minutes ahead; after a refresh the title reports the car arranged,
        // and the next tap opens LongRentStartActivity.
        LongRent.startsIn(order, 30);
        LongRent.tap(subscribe, R.id.tv_submit);
        ServerRule.waitUntil(() -> "已安排好车辆".equals(LongRent.text(subscribe, R.id.tv_title)));
        LongRent.tap(subscribe, R.id.tv_submit);
        assertEquals(LongRentStartActivity.class, AppRunner.next(subscribe).getClass());
    }

    @Test
    public void paysTheBookingFromTheBalance() throws Exception {
        JsonObject order = LongRent.book(serverRule, true);
        // The amount due is read before paying so the expected balance can be derived from it.
        String due = ServerState.text(LongRent.info(order), "BillAmount");
        LongRent.balance(serverRule, "2000.00");
        Activity pay = LongRent.start(LongRentPayActivity.class, new Intent().putExtra("orderId", ServerState.text(LongRent.info(order), "OrderID")));
        ServerRule.waitUntil(() -> AppRunner.describe(pay).contains("[" + due + "元]"));
        assertTrue(AppRunner.describe(pay), AppRunner.describe(pay).contains("[押金] [1000.00元]"));

        LongRent.click(pay, R.id.iv_yue);
        ServerRule.waitUntil(() -> "支付成功".equals(LongRent.lastMessage()));
        assertEquals("1", ServerState.text(LongRent.info(order), "isPay"));
        // With 2000.00 in the balance, the rest must be 2000 minus the amount due; a due of
        // 1200.00 leaves 800.00.
        assertEquals(String.format("%.2f", 2000 - Double.parseDouble(due)), LongRent.balance(serverRule));
    }

    @Test
    public void tooLittleBalanceOffersARecharge() {
        JsonObject order = LongRent.book(serverRule, true);
        LongRentPayActivity pay = LongRent.start(LongRentPayActivity.class, new Intent().putExtra("orderId", ServerState.text(LongRent.info(order), "OrderID")));
        ServerRule.waitUntil(() -> AppRunner.describe(pay).contains("[押金]"));
        LongRent.click(pay, R.id.iv_yue);
        // Paying without first raising the balance must bring up MoneyLessDialog and leave the
        // order unpaid.
        LongRent.dialog(pay, MoneyLessDialog.class);
        assertTrue(AppRunner.describe(pay), AppRunner.describe(pay).contains("余额不足"));
        assertEquals("0", ServerState.text(LongRent.info(order), "isPay"));
    }

    @Test
    public void cancelsAPaidBookingWithItsPenalty() {
        // The balance is zeroed so that the balance after cancelling equals the refund alone.
        LongRent.balance(serverRule, "0.00");
        JsonObject order = LongRent.book(serverRule, true);
        LongRent.paid(order);
        // The start is five hours away, inside the 24-hour window that the tip text announces, so
        // a penalty applies.
        LongRent.startsIn(order, 5 * 60);
        String paid = ServerState.text(LongRent.info(order), "APTaxInAmount");
        Activity cancel = LongRent.start(LongRentCancelActivity.class, new Intent().putExtra("OrderId", ServerState.text(LongRent.info(order), "OrderID")));
        ServerRule.waitUntil(() -> LongRent.text(cancel, R.id.tv_dedit).startsWith("-"));
        assertEquals("距取车时间不足24小时取消，收取首日租金的50%作为违约金", LongRent.text(cancel, R.id.tv_message_tip));
        // tv_dedit shows the penalty as a negative amount such as -150.00元; removing 元 and
        // negating gives 150.0.
        double penalty = -Double.parseDouble(LongRent.text(cancel, R.id.tv_dedit).replace("元", ""));
        assertEquals(paid + "元", LongRent.text(cancel, R.id.tv_has_pay_money));

        LongRent.click(cancel, R.id.tv_refund);
        ServerRule.waitUntil(() -> "取消用车成功".equals(LongRent.lastMessage()));
        assertEquals("99", ServerState.text(order, "State"));
        // Refund equals paid minus penalty: paid 600.00 with a penalty of 150.00 leaves a balance
        // of 450.00. State 99 marks the cancelled order.
        assertEquals(String.format("%.2f", Double.parseDouble(paid) - penalty), LongRent.balance(serverRule));
    }

    @Test
    public void aPickedUpCarCannotBeCancelled() {
        LongRentOrderEntity order = LongRent.inUse(serverRule);
        LongRent.start(LongRentCancelActivity.class, new Intent().putExtra("OrderId", order.getOrderInfo().getOrderID()));
        ServerRule.waitUntil(() -> LongRent.lastMessage().contains("车辆已取走，订单不能取消"));
        // State 10, the state that picksUpTheCar also ends in, must stay as it was.
        assertEquals("10", ServerState.text(order(), "State"));
    }

    @Test
    public void picksUpTheCar() throws Exception {
        LongRentOrderEntity order = LongRent.ready(serverRule);
        LongRentStartActivity start = LongRent.start(LongRentStartActivity.class, withOrder(order));
        assertEquals("浙A·D0001", LongRent.text(start, R.id.tv_licence));
        assertEquals("西湖文化广场站", LongRent.text(start, R.id.tv_address));
        LongRent.click(start, R.id.ll_target_layout);
        assertEquals(ShowTakeNetPointActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        LongRent.click(start, R.id.tv_start_use);
        // Starting use first shows UseCarTipDialog, and only its confirm button moves on to the
        // control page.
        DialogFragment tip = LongRent.dialog(start, UseCarTipDialog.class);
        tip.getView().findViewById(R.id.tv_submit).performClick();
        assertEquals(LongRentControlActivity.class, AppRunner.awaitNext(start).getClass());
        // After pick-up, the server order is in state 10.
        assertEquals("10", ServerState.text(order(), "State"));
    }

    @Test
    public void usesTheCarWithItsMenu() throws Exception {
        LongRentOrderEntity order = LongRent.inUse(serverRule);
        LongRentControlActivity control = LongRent.start(LongRentControlActivity.class, new Intent());
        ServerRule.waitUntil(() -> "浙A·D0001".equals(LongRent.text(control, R.id.tv_licence)));
        assertEquals("西湖文化广场站", LongRent.text(control, R.id.tv_address));

        LongRent.click(control, R.id.iv_control_btn_voice);
        // The voice button goes through the server, which records WHISTLE as the first entry in
        // carCommands.
        ServerRule.waitUntil(() -> !serverRule.server.getState().table("carCommands").isEmpty());
        assertEquals("WHISTLE", ServerState.text(serverRule.server.getState().table("carCommands").get(0), "command"));
        // key answers come from the app's own key service only: a broadcast from outside the app changes nothing
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothLeService.ACTION_GATT_RECEIVER_DATA).putExtra("command", "13"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothLeService.ACTION_GATT_RECEIVER_DATA));
        // Gives any receiver time to act before the command count is checked again.
        AppRunner.runFor(500);
        assertEquals(1, serverRule.server.getState().table("carCommands").size());

        LongRent.click(control, R.id.ll_target_layout);
        assertEquals(ShowReturnNetPointActivity.class.getName(), shadowOf(control).getNextStartedActivity().getComponent().getClassName());
        LongRent.click(control, R.id.tv_end_use);
        Intent ret = shadowOf(control).getNextStartedActivity();
        assertEquals(ReturnCameraActivity.class.getName(), ret.getComponent().getClassName());
        // The return camera page is told that the order is a long rent.
        assertTrue(ret.getBooleanExtra("isLong", false));
        LongRent.click(control, R.id.tv_relet);
        assertEquals(order.getOrderInfo().getOrderID(), shadowOf(control).getNextStartedActivity().getStringExtra("orderId"));
        LongRent.click(control, R.id.iv_menu);
        // The menu opens a popup whose question row leads to the breakdown page.
        ServerRule.waitUntil(() -> LongRent.popup(R.id.ll_question_layout) != null);
        LongRent.popup(R.id.ll_question_layout).performClick();
        assertEquals(CarBreakdownActivity.class.getName(), shadowOf(control).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheBookingInformation() {
        LongRentOrderEntity order = LongRent.inUse(serverRule);
        Activity message = LongRent.start(LongRentSubscribeMessageActivity.class, withOrder(order));
        // Waits for the rent line showing two days, then checks the pickup point and deposit rows.
        ServerRule.waitUntil(() -> AppRunner.describe(message).contains("租金（2天）"));
        String screen = AppRunner.describe(message);
        assertTrue(screen, screen.contains("[取车网点] [西湖文化广场站]") && screen.contains("[押金] [1000.00元]"));
    }

    @Test
    public void reletWithNoRentDaysIsRefused() {
        LongRentOrderEntity order = LongRent.inUse(serverRule);
        // Blanks miniRent on the first longRentInfos row, so the relet page has no rent days to
        // offer.
        serverRule.server.getState().table("longRentInfos").get(0).addProperty("miniRent", "");
        Intent intent = new Intent().putExtra("cityCode", "0571").putExtra("evcModelId", "M01")
                .putExtra("orderId", order.getOrderInfo().getOrderID()).putExtra("pointId", "RL001")
                .putExtra("endCalendar", CalendarUtils.getCalendarFromStr(order.getOrderInfo().getOrderEndTime()));
        LongRentReletActivity relet = LongRent.start(LongRentReletActivity.class, intent);
        ServerRule.waitUntil(() -> LongRent.lastMessage().contains("选择租期出错啦"));
        // No price is shown when the rent period cannot be chosen.
        assertTrue(LongRent.text(relet, R.id.tv_money).isEmpty());
    }

    @Test
    public void paysAtTheEndOfTheRent() {
        LongRentOrderEntity order = LongRent.inUse(serverRule);
        // 超时两天还车
        LongRent.startsIn(order(), -4 * 24 * 60 + 1);
        LongRent.returned(serverRule, order);
        LongRent.balance(serverRule, "2000.00");
        Activity endPay = LongRent.start(LongRentEndPayActivity.class, new Intent().putExtra("orderID", order.getOrderInfo().getOrderID()));
        // The end payment page must list the two overdue days.
        ServerRule.waitUntil(() -> AppRunner.describe(endPay).contains("超时费用（2天）"));

        LongRent.click(endPay, R.id.iv_yue);
        ServerRule.waitUntil(() -> "支付成功".equals(LongRent.lastMessage()));
        // State 20 follows a successful end payment.
        assertEquals("20", ServerState.text(order(), "State"));
    }
}
