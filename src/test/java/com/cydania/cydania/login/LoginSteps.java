/*
 * Shared test steps for the login and account screens: preparing a fresh app, pressing the number
 * pad and views, entering text, running the face check, checking which screens were started,
 * logging in by password, and waiting for the app's prompt dialog. Most steps end with
 * ServerRule.waitUntil(() -> true) so that posted work and requests run before the caller checks
 * the screen. The prompt is read by walking the text views of the last showing CustomNormalDialog.
 */
package com.cydania.cydania.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cydania.cydania.MainActivity;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.CacheInfo;
import com.cydania.cydania.viewmodel.PassLoginViewModel;
import com.sensetime.liveness.motion.MotionLivenessActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Steps on the login, password and phone screens shared by this package's tests. */
final class LoginSteps {

    private LoginSteps() {
    }

    /** A fresh app: no user cached from an earlier test, storage and location allowed as the home asks. */
    static void freshApp() {
        CacheInfo.setInitUserInfo();
        // The permissions are granted on the application's shadow, so every activity built
        // afterwards sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static ActivityController<MainActivity> home() {
        // setup runs the whole creation lifecycle, and the wait lets the home's startup requests
        // finish.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        ServerRule.waitUntil(() -> true);
        return home;
    }

    /** Presses keys of the login screen's number keyboard ('<' is the delete key). */
    static void type(Activity activity, String keys) {
        GridView pad = activity.findViewById(R.id.numberKeyBoard).findViewById(R.id.gridView);
        for (char key : keys.toCharArray()) {
            // Maps each key to an adapter position: '1' to '9' go to 0 to 8, '0' goes to 10 and
            // '<' goes to 11, so position 9 is never pressed. For example, "10<" presses 0, 10 and
            // 11. Each row is built afresh from the adapter before its layout is clicked.
            pad.getAdapter().getView(key == '<' ? 11 : key == '0' ? 10 : key - '1', null, pad).findViewById(R.id.ll_layout).performClick();
        }
        ServerRule.waitUntil(() -> true);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ServerRule.waitUntil(() -> true);
    }

    static void enter(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        // The id may name the EditText itself or a container holding it. Unlike click, this step
        // does not wait afterwards.
        EditText edit = view instanceof EditText ? (EditText) view : find((ViewGroup) view);
        edit.setText(text);
    }

    /**
     * Searches only the direct children and returns the first EditText. Nested inputs are not
     * found, and the step fails with an AssertionError.
     */
    private static EditText find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) {
                return (EditText) group.getChildAt(i);
            }
        }
        throw new AssertionError("no input in " + group);
    }

    /** Runs the liveness check of the identity screen on the given face picture and hands its result back. */
    static void faceCheck(Activity check, String face) {
        // The picture is set on the liveness screen's static source before submitting, because the
        // liveness screen reads it from there when it runs.
        MotionLivenessActivity.setSourceImage(face);
        click(check, R.id.btn_submit);
        ShadowActivity.IntentForResult request = shadowOf(check).getNextStartedActivityForResult();
        // Discards the next entry of the plain started-activity queue as well, so later started
        // checks begin after the liveness launch.
        shadowOf(check).getNextStartedActivity();
        MotionLivenessActivity liveness = Robolectric.buildActivity(MotionLivenessActivity.class, request.intent).setup().get();
        // The static source is cleared right after the liveness screen's setup, so no later test
        // inherits the picture.
        MotionLivenessActivity.setSourceImage(null);
        // Feeds the liveness screen's result code and data back to the check screen, as if it had
        // returned.
        shadowOf(check).receiveResult(request.intent, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
    }

    /** Whether the activity has started one of the given type (looks through all it started since last asked). */
    static boolean started(Activity from, Class<?> type) {
        boolean found = false;
        // Drains the whole queue even after a match. A second call therefore returns false unless
        // something new was started in between.
        for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null; intent = shadowOf(from).getNextStartedActivity()) {
            found |= type.getName().equals(intent.getComponent().getClassName());
        }
        return found;
    }

    /** Logs in by password through the app's own request. */
    static RemoteData passwordLogin(String phone, String password) {
        PassLoginViewModel viewModel = new PassLoginViewModel();
        viewModel.login(phone, password, false);
        // ServerRule.await waits for the view model's live data to hold the server's reply.
        return ServerRule.await(viewModel.getPassLoginMutableLiveData());
    }

    /** Waits until the app's prompt (CustomNormalDialog) shown last says the given text. */
    static void awaitPrompt(String text) {
        try {
            ServerRule.waitUntil(() -> text.equals(prompt()));
        } catch (AssertionError e) {
            // On a timeout, the failure message reports the prompt actually shown, or null if
            // there was none.
            throw new AssertionError("prompt: " + prompt() + ", expected: " + text);
        }
    }

    private static String prompt() {
        String text = null;
        // When several matching dialogs are showing, the last one in the shown list wins. The
        // result is null when none is showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getClass().getSimpleName().equals("CustomNormalDialog")) {
                StringBuilder builder = new StringBuilder();
                collect(dialog.getWindow().getDecorView(), builder);
                text = builder.toString();
            }
        }
        return text;
    }

    private static void collect(View view, StringBuilder text) {
        // Walks the views depth first and appends the text of every TextView, buttons and inputs
        // included, with no separators between them.
        if (view instanceof TextView) {
            text.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
