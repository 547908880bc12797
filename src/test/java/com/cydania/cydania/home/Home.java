/*
 * Collects the steps the home-screen tests share: granting start-up permissions, starting
 * MainActivity, tapping a side-menu row, turning a recorded ThemeH5Activity intent into a running
 * screen, reading the URL its web view loaded, and fetching a page from the server directly.
 * Intent reading goes through getNextStartedActivity, which consumes each recorded intent, so the
 * helpers must be called in the order the screens were started.
 */
package com.cydania.cydania.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.cydania.cydania.MainActivity;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.ThemeH5Activity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Small steps on the home screen shared by this package's tests. */
final class Home {

    private Home() {
    }

    /** The user has allowed storage and location, as MainActivity asks on start. */
    static void allowPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static MainActivity start(Intent intent) {
        // setup() drives the activity through create, start and resume before the wait below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ServerRule.waitUntil(() -> true);
        return main;
    }

    static void clickMenu(Activity main, int position) {
        ListView menu = main.findViewById(R.id.lv_menu);
        // The row's position is passed as both the position and the id.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
    }

    /** Starts the ThemeH5Activity that the given activity started last. */
    static Activity openH5(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the last started screen was not the H5 one, before trying to build it.
        assertEquals(ThemeH5Activity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ThemeH5Activity.class, intent).setup().get();
    }

    /** The URL the H5 screen's web view loaded. */
    static String loadedUrl(Activity h5) {
        return shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** What the server answers for a page, as a browser would fetch it. */
    static String fetch(String url) throws Exception {
        // A plain GET outside the app; the 200 check comes before the body is read, so an error
        // page never counts as content.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            // The body is read whole and decoded as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Class name of the activity the given one started last, or null. */
    static String started(Activity from) {
        ServerRule.waitUntil(() -> true);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent, meaning nothing was started, is returned as null instead of failing.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
