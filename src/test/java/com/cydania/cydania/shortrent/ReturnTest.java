/*
 * Tests of returning a rented car, using the ShortRent rule to log in, place the phone at a return
 * point and create a driving order. The main test goes from the use screen through three photos
 * and a remark, the slide-to-return control and the pay screen. It then checks the server's order,
 * car and feedback rows and recomputes the bill with timeFee. Other tests cover a return blocked
 * at two photos, a return refused away from the return point, and how the slider mark follows a
 * finger. Photos come from the static source image that BreakdownTest.photoOnDevice sets, and the
 * @After hook clears it.
 */
package com.cydania.cydania.shortrent;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.ui.ReturnCameraActivity;
import com.cydania.cydania.ui.ReturnCarActivity;
import com.cydania.cydania.ui.UseCarActivity;
import com.cydania.cydania.ui.pay.OrderPayActivity;
import com.google.gson.JsonObject;
import com.jph.takephoto.app.TakePhotoImpl;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Returning the car: photos and remark, the slide to lock and return, then the fee to pay. */
@RunWith(RobolectricTestRunner.class)
public class ReturnTest {

    @Rule
    public ShortRent shortRent = new ShortRent();

    @After
    public void noPhoto() {
        // The source image is static, so it is cleared to keep later tests from finding a photo on
        // the device.
        TakePhotoImpl.setSourceImage(null);
    }

