/*
 * Tests the reminder that tells a user when a car arrives at an empty point, through the server's
 * rentalLocationClocks table. The first test sets a reminder at a point with no cars. It then
 * empties another point, moves the reminder there through a confirm dialog, and finally cancels
 * it, checking the table at each step. The second test checks that a logged-out user tapping the
 * reminder button is sent to login.
 */
package com.cydania.cydania.map;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.LoginActivity;
import com.cydania.cydania.ui.dialog.NormalNewDialog;
import com.cydania.cydania.ui.dialog.SetCarRemindDialog;
import com.cydania.server.ServerState;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarRemindTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Dialogs are looked up by a tag equal to their class's simple name; the wait covers dialogs
     * that are shown asynchronously.
     */
    private View dialogView(MapScreen screen, Class<?> type) {
        ServerRule.waitUntil(() -> screen.activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null);
        return ((DialogFragment) screen.activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName())).getView();
    }

    /**
     * time is the id of the radio button for the reminder length. Success is judged by the cancel
     * button appearing and the success toast text showing in the activity description.
     */
    private void remind(MapScreen screen, int time) {
        View dialog = dialogView(screen, SetCarRemindDialog.class);
        dialog.findViewById(time).performClick();
        dialog.findViewById(R.id.tv_submit).performClick();
        ServerRule.waitUntil(() -> screen.shown(R.id.tv_sethavecat_tip_cancel));
        assertTrue(AppRunner.describe(screen.activity).contains("成功开启有车提醒"));
    }

    @Test
    public void setChangeAndCancelTheReminderAtPointsWithoutCars() {
        serverRule.login("13800000001");
        MapScreen screen = new MapScreen();
        // clocks is the live server table, so later asserts see rows the server adds or removes
        // without reading it again.
        List<JsonObject> clocks = serverRule.server.getState().table("rentalLocationClocks");
        screen.tap("滨江星光大道站");
        assertEquals("该网点暂无车辆，稍后来看吧~", screen.text(R.id.tv_nocar_tip));
        screen.click(R.id.tv_sethavecat_tip);
        remind(screen, R.id.rb_60);
        assertEquals("RL003", ServerState.text(clocks.get(0), "pointId"));

        // 另一个网点的车被租走后，换到那里提醒
        serverRule.server.getState().find("cars", "EVCID", "3").addProperty("UseFlag", "1");
        screen.tap("杭州东站");
        screen.click(R.id.tv_sethavecat_tip);
        View confirm = dialogView(screen, NormalNewDialog.class);
        assertTrue(AppRunner.describe(screen.activity).contains("确定要更换提醒网点吗"));
        confirm.findViewById(R.id.tv_submit).performClick();
        remind(screen, R.id.rb_120);
        // Still one row: changing the point replaces the reminder instead of adding a second one.
        assertEquals(1, clocks.size());
        assertEquals("RL002", ServerState.text(clocks.get(0), "pointId"));

        screen.click(R.id.tv_sethavecat_tip_cancel);
        ServerRule.waitUntil(() -> clocks.isEmpty() && AppRunner.describe(screen.activity).contains("成功取消有车提醒"));
    }

    @Test
    public void aReminderNeedsLogin() {
        MapScreen screen = new MapScreen();
        screen.tap("滨江星光大道站");
        screen.click(R.id.tv_sethavecat_tip);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());
    }
}
