/*
 * Exercises the feedback form in MyCustomerActivity as a logged-in customer and reads what was
 * sent straight from the fake server's feedbacks table. A submission picks a type from the grid by
 * position, types a description, may attach a photo through the picker result, and taps send; the
 * test then waits for the thanks text and checks the stored row. The validation test leaves out a
 * type and then sends a short text. The last test destroys the activity inside the two-second
 * close delay and checks that exactly one row was stored.
 */
package com.cydania.cydania.mvp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.view.activity.MyCustomerActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feedback form (CustomeSugessFragment) in its host MyCustomerActivity. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * The login comes first so that the activity is created with a signed-in customer already in
     * place.
     */
    private Activity open() {
        serverRule.login("13800000001");
        return Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
    }

    private static void choose(Activity screen, int position) {
        GridView grid = screen.findViewById(R.id.custom_gridview_money);
        // The cell is driven through performItemClick with its child view and its position, also
        // used as the id, as a tap on the cell would be.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private List<JsonObject> feedbacks() {
        return serverRule.server.getState().table("feedbacks");
    }

    /** Taps the "add photo" cell; the gallery hands back a photo on the device. */
    private static void addPhoto(Activity screen) throws Exception {
        RecyclerView photos = screen.findViewById(R.id.new_work_order_four_recycler_view);
        // The first child is taken as the add cell, since the form starts with no photos.
        View add = photos.getChildAt(0);
        // The tap is sent as raw touch events at the cell's centre; for example, a 100×80 cell at
        // left 0 and top 0 gets (50, 40).
        float x = add.getLeft() + add.getWidth() / 2f, y = add.getTop() + add.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        photos.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        photos.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // Only the low 16 bits are compared, because a request started from a fragment carries
        // extra bits in the upper half of the request code.
        assertEquals(PhotoPicker.REQUEST_CODE, pick.requestCode & 0xffff);

        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "feedback.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 40×30 JPEG is written to the app's files dir so that the form reads and
            // uploads an actual file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file.getPath());
        // The result is returned on the same intent the screen started, with one selected path, in
        // the form the photo picker uses.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked));
    }

    @Test
    public void feedbackIsSentWithItsChoiceAndPhoto() throws Exception {
        Activity screen = open();
        choose(screen, 2);
        ((EditText) screen.findViewById(R.id.et_input_mioashu)).setText("希望多开几个还车网点");
        addPhoto(screen);
        // The counter reading 1 of 4 shows that the photo was accepted.
        assertTrue(AppRunner.describe(screen).contains("提供相关问题的照片(1/4)"));

        screen.findViewById(R.id.login_order_changer_bt).performClick();
        ServerRule.waitUntil(() -> AppRunner.describe(screen).contains("反馈提交成功，感谢您的反馈"));
        JsonObject feedback = feedbacks().get(0);
        // Picking grid position 2 is stored as type 102.
        assertEquals("102", feedback.get("feedType").getAsString());
        assertEquals("希望多开几个还车网点", feedback.get("descr").getAsString());
        // The stored image path is the server's uploads URL, not the local file path, so the photo
        // was uploaded before the row was sent.
        assertTrue(feedback.get("imgPaths").getAsString().startsWith(serverRule.server.getUrl() + "uploads/"));
        // The screen closes itself about two seconds after the thanks, so the clock is run past
        // that.
        AppRunner.runFor(2000);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void feedbackNeedsAChoiceAndTenCharacters() {
        Activity screen = open();
        ((EditText) screen.findViewById(R.id.et_input_mioashu)).setText("网点太少了，不方便");
        screen.findViewById(R.id.login_order_changer_bt).performClick();
        // No type is chosen, and the type message is the one that appears.
        ServerRule.waitUntil(() -> AppRunner.describe(screen).contains("请至少选择一个反馈类型"));

        choose(screen, 0);
        ((EditText) screen.findViewById(R.id.et_input_mioashu)).setText("太少了");
        screen.findViewById(R.id.login_order_changer_bt).performClick();
        // Three characters is under the ten-character minimum, so the table stays empty after both
        // refused attempts.
        ServerRule.waitUntil(() -> AppRunner.describe(screen).contains("请输入不少于10个字的描述"));
        assertTrue(feedbacks().isEmpty());
    }

    @Test
    public void leavingRightAfterTheThanksDoesNotCrash() {
        serverRule.login("13800000001");
        ActivityController<MyCustomerActivity> controller = Robolectric.buildActivity(MyCustomerActivity.class).setup();
        Activity screen = controller.get();
        choose(screen, 2);
        ((EditText) screen.findViewById(R.id.et_input_mioashu)).setText("希望多开几个还车网点");
        screen.findViewById(R.id.login_order_changer_bt).performClick();
        ServerRule.waitUntil(() -> AppRunner.describe(screen).contains("反馈提交成功，感谢您的反馈"));
        // the user leaves before the screen closes itself two seconds later
        controller.pause().stop().destroy();
        AppRunner.runFor(2000);
        // Exactly one row shows that the send happened once and that the delayed close on a
        // destroyed screen neither crashed nor sent again.
        assertEquals(1, feedbacks().size());
    }
}
