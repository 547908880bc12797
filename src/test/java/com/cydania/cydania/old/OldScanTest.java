/*
 * Drives the older app's QR scan page end to end under Robolectric: each test opens the page with
 * a job code in the "calling" extra, fires its preview surface, then feeds one camera frame that
 * contains a generated QR code. The page decodes the frame, asks the test server, and the tests
 * check what follows: the next page started, the page's result code, a toast, or a row changed in
 * the server's state. Helpers must run in order: scan() first, then show(), because show() reads
 * the camera the opened page holds. Waits are needed because the page reacts to server answers
 * asynchronously.
 */
package com.cydania.cydania.old;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.order.OrderAbs;
import com.cydania.server.ServerState;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.galtalix.car.android.activity.CarDetailActivity;
import cn.galtalix.car.android.activity.GoChargeActivityH5;
import cn.galtalix.car.android.utils.qrcode.CaptureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older app's scan page: a QR code in front of the camera rents a car, opens a charging pile, exchanges a
 * coupon or binds a charging terminal to the car in use.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScanTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /** Opens the scan page for a job (the caller's "calling") and lets its preview surface come up. */
    private CaptureActivity scan(int calling) {
        // Each scan from this helper is made by the same logged-in customer, so coupon and binding
        // rows below are checked against that customer's id.
        serverRule.login("13800001901");
        return scan(new Intent().putExtra("calling", calling));
    }

    /**
     * Static overload for intents built elsewhere, such as the one the charging page starts; it
     * adds no login of its own.
     */
    private static CaptureActivity scan(Intent intent) {
        CaptureActivity scan = Old.start(CaptureActivity.class, intent);
        SurfaceView preview = (SurfaceView) ((ViewGroup) scan.findViewById(R.id.capture_preview)).getChildAt(0);
        // Fires surfaceChanged on Robolectric's fake holder with a 320x422 surface, as a real
        // surface does once shown; without this call the page's preview setup does not run, and
        // show() depends on that camera.
        shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 320, 422);
        return scan;
    }

    /**
     * The page keeps its camera in a private field, so it is read by reflection; a renamed or
     * removed field fails the test through the AssertionError rather than with a null.
     */
    private static Camera camera(CaptureActivity scan) {
        try {
            java.lang.reflect.Field field = CaptureActivity.class.getDeclaredField("camera");
            field.setAccessible(true);
            return (Camera) field.get(scan);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The camera previews a frame (NV21, 640x480 as the camera stand-in previews) showing the code inside the scan
     * box: the page turns the frame upright, where the box covers x 73-396, y 94-260 of its 480x640.
     */
    private static void show(CaptureActivity scan, String code) throws WriterException {
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 150, 150);
        // NV21 size for 640x480: a 307200-byte luma plane followed by 153600 bytes of interleaved
        // chroma, 460800 in all.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // 0xFF makes every luma sample white, so only the QR's dark modules stand out.
        Arrays.fill(frame, (byte) 0xFF);
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 150; x++) {
                if (qr.get(x, y)) {
                    // Writes only into the luma plane: rows 170 to 319 and columns 100 to 249 of
                    // the landscape frame; the largest index reached is 319*640+249 = 204409, well
                    // inside the first 307200 bytes.
                    frame[(170 + y) * 640 + 100 + x] = 0;
                }
            }
        }
        // Calls the preview callback the page registered on that camera, on the test thread, as if
        // the camera had delivered the frame.
        shadowOf(camera(scan)).invokePreviewCallback(frame);
    }

    /**
     * The next page starts only after the server answers, so this polls with a peek, which leaves
     * the intent in place, and then takes it with get, so a later call sees the page after it.
     */
    private static Intent nextIntent(Activity from) {
        ServerRule.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void aCarsCodeOpensTheCarToRent() throws Exception {
        CaptureActivity scan = scan(1);
        // Taken before the frame so that the release check at the end looks at the same camera
        // object the page used.
        Camera camera = camera(scan);
        show(scan, "EV0001");
        Activity car = AppRunner.awaitNext(scan);
        assertEquals(CarDetailActivity.class, car.getClass());
        assertEquals("浙A·D0001", ((TextView) car.findViewById(R.id.txt_EVCLicense)).getText().toString());
        // A car code ends the scan: the page closes itself and releases the camera once it hands
        // over to the car page.
        assertTrue(scan.isFinishing());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void aPilesCodeOpensItsPageOnTheChargingPage() throws Exception {
        serverRule.login("13800001901");
        Old.loadConfig();
        // The scan page is opened from the charging page here, so the camera permission it needs
        // is granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<GoChargeActivityH5> page = Robolectric.buildActivity(GoChargeActivityH5.class,
                new Intent(RuntimeEnvironment.getApplication(), GoChargeActivityH5.class)).setup();
        GoChargeActivityH5 charge = page.get();
        // The scan button is pressed only once the web view has a URL, so the page has finished
        // loading.
        ServerRule.waitUntil(() -> Old.url(charge, R.id.chargeWebView) != null);
        // the page's scan button
        charge.showCameraScan();
        // The scan page is opened from the intent the charging page started, not with a job number
        // from this test.
        CaptureActivity scan = scan(shadowOf(charge).getNextStartedActivity());
        assertEquals("将充电桩上的二维码放入框内，即可自动扫描", ((TextView) scan.findViewById(R.id.title_prompt)).getText().toString());
        show(scan, "CP0002");
        Intent pile = nextIntent(scan);
        // one charging page in the task: Android hands the scan to the running page
        ActivityInfo declared = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(pile.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, declared.launchMode);
        // Delivers the scan's intent to the existing controller through onNewIntent, as the
        // singleTask launch mode checked above makes Android do, instead of starting a second
        // charging page.
        page.newIntent(pile);
        String url = Old.url(charge, R.id.chargeWebView);
        // The scanned terminal code CP0002 reaches the page as its server device code DEV-CS001-02
        // at the end of the pile detail URL.
        assertTrue(url, url.contains("charge/pileDetail.html?") && url.endsWith("&deviceCode=DEV-CS001-02"));
    }

    @Test
    public void anUnknownCodeShowsTheServersMessageAndScanningGoesOn() throws Exception {
        CaptureActivity scan = scan(4);
        show(scan, "CP9999");
        // The failure is only a toast: the page stays open so the camera can go on reading frames.
        ServerRule.waitUntil(() -> "未找到该充电桩".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scan.isFinishing());
        // Three seconds of app time pass before the next frame; the second, known code must still
        // be read and hand the pile's device code on.
        AppRunner.runFor(3000);
        show(scan, "CP0001");
        assertEquals("DEV-CS001-01", nextIntent(scan).getStringExtra("deviceCode"));
    }

    @Test
    public void aCouponCodeIsExchangedOnce() throws Exception {
        CaptureActivity scan = scan(3);
        assertEquals("扫码兑换优惠券", ((TextView) scan.findViewById(R.id.title)).getText().toString());
        show(scan, "QR2019CASH");
        // A good exchange closes the page with RESULT_OK, and the server marks the coupon row as
        // taken by the scanning customer.
        ServerRule.waitUntil(scan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("C1901", ServerState.text(serverRule.server.getState().find("vouchers", "VouchersCode", "QR2019CASH"), "CusID"));

        // A fresh scan page, logged in again as the same customer, so the refusal comes from the
        // server's record of the code and not from state left in the first page.
        CaptureActivity again = scan(3);
        show(again, "QR2019CASH");
        ServerRule.waitUntil(() -> "该兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void aTerminalIsBoundOnlyToACarInUse() throws Exception {
        CaptureActivity scan = scan(1);
        // Switching the page to terminal binding changes the prompt and what a scanned code does.
        scan.findViewById(R.id.rb_scan_charge).performClick();
        assertEquals("将充电桩上的二维码放入框内，即可自动扫描", ((TextView) scan.findViewById(R.id.title_prompt)).getText().toString());
        show(scan, "CP0001");
        // Checked with no wait: with no running order the page refuses at once, before any server
        // call.
        assertEquals("您还没有用车", ShadowToast.getTextOfLatestToast());

        ServerState state = serverRule.server.getState();
        // A running order (state 10) for the same customer on car 2, started and applied for at
        // the server's current time, so the app can find it.
        JsonObject order = JsonParser.parseString("{OrderID:'O1903',OrderCode:'O1903',CusID:'C1901',EVCID:'2',OrderState:'10',"
                + "State:'10',rtRLId:'RL001',pickUpId:'RL001',SeekEVCTime:900}").getAsJsonObject();
        order.addProperty("OrderStartTime", state.now());
        order.addProperty("OrderApplyTime", state.now());
        state.table("orders").add(order);
        OrderAbs orders = OrderAbs.getInstance(RuntimeEnvironment.getApplication());
        // Makes the app refresh its cached running order from the server; binding only works once
        // that cache holds the order, hence the wait below.
        orders.updateRunningOrder(RuntimeEnvironment.getApplication(), "");
        ServerRule.waitUntil(() -> orders.getRunningOrder() != null);

        CaptureActivity bind = scan(1);
        bind.findViewById(R.id.rb_scan_charge).performClick();
        show(bind, "CP0001");
        ServerRule.waitUntil(bind::isFinishing);
        // Result code 1, not RESULT_OK (which is -1), is what the page returns after binding.
        assertEquals(1, shadowOf(bind).getResultCode());
        JsonObject binding = state.find("terminalBindings", "TerminalCode", "CP0001");
        assertEquals("O1903", ServerState.text(binding, "OrderID"));
        // The binding row takes the running order's id and the licence of the order's car, not
        // anything from the scanned code.
        assertEquals("浙A·D0002", ServerState.text(binding, "CarLicense"));
    }
}
