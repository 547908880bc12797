/*
 * Runs the return checklist of ReturnCarBackActivity and the return request behind it, using the
 * ShortRent rule's fake server and phone location. checklist adds a running order for car 1
 * straight to the server's orders table, has OrderAbs load it, and opens the screen with that
 * order as JSON. commitAfterFourSteps pages through to the last step and commits. Where locateAt
 * places the phone decides the outcome: at the return point the order goes to state 15 and payment
 * opens, while elsewhere it stays at 10 and the failed screen offers another try.
 */
package com.cydania.cydania.mvp;

import android.app.Activity;
import android.content.Intent;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.order.OrderAbs;
import com.cydania.cydania.shortrent.ShortRent;
import com.cydania.cydania.ui.pay.OrderPayActivity;
import com.cydania.cydania.view.activity.ReturnCarBackActivity;
import com.cydania.cydania.view.activity.ReturnCarBackFailedActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four-step return checklist, then the return of the car in use. */
@RunWith(RobolectricTestRunner.class)
public class ReturnCarBackTest {

    @Rule
    public ShortRent shortRent = new ShortRent();

    /** Customer 13800000001 drives car 1 (to be returned at RL001); the app has loaded the order. */
    private Activity checklist() {
        shortRent.login("13800000001");
        // Gson parses this lenient JSON with unquoted keys and single quotes; the row in state 10
        // with both points at RL001 is the one OrderAbs then loads as the running order.
        JsonObject row = JsonParser.parseString("{OrderID:'O1',OrderCode:'O1',CusID:'C1001',EVCID:'1',OrderState:'10',"
                + "State:'10',rtRLId:'RL001',pickUpId:'RL001',SeekEVCTime:900}").getAsJsonObject();
        // Start and apply times come from the server's own clock, so elapsed time is measured
        // against the fake server's now.
        row.addProperty("OrderStartTime", shortRent.server.getState().now());
        row.addProperty("OrderApplyTime", shortRent.server.getState().now());
        shortRent.server.getState().table("orders").add(row);
        OrderAbs orders = OrderAbs.getInstance(RuntimeEnvironment.getApplication());
        // The call returns before the server answers, which is why the wait below is needed.
        orders.updateRunningOrder(RuntimeEnvironment.getApplication(), "");
        ServerRule.waitUntil(() -> orders.getRunningOrder() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReturnCarBackActivity.class)
                .putExtra("mOrder", new Gson().toJson(orders.getRunningOrder()));
        return Robolectric.buildActivity(ReturnCarBackActivity.class, intent).setup().get();
    }

    private static void commitAfterFourSteps(Activity screen) {
        // Commit stays unclickable until the last step is reached.
        assertFalse(screen.findViewById(R.id.btn_activity_return_car_commit).isClickable());
        // Three taps on the right arrow move from the first step to the fourth, the one that
        // mentions the doors.
        for (int i = 0; i < 3; i++) {
            screen.findViewById(R.id.iv_activity_return_car_right).performClick();
            ServerRule.waitUntil(() -> true);
        }
        assertTrue(AppRunner.describe(screen).contains("关紧车门"));
        screen.findViewById(R.id.btn_activity_return_car_commit).performClick();
        // The wait is for any started activity, because either payment or the failed screen may
        // follow.
        ServerRule.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
    }

    @Test
    public void theCarIsReturnedAndPaymentOpens() {
        Activity screen = checklist();
        shortRent.locateAt("RL001");
        commitAfterFourSteps(screen);
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("O1", pay.getStringExtra("orderID"));
        // A successful return moves the server's row to state 15.
        assertEquals("15", shortRent.row("orders", "OrderID", "O1").get("OrderState").getAsString());
    }

    @Test
    public void aReturnAwayFromThePointFailsAndCanBeTriedAgain() throws Exception {
        Activity screen = checklist();
        shortRent.locateAt("RL003");
        commitAfterFourSteps(screen);
        Activity failed = AppRunner.next(screen);
        assertEquals(ReturnCarBackFailedActivity.class, failed.getClass());
        assertTrue(AppRunner.describe(failed).contains("请将车辆停到还车网点（西湖文化广场站）后再还车"));
        // A refused return leaves the order in state 10.
        assertEquals("10", shortRent.row("orders", "OrderID", "O1").get("OrderState").getAsString());

        failed.findViewById(R.id.btn_return_car_failed_again).performClick();
        // Trying again opens the checklist afresh.
        assertEquals(ReturnCarBackActivity.class, AppRunner.next(failed).getClass());
    }
}
