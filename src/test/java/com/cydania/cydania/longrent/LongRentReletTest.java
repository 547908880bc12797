/*
 * Drives the long-rent relet screen against the test server held by ServerRule. An in-use long
 * order and a wallet balance are seeded, and the relet activity is started with that order's end
 * time. The test then picks three days on the day wheel and pays from the balance. It checks the
 * server afterwards: the order's end time must move forward by exactly three days, and the balance
 * must drop by the fee the page showed. setUp logs in and prepares location and the Bluetooth
 * service through LongRent before each test, so the activity can start.
 */
package com.cydania.cydania.longrent;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;

import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.ui.dialog.LongRentDaysDialog;
import com.cydania.cydania.ui.dialog.PublicDialog;
import com.cydania.cydania.ui.longRent.LongRentReletActivity;
import com.cydania.cydania.ui.wheelwidget.WheelView;
import com.cydania.cydania.utils.CalendarUtils;
import com.cydania.cydania.viewmodel.LongRentReletViewModel;
import com.cydania.server.ServerState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** Relet runs in its own class, so in its own JVM, apart from the other long-order payments. */
@RunWith(RobolectricTestRunner.class)
public class LongRentReletTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void setUp() {
        serverRule.login("13800000001");
        LongRent.locate();
        LongRent.bluetoothService();
    }

    @Test
    public void reletsForThreeMoreDaysAndPays() {
        // The order from LongRent.inUse supplies both the orderId extra and the end time that the
        // expected new end is computed from.
        LongRentOrderEntity order = LongRent.inUse(serverRule);
        LongRent.balance(serverRule, "2000.00");
        Calendar end = CalendarUtils.getCalendarFromStr(order.getOrderInfo().getOrderEndTime());
        Intent intent = new Intent().putExtra("cityCode", "0571").putExtra("evcModelId", "M01")
                .putExtra("orderId", order.getOrderInfo().getOrderID()).putExtra("pointId", "RL001").putExtra("endCalendar", end);
        LongRentReletActivity relet = LongRent.start(LongRentReletActivity.class, intent);
        // Once the money text ends in the currency unit, the first quote has arrived. Its text is
        // kept in twoDays so a later wait can detect when the quote changes.
        ServerRule.waitUntil(() -> LongRent.text(relet, R.id.tv_money).endsWith("元"));
        // 余额支付按页面已收到的钱包余额判断，先等钱包的回答
        ServerRule.await(ViewModelProviders.of(relet).get(LongRentReletViewModel.class).getWalletLiveData());
        String twoDays = LongRent.text(relet, R.id.tv_money);

        LongRent.click(relet, R.id.rl_select_lease);
        LongRentDaysDialog days = LongRent.dialog(relet, LongRentDaysDialog.class, LongRentReletActivity.class.getSimpleName());
        ((WheelView) days.getView().findViewById(R.id.wheelTime)).setCurrentItem(2);
        days.getView().findViewById(R.id.tv_commit).performClick();
        ServerRule.waitUntil(() -> "3天".equals(LongRent.text(relet, R.id.tv_select_lease)));
        // 新天数的估价到了，页面显示的金额才是要付的
        ServerRule.waitUntil(() -> !twoDays.equals(LongRent.text(relet, R.id.tv_money)));
        // The currency suffix is stripped so that due parses as a number for the balance check.
        String due = LongRent.text(relet, R.id.tv_money).replace("元", "");

        LongRent.click(relet, R.id.iv_yue);
        LongRent.dialog(relet, PublicDialog.class).getView().findViewById(R.id.tv_dialog_ok).performClick();
        // end is changed only after the intent was built, so the expected value is the original
        // end plus three days, formatted like the server's OrderEndTime.
        end.add(Calendar.DATE, 3);
        String newEnd = CalendarUtils.getCalendarToDateAll(end);
        // The payment counts as finished once the balance differs from the seeded value; only then
        // are the order and wallet read.
        ServerRule.waitUntil(() -> !"2000.00".equals(LongRent.balance(serverRule)));
        assertEquals(newEnd, ServerState.text(LongRent.info(LongRent.lastOrder(serverRule)), "OrderEndTime"));
        // For example, a due of 150.00 must leave "1850.00"; the assertion expects the balance
        // text with exactly two decimals.
        assertEquals(String.format("%.2f", 2000 - Double.parseDouble(due)), LongRent.balance(serverRule));
    }

}
