/*
 * Shows a customer's real-name record as read from the fake server, for one customer with a record
 * and one without. The fields fill after an asynchronous load, so each test waits first. The
 * loaded record is also cached in ACache under realNameBean; a customer without a record leaves
 * both the fields and that cache empty.
 */
package com.cydania.cydania.mvp;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.MyNetImageGalleryActivity;
import com.cydania.cydania.utils.ACache;
import com.cydania.cydania.view.activity.RealNameTrueActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The customer's real-name record, read only. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTrueTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * The fields are EditTexts and are read as plain strings.
     */
    private static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theApprovedRecordIsShownAndKept() {
        serverRule.login("13800000001");
        Activity screen = Robolectric.buildActivity(RealNameTrueActivity.class).setup().get();
        // The wait is on the name field because the record arrives only after setup has returned.
        ServerRule.waitUntil(() -> text(screen, R.id.et_real_name).length() > 0);
        assertEquals("张三", text(screen, R.id.et_real_name));
        assertEquals("330106199005120011", text(screen, R.id.et_real_id_numbemr));
        assertEquals("330100123456", text(screen, R.id.danan_number));
        assertNotNull(ACache.get(screen).getAsString("realNameBean"));

        screen.findViewById(R.id.ImageView_jiashizheng_fanmian).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyNetImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // Tapping that image opens the gallery at position 3 among the record's images.
        assertEquals(3, gallery.getIntExtra("position", -1));
    }

    @Test
    public void aCustomerWithoutARecordSeesEmptyFields() {
        serverRule.login("13800000002");
        Activity screen = Robolectric.buildActivity(RealNameTrueActivity.class).setup().get();
        // With no record no field ever fills, so the test waits for the loading dialog to close
        // instead.
        ServerRule.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(screen, R.id.et_real_id_numbemr));
        assertNull(ACache.get(screen).getAsString("realNameBean"));
    }
}
