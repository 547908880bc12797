/*
 * Covers the car-problem report screen. One test sends a report with a type, a description and one
 * gallery photo. It then checks the feedbacks row on the server, that the photo is downloadable
 * from its stored URL, and the cached order ID. The other test walks the screen's checks for a
 * missing type and a missing photo without anything being stored. The gallery returns whatever
 * file TakePhotoImpl is given, so it is reset after every test.
 */
package com.cydania.cydania.shortrent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;

import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.ui.CarBreakdownActivity;
import com.cydania.cydania.utils.CacheDataUtils;
import com.google.gson.JsonObject;
import com.jph.takephoto.app.TakePhotoImpl;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reporting a car problem: type, photos, plate, description. */
@RunWith(RobolectricTestRunner.class)
public class BreakdownTest {

    @Rule
    public ShortRent shortRent = new ShortRent();

    @After
    public void noPhoto() {
        // The picture source is static, so it is cleared after each test, including a failed one.
        TakePhotoImpl.setSourceImage(null);
    }

    /** A photo file on the device, which the gallery hands back. */
    static void photoOnDevice() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "car.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A small 40 by 30 bitmap is written as a JPEG so the gallery returns a real,
            // decodable file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        TakePhotoImpl.setSourceImage(file.getPath());
    }

    private static void addPhotoFromGallery(Activity screen) {
        GridView grid = screen.findViewById(R.id.gridview_picture);
        // The last grid cell is taken as the add-photo slot, so this adds a photo after any
        // already picked.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.rl_single_img_layout).performClick();
        ServerRule.waitUntil(() -> true);
        ShortRent.clickText(screen, "从相册选择");
    }

    private List<JsonObject> feedbacks() {
        return shortRent.server.getState().table("feedbacks");
    }

    @Test
    public void aProblemIsReportedWithItsPhoto() throws Exception {
        shortRent.login("13800000001");
        OrderEntity order = shortRent.reserve("1");
        photoOnDevice();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarBreakdownActivity.class)
                .putExtra("OrderCode", order.getOrderCode()).putExtra("EVCLicense", "浙A·D0001")
                .putExtra("OrderID", order.getOrderID());
        Activity report = Robolectric.buildActivity(CarBreakdownActivity.class, intent).setup().get();
        ShortRent.clickText(report, "车身刮蹭");
        ((EditText) report.findViewById(R.id.et_question_desc)).setText("左前门有一道划痕");
        addPhotoFromGallery(report);
        // The counter reads 1 of 4 once the picked photo is in the grid.
        ShortRent.waitForText(report, "提供车况照片(1/4)");

        report.findViewById(R.id.btn_submit).performClick();
        ServerRule.waitUntil(() -> !feedbacks().isEmpty());
        JsonObject feedback = feedbacks().get(0);
        assertEquals("浙A·D0001", feedback.get("evcLicense").getAsString());
        assertEquals("1", feedback.get("feedType").getAsString());
        String photo = feedback.get("imgPaths").getAsString();
        // The stored path must be a URL under the server's uploads, which the message argument
        // prints on failure.
        assertTrue(photo, photo.startsWith(shortRent.server.getUrl() + "uploads/"));
        try (InputStream in = new URL(photo).openStream()) {
            // Reading the URL back proves the photo bytes were stored, not just a path.
            assertTrue(in.readAllBytes().length > 0);
        }
        // After the report, the app caches this order's ID under need_show_start_car_dialog.
        ServerRule.waitUntil(() -> order.getOrderID().equals(CacheDataUtils.getInstance().getValue("need_show_start_car_dialog")));
    }

    @Test
    public void aReportNeedsAPlateATypeAndAPhoto() {
        shortRent.login("13800000001");
        // Built without extras, so the screen asks for the plate itself.
        Activity report = Robolectric.buildActivity(CarBreakdownActivity.class).setup().get();
        report.findViewById(R.id.tv_province).performClick();
        ServerRule.waitUntil(() -> true);
        ShortRent.clickInDialogs(R.id.reportorder_time_queding);
        // The picker's confirm button picks the province shown by default, which this test expects
        // to be 粤.
        ShortRent.waitForText(report, "粤");
        ((EditText) report.findViewById(R.id.et_car_number)).setText("B12345");

        report.findViewById(R.id.btn_submit).performClick();
        // The type is checked first, then the photo, so each submit shows only the first missing
        // item.
        ShortRent.waitForText(report, "请至少选择一个反馈类型");
        ShortRent.clickText(report, "无法启动");
        report.findViewById(R.id.btn_submit).performClick();
        ShortRent.waitForText(report, "请上传车况照片");
        // Neither refused submit wrote a feedback row.
        assertTrue(feedbacks().isEmpty());
    }
}
