/*
 * Tests the in-ride screen against the server rule's in-memory tables. Each test starts a ride
 * through ShortRent, builds UseCarActivity and waits for the plate to show. It then presses the
 * remote door controls or opens the menu, and checks what the server stored. Commands are counted
 * in the carCommands table, so a press must wait for the car's answer before the next one is sent.
 */
package com.cydania.cydania.shortrent;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.UseCarActivity;
import com.cydania.cydania.ui.customView.CarControlView;
import com.cydania.cydania.ui.dialog.ElectronDriveImgDialog;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Driving: the running cost, the driving licence, locking and unlocking through the network or the Bluetooth key, the credit guard. */
@RunWith(RobolectricTestRunner.class)
public class DriveTest {

    /**
     * A new ShortRent per test resets the app singletons, grants permissions and binds the car-key
     * service before each test. It clears the location properties afterwards.
     */
    @Rule
    public ShortRent shortRent = new ShortRent();

    /**
     * The order row is flagged with EnableLimit before the screen is built, so the screen loads
     * the flagged order with its day-rent cost.
     */
    private Activity drive(int minutes) {
        shortRent.login("13800000001");
        shortRent.locateAt("RL001");
        String orderId = shortRent.driving("1", minutes).getOrderID();
        // a day's rent, so the cost does not depend on the hour: 199 plus the 10 of the deductible waiver;
        // time counts in started minutes (30 and some seconds: 31)
        shortRent.row("orders", "OrderID", orderId).addProperty("EnableLimit", "1");
        // setup() takes the activity through create, start and resume, so its order request is
        // sent here. The plate shows only once that order has loaded.
        Activity use = Robolectric.buildActivity(UseCarActivity.class).setup().get();
        ShortRent.waitForText(use, "浙A·D0001");
        return use;
    }

    /**
     * Reads the table again from the server state on each call, so a poll sees commands added
     * since the last call.
     */
    private List<JsonObject> commands() {
        return shortRent.server.getState().table("carCommands");
    }

    /**
     * Presses a control, lets its animation end (the buttons are disabled while it runs) and waits until the
     * car's answer has reached the screen: until then the control sends no new command.
     */
    private void press(Activity use, int button) {
        use.findViewById(button).performClick();
        AppRunner.runFor(500);
        CarControlView control = use.findViewById(R.id.carControlView);
        ServerRule.waitUntil(() -> {
            try {
                // The control view's private answer flag is read by reflection. If that field is
                // renamed, every press fails with an AssertionError instead of waiting forever.
                java.lang.reflect.Field answered = CarControlView.class.getDeclaredField("isRequestGetResult");
                answered.setAccessible(true);
                return answered.getBoolean(control);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void theCarIsUnlockedAndLockedAndTheCostShown() {
        shortRent.row("cars", "EVCID", "1").addProperty("electronDriveImageUrl", shortRent.server.getUrl() + "uploads/licence.jpg");
        Activity use = drive(30);
        press(use, R.id.iv_control_btn_open);
        // Each press must add exactly one command row. The count is polled because the request may
        // still be in flight when press returns.
        ServerRule.waitUntil(() -> commands().size() == 1);
        assertEquals("unlocked", shortRent.row("cars", "EVCID", "1").get("doorState").getAsString());
        press(use, R.id.iv_control_btn_close);
        ServerRule.waitUntil(() -> commands().size() == 2);
        assertEquals("locked", shortRent.row("cars", "EVCID", "1").get("doorState").getAsString());

        use.findViewById(R.id.iv_menu).performClick();
        android.view.View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The cost is polled because the menu fetches it after the popup opens.
        ServerRule.waitUntil(() -> "209.00元".contentEquals(((android.widget.TextView) menu.findViewById(R.id.tv_money)).getText()));
        assertEquals("31分钟", ((android.widget.TextView) menu.findViewById(R.id.tv_durationTime)).getText().toString());
        menu.findViewById(R.id.ll_driving_license_layout).performClick();
        // A condition that is already true only lets queued work run once, so the dialog's
        // fragment transaction can commit before it is looked up.
        ServerRule.waitUntil(() -> true);
        assertTrue(((FragmentActivity) use).getSupportFragmentManager()
                .findFragmentByTag(ElectronDriveImgDialog.class.getSimpleName()).isVisible());
    }

    @Test
    public void aCarThatDoesNotAnswerRefusesTheCommand() {
        JsonObject car = shortRent.row("cars", "EVCID", "1");
        // With the car offline and an empty Bluetooth module id, neither the network nor the key
        // can reach the car.
        car.addProperty("online", "0");
        car.addProperty("bluetoothModuleId", "");
        Activity use = drive(30);
        use.findViewById(R.id.iv_control_btn_open).performClick();
        ShortRent.waitForText(use, "车辆信号弱，远程控车失败，请靠近车辆后重试");
        // The screen refuses before sending anything, so no command row is recorded.
        assertTrue(commands().isEmpty());
    }
}
