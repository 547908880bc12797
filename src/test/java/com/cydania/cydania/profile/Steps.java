/*
 * Bundles the user actions shared by the real-name tests: login, taps, dialog buttons, photo
 * picks, the licence camera and the liveness check. The picture source is set in a static field
 * just before the screen reads it and cleared right after, so a picture never leaks into a later
 * step. Each helper waits through ServerRule.waitUntil after acting. toLicence and toFace chain
 * the earlier helpers, so later tests replay the whole path from login: ID card upload, then the
 * licence read, then the face screen.
 */
package com.cydania.cydania.profile;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.TextView;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.personCenter.PersonIDActivity;
import com.cydania.cydania.utils.CacheInfo;
import com.google.gson.JsonObject;
import com.jph.takephoto.app.TakePhotoImpl;
import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.wildma.idcardcamera.camera.CameraActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the real-name screens shared by this package's tests; pictures are the stand-in server's data files. */
final class Steps {

    static final String DATA = "stubs/server/data/";
    /**
     * The ID card sides, LICENCE and FACE go together. FACE passes the face check for that
     * licence, while OTHER_FACE fails it.
     */
    static final String ID_FRONT = DATA + "vendor/idcard-lisi-front.png";
    static final String ID_BACK = DATA + "vendor/idcard-lisi-back.png";
    static final String LICENCE = DATA + "vendor/driver-lisi.png";
    static final String FACE = DATA + "faces/lisi.png";
    static final String OTHER_FACE = DATA + "faces/C1001.png";

    /** A new phone number: logging in registers an unverified customer. */
    static final String NEW = "13900001400";

    private Steps() {
    }

    /** The customer logged in (no user cached from an earlier test; storage, camera and location allowed). */
    static void loggedIn(ServerRule rule, String phone) {
        CacheInfo.setInitUserInfo();
        // Permissions are granted before login so that screens built afterwards can reach storage,
        // the camera and location without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        rule.login(phone);
    }

    static JsonObject customer(ServerRule rule, String phone) {
        // Returns null when no customer has this number, as after an account deletion.
        return rule.server.getState().customerByMobile(phone);
    }

    static String text(Activity activity, int id) {
        // The view must be a TextView subclass, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the screen (or a dialog over it) shows the text. */
    static void awaitText(Activity activity, String text) {
        try {
            // Rethrows with the wanted text and the whole screen description, because a plain
            // timeout would not show what was on screen.
            ServerRule.waitUntil(() -> AppRunner.describe(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("expected [" + text + "] in " + AppRunner.describe(activity));
        }
    }

    /** Presses the given button of the dialog shown last. */
    static void clickInDialog(int id) {
        // Acts on the newest dialog only, so the tap that opened it must come first.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ServerRule.waitUntil(() -> true);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ServerRule.waitUntil(() -> true);
    }

    /** Taps a photo slot and picks the picture from the (stand-in) gallery. */
    static void pickPhoto(Activity screen, int slot, String picture) {
        // Set before the slot tap so the gallery pick returns this picture. It is cleared at the
        // end so a later pick without a set picture gets none.
        TakePhotoImpl.setSourceImage(picture);
        click(screen, slot);
        // The slot tap must have shown the chooser, found by its tag. Otherwise choose is null and
        // the next line throws.
        DialogFragment choose = (DialogFragment) screen.getFragmentManager().findFragmentByTag("PhotoOperateDialog");
        choose.getDialog().findViewById(R.id.tv_gallery).performClick();
        ServerRule.waitUntil(() -> true);
        TakePhotoImpl.setSourceImage(null);
    }

    /** A new customer who has uploaded the ID card, on the licence camera screen that follows. */
    static Activity toLicence(ServerRule rule) throws ClassNotFoundException {
        loggedIn(rule, NEW);
        // The ID screen is built directly after login, skipping the profile screen that IdCardTest
        // goes through.
        return uploadIdCard(Robolectric.buildActivity(PersonIDActivity.class).setup().get());
    }

    /** A new customer whose ID card and licence have passed, on the face screen the licence screen opens. */
    static Activity toFace(ServerRule rule) throws ClassNotFoundException {
        Activity ocr = shootLicence(toLicence(rule), LICENCE);
        click(ocr, R.id.btn_submit);
        // The submit of a read licence opens the face screen, which is returned for the face
        // tests.
        return AppRunner.awaitNext(ocr);
    }

    /** Both sides of the ID card uploaded on the ID screen; returns the screen it opens next (the licence camera). */
    static Activity uploadIdCard(Activity personId) throws ClassNotFoundException {
        pickPhoto(personId, R.id.rl_idcard1, ID_FRONT);
        pickPhoto(personId, R.id.rl_idcard2, ID_BACK);
        click(personId, R.id.btn_submit);
        return AppRunner.awaitNext(personId);
    }

    /** The licence camera screen shoots the picture; returns the OCR screen it opens, once the fields are read. */
    static Activity shootLicence(Activity realName, String picture) throws ClassNotFoundException {
        CameraActivity.setSourceImage(picture);
        // The camera request is taken from the for-result queue. The next line drops the same
        // start from the plain queue, so started() and the next screen lookup no longer see the
        // camera.
        ShadowActivity.IntentForResult request = shadowOf(realName).getNextStartedActivityForResult();
        shadowOf(realName).getNextStartedActivity();
        // The camera screen is built with the app's own request intent and reads the source image
        // while it starts, so the image is cleared only after setup.
        Activity camera = Robolectric.buildActivity(CameraActivity.class, request.intent).setup().get();
        CameraActivity.setSourceImage(null);
        // The camera's result code and data are handed to the realName screen, paired with its
        // request through the original intent.
        shadowOf(realName).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        Activity ocr = AppRunner.next(realName);
        // An empty driver-type field means the read has not finished. Any text, even a
        // placeholder, ends the wait.
        ServerRule.waitUntil(() -> !text(ocr, R.id.tv_driver_type).isEmpty());
        return ocr;
    }

    /** Runs the liveness check started by the face screen on the given picture and hands its result back. */
    static void faceCheck(Activity face, String picture) {
        MotionLivenessActivity.setSourceImage(picture);
        // The picture must be set before the tap, because the liveness screen the tap requests
        // reads it when built below.
        click(face, R.id.btn_start_face);
        ShadowActivity.IntentForResult request = shadowOf(face).getNextStartedActivityForResult();
        // Drops the liveness start from the plain queue, as in shootLicence.
        shadowOf(face).getNextStartedActivity();
        Activity liveness = Robolectric.buildActivity(MotionLivenessActivity.class, request.intent).setup().get();
        MotionLivenessActivity.setSourceImage(null);
        shadowOf(face).receiveResult(request.intent, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
    }

    /** Whether the activity has started one of the given type (looks through all it started since last asked). */
    static boolean started(Activity from, Class<?> type) {
        boolean found = false;
        // Drains every start recorded since the last drain and keeps looping after a match. A
        // second call therefore sees only newer starts, and an empty queue gives false.
        for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null; intent = shadowOf(from).getNextStartedActivity()) {
            found |= type.getName().equals(intent.getComponent().getClassName());
        }
        return found;
    }
}
