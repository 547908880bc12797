/*
 * Prints the screens a new user passes through: starts a StandInServer, sets Common.url, grants
 * location and storage permissions, launches, and agrees if asked. It then follows to the guide
 * and the main screen, printing describe after each step. The server stops in finally, even when a
 * step throws.
 */
package com.cydania.cydania;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;

import com.cydania.cydania.ui.dialog.UserAgreementDialog;
import com.cydania.cydania.utils.Common;
import com.cydania.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): the server stand-in, then the launcher activity under Robolectric, going where a
 * new user goes, printing what each screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // Started directly rather than through ServerRule, so the tap-filter reset and CacheInfo
        // setup are not done here.
        StandInServer server = StandInServer.start(0);
        Common.url = server.getUrl();
        System.out.println("server stand-in at " + server.getUrl());
        try {
            // a new user allows location and storage when Android asks
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Activity start = AppRunner.launch();
            System.out.println(AppRunner.describe(start));
            DialogFragment agreement = (DialogFragment) start.getFragmentManager()
                    .findFragmentByTag(UserAgreementDialog.class.getSimpleName());
            // The dialog can be absent, for example when the agreement is already stored, so the
            // click is conditional.
            if (agreement != null) {
                System.out.println("-> agree");
                agreement.getView().findViewById(R.id.tv_agree).performClick();
            }
            AppRunner.runFor(600);
            Activity guide = AppRunner.next(start);
            System.out.println(AppRunner.describe(guide));
            Activity main = AppRunner.awaitNext(guide);
            // Three more seconds of clock let delayed work on the main screen run before its text
            // is printed.
            AppRunner.runFor(3000);
            System.out.println(AppRunner.describe(main));
        } finally {
            server.stop();
        }
    }
}