    private static void slideToReturn(Activity returnCar) {
        // The mark goes down at x 0 and up at x 10000 only 10 ms later, far past the end of the
        // track. The looper then runs 100 ms so the slider can handle the gesture.
        View mark = returnCar.findViewById(R.id.rl_mark_layout);
        mark.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        mark.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10000, 0, 0));
        AppRunner.runFor(100);
    }

    /** The time fee the price rule of model M01 gives: 0.50 a minute from 07:00 to 23:00, else 0.30. */
    private static double timeFee(String start, int minutes) throws Exception {
        // Each minute is priced by the hour in which it begins. For example, four minutes from
        // 22:58 cost 0.50 + 0.50 + 0.30 + 0.30 = 1.60. Both the parse and the Calendar use the
        // default time zone, so the hours agree.
        Calendar at = Calendar.getInstance();
        at.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(start));
        double fee = 0;
        for (int i = 0; i < minutes; i++, at.add(Calendar.MINUTE, 1)) {
            fee += at.get(Calendar.HOUR_OF_DAY) >= 7 && at.get(Calendar.HOUR_OF_DAY) < 23 ? 0.50 : 0.30;
        }
        return fee;
    }

    @Test
    public void theReturnedCarIsFreeAtThePointAndTheFeeGoesToPayment() throws Exception {
        shortRent.login("13800000001");
        shortRent.locateAt("RL001");
        OrderEntity order = shortRent.driving("1", 120);
        // With a source image in place, each shot button below gets a photo without a camera.
        BreakdownTest.photoOnDevice();
        Activity use = Robolectric.buildActivity(UseCarActivity.class).setup().get();
        ShortRent.waitForText(use, "浙A·D0001");
        use.findViewById(R.id.tv_end_use).performClick();
        Activity camera = AppRunner.next(use);
        assertEquals(ReturnCameraActivity.class, camera.getClass());
        // The shots are taken one at a time, with a wait on an always-true condition after each,
        // so the handling of one shot settles before the next click.
        for (int shot : new int[]{R.id.iv_one_car_submit, R.id.iv_two_car_submit, R.id.iv_three_car_submit}) {
            camera.findViewById(shot).performClick();
            ServerRule.waitUntil(() -> true);
        }
        // Next is enabled only once all three shots exist. The two-photo test checks the opposite
        // case.
        assertTrue(camera.findViewById(R.id.tv_nextStep).isEnabled());
        ((EditText) camera.findViewById(R.id.et_suggest)).setText("停在地下一层B区");
        camera.findViewById(R.id.tv_nextStep).performClick();
        ShortRent.waitForText(camera, "还车拍照提交成功");
        // The screen stays up for a while after the success message before it starts the return
        // screen, so the looper is run a second before the next activity is taken.
        AppRunner.runFor(1000);
        Activity returnCar = AppRunner.next(camera);
        assertEquals(ReturnCarActivity.class, returnCar.getClass());

        slideToReturn(returnCar);
        // Order state "15" on the server shows that the slide actually submitted the return.
        ServerRule.waitUntil(() -> "15".equals(shortRent.row("orders", "OrderID", order.getOrderID()).get("OrderState").getAsString()));
        // the slider keeps turning at least two seconds before it reports
        ServerRule.waitUntil(() -> {
            // The looper is advanced 200 ms per poll. Without this the slider's animation, which
            // runs at least two seconds, would never reach the point where it starts the pay
            // screen.
            AppRunner.runFor(200);
            return shadowOf(returnCar).peekNextStartedActivity() != null;
        });
        Activity pay = AppRunner.next(returnCar);
        assertEquals(OrderPayActivity.class, pay.getClass());

        JsonObject done = shortRent.row("orders", "OrderID", order.getOrderID());
        int minutes = done.get("OrderDuration").getAsInt();
        // The order is 120 minutes old when it is made, and up to two more minutes may pass while
        // the test runs.
        assertTrue(minutes >= 120 && minutes <= 122);
        // The expected bill is the time fee plus a fixed 10, shown with two decimals. For example,
        // 120 daytime minutes give 60.00 + 10 = "70.00".
        String fee = String.format("%.2f", timeFee(done.get("OrderStartTime").getAsString(), minutes) + 10);
        assertEquals(fee, done.get("billAmount").getAsString());
        ShortRent.waitForText(pay, fee);
        JsonObject car = shortRent.row("cars", "EVCID", "1");
        // UseFlag "0" and RLID RL001 mean the car is free again and parked at the point where it
        // was returned.
        assertEquals("0", car.get("UseFlag").getAsString());
        assertEquals("RL001", car.get("RLID").getAsString());
        JsonObject photos = shortRent.server.getState().table("returnFeedbacks").get(0);
        // The three photo references are stored as one comma-separated string.
        assertEquals(3, photos.get("carPhotos").getAsString().split(",").length);
        assertEquals("停在地下一层B区", photos.get("remark").getAsString());
    }

    @Test
    public void withTwoPhotosTheReturnCannotGoOn() throws Exception {
        shortRent.login("13800000001");
        OrderEntity order = shortRent.driving("1", 10);
        BreakdownTest.photoOnDevice();
        // The camera screen is opened directly with only the order and car extras it needs for
        // uploads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReturnCameraActivity.class)
                .putExtra("OrderID", order.getOrderID()).putExtra("carId", "1");
        Activity camera = Robolectric.buildActivity(ReturnCameraActivity.class, intent).setup().get();
        camera.findViewById(R.id.iv_one_car_submit).performClick();
        camera.findViewById(R.id.iv_two_car_submit).performClick();
        ServerRule.waitUntil(() -> true);
        // With two photos the button is disabled, and clicking it anyway must upload nothing,
        // which the empty uploads table shows.
        assertFalse(camera.findViewById(R.id.tv_nextStep).isEnabled());
        camera.findViewById(R.id.tv_nextStep).performClick();
        AppRunner.runFor(1000);
        assertTrue(shortRent.server.getState().table("uploads").isEmpty());
    }

    @Test
    public void awayFromTheReturnPointTheReturnIsRefused() {
        shortRent.login("13800000001");
        OrderEntity order = shortRent.driving("1", 10);
        // The phone is placed at RL003, away from the return point. The refusal names the station
        // to return to, and the order stays in state "10".
        shortRent.locateAt("RL003");
        Activity returnCar = openReturnCar(order);
        slideToReturn(returnCar);
        ShortRent.waitForText(returnCar, "请将车辆停到还车网点（西湖文化广场站）后再还车");
        assertEquals("10", shortRent.row("orders", "OrderID", order.getOrderID()).get("OrderState").getAsString());
    }

    @Test
    public void theMarkFollowsTheFingerAfterASlipToTheLeft() {
        shortRent.login("13800000001");
        Activity returnCar = openReturnCar(shortRent.driving("1", 10));
        View mark = returnCar.findViewById(R.id.rl_mark_layout);
        // After the down at x 100, the slip to 95 leaves the mark at 0, since it never goes left
        // of its start. The drag is then measured from 95, so x 150 puts the mark at 55. Moving to
        // 150 + end - 85 puts it at end - 30, short of the end, so letting go sends it back to 0.
        mark.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 0, 0));
        mark.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 95, 0, 0));
        assertEquals(0, mark.getLeft());
        mark.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 150, 0, 0));
        assertEquals(55, mark.getLeft());
        // let go short of the end: the finger is past it on the screen, the mark is not
        int end = returnCar.findViewById(R.id.v_submit).getWidth() - mark.getWidth();
        mark.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, 150 + end - 85, 0, 0));
        assertEquals(end - 30, mark.getLeft());
        mark.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 150 + end - 85, 0, 0));
        assertEquals(0, mark.getLeft());
    }

    private static Activity openReturnCar(OrderEntity order) {
        // The empty bluetoothModuleId leaves the screen with no Bluetooth module for this car.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReturnCarActivity.class)
                .putExtra("OrderID", order.getOrderID()).putExtra("EVCENo", "EV0001").putExtra("EVCLicense", "浙A·D0001")
                .putExtra("bluetoothModuleId", "").putExtra("carId", "1");
        return Robolectric.buildActivity(ReturnCarActivity.class, intent).setup().get();
    }
}
