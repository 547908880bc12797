/*
 * Test driver that starts activities through Robolectric. launch resolves the manifest's launcher,
 * and next and awaitNext build whatever activity another one started, from its intent. describe
 * flattens the visible texts of a screen and its showing dialogs into one string for assertions.
 * Every start drains the main looper before returning, and runFor moves the looper's clock forward
 * for delayed work.
 */
package com.cydania.cydania;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as Android would: starts the launcher activity from the manifest, follows the activities it
 * starts, and reads what each screen shows.
 */
public final class AppRunner {

    private AppRunner() {
    }

    /** Starts the activity that the manifest declares as MAIN/LAUNCHER. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
        // Takes the first match, so with several launcher activities the resolved order decides.
        Class<?> launcher = Class.forName(launchers.get(0).activityInfo.name);
        return start(launcher, main);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Class<?> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, leaving the activity as a user
        // would see it.
        Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
        // Runs tasks posted without delay during startup; delayed ones wait for runFor, so
        // runFor(600) reaches anything posted up to 600 ms ahead.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lets the main looper's clock run on, for delayed steps of a screen. */
    public static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that the given one started last, or returns null if it started none. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        // This consumes the intent, so a second call does not return it again; awaitNext only
        // peeks.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // An intent without an explicit component makes getComponent return null, and this line
        // then throws.
        return start(Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Waits for the activity to start another one (answers come from the server on other threads). */
    public static Activity awaitNext(Activity from) throws ClassNotFoundException {
        ServerRule.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** The texts a user sees: the screen's, then those of each dialog that is showing. */
    public static String describe(Activity activity) {
        StringBuilder text = new StringBuilder(activity.getClass().getSimpleName()).append(":");
        collect(activity.getWindow().getDecorView(), text);
        // The shown-dialogs list can still hold dialogs that were dismissed, hence the isShowing
        // check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                text.append(" | dialog:");
                collect(dialog.getWindow().getDecorView(), text);
            }
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Returning here skips the whole subtree of a hidden or gone view.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // For example, a title and a dialog button give "StartActivity: [Title] | dialog:
            // [OK]".
            text.append(" [").append(((TextView) view).getText()).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
