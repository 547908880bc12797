/*
 * Follows a first launch end to end: StartActivity shows the agreement dialog, and agreeing plus
 * 600 ms of clock leads to GuideVideoActivity. The guide then opens MainActivity once answers
 * arrive. A second launch in the same test shows no dialog but still reaches the guide, so the
 * agreement is remembered.
 */
package com.cydania.cydania;

import android.app.Activity;
import android.app.DialogFragment;

import com.cydania.cydania.ui.dialog.UserAgreementDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void firstLaunchAgreesThenGuideOpensHomeAndSecondLaunchSkipsTheAgreement() throws Exception {
        Activity start = AppRunner.launch();
        assertEquals(StartActivity.class, start.getClass());
        DialogFragment agreement = (DialogFragment) start.getFragmentManager()
                .findFragmentByTag(UserAgreementDialog.class.getSimpleName());
        assertNotNull(agreement);

        agreement.getView().findViewById(R.id.tv_agree).performClick();
        // The guide is started by a delayed step, so the clock must move before next can find it.
        AppRunner.runFor(600);
        Activity guide = AppRunner.next(start);
        assertEquals(GuideVideoActivity.class, guide.getClass());

        Activity main = AppRunner.awaitNext(guide);
        assertEquals(MainActivity.class, main.getClass());

        Activity again = AppRunner.launch();
        assertNull(again.getFragmentManager().findFragmentByTag(UserAgreementDialog.class.getSimpleName()));
        AppRunner.runFor(600);
        assertEquals(GuideVideoActivity.class, AppRunner.next(again).getClass());
    }
}
