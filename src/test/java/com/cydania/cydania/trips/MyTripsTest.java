/*
 * Checks the my-trips list against orders seeded on the server: which screen each trip state
 * opens, paging of the history and the empty view. openTrips logs in, opens the schedule screen
 * and waits for a given text; clickAndGetStarted taps a row through Lists and reads the intent it
 * started without launching it. Tests add orders to the server's table before opening the list,
 * since the list loads when it opens.
 */
package com.cydania.cydania.trips;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.OrderCancelDetailActivity;
import com.cydania.cydania.ui.OrderDetailsActivity;
import com.cydania.cydania.ui.UseCarActivity;
import com.cydania.cydania.ui.login.MineScheduleActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTripsTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /** Logs in and opens my trips; returns the list once it shows text. */
    private RecyclerView openTrips(String phone, String text) {
        serverRule.login(phone);
        Activity schedule = Robolectric.buildActivity(MineScheduleActivity.class).setup().get();
        RecyclerView list = schedule.findViewById(R.id.recyclerView_list);
        // Waits on the list's text rather than its item count, because the rows arrive
        // asynchronously.
        ServerRule.waitUntil(() -> Lists.texts(list).contains(text));
        return list;
    }

    private static Intent clickAndGetStarted(RecyclerView list, String text) {
        Lists.click(list, text);
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    @Test
    public void tripsOpenTheScreenOfTheirState() {
        List<JsonObject> orders = serverRule.server.getState().table("orders");
        // Adds order T0100 for C1001, expected to supply the row labelled 进行中 that opens the
        // car-use screen.
        orders.add(JsonParser.parseString("{\"OrderID\":\"T0100\",\"CusID\":\"C1001\",\"EVCID\":\"3\",\"OrderState\":\"10\","
                + "\"OrderApplyTime\":\"2030-01-01 08:00:00\",\"OrderStartTime\":\"2030-01-01 08:05:00\","
                + "\"RentalLocation\":{\"RLID\":\"RL002\",\"RLName\":\"杭州东站\"}}").getAsJsonObject());
        RecyclerView list = openTrips("13800000001", "已取消");

        assertEquals(UseCarActivity.class.getName(), clickAndGetStarted(list, "进行中").getComponent().getClassName());
        // The finished trip T0001, found by its pickup time text, opens the order details with its
        // id.
        Intent finished = clickAndGetStarted(list, "2019/10/08 08:30:00");
        assertEquals(OrderDetailsActivity.class.getName(), finished.getComponent().getClassName());
        assertEquals("T0001", finished.getStringExtra("OrderID"));
        // The cancelled row belongs to long order L0002 and opens the cancel detail screen.
        Intent cancelledLong = clickAndGetStarted(list, "已取消");
        assertEquals(OrderCancelDetailActivity.class.getName(), cancelledLong.getComponent().getClassName());
        assertEquals("L0002", cancelledLong.getStringExtra("OrderID"));
    }

    @Test
    public void historyLoadsMorePagesAtTheEndOfTheList() {
        List<JsonObject> orders = serverRule.server.getState().table("orders");
        // Ten copies of T0001 with ids T0500 to T0509 lengthen the history beyond a single page.
        for (int i = 0; i < 10; i++) {
            JsonObject copy = serverRule.server.getState().find("orders", "OrderID", "T0001").deepCopy();
            copy.addProperty("OrderID", "T05" + i);
            orders.add(copy);
        }
        RecyclerView list = openTrips("13800000001", "已取消");
        // After the first load the adapter reports 10 + 1 items.
        assertEquals(10 + 1, list.getAdapter().getItemCount());

        // Scrolling through every row reaches the end of the list and loads the next page; the
        // wait ends once a row that only that page holds appears.
        ServerRule.waitUntil(() -> Lists.row(list, "2019/09/01 10:00:00") != null);
        // After the next page the adapter's data holds 16 orders in all.
        assertEquals(16, ((BaseQuickAdapter) list.getAdapter()).getData().size());
    }

    @Test
    public void noTripsShowsTheEmptyView() {
        // This customer has no trips, so only the empty view's text shows.
        openTrips("13800000002", "[暂无行程]");
    }
}
