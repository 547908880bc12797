/*
 * Steps shared by the long-rent tests: giving the phone a location, fetching a model's offer,
 * opening screens, and moving an order through booking, payment, start time, pickup and return.
 * Most steps go through the app's own view models and requests, so the server's state changes as
 * in real use. Steps the tests do not drive through a screen, such as paying or time passing, edit
 * the server's order row directly through lastOrder and info. The steps build on each other: ready
 * books, pays and sets the start; inUse adds the pickup; returned ends the rent. Screen helpers
 * click, tap wheels, lay out list rows and read dialogs, and each is followed by a wait so that
 * queued work runs.
 */
package com.cydania.cydania.longrent;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.base.MyACXResponseListener;
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.longrent.LongRentCarModel;
import com.cydania.cydania.ui.longRent.LongRentReserveActivity;
import com.cydania.cydania.ui.wheelwidget.WheelView;
import com.cydania.cydania.utils.CacheInfo;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.bluetooth.BluetoothLeService;
import com.cydania.cydania.utils.map.AMapUtils;
import com.cydania.cydania.viewmodel.LongChooseModelViewModel;
import com.cydania.cydania.viewmodel.LongRentStartViewModel;
import com.cydania.cydania.viewmodel.LongRentSubscribeViewModel;
import com.cydania.cydania.viewmodel.TransportPlanViewModel;
import com.cydania.server.ServerState;
import com.cydania.server.WalletEndpoints;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Small steps shared by the long-rent tests. */
final class LongRent {

    /**
     * Holds only static steps and is never instantiated.
     */
    private LongRent() {
    }

    /** The phone has a location fix (the stand-in's position) and lets the app use it, as after the home map. */
    static void locate() {
        // Location and storage are granted first so that the app's location and map code are not
        // refused for lack of permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Context app = RuntimeEnvironment.getApplication();
        AMapLocationClient client = new AMapLocationClient(app);
        // Each fix is saved where AMapUtils reads it. The wait ends once isNotLocation turns
        // false, and the client is stopped after that; each call to locate makes a new client.
        client.setLocationListener(location -> AMapUtils.saveMapLocation(location, app));
        client.startLocation();
        ServerRule.waitUntil(() -> !AMapUtils.isNotLocation(app));
        client.stopLocation();
    }

    /** The city's long-rent offer of a car model, as the model list hands it to the reserve screen. */
    @SuppressWarnings("unchecked")
    static String model(String modelId) {
        // Asks for the long-rent offers of city 0571 and waits for the answer. The answer's data
        // is cast to the bean list, hence the unchecked suppression.
        LongChooseModelViewModel viewModel = new LongChooseModelViewModel();
        viewModel.queryCityLongRentInfoByCityNo("0571");
        for (LongRentCarModel.LongrentInfoListBean bean : (List<LongRentCarModel.LongrentInfoListBean>)
                ServerRule.await(viewModel.getCarByCityNoModelLiveData()).getData()) {
            if (modelId.equals(bean.getModelId())) {
                // The matching bean goes back as JSON, the form that reserveAt and the tests pass
                // in the defaultCar extra.
                return new Gson().toJson(bean);
            }
        }
        // A model with no offer fails the test here instead of returning null.
        throw new AssertionError("no long rent of " + modelId);
    }

    /** The reserve screen for a pickup at a point, as the home map opens it; the first estimate has come. */
    static LongRentReserveActivity reserveAt(String modelId, String rlId, String rlName) {
        // LongRentType 0 together with RLID and RLName opens pickup at a point. The delivery tests
        // use type 1 without a point.
        Intent intent = new Intent().putExtra("defaultCar", model(modelId)).putExtra("LongRentType", 0)
                .putExtra("RLID", rlId).putExtra("RLName", rlName);
        LongRentReserveActivity reserve = start(LongRentReserveActivity.class, intent);
        // Next is enabled only once an estimate exists, so this wait is how the caller knows the
        // first estimate has arrived.
        ServerRule.waitUntil(() -> reserve.findViewById(R.id.tv_next).isEnabled());
        return reserve;
    }

