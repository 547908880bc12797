/*
 * Processes violation IL002 as the customer's own task: from its detail to the processing screen,
 * attaching a photo picked from the gallery and submitting it. TakePhotoImpl is given a real JPEG
 * in a temporary folder as the image any pick returns, and this static setting is cleared after
 * each test. openProcessing keeps the detail activity in a field so the test can later check that
 * it refreshed; on success the server's illegalState for IL002 goes from "0" to "1".
 */
package com.cydania.cydania.trips;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.IllegalProcessActivity;
import com.jph.takephoto.app.TakePhotoImpl;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IllegalProcessTest {

    @Rule
    public ServerRule serverRule = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void noPhoto() {
        // Clears the static source image so a later test can't pick this test's file after
        // TemporaryFolder has deleted it.
        TakePhotoImpl.setSourceImage(null);
    }

    /**
     * Set by openProcessing and read after the submit to check that the detail shows the new
     * state.
     */
    private Activity detail;

    /** From the violations list to the detail of IL002 (points deducted: only 自行处理) and on to its processing screen. */
    private Activity openProcessing() {
        detail = ViolationsTest.openDetail(ViolationsTest.openViolations(serverRule, "13800000001"), "驾驶机动车违反道路交通信号灯通行");
        // IL002 deducts points, so the detail offers only self-processing and the same
        // tv_apply_for_others button starts the processing screen instead of a payment sheet.
        assertTrue(AppRunner.describe(detail).contains("[自行处理]"));
        detail.findViewById(R.id.tv_apply_for_others).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(IllegalProcessActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is built into an activity by hand, since Robolectric only records
        // started activities.
        return Robolectric.buildActivity(IllegalProcessActivity.class, intent).setup().get();
    }

    private String illegalState() {
        return serverRule.server.getState().find("illegals", "ILid", "IL002").get("illegalState").getAsString();
    }

    @Test
    public void theDocumentPhotosAreSentAndTheViolationAwaitsConfirmation() throws Exception {
        // A real 40x30 JPEG is written so the picker hands back a decodable image rather than an
        // empty file.
        File photo = folder.newFile("ticket.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        TakePhotoImpl.setSourceImage(photo.getPath());
        // Storage permission is granted up front, before the screen opens and any pick happens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity process = openProcessing();

        GridView grid = process.findViewById(R.id.gridview_picture);
        // Tapping the first grid cell opens the photo choice dialog, which is then found by its
        // tag.
        grid.getChildAt(0).findViewById(R.id.rl_single_img_layout).performClick();
        ServerRule.waitUntil(() -> process.getFragmentManager().findFragmentByTag("PhotoOperateDialog") != null);
        DialogFragment choose = (DialogFragment) process.getFragmentManager().findFragmentByTag("PhotoOperateDialog");
        choose.getDialog().findViewById(R.id.tv_gallery).performClick();
        // The counter text "(1/4)" confirms that the one picked photo was attached.
        ServerRule.waitUntil(() -> AppRunner.describe(process).contains("(1/4)"));

        process.findViewById(R.id.btn_submit).performClick();
        ServerRule.waitUntil(() -> AppRunner.describe(process).contains("提交成功"));
        assertEquals("1", illegalState());
        // The detail, still alive behind the processing screen, now shows the
        // awaiting-confirmation label.
        assertTrue(AppRunner.describe(detail).contains("[等待确认处理结果]"));
    }

    @Test
    public void submittingWithoutAPhotoIsRefused() {
        Activity process = openProcessing();
        process.findViewById(R.id.btn_submit).performClick();
        ServerRule.waitUntil(() -> AppRunner.describe(process).contains("请上传违章处理凭证照片"));
        // The refusal leaves IL002 unchanged on the server.
        assertEquals("0", illegalState());
    }
}
