/*
 * Drives the face-check part of real-name verification with Robolectric against the server that
 * ServerRule holds. Each test checks what the screen shows and also the customer's
 * IdentityAuthFlag read back from that server. The first two tests reach the face screen through
 * Steps.toFace, which logs in the NEW number and passes the ID card and licence steps first. The
 * last test builds the hand-held photo screen directly.
 */
package com.cydania.cydania.profile;

import android.app.Activity;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.login.HoldCardVertifyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 4 of the profile area: the face check and the hand-held ID photo. */
@RunWith(RobolectricTestRunner.class)
public class FaceTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private String authFlag() {
        // Reads the flag again from the server's record for NEW on every call, so it reflects the
        // latest submit. It needs that customer to exist, because customer can return null.
        return Steps.customer(rule, Steps.NEW).get("IdentityAuthFlag").getAsString();
    }

    @Test
    public void theOwnFaceCompletesTheVerification() throws Exception {
        Activity face = Steps.toFace(rule);
        Steps.faceCheck(face, Steps.FACE);
        // The expected message is the one that appears once the customer's own face passes. The
        // flag check that follows shows the server stored 1 by that time.
        Steps.awaitText(face, "人脸识别已通过，身份认证完成。");
        assertEquals("1", authFlag());

        Steps.clickInDialog(R.id.tv_submit);
        assertTrue(face.isFinishing());
    }

    @Test
    public void anotherFaceTwiceLeadsToTheHandHeldPhotoForReview() throws Exception {
        Activity face = Steps.toFace(rule);
        // OTHER_FACE does not match the licence holder. The first failure leaves the flag at 9 and
        // offers a retry button.
        Steps.faceCheck(face, Steps.OTHER_FACE);
        Steps.awaitText(face, "修改身份信息");
        assertEquals("9", authFlag());
        Steps.clickInDialog(R.id.tv_retry_collect);
        // Only this second failure changes the dialog to offer the hand-held ID photo instead of
        // another retry.
        Steps.faceCheck(face, Steps.OTHER_FACE);
        Steps.awaitText(face, "上传手持身份证照");
        Steps.clickInDialog(R.id.tv_nextStep);

        // The hand-held photo screen is taken as the screen the face screen started, not built
        // here, so this also checks that the dialog button opened it.
        Activity holdCard = AppRunner.next(face);
        assertEquals(HoldCardVertifyActivity.class, holdCard.getClass());
        Steps.pickPhoto(holdCard, R.id.rl_hold_card, Steps.FACE);
        Steps.click(holdCard, R.id.btn_submit);
        Steps.awaitText(holdCard, "手持身份证照片已提交，我们会尽快完成审核。");
        // After the photo is sent the flag reads 0, not the 9 left behind by the failed face
        // checks.
        assertEquals("0", authFlag());
    }

    @Test
    public void noHandHeldPhotoIsNotSent() {
        Steps.loggedIn(rule, Steps.NEW);
        // The screen is built straight after login, so the customer still holds the flag a newly
        // registered number starts with, which this test expects to be 8.
        Activity holdCard = Robolectric.buildActivity(HoldCardVertifyActivity.class).setup().get();
        Steps.click(holdCard, R.id.btn_submit);
        Steps.awaitText(holdCard, "请先拍摄手持身份证照片");
        assertFalse(holdCard.isFinishing());
        assertEquals("8", authFlag());
    }
}