    /**
     * Formats times as the server's order fields hold them, on a 24-hour clock.
     */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Books two days of the E200 at 西湖文化广场站 from tomorrow 10:00 through the app's own booking request,
     * without the optional service; deposit in cash or Alipay credit. Answers the order row on the server.
     */
    static JsonObject book(ServerRule serverRule, boolean deposit) {
        // The start is tomorrow at 10:00 in the device's time zone. Seconds are not cleared, so
        // the formatted start keeps the current second, for example 10:00:37.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, 1);
        start.set(Calendar.HOUR_OF_DAY, 10);
        start.set(Calendar.MINUTE, 0);
        // The end is a copy of the start plus two days, so the booking spans exactly two days.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DATE, 2);
        TransportPlanViewModel viewModel = new TransportPlanViewModel();
        // The deposit choice goes as "1" for true and "0" for false; start and end go as formatted
        // text.
        viewModel.longRentBespeakOrder("3301", "RL001", "M01", TIME.format(end.getTime()), "0", TIME.format(start.getTime()),
                CacheInfo.getUserID(RuntimeEnvironment.getApplication()), deposit ? "1" : "0", "LF01", "");
        RemoteData answer = ServerRule.await(viewModel.getLongRentBespeakOrderLiveData());
        // A refused booking fails with the server's message. Without this, lastOrder would return
        // whatever order row was newest before the request.
        if (answer.getCode() != HTTP_CODE.SUCCESS) {
            throw new AssertionError(answer.getErrorMessage());
        }
        return lastOrder(serverRule);
    }

    /**
     * Gson hands back the nested object itself, not a copy, so edits made through it change the
     * server's row.
     */
    static JsonObject info(JsonObject order) {
        return order.getAsJsonObject("orderInfo");
    }

    /** Time passes: the rent starts in that many minutes from now (and lasts two days). */
    static void startsIn(JsonObject order, int minutes) {
        // Moves the order's times, not the clock: the start becomes now plus minutes, and the end
        // and shouldReturnTime become two days after that. For example, 30 starts the order half
        // an hour from now; -4*24*60+1 puts the end just over two days in the past.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MINUTE, minutes);
        info(order).addProperty("OrderStartTime", TIME.format(start.getTime()));
        start.add(Calendar.DATE, 2);
        info(order).addProperty("OrderEndTime", TIME.format(start.getTime()));
        info(order).addProperty("shouldReturnTime", TIME.format(start.getTime()));
    }

    /** The booking was paid (on the pay screen, tested on its own). */
    static void paid(JsonObject order) {
        // Sets the paid amount to the full BillAmount and the amount still due to 0.00.
        info(order).addProperty("isPay", "1");
        info(order).addProperty("APTaxInAmount", ServerState.text(info(order), "BillAmount"));
        info(order).addProperty("needPayAmountInTax", "0.00");
    }

    /** The customer's running long rent as the app reads it (reading it lets the server assign a car when due). */
    static LongRentOrderEntity running() {
        // Asks for the running order and waits for the answer; the data is cast to the entity that
        // the app's screens read.
        LongRentSubscribeViewModel viewModel = new LongRentSubscribeViewModel();
        viewModel.getLongRentRunningOrder();
        return (LongRentOrderEntity) ServerRule.await(viewModel.getLongRentRunningOrderLiveData()).getData();
    }

    /** A paid booking whose car is waiting at the point. */
    static LongRentOrderEntity ready(ServerRule serverRule) {
        // Booked with a deposit, marked paid and made due 30 minutes ahead before running() reads
        // it, so the returned order already has its car.
        JsonObject order = book(serverRule, true);
        paid(order);
        startsIn(order, 30);
        return running();
    }

    /** A rent whose car the customer has picked up, through the app's own pickup request. */
    static LongRentOrderEntity inUse(ServerRule serverRule) {
        LongRentOrderEntity order = ready(serverRule);
        // Uses the order, car and return point from the ready order, so ready must have returned a
        // car. The answer is awaited before the order is read again in use.
        LongRentStartViewModel viewModel = new LongRentStartViewModel();
        viewModel.startUseLongRentCar(order.getOrderInfo().getOrderID(), order.getCarInfo().getEVCENo(),
                order.getCarInfo().getEVCID(), order.getReturnPoint().getRLID());
        ServerRule.await(viewModel.getUserCarLiveData());
        return running();
    }

