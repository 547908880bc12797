/*
 * Checks where the map's long-rent button and a point's long-rent model list lead. A logged-in
 * user without a long order is sent to the model list along with the city code. Choosing a model
 * under a point opens the reservation screen with that point's id and name. Once the server holds
 * a running long order for the customer, the same button opens the control screen instead. Without
 * login, the button opens the login screen.
 */
package com.cydania.cydania.map;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.LoginActivity;
import com.cydania.cydania.ui.longRent.LongRentActivity;
import com.cydania.cydania.ui.longRent.LongRentControlActivity;
import com.cydania.cydania.ui.longRent.LongRentReserveActivity;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LongRentEntryTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /** Taps the long-rent button as a user would: again, after the app's one-second double-tap guard, if nothing opened. */
    private void tapLongRent(MapScreen screen) throws InterruptedException {
        // Makes up to three taps, each followed by up to eight seconds of polling. If nothing
        // opens after all tries, the method returns quietly and the caller's started check fails
        // instead.
        for (int tries = 0; tries < 3; tries++) {
            // Sleeping a little over one second before each tap means the tap is never inside the
            // guard window.
            Thread.sleep(1100);
            screen.click(R.id.iv_longrent);
            long end = System.currentTimeMillis() + 8000;
            while (System.currentTimeMillis() < end) {
                if (shadowOf(screen.activity).peekNextStartedActivity() != null) {
                    return;
                }
                // The always-true wait gives one pass of ServerRule's waiting between polls.
                ServerRule.waitUntil(() -> true);
            }
        }
    }

    /**
     * peek waits without taking the intent; get then removes it, so each call consumes exactly one
     * started activity.
     */
    private Intent started(MapScreen screen, Class<?> type) {
        ServerRule.waitUntil(() -> shadowOf(screen.activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void longRentOpensTheModelsAPointsReservationOrTheRunningLongOrder() throws Exception {
        serverRule.login("13800000001");
        MapScreen screen = new MapScreen();
        // 长租入口要等城市是否开通长租的回答
        ServerRule.waitUntil(() -> screen.shown(R.id.iv_longrent));
        tapLongRent(screen);
        assertEquals("0571", started(screen, LongRentActivity.class).getStringExtra("CityCode"));

        screen.tap("西湖文化广场站");
        RecyclerView models = screen.activity.findViewById(R.id.rv_carlongrentlist);
        ServerRule.waitUntil(() -> models.getAdapter().getItemCount() > 0);
        screen.click(R.id.rb_two);
        // The first row's view holder can be missing until the list is laid out, hence the wait
        // before clicking it.
        ServerRule.waitUntil(() -> models.findViewHolderForAdapterPosition(0) != null);
        models.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_needcarlist).performClick();
        Intent reserve = started(screen, LongRentReserveActivity.class);
        assertEquals("RL001", reserve.getStringExtra("RLID"));
        assertEquals("西湖文化广场站", reserve.getStringExtra("RLName"));

        // A long order in state 10 for customer C1001 is added directly to the server table; the
        // next tap must find it and open the control screen.
        serverRule.server.getState().table("longOrders").add(JsonParser.parseString(
                "{CusID:'C1001',State:'10',orderInfo:{OrderID:'L1',OrderState:'10'}}").getAsJsonObject());
        tapLongRent(screen);
        started(screen, LongRentControlActivity.class);
    }

    @Test
    public void longRentNeedsLogin() throws Exception {
        MapScreen screen = new MapScreen();
        tapLongRent(screen);
        started(screen, LoginActivity.class);
    }
}
