/*
 * Covers the end of a ride: the trip summary page, which first sends the customer to rate the car
 * and then shows the trip's duration and track distance, and the rating page, which stores stars
 * and a note on the server. Both pages are built with Robolectric from intents naming an order,
 * after logging in the order's customer. The checks read the on-screen texts and the evaluations
 * table in the server's state.
 */
package com.cydania.cydania.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.CarEvaluateActivity;
import com.cydania.cydania.ui.EndUseCarActivity;
import com.cydania.server.ServerState;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test logs in the same customer and works on order O9003.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterRideTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theTripSummaryShowsTheDurationAndTheDistanceOfTheTrackAfterRating() {
        serverRule.login("13800000091");
        // init false plus an empty OrderDetailEntity make the page load the order by its id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EndUseCarActivity.class)
                .putExtra("init", false).putExtra("orderId", "O9003").putExtra("OrderDetailEntity", "");
        EndUseCarActivity end = Robolectric.buildActivity(EndUseCarActivity.class, intent).setup().get();
        // Opening the summary at once starts the rating page for a result.
        Intent rate = shadowOf(end).getNextStartedActivityForResult().intent;
        assertEquals(CarEvaluateActivity.class.getName(), rate.getComponent().getClassName());

        // Returning RESULT_OK from the rating page is what lets the summary load; distance shows
        // "--" until the figures arrive.
        shadowOf(end).receiveResult(rate, Activity.RESULT_OK, null);
        ServerRule.waitUntil(() -> !"--".equals(text(end, R.id.tv_distance)));
        // 45 minutes is the order's duration as the page computes it from the server's order.
        assertEquals("45", text(end, R.id.tv_minite));
        // the track through the recorded positions is about 4.9 km
        assertEquals("4.9", text(end, R.id.tv_distance));
    }

    /**
     * Opens the rating page for an order with an empty car image, after logging in its customer.
     */
    private CarEvaluateActivity rate(String orderId) {
        serverRule.login("13800000091");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarEvaluateActivity.class)
                .putExtra("orderId", orderId).putExtra("carImg", "");
        return Robolectric.buildActivity(CarEvaluateActivity.class, intent).setup().get();
    }

    @Test
    public void ratesTheCar() {
        // The stars are the rating bar's children, 0-based: child 3 is four stars, child 4 is
        // five, as the stored "4" and "5" below show.
        CarEvaluateActivity evaluate = rate("O9003");
        ((android.view.ViewGroup) evaluate.findViewById(R.id.rating_car_experience)).getChildAt(3).performClick();
        ((android.view.ViewGroup) evaluate.findViewById(R.id.rating_car_condition)).getChildAt(4).performClick();
        ((android.view.ViewGroup) evaluate.findViewById(R.id.rating_car_health)).getChildAt(4).performClick();
        ((EditText) evaluate.findViewById(R.id.et_desc)).setText("车很干净");
        evaluate.findViewById(R.id.tv_submit).performClick();
        ServerRule.waitUntil(evaluate::isFinishing);

        JsonObject evaluation = serverRule.server.getState().find("evaluations", "orderId", "O9003");
        assertEquals("4", ServerState.text(evaluation, "experience"));
        assertEquals("5", ServerState.text(evaluation, "condition"));
        // The health bar is stored under the field "hygiene".
        assertEquals("5", ServerState.text(evaluation, "hygiene"));
        assertEquals("车很干净", ServerState.text(evaluation, "leaveWord"));
        assertEquals(Activity.RESULT_OK, shadowOf(evaluate).getResultCode());
    }

    @Test
    public void aRatingWithoutStarsIsNotRecorded() {
        CarEvaluateActivity evaluate = rate("O9003");
        // Submitting with no stars still closes the page, but no evaluation row is written.
        evaluate.findViewById(R.id.tv_submit).performClick();
        ServerRule.waitUntil(evaluate::isFinishing);
        assertNull(serverRule.server.getState().find("evaluations", "orderId", "O9003"));
    }
}