    /**
     * The customer parks at the return point and returns the car through the app's own return request; the
     * server answers with the end-of-rent bill (order state 15).
     */
    static void returned(ServerRule serverRule, LongRentOrderEntity order) {
        // Sets the amap.lat and amap.lng properties to the return point's AMap coordinates before
        // locate is called.
        System.setProperty("amap.lat", order.getReturnPoint().getLatitude_AMap());
        System.setProperty("amap.lng", order.getReturnPoint().getLongitude_AMap());
        try {
            locate();
            // Passes the order id with "0" and empty text for the rest. The listener ignores the
            // reply because the result is read from the server row.
            HttpRequestUtils.NewReturnEVC_V30(RuntimeEnvironment.getApplication(), order.getOrderInfo().getOrderID(), "0",
                    "", "", "", "", "", "", "", "", "", "", "", "", new MyACXResponseListener() {
                        @Override
                        public void onMyResponse(Object response) {
                        }

                        @Override
                        public void doErrorCodeMsg(String errcode, String errmsg) {
                        }
                    });
            // Waits until the newest order row reaches state 15, so the end bill exists before the
            // caller opens the end-pay screen.
            ServerRule.waitUntil(() -> "15".equals(ServerState.text(lastOrder(serverRule), "State")));
        } finally {
            // Runs even if the wait fails. System properties last for the whole JVM, so the return
            // position must not reach the next test; locate then takes a fix without them.
            System.clearProperty("amap.lat");
            System.clearProperty("amap.lng");
            locate();
        }
    }

    /** The phone's Bluetooth service answers the control screens that bind it, as on a phone. */
    static void bluetoothService() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, BluetoothLeService.class);
        // Builds the real service and takes its binder. Registering that binder for the service's
        // component makes bindService calls from the control screens connect to this instance.
        IBinder binder = Robolectric.buildService(BluetoothLeService.class, intent).create().get().onBind(intent);
        shadowOf((Application) app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class), binder);
    }

    /** The view with that id in the popup menu shown last, or null. */
    static View popup(int id) {
        // Robolectric keeps the latest popup. Either a missing popup or one without a content view
        // gives null, so callers can poll this with waitUntil.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || popup.getContentView() == null ? null : popup.getContentView().findViewById(id);
    }

    /**
     * Writes the logged-in user's wallet balance on the server as text, such as "2000.00".
     */
    static void balance(ServerRule serverRule, String amount) {
        WalletEndpoints.account(serverRule.server.getState(), CacheInfo.getUserID(RuntimeEnvironment.getApplication()))
                .addProperty("Balance", amount);
    }

    /**
     * Reads the balance text back so it can be compared with an expected sum formatted with %.2f.
     */
    static String balance(ServerRule serverRule) {
        return ServerState.text(WalletEndpoints.account(serverRule.server.getState(),
                CacheInfo.getUserID(RuntimeEnvironment.getApplication())), "Balance");
    }

    /** The long-rent order booked last. */
    static JsonObject lastOrder(ServerRule serverRule) {
        // The newest order is the last row of longOrders. An empty table throws
        // IndexOutOfBoundsException.
        List<JsonObject> orders = serverRule.server.getState().table("longOrders");
        return orders.get(orders.size() - 1);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the activity through create, start, resume and visible. The wait on a
        // condition that is already true gives work queued on start a turn before the activity is
        // returned.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ServerRule.waitUntil(() -> true);
        return activity;
    }

    static String text(Activity activity, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick calls the view's click listener directly; the wait after it lets the
        // resulting work run, as in start.
        view.performClick();
        ServerRule.waitUntil(() -> true);
    }

    /** Clicks a button the user tapped a moment ago (the app ignores a second tap within a second). */
    static void tap(Activity activity, int id) throws InterruptedException {
        // Sleeps a full second so that a second press of the same button gets past the app's
        // repeat-tap guard; click alone would be ignored.
        Thread.sleep(1000);
        click(activity, id);
    }

    /** Taps the wheel's row that many rows below the middle one, as a user picks it, and lets it settle. */
    static void tapWheel(WheelView wheel, int rows) {
        // A row is taken as a fifth of the wheel's height. On a 500-pixel wheel, rows 1 gives y =
        // 250 + 100 = 350, just below the middle row.
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart read as a tap, not a drag. runFor then gives
        // the wheel a second to scroll to the row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRunner.runFor(1000);
    }

    /** The list's row at that position, laid out as on a phone screen. */
    static View row(RecyclerView list, int position) {
        // Measures at an exact width of 1080 with an unspecified height, so the list can grow to
        // fit its rows. findViewByPosition gives null for a position that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The texts of the last dialog shown (the app's short messages are dialogs that close themselves). */
    static String lastMessage() {
        // The text of every TextView in the newest dialog is joined with no separator. When no
        // dialog exists, the result is an empty string.
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        if (dialog != null && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    /**
     * Walks the views depth first: a view's own text, then its children in order.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The dialog fragment the screen shows under its class name. */
    static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        // For example, LongRentTimeDialog.class is looked up under the tag "LongRentTimeDialog".
        return dialog(activity, type, type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type, String tag) {
        // Waits for the fragment to be added, because show commits its transaction later. The cast
        // is unchecked, so a fragment of another class under that tag fails only in the caller.
        ServerRule.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
