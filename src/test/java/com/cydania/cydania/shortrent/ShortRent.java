/*
 * Extends ServerRule with per-test setup and helpers for the short-rent screens. before resets two
 * app singletons, grants permissions and wires the car-key service binding. after clears the
 * location properties that locateAt sets, then lets ServerRule tear down. Orders are made through
 * the app's own view models and awaited, and are then adjusted directly in the server's tables.
 * The wait and tap helpers search the activity's view tree and the dialogs being shown.
 */
package com.cydania.cydania.shortrent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.cydania.cydania.AppRunner;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.EVCOrderBillsEntity;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.bluetooth.BluetoothLeService;
import com.cydania.cydania.utils.map.AMapUtils;
import com.cydania.cydania.viewmodel.AccountRulesViewModel;
import com.cydania.cydania.viewmodel.SubscribeViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The server stand-in plus what short-rent screens need: a fresh user (permissions granted, no tap filter or
 * cached order left from an earlier test), a phone position, orders reserved or started through the app's own
 * requests, and taps on prompts and dialogs.
 */
public class ShortRent extends ServerRule {

    @Override
    protected void before() {
        // Runs first so the server is up before anything below reads its state.
        super.before();
        // Singletons that hold the previous test's application (its preferences, its running order).
        setStatic(com.cydania.cydania.utils.CacheDataUtils.class, "popDataUtils", null);
        // With the static fields nulled, the next access builds new instances against this test's
        // application.
        setStatic(com.cydania.cydania.model.order.OrderAbs.class, "instance", null);
        // The user allows what the screens ask for (location, photos, camera, the car's Bluetooth key).
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.BLUETOOTH_ADMIN);
        // Binding the car-key service gets the service's own binder, as on a device.
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Robolectric hands this binder to any bindService call for the service's component, so
        // the screen's connection gets a live BluetoothLeService binder.
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, BluetoothLeService.class),
                org.robolectric.Robolectric.setupService(BluetoothLeService.class).onBind(new Intent()));
    }

    @Override
    protected void after() {
        // System properties last for the whole JVM, so without this the next test would start at
        // this test's position.
        System.clearProperty("amap.lat");
        System.clearProperty("amap.lng");
        super.after();
    }

    /** Puts the phone at a position, for the location stand-in and for the app's last known location. */
    public void locateAt(String rlId) {
        // The rental point's AMap coordinates become both the system properties and the saved last
        // location. The city code and city are fixed values.
        JsonObject point = row("rentalLocations", "RLID", rlId);
        System.setProperty("amap.lat", point.get("Latitude_AMap").getAsString());
        System.setProperty("amap.lng", point.get("Longitude_AMap").getAsString());
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(point.get("Latitude_AMap").getAsDouble());
        location.setLongitude(point.get("Longitude_AMap").getAsDouble());
        location.setCityCode("0571");
        location.setCity("杭州市");
        AMapUtils.saveMapLocation(location, RuntimeEnvironment.getApplication());
    }

    public JsonObject row(String table, String field, String value) {
        // Looks up one row by a field's string value.
        return server.getState().find(table, field, value);
    }

    /** The car as the map hands it to the billing-rules screen. */
    public Intent carIntent(Class<?> screen, String evcId) {
        // The whole car row is passed as a JSON string in the CarInfo extra.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("CarInfo", row("cars", "EVCID", evcId).toString());
    }

    /** Reserves the car for the logged-in customer through the app's own booking request. */
    public OrderEntity reserve(String evcId) {
        EVCOrderBillsEntity bill = new EVCOrderBillsEntity();
        bill.setEVCID(evcId);
        bill.setCheckDeductible("1");
        // The booking asks for the deductible waiver and no day-rent limit. DriveTest turns
        // EnableLimit on afterwards by editing the order row.
        bill.setEnableLimit("0");
        AccountRulesViewModel viewModel = new AccountRulesViewModel();
        viewModel.yudingOrder(new Gson().toJson(bill), row("cars", "EVCID", evcId).get("EVCENo").getAsString(), null, "0");
        // Blocks until the booking LiveData delivers, then casts its data to the created order.
        RemoteData result = await(viewModel.getYudingLiveData());
        return (OrderEntity) result.getData();
    }

    /**
     * Reserves the car and starts using it through the app's own requests; the server then dates the start
     * the given minutes back, as if the customer had been driving that long.
     */
    public OrderEntity driving(String evcId, int minutesAgo) {
        OrderEntity order = reserve(evcId);
        SubscribeViewModel viewModel = new SubscribeViewModel();
        // Starting uses the reservation's own car number and return point rtRLId.
        viewModel.startUseCar(order.getOrderID(), order.getEVCInfo().getEVCENo(), evcId, order.getRtRLId());
        await(viewModel.getStartUseCarLiveData());
        String start = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new java.util.Date(System.currentTimeMillis() - minutesAgo * 60000L));
        row("orders", "OrderID", order.getOrderID()).addProperty("OrderStartTime", start);
        return order;
    }

    /** The customer's order on the car in the given state, as the server holds it, or null. */
    public JsonObject order(String cusId, String evcId, String state) {
        // Returns the first match in table order. The tests use "00" after reserving and "10"
        // after starting.
        for (JsonObject order : server.getState().table("orders")) {
            if (cusId.equals(order.get("CusID").getAsString()) && evcId.equals(order.get("EVCID").getAsString())
                    && state.equals(order.get("OrderState").getAsString())) {
                return order;
            }
        }
        return null;
    }

    /** Waits until the screen or one of its dialogs shows the text (prompts are short-lived dialogs). */
    public static void waitForText(Activity activity, String text) {
        waitUntil(() -> AppRunner.describe(activity).contains(text));
    }

    /** Taps the visible text view with this text, on the screen or in a showing dialog. */
    public static void clickText(Activity activity, String text) {
        // The activity's own window is searched first. Dialogs are searched only while nothing has
        // been found, so the first dialog that matches wins.
        View view = find(activity.getWindow().getDecorView(), text);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (view == null && dialog.isShowing() && dialog.getWindow() != null) {
                view = find(dialog.getWindow().getDecorView(), text);
            }
        }
        if (view == null) {
            // The message carries the screen's described text to show what was there instead.
            throw new AssertionError("no '" + text + "' in " + AppRunner.describe(activity));
        }
        view.performClick();
        // Lets the click's posted work run before the caller goes on.
        waitUntil(() -> true);
    }

    /** Taps the view with this id in the showing dialog that has it. */
    public static void clickInDialogs(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Hidden dialogs and dialogs without a window are skipped.
            View view = dialog.isShowing() && dialog.getWindow() != null ? dialog.getWindow().getDecorView().findViewById(id) : null;
            if (view != null) {
                view.performClick();
                waitUntil(() -> true);
                return;
            }
        }
        // Reached only when no shown dialog holds the id.
        throw new AssertionError("no dialog shows view " + id);
    }

    private static View find(View view, String text) {
        // A view that is not visible cuts off its whole subtree, so text under a hidden parent
        // never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text only. contentEquals also compares styled text by its characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
