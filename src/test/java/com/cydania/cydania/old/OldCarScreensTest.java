/*
 * Starts the older app's car screens from intents the way Android would, and checks them against
 * the fake server and the map and navigation libraries. CAR is a car JSON template whose use flag
 * each test fills in: 0 lets the car be used and 1 marks it as booked. Screens started for a
 * result are chained by hand: startForResult builds the requested screen from the caller's pending
 * intent, and handBack returns its result; this is how the estimate gets a return point and a
 * waypoint. pick drives the estimate's two-wheel time dialog, and locate waits for a saved phone
 * location before the city-aware waypoint search.
 */
package com.cydania.cydania.old;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.amap.api.maps.TextureMapFragment;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.cydania.cydania.AppRunner;
import com.cydania.cydania.MainActivity;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.AccountRulesActivity;
import com.cydania.cydania.ui.LoginActivity;
import com.cydania.cydania.utils.map.AMapUtils;
import com.cydania.cydania.trips.Lists;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.galtalix.car.android.activity.CarDetailActivity;
import cn.galtalix.car.android.activity.CarLocationActivity;
import cn.galtalix.car.android.activity.CostEstimateActivity;
import cn.galtalix.car.android.activity.MapNavigationActivity;
import cn.galtalix.car.android.activity.ReturnPointActivity;
import cn.galtalix.car.android.activity.SearchSiteActivity;
import cn.galtalix.car.android.activity.ValuationRuleActivity;
import cn.galtalix.car.android.utils.NetworkUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older app's car and rental-point screens as Android starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class OldCarScreensTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Setting the class on the intent lets a bare intent, or one taken from another screen, be
     * started; setup runs the activity through create, start and resume.
     */
    static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void navigationRunsFromUserToCar() {
        // The user's position is set through NetworkUtils' static fields and serves as the route's
        // start.
        NetworkUtils.latitude = 30.2741;
        NetworkUtils.longitude = 120.1551;
        MapNavigationActivity screen = start(MapNavigationActivity.class,
                new Intent().putExtra("CarInfo", "{\"Latitude_AMap\":\"30.2841\",\"Longitude_AMap\":\"120.1551\"}"));
        // A non-zero navi type is used as the sign that routing has finished.
        ServerRule.waitUntil(() -> AMapNavi.getInstance(screen).getNaviType() != 0);
        // The 2 m tolerance allows for rounding in the computed path length.
        assertEquals(1112, AMapNavi.getInstance(screen).getNaviPath().getAllLength(), 2);
        TextView route = (TextView) ((ViewGroup) screen.findViewById(R.id.navi_view)).getChildAt(0);
        // The first child of navi_view carries the route summary, whose total begins with 111 for
        // this route.
        assertTrue(route.getText().toString(), route.getText().toString().startsWith("全程111"));
        assertEquals("导航", ((TextView) screen.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void navigationWithoutDestinationFails() {
        // Without CarInfo there is no destination, so planning fails with a toast and no path is
        // set.
        MapNavigationActivity screen = start(MapNavigationActivity.class, new Intent());
        ServerRule.waitUntil(() -> "路线规划失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, AMapNavi.getInstance(screen).getNaviPath());
    }
    /**
     * UseFlag is left as %s for car() to fill in; power, point and map coordinates are fixed.
     */
    static final String CAR = "{\"EVCID\":\"1\",\"RLID\":\"RL001\",\"RLName\":\"西湖文化广场站\",\"CollectionState\":\"0\","
            + "\"EVCLicense\":\"浙A·D0001\",\"Enable\":\"1\",\"UseFlag\":\"%s\",\"Power\":86,\"Latitude_AMap\":\"30.278130\",\"Longitude_AMap\":\"120.164210\"}";

    static Intent car(String useFlag) {
        return new Intent().putExtra("CarInfo", String.format(CAR, useFlag));
    }

    /**
     * This takes the next started activity off the queue, so calls made one after another see
     * successive starts.
     */
    static String next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void carDetailFavouritesAndStarts() {
        serverRule.login("13800000001");
        CarDetailActivity screen = start(CarDetailActivity.class, car("0"));
        screen.findViewById(R.id.img_IsCollection).performClick();
        ServerRule.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The favourite is stored as a collections row for the customer, holding the car id.
        assertEquals("1", com.cydania.server.ServerState.text(serverRule.server.getState().find("collections", "CusID", "C1001"), "EVCID"));
        screen.findViewById(R.id.img_IsCollection).performClick();
        ServerRule.waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.immediate_usecar).performClick();
        // For a free car, use-now opens the account rules screen.
        assertEquals(AccountRulesActivity.class.getName(), next(screen));
        screen.onBackPressed();
        // Back returns RESULT_OK with collection_changed set to 1, reporting the favourite change
        // to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("1", shadowOf(screen).getResultIntent().getStringExtra("collection_changed"));
    }

    @Test
    public void carDetailChecksLoginNetworkAndState() {
        // The customer is not logged in and UseFlag 1 marks the car as booked.
        CarDetailActivity screen = start(CarDetailActivity.class, car("1"));
        screen.findViewById(R.id.img_IsCollection).performClick();
        // Favouriting without a login opens the login screen.
        assertEquals(LoginActivity.class.getName(), next(screen));
        screen.findViewById(R.id.immediate_usecar).performClick();
        assertEquals("该车辆已被预订，请选择其他车辆", ShadowToast.getTextOfLatestToast());
        // Navigation needs no login while the network is up.
        screen.findViewById(R.id.txt_Navigation).performClick();
        assertEquals(MapNavigationActivity.class.getName(), next(screen));
        // Clearing the active network makes the same tap show the offline toast instead.
        shadowOf(screen.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.txt_Navigation).performClick();
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    /** Picks a day (0 today) and a half hour (0 00:00) in the estimate's time picker. */
    static void pick(Activity screen, int rowId, int day, int halfHour) {
        screen.findViewById(rowId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog view holds two NumberPickers, the day wheel first and then the half-hour
        // wheel; for example, day 1 with 18 means tomorrow at 09:00, since 18 half hours make 9
        // hours.
        ViewGroup wheels = (ViewGroup) shadowOf(dialog).getView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(day);
        ((NumberPicker) wheels.getChildAt(1)).setValue(halfHour);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the confirm's posted work finish before the next pick or
        // assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void estimateForPickedTimes() {
        CostEstimateActivity screen = start(CostEstimateActivity.class, car("0"));
        TextView returnPoint = screen.findViewById(R.id.tv_return_car);
        // The hint appearing marks the screen as set up before the times are picked.
        ServerRule.waitUntil(() -> "请选择还车网点".equals(String.valueOf(returnPoint.getHint())));
        // Use tomorrow at 09:00 (18 half hours) and return at 11:00 (22 half hours).
        pick(screen, R.id.ll_useCarTime, 1, 18);
        pick(screen, R.id.ll_returnTime, 1, 22);
        TextView total = screen.findViewById(R.id.text_estimate);
        ServerRule.waitUntil(() -> total.getText().length() > 0);
        // 09:00–11:00 at 0.50 a minute, no route yet so no mileage
        assertEquals("¥60.00", total.getText().toString());
        // 120 minutes at 0.50 a minute gives the 60.00 above.
        assertEquals("2小时0分钟", ((TextView) screen.findViewById(R.id.txt_hours)).getText().toString());
    }

    @Test
    public void estimateRefusesReturnBeforeUse() {
        CostEstimateActivity screen = start(CostEstimateActivity.class, car("0"));
        pick(screen, R.id.ll_useCarTime, 1, 22);
        pick(screen, R.id.ll_returnTime, 1, 18);
        // A return at 11:00 before use at 09:00 is refused, and the return time stays empty.
        assertEquals("还车时间需晚于取车时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) screen.findViewById(R.id.txt_BackTime)).getText().toString());
    }

    /** Starts the screen that the given one started for a result, as Android would. */
    static <T extends Activity> T startForResult(Activity from, Class<T> type) {
        // peek leaves the request queued so that handBack can take it off later.
        Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), request.getComponent().getClassName());
        // The caller's own intent, extras included, starts the requested screen.
        return start(type, request);
    }

    /** Hands the picker's result back to the screen that started it. */
    static void handBack(Activity from, Activity picker) {
        // The picker must already have finished with its result set before the result is handed
        // back.
        assertTrue(picker.isFinishing());
        // Taking the queued request returns the result under the same request the caller made.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps the row of a plain list that shows the text. */
    static void tapRow(ListView list, String text) {
        // Only rows currently laid out as children are searched, so a row scrolled out of view is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Lists.texts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    @Test
    public void carDetailListsTheCarsReturnPoints() {
        CarDetailActivity detail = start(CarDetailActivity.class, car("0"));
        detail.findViewById(R.id.txt_CarMore).performClick();
        // The more button opens a popup, and its return point button starts the list screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_pop_return_netpoint).performClick();
        // The list screen is built from the intent that the detail screen started.
        ReturnPointActivity points = start(ReturnPointActivity.class, shadowOf(detail).getNextStartedActivity());
        ServerRule.waitUntil(() -> AppRunner.describe(points).contains("滨江星光大道站"));
        assertTrue(AppRunner.describe(points), AppRunner.describe(points).contains("[还车网点] [西湖文化广场站] "
                + "[杭州市下城区中山北路西湖文化广场停车场] [杭州东站] [杭州市上城区天城路1号东站东广场停车场] [滨江星光大道站]"));
        // shown only: a tap picks nothing
        tapRow(points.findViewById(R.id.lv_return_point), "杭州东站");
        assertFalse(points.isFinishing());
    }

    @Test
    public void estimateCountsTheRouteOverTheWaypointToTheReturnPoint() {
        CostEstimateActivity screen = start(CostEstimateActivity.class, car("0"));
        screen.findViewById(R.id.lin_return_car).performClick();
        ReturnPointActivity points = startForResult(screen, ReturnPointActivity.class);
        ServerRule.waitUntil(() -> AppRunner.describe(points).contains("杭州东站"));
        tapRow(points.findViewById(R.id.lv_return_point), "杭州东站");
        // The picked point reaches the estimate only through handBack.
        handBack(screen, points);
        assertEquals("杭州东站", ((TextView) screen.findViewById(R.id.tv_return_car)).getText().toString());

        screen.findViewById(R.id.lin_ways).performClick();
        SearchSiteActivity sites = startForResult(screen, SearchSiteActivity.class);
        ((EditText) sites.findViewById(R.id.et_search)).setText("武林广场");
        RecyclerView found = sites.findViewById(R.id.rcv_searchsite);
        // Search results arrive asynchronously after the text changes.
        ServerRule.waitUntil(() -> Lists.row(found, "武林广场") != null);
        Lists.click(found, "武林广场");
        handBack(screen, sites);
        assertEquals("武林广场", ((TextView) screen.findViewById(R.id.tv_ways)).getText().toString());

        pick(screen, R.id.ll_useCarTime, 1, 18);
        pick(screen, R.id.ll_returnTime, 1, 22);
        TextView total = screen.findViewById(R.id.text_estimate);
        ServerRule.waitUntil(() -> total.getText().length() > 0);
        // car → waypoint (the place found, at the city's centre) → 杭州东站: about 1.0 + 5.8 km, at 1.00 a km;
        // straight to 杭州东站 it would be 4 km
        assertEquals("6公里", ((TextView) screen.findViewById(R.id.txt_km)).getText().toString());
        // 6 km at 1.00 a km.
        assertEquals("6.00元", ((TextView) screen.findViewById(R.id.tv_cost_km)).getText().toString());
        // 60.00 for the two hours plus 6.00 for mileage gives 66.00.
        assertEquals("¥66.00", total.getText().toString());
    }

    /** Opens the home map with location allowed and waits until the app has saved where the phone is. */
    static void locate() {
        // Location and storage are granted before the home map starts, so it can locate the phone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Ready once AMapUtils holds a saved location, which the waypoint search shows as the
        // city.
        ServerRule.waitUntil(() -> AMapUtils.getMapLocation(RuntimeEnvironment.getApplication()) != null);
    }

    @Test
    public void waypointSearchShowsTheLocatedCityAndKeepsThePick() {
        locate();
        CostEstimateActivity screen = start(CostEstimateActivity.class, car("0"));
        screen.findViewById(R.id.lin_ways).performClick();
        // A controller is kept so that the first search screen can be destroyed after its pick,
        // which shows that the history outlives it.
        ActivityController<SearchSiteActivity> first = Robolectric.buildActivity(SearchSiteActivity.class,
                shadowOf(screen).peekNextStartedActivityForResult().intent).setup();
        assertEquals("杭州市", ((TextView) first.get().findViewById(R.id.tv_city)).getText().toString());
        ((EditText) first.get().findViewById(R.id.et_search)).setText("武林广场");
        RecyclerView found = first.get().findViewById(R.id.rcv_searchsite);
        ServerRule.waitUntil(() -> Lists.row(found, "武林广场") != null);
        Lists.click(found, "武林广场");
        handBack(screen, first.get());
        first.pause().stop().destroy();

        // the next waypoint search lists the pick, kept for the located city
        screen.findViewById(R.id.lin_ways).performClick();
        SearchSiteActivity again = startForResult(screen, SearchSiteActivity.class);
        RecyclerView history = again.findViewById(R.id.rcv_searchsite);
        // Nothing is typed this time, so the row can only come from the saved history.
        ServerRule.waitUntil(() -> Lists.row(history, "武林广场") != null);
    }

    @Test
    public void carLocationMarksTheCarOnTheMap() {
        CarDetailActivity detail = start(CarDetailActivity.class, car("0"));
        detail.findViewById(R.id.txt_CarMore).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_pop_car_address).performClick();
        CarLocationActivity location = start(CarLocationActivity.class, shadowOf(detail).getNextStartedActivity());
        // The car is the first marker on the map screen.
        Marker car = ((TextureMapFragment) location.getFragmentManager().findFragmentById(R.id.map)).getMap()
                .getMapScreenMarkers().get(0);
        assertEquals("浙A·D0001", car.getTitle());
        assertEquals(30.278130, car.getPosition().latitude, 1e-6);
        assertEquals(120.164210, car.getPosition().longitude, 1e-6);
    }

    @Test
    public void priceRulesDifferByCar() {
        ValuationRuleActivity first = start(ValuationRuleActivity.class, new Intent().putExtra("EVCID", "1"));
        ValuationRuleActivity second = start(ValuationRuleActivity.class, new Intent().putExtra("EVCID", "2"));
        // The two screens load independently, so the wait lasts until each one shows its daily
        // cap.
        ServerRule.waitUntil(() -> AppRunner.describe(first).contains("封顶") && AppRunner.describe(second).contains("封顶"));
        // Car 1 and car 2 show different model names, time and mileage rates and daily caps, so
        // the rules are loaded per car.
        assertTrue(AppRunner.describe(first), AppRunner.describe(first).contains("[E200] [时长费 0.50元/分钟] "
                + "[07:00-23:00 0.50元/分钟] [23:00-07:00 0.30元/分钟] [里程费 1.00元/公里] [每日封顶 199元]"));
        assertTrue(AppRunner.describe(second), AppRunner.describe(second).contains("[EU5] [时长费 0.80元/分钟] "
                + "[07:00-23:00 0.80元/分钟] [23:00-07:00 0.50元/分钟] [里程费 1.50元/公里] [每日封顶 299元]"));
    }
}
