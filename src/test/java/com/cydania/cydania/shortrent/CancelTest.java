/*
 * Covers cancelling a reservation from the reservation screen and then sending a reason. It checks
 * the server afterwards: the car is freed, and a feedbacks row of type 200 is tied to the order's
 * code. It also checks the reason screen's own checks: a reason must be chosen, and the other
 * option needs text. Rows are chosen through chooseReason.
 */
package com.cydania.cydania.shortrent;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.ui.CancelReasonActivity;
import com.cydania.cydania.ui.SubscribeActivity;
import com.cydania.cydania.ui.dialog.CancelSubscribeDialog;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cancelling a reservation, then giving the reason. */
@RunWith(RobolectricTestRunner.class)
public class CancelTest {

    @Rule
    public ShortRent shortRent = new ShortRent();

    private static void chooseReason(Activity screen, String reason) {
        // Only rows the list has laid out are searched, so a reason outside the visible rows is
        // not found. A miss fails with the reason's text.
        ListView list = screen.findViewById(R.id.lv_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (reason.contentEquals(((TextView) row.findViewById(R.id.tv_reason)).getText())) {
                row.findViewById(R.id.ll_layout).performClick();
                ServerRule.waitUntil(() -> true);
                return;
            }
        }
        throw new AssertionError("no reason " + reason);
    }

    @Test
    public void cancellingFreesTheCarAndRecordsTheReason() throws Exception {
        shortRent.login("13800000001");
        shortRent.locateAt("RL001");
        shortRent.reserve("1");
        Activity subscribe = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        ShortRent.waitForText(subscribe, "浙A·D0001");
        subscribe.findViewById(R.id.tv_cancel_subscribe).performClick();
        ServerRule.waitUntil(() -> true);
        ((FragmentActivity) subscribe).getSupportFragmentManager().findFragmentByTag(CancelSubscribeDialog.class.getSimpleName())
                .getView().findViewById(R.id.tv_cancel).performClick();

        Activity reason = AppRunner.awaitNext(subscribe);
        assertEquals(CancelReasonActivity.class, reason.getClass());
        // The reservation screen closes once the reason screen is opened.
        assertTrue(subscribe.isFinishing());
        JsonObject order = shortRent.order("C1001", "1", "99");
        // The server frees the car at cancel time, before any reason is sent: UseFlag reads 0.
        assertEquals("0", shortRent.row("cars", "EVCID", "1").get("UseFlag").getAsString());

        chooseReason(reason, "行程有变，不想租了");
        reason.findViewById(R.id.tv_commit).performClick();
        ServerRule.waitUntil(() -> !shortRent.server.getState().table("feedbacks").isEmpty());
        JsonObject feedback = shortRent.server.getState().table("feedbacks").get(0);
        assertEquals(order.get("OrderCode").getAsString(), feedback.get("orderCode").getAsString());
        // The reason is stored as feedback of type 200, tied to the cancelled order's code.
        assertEquals("200", feedback.get("feedType").getAsString());
        AppRunner.runFor(1000);
        // The reason screen closes on its own after sending, within the second of app time run
        // above.
        assertTrue(reason.isFinishing());
    }

    @Test
    public void aReasonMustBeChosenAndOtherMustBeWritten() {
        shortRent.login("13800000001");
        OrderEntity order = shortRent.reserve("1");
        // The order is passed in the extra the reason screen reads, skipping the reservation
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelReasonActivity.class).putExtra("OrderEntity", order);
        Activity reason = Robolectric.buildActivity(CancelReasonActivity.class, intent).setup().get();
        reason.findViewById(R.id.tv_commit).performClick();
        ShortRent.waitForText(reason, "请选择取消原因");

        chooseReason(reason, "其他");
        reason.findViewById(R.id.tv_commit).performClick();
        // Choosing the other option is not enough. The free-text reason is also required, and
        // nothing reaches the server.
        ShortRent.waitForText(reason, "请填写原因");
        assertTrue(shortRent.server.getState().table("feedbacks").isEmpty());
    }
}
