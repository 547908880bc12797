/*
 * Exercises the home map's point and city markers against the server's tables. The tests cover
 * browsing points and the nearest-point button, and zooming out to city markers and back. They
 * also add a second city with its own point and load it from its marker, make every car busy so no
 * nearest point is found, and open a point's panel with its free cars, photos, walking route and
 * navigation. The last test removes a point on the server to see the missing-point message. traced
 * reads the traceLocations table, and city does for city markers what MapScreen.point does for
 * points.
 */
package com.cydania.cydania.map;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.Marker;
import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.MarkerParam;
import com.cydania.cydania.model.RentalLocationCityEntity;
import com.cydania.cydania.ui.AccountRulesActivity;
import com.cydania.cydania.ui.dialog.NavigationDialog;
import com.cydania.cydania.ui.dialog.ShowPointDialog;
import com.cydania.server.ServerState;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Returns true when any row has both this optType and this pointId. The table is read fresh on
     * each call, so it can be polled inside a wait.
     */
    private boolean traced(String optType, String pointId) {
        for (JsonObject row : serverRule.server.getState().table("traceLocations")) {
            if (optType.equals(ServerState.text(row, "optType")) && pointId.equals(ServerState.text(row, "pointId"))) {
                return true;
            }
        }
        return false;
    }

    /** The city marker on screen with this name (the zoomed-out map), or null. */
    private Marker city(MapScreen screen, String name) {
        for (Marker marker : screen.map.getMapScreenMarkers()) {
            MarkerParam param = (MarkerParam) marker.getObject();
            // Type 2 marks a city marker whose object is a RentalLocationCityEntity.
            if (param.getType() == 2 && name.equals(((RentalLocationCityEntity) param.getObject()).getCityName())) {
                return marker;
            }
        }
        return null;
    }

    @Test
    public void browseTheCityPointsTheNearestOneAndTheZoomedOutCities() {
        MapScreen screen = new MapScreen();
        for (String name : new String[]{"西湖文化广场站", "杭州东站", "滨江星光大道站", "黄龙体育中心站"}) {
            assertNotNull(name, screen.point(name));
        }
        // 长租入口要等城市是否开通长租的回答
        ServerRule.waitUntil(() -> screen.shown(R.id.iv_longrent));

        screen.click(R.id.iv_needrent);
        ServerRule.waitUntil(() -> screen.shown(R.id.needCarLayout) && "西湖文化广场站".equals(screen.text(R.id.mt_outlets_name)));
        // After the nearest point is shown, a trace row with optType 4 for RL001 must reach the
        // server.
        ServerRule.waitUntil(() -> traced("4", "RL001"));

        // At zoom 7, city markers appear and the point panel must be hidden.
        screen.map.moveCamera(CameraUpdateFactory.zoomTo(7));
        ServerRule.waitUntil(() -> city(screen, "杭州市") != null);
        assertFalse(screen.shown(R.id.needCarLayout));

        // Tapping the city marker must bring its point markers back on screen.
        city(screen, "杭州市").performClick();
        ServerRule.waitUntil(() -> screen.point("西湖文化广场站") != null);
    }

    @Test
    public void anotherCitysMarkerLoadsThatCitysPoints() {
        ServerState state = serverRule.server.getState();
        // The new city is a deep copy of the existing one, so every other field stays valid; only
        // its number, name, area and position change.
        JsonObject ningbo = state.find("cities", "cityNo", "0571").deepCopy();
        ningbo.addProperty("cityNo", "0574");
        ningbo.addProperty("cityName", "宁波市");
        ningbo.addProperty("AreaCode", "330200");
        ningbo.addProperty("Latitude_AMap", "29.874557");
        ningbo.addProperty("Longitude_AMap", "121.550357");
        state.table("cities").add(ningbo);
        // The new point copies RL003 and is moved to city 0574, so loading that city can return
        // it.
        JsonObject point = state.find("rentalLocations", "RLID", "RL003").deepCopy();
        point.addProperty("RLID", "RL901");
        point.addProperty("RLName", "宁波站");
        point.addProperty("CityCode", "0574");
        point.addProperty("AreaCode", "330203");
        point.addProperty("Latitude_AMap", "29.863000");
        point.addProperty("Longitude_AMap", "121.543000");
        state.table("rentalLocations").add(point);
        // The screen is built after the tables change, so the first load already includes the new
        // city.
        MapScreen screen = new MapScreen();

        screen.map.moveCamera(CameraUpdateFactory.zoomTo(7));
        ServerRule.waitUntil(() -> city(screen, "宁波市") != null);
        city(screen, "宁波市").performClick();
        ServerRule.waitUntil(() -> screen.point("宁波站") != null);
    }

    @Test
    public void noFreeCarInTheCityMeansNoNearestPoint() {
        MapScreen screen = new MapScreen();
        // Cars are marked busy after the screen is built, so the nearest-point button has to ask
        // the server again and find none.
        for (JsonObject car : serverRule.server.getState().table("cars")) {
            car.addProperty("UseFlag", "1");
        }
        screen.click(R.id.iv_needrent);
        ServerRule.waitUntil(() -> AppRunner.describe(screen.activity).contains("附近暂无可用车辆"));
    }

    @Test
    public void aPointShowsItsFreeCarsPhotosWalkingRouteAndNavigation() throws Exception {
        MapScreen screen = new MapScreen();
        screen.tap("黄龙体育中心站");
        String panel = AppRunner.describe(screen.activity);
        assertTrue(panel, panel.contains("[浙A·D0201] [电车] [北汽EU5] [350] [5座]"));
        // Only the free car is listed; the other plate at this point must not appear in the panel.
        assertFalse(panel, panel.contains("浙A·D0202"));
        assertEquals("/1", screen.text(R.id.tv_total));
        assertEquals("取车服务费 5 元", screen.text(R.id.mt_outlets_address));
        assertEquals("2.6km", screen.text(R.id.tv_distance));
        // A polyline appearing on the map means the walking route has been drawn.
        ServerRule.waitUntil(() -> !screen.map.getPolylines().isEmpty());

        screen.click(R.id.ll_outlets);
        DialogFragment photos = (DialogFragment) screen.activity.getSupportFragmentManager()
                .findFragmentByTag(ShowPointDialog.class.getSimpleName());
        // The photo dialog opens on the first of two photos.
        assertEquals("1/2", ((TextView) photos.getView().findViewById(R.id.tv_point_nums)).getText().toString());
        assertEquals("东门地面停车场 A 区", ((TextView) photos.getView().findViewById(R.id.tv_point_adress)).getText().toString());
        photos.getView().findViewById(R.id.iv_point_close).performClick();

        PackageInfo amapApp = new PackageInfo();
        amapApp.packageName = "com.autonavi.minimap";
        // Registering a package under the map app's name makes it installed; tapping its option in
        // the navigation dialog must then start an intent whose data carries the point's position
        // to six decimals.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amapApp);
        screen.click(R.id.iv_navigation);
        DialogFragment navigation = (DialogFragment) screen.activity.getSupportFragmentManager()
                .findFragmentByTag(NavigationDialog.class.getSimpleName());
        navigation.getView().findViewById(R.id.tv_gd_map).performClick();
        Intent navi = shadowOf(screen.activity).getNextStartedActivity();
        assertTrue(navi.getDataString(), navi.getDataString().contains("&lat=30.268000&lon=120.129000"));

        ((android.support.v7.widget.RecyclerView) screen.activity.findViewById(R.id.rv_cartimelist))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_needcarlist).performClick();
        assertEquals(AccountRulesActivity.class.getName(),
                shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPointThatIsGoneIsReported() {
        MapScreen screen = new MapScreen();
        // The point is removed after its marker is on screen, so the tap reaches a server that no
        // longer knows RL004.
        serverRule.server.getState().table("rentalLocations").removeIf(p -> "RL004".equals(ServerState.text(p, "RLID")));
        screen.point("黄龙体育中心站").performClick();
        ServerRule.waitUntil(() -> AppRunner.describe(screen.activity).contains("网点不存在"));
    }
}
