/*
 * Tests the update offer on the home screen. With the server offering a newer version, the dialog
 * appears, and tapping update downloads the APK through the DownloadService shadow until the saved
 * file matches the served bytes. Recreating the home screen must leave no restored dialog behind.
 * When the server's version code equals the installed one, no dialog is offered.
 */
package com.cydania.cydania.home;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.MainActivity;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.viewmodel.MainFragViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Replaces Robolectric's DownloadManager with DownloadService, so the download really fetches the
 * file from the test server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadService.class)
public class AppUpdateTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsTheApk() throws Exception {
        Home.allowPermissions();
        MainActivity main = Home.start(new Intent());
        ServerRule.waitUntil(() -> updateDialog(main) != null);
        // The version name the server offers appears in the dialog.
        assertTrue(AppRunner.describe(main).contains("[4.5.9]"));

        updateDialog(main).getView().findViewById(R.id.tv_update_now).performClick();
        // the screen polls the download every 100 ms until it is complete, then closes its progress dialog
        ServerRule.waitUntil(() -> {
            AppRunner.runFor(100);
            // Done once the latest dialog is a ProgressDialog that is no longer showing; before
            // the download starts the latest dialog can be some other one.
            return ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing();
        });
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "jbApp.apk");
        byte[] served = getClass().getResourceAsStream("/server/static/cydania-4.5.9.apk").readAllBytes();
        // The saved file must match, byte for byte, the resource the test server serves for that
        // version.
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void rotatingTheHomeScreenLeavesNoDeadUpdateOffer() throws Exception {
        Home.allowPermissions();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        ServerRule.waitUntil(() -> updateDialog(controller.get()) != null);
        controller.recreate();
        ServerRule.waitUntil(() -> true);
        // the offer the system restored has lost the home screen's callback: its buttons would do nothing
        assertNull(updateDialog(controller.get()));
    }

    @Test
    public void sameVersionOffersNothing() throws Exception {
        // Reads the installed version code from the package manager and gives the server the same
        // value, so no newer version is offered.
        int installed = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
        rule.server.getState().value("appVersion").getAsJsonObject().addProperty("versionCode", String.valueOf(installed));
        Home.allowPermissions();
        MainActivity main = Home.start(new Intent());
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Waiting for the version answer makes the null check below come after the decision, not
        // before the reply.
        ServerRule.await(ViewModelProviders.of(home).get(MainFragViewModel.class).getVersionMutableLiveData());
        assertNull(updateDialog(main));
    }

    private static DialogFragment updateDialog(MainActivity main) {
        // The dialog is a framework DialogFragment, so it is looked up in the framework fragment
        // manager, not the support one.
        return (DialogFragment) main.getFragmentManager().findFragmentByTag("UpdateVersionDialog");
    }
}
