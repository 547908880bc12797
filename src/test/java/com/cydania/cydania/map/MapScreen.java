/*
 * Builds the home screen for tests and blocks until it is ready. Permissions are granted first,
 * then the main fragment and its map are looked up, and the constructor waits until point markers
 * from the server are on screen. Tests then act through tap, click, text and shown, where tap and
 * click wait afterwards so the UI has caught up.
 */
package com.cydania.cydania.map;

import android.Manifest;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.Marker;
import com.cydania.cydania.MainActivity;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.MarkerParam;
import com.cydania.cydania.model.RentalLocationListEntity;
import com.cydania.cydania.ui.MainFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** The home map as a user sees it: MainActivity started with location allowed, its map and point markers. */
class MapScreen {

    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final MainFragment fragment;
    final AMap map;

    MapScreen() {
        // The permissions are granted before setup, so they are in place when setup creates and
        // resumes the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        map = ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
        // The constructor returns only after this marker appears, so every test starts with the
        // points loaded.
        ServerRule.waitUntil(() -> point("西湖文化广场站") != null);
        // 缩小一级，城市里的网点都在屏幕上
        map.moveCamera(CameraUpdateFactory.zoomTo(11));
        ServerRule.waitUntil(() -> true);
    }

    /** The point marker on screen with this name, or null. */
    Marker point(String name) {
        for (Marker marker : map.getMapScreenMarkers()) {
            // Markers without a MarkerParam are skipped. Type 1 marks a point marker whose object
            // is a RentalLocationListEntity.
            MarkerParam param = (MarkerParam) marker.getObject();
            if (param != null && param.getType() == 1 && name.equals(((RentalLocationListEntity) param.getObject()).getRLName())) {
                return marker;
            }
        }
        return null;
    }

    /** Taps the point's marker and waits for its car panel. */
    void tap(String name) {
        // This throws a NullPointerException if the marker is not on screen. The wait requires the
        // panel to show this point's name, so a panel still open for a previous point does not
        // satisfy it.
        point(name).performClick();
        ServerRule.waitUntil(() -> fragment.needCarLayout.getVisibility() == View.VISIBLE
                && name.equals(text(R.id.mt_outlets_name)));
    }

    String text(int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        return activity.findViewById(id).isShown();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        // Every click is followed by one pass of waiting, so callers can read the UI right away.
        ServerRule.waitUntil(() -> true);
    }
}
