/*
 * Runs the older app's single-purpose screens one at a time under Robolectric and checks what each
 * hands back: the result intent, the next started page, toasts, the cache size shown in settings,
 * and the login token. Most tests start a page through Old.start with a built intent and press its
 * buttons directly. Settings and the share check also depend on state set up beforehand: a login,
 * a file in the cache directory, a loaded configuration, or a WeChat package registered with the
 * shadow package manager.
 */
package com.cydania.cydania.old;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.utils.CacheInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import cn.galtalix.car.android.activity.AdviceFeedBackActivity;
import cn.galtalix.car.android.activity.DisplayBigImageActivity;
import cn.galtalix.car.android.activity.PhoneNumberActivity;
import cn.galtalix.car.android.activity.PhotoViewActivity;
import cn.galtalix.car.android.activity.SystemSettingActivity;
import cn.galtalix.car.android.easygo.wxapi.TestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older app's simple screens: phone number, photos, big image, settings, share check.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Types the number and presses the confirm button, which either finishes the screen with a
     * result or shows a toast.
     */
    private static void typePhone(Activity screen, String phone) {
        ((EditText) screen.findViewById(R.id.phoneNumber)).setText(phone);
        screen.findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void phoneNumberIsHandedBack() {
        // The screen is opened with an empty number so the result can only come from what is
        // typed.
        Activity screen = Old.start(PhoneNumberActivity.class, new Intent().putExtra("phoneNumber", ""));
        typePhone(screen, "13812345678");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("13812345678", shadowOf(screen).getResultIntent().getStringExtra("phoneNumber"));
    }

    @Test
    public void emptyOrShortPhoneNumberIsRefused() {
        Activity screen = Old.start(PhoneNumberActivity.class, new Intent().putExtra("phoneNumber", "138"));
        // A single space counts as no number; the toast asks for 11 digits.
        typePhone(screen, " ");
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        // Ten digits are refused the same way: two toasts in all, and the screen stays open.
        typePhone(screen, "1381234567");
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void pickedPhotosArePagedAndHandedOn() {
        ArrayList<String> photos = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
        // activity_id "FeedBack" decides where the confirm button sends the picked paths.
        Activity screen = Old.start(PhotoViewActivity.class, new Intent().putStringArrayListExtra("picker_result", photos)
                .putExtra("activity_id", "FeedBack"));
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.view_pager)).getAdapter().getCount());
        // Confirm starts the feedback page and passes the same path list on under the same extra
        // name.
        screen.findViewById(R.id.btn_sure).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AdviceFeedBackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photos, next.getStringArrayListExtra("picker_result"));

        // Cancel just closes the screen.
        screen.findViewById(R.id.btn_cancle).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bigImageZoomsAndCloses() {
        // The image is loaded from the test server's static files.
        Activity screen = Old.start(DisplayBigImageActivity.class, new Intent().putExtra("PICURL", serverRule.server.getUrl() + "static/car.png"));
        assertTrue(((PhotoView) screen.findViewById(R.id.imgBigPic)).isZoomEnabled());
        screen.findViewById(R.id.imgBack).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Presses the positive button of the newest dialog, then runs the main looper for 10 ms so
     * work posted by the click is done before the next assertion.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.runFor(10);
    }

    @Test
    public void settingsClearTheCacheAndLogOff() throws IOException {
        serverRule.login("13800001901");
        // A 2048-byte file in the cache directory shows as 2048 / 1024 = 2.00, hence "2.00KB";
        // after clearing it shows "0B".
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        Activity settings = Old.start(SystemSettingActivity.class, new Intent());
        TextView size = settings.findViewById(R.id.clear_cache_id);
        assertEquals("2.00KB", size.getText().toString());
        // Feedback is visible only when logged in; the next test shows it hidden without a login.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.feedback).getVisibility());

        settings.findViewById(R.id.clear_cache).performClick();
        confirm();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0B", size.getText().toString());

        settings.findViewById(R.id.log_off).performClick();
        confirm();
        // Logging off finishes after a delay, so a second of app time passes before checking that
        // the screen closed with RESULT_OK and the stored token is empty.
        AppRunner.runFor(1000);
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals("", CacheInfo.getUserToken(settings));
    }

    @Test
    public void settingsHideFeedbackWhenLoggedOut() {
        Activity settings = Old.start(SystemSettingActivity.class, new Intent());
        assertEquals(View.GONE, settings.findViewById(R.id.feedback).getVisibility());
    }

    /**
     * Registers a package with WeChat's package name so the app's installed check finds it;
     * nothing else of the package is set.
     */
    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @Test
    public void shareCheckReportsTheShare() {
        // The share succeeds only with the configuration loaded and WeChat present.
        Old.loadConfig();
        installWeChat();
        Activity test = Old.start(TestActivity.class, new Intent());
        test.findViewById(R.id.test_0).performClick();
        ServerRule.waitUntil(() -> "WEIXIN 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareCheckWithoutWeChatReportsFailure() {
        // Neither configuration nor WeChat is set here, so the share reports failure.
        Activity test = Old.start(TestActivity.class, new Intent());
        test.findViewById(R.id.test_1).performClick();
        ServerRule.waitUntil(() -> "WEIXIN 分享失败啦".equals(ShadowToast.getTextOfLatestToast()));
    }
}
