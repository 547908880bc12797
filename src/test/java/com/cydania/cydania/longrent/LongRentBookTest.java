/*
 * Tests the booking side of long rent with a logged-in, located user. It covers the model list;
 * the reserve screen's start time, days and package with their estimates; picking a delivery
 * address or a pickup point; the trip plan that books the order; and refusals for no rent days, a
 * past start and a missing address. Screens are opened through LongRent.start with the extras the
 * app's own screens pass. Results are read from views, from AppRunner.describe's text of the
 * screen, or from the server's order rows. Results passed between screens travel through
 * Robolectric's records of started activities and result intents.
 */
package com.cydania.cydania.longrent;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapFragment;
import com.amap.api.maps.model.Marker;
import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.MarkerParam;
import com.cydania.cydania.model.SearchEntity;
import com.cydania.cydania.ui.dialog.CostCalendarDialog;
import com.cydania.cydania.ui.dialog.LongRentDaysDialog;
import com.cydania.cydania.ui.dialog.LongRentTimeDialog;
import com.cydania.cydania.ui.longRent.LongRentActivity;
import com.cydania.cydania.ui.longRent.LongRentDropOffPointActivity;
import com.cydania.cydania.ui.longRent.LongRentReserveActivity;
import com.cydania.cydania.ui.longRent.LongRentSubscribeActivity;
import com.cydania.cydania.ui.longRent.LongRentTakePointActivity;
import com.cydania.cydania.ui.longRent.TransportPlanActivity;
import com.cydania.cydania.ui.wheelwidget.WheelView;
import com.cydania.cydania.viewmodel.TransportPlanViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.cydania.server.ServerState;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LongRentBookTest {

    /**
     * Gives each test a server with its state tables; setUp logs a user into it.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void setUp() {
        // Logging in comes before locating, so every screen opens for a logged-in user with a
        // known position.
        serverRule.login("13800000001");
        LongRent.locate();
    }

    @Test
    public void browsesTheCitysDeliveredModelsAndOpensOne() throws Exception {
        LongRentActivity list = LongRent.start(LongRentActivity.class, new Intent());
        // describe joins the screen's texts into one string; the wait ends once the model list has
        // loaded.
        ServerRule.waitUntil(() -> AppRunner.describe(list).contains("北汽E200"));
        String screen = AppRunner.describe(list);
        // EU5 is not delivered (no delivery fee): left out of this list, which books with delivery
        assertTrue(screen, screen.contains("99元/天") && !screen.contains("北汽EU5"));

        ((ListView) list.findViewById(R.id.lv_list)).getChildAt(0).findViewById(R.id.ll_select).performClick();
        // Selecting the first row opens the reserve screen, which starts with no delivery address
        // chosen.
        Activity reserve = AppRunner.next(list);
        assertEquals(LongRentReserveActivity.class, reserve.getClass());
        assertEquals("请选择送车地点", LongRent.text(reserve, R.id.tv_longrent_addess));
    }

    @Test
    public void choosesStartTimeDaysAndPackageAndSeesTheEstimate() {
        // The reserve screen opens with two rent days, the length its first estimate uses.
        LongRentReserveActivity reserve = LongRent.reserveAt("M01", "RL001", "西湖文化广场站");
        assertEquals("2天", LongRent.text(reserve, R.id.tv_select_lease));

        LongRent.click(reserve, R.id.rl_pick_up_date);
        LongRentTimeDialog time = LongRent.dialog(reserve, LongRentTimeDialog.class);
        LongRent.tapWheel(time.getView().findViewById(R.id.wheelDate), 1);
        time.getView().findViewById(R.id.tv_commit).performClick();
        // Only the hour is checked, so the test does not depend on which date that row of the
        // wheel holds.
        ServerRule.waitUntil(() -> LongRent.text(reserve, R.id.tv_pick_up_date).endsWith(" 08:00"));

        LongRent.click(reserve, R.id.rl_select_lease);
        LongRentDaysDialog days = LongRent.dialog(reserve, LongRentDaysDialog.class);
        ((WheelView) days.getView().findViewById(R.id.wheelTime)).setCurrentItem(5);
        // The days wheel counts up from the two-day default: item 0 is 2 days and item 5 is 7
        // days, which the estimate prices at 599.00.
        days.getView().findViewById(R.id.tv_commit).performClick();
        ServerRule.waitUntil(() -> "599.00元".equals(LongRent.text(reserve, R.id.tv_cost_price)));
        assertEquals("7天", LongRent.text(reserve, R.id.tv_select_lease));
        // Once the 7-day estimate is in, the second price view is shown next to it.
        assertTrue(reserve.findViewById(R.id.tv_cost_price_invalid).isShown());

        // Row 1 of the package list is the 30-day package. Choosing it sets the days to 30 and the
        // estimate to 2199.00.
        LongRent.row(reserve.findViewById(R.id.rv_package), 1).findViewById(R.id.ll_select).performClick();
        ServerRule.waitUntil(() -> "2199.00元".equals(LongRent.text(reserve, R.id.tv_cost_price)));
        assertEquals("30天", LongRent.text(reserve, R.id.tv_select_lease));

        // The price calendar lists prices per day. Both ￥99 and ￥129 appear, so the price differs
        // between days.
        LongRent.click(reserve, R.id.tv_cost_calendar);
        LongRent.dialog(reserve, CostCalendarDialog.class);
        String prices = AppRunner.describe(reserve);
        assertTrue(prices, prices.contains("北汽E200　价格日历") && prices.contains("[￥99]") && prices.contains("[￥129]"));
    }

    @Test
    public void picksADeliveryAddressBySearch() throws Exception {
        // Type 1 is delivery, so no point is passed; the address row opens the drop-off picker for
        // a result.
        Intent intent = new Intent().putExtra("defaultCar", LongRent.model("M01")).putExtra("LongRentType", 1);
        LongRentReserveActivity reserve = LongRent.start(LongRentReserveActivity.class, intent);
        LongRent.click(reserve, R.id.rl_longrent_adress);
        // Robolectric records the intent started for a result instead of starting it. The test
        // builds the picker from that intent and feeds its result back by hand.
        Intent pick = shadowOf(reserve).getNextStartedActivityForResult().intent;
        LongRentDropOffPointActivity dropOff = LongRent.start(LongRentDropOffPointActivity.class, pick);

        EditText query = dropOff.findViewById(R.id.edit_query);
        query.setText("黄龙体育中心");
        // The search runs through the editor action, as the keyboard's search key triggers it.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView points = dropOff.findViewById(R.id.rv_point);
        ServerRule.waitUntil(() -> AppRunner.describe(dropOff).contains("[黄龙体育中心]"));
        // The first row is the searched place; choosing it finishes the picker with that place as
        // its result.
        points.getChildAt(0).findViewById(R.id.ll_layout).performClick();

        assertTrue(dropOff.isFinishing());
        // receiveResult hands the picker's result intent to the reserve screen under the original
        // request, and the screen fills in the address.
        shadowOf(reserve).receiveResult(pick, Activity.RESULT_OK, shadowOf(dropOff).getResultIntent());
        assertEquals("黄龙体育中心", LongRent.text(reserve, R.id.tv_longrent_addess));
    }

    @Test
    public void picksAPickupPointOnTheMap() {
        LongRentTakePointActivity screen = LongRent.start(LongRentTakePointActivity.class, new Intent());
        // The map fragment is a platform fragment, so it is found through getFragmentManager, not
        // the support manager.
        AMap map = ((TextureMapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMap();
        ServerRule.waitUntil(() -> point(map, "RL001") != null);
        // 缩小一级，城市里的网点都在屏幕上
        map.moveCamera(CameraUpdateFactory.zoomTo(11));
        // point sees only markers that are on screen, so at zoom 11 RL002 is found and RL003 is
        // not.
        assertTrue(point(map, "RL002") != null && point(map, "RL003") == null);

        // Clicking a marker shows that point's panel. Submitting finishes the screen with the
        // point as JSON in the target extra.
        point(map, "RL002").performClick();
        ServerRule.waitUntil(() -> AppRunner.describe(screen).contains("选择为取车网点"));
        assertTrue(AppRunner.describe(screen).contains("杭州东站"));
        LongRent.click(screen, R.id.tv_submit);
        assertTrue(screen.isFinishing());
        SearchEntity chosen = new Gson().fromJson(shadowOf(screen).getResultIntent().getStringExtra("target"), SearchEntity.class);
        assertEquals("RL002", chosen.getRLID());
    }

    /** The long-rent point's marker on the map, or null. */
    private static Marker point(AMap map, String rlId) {
        // getMapScreenMarkers gives only the visible markers. Type 1 marks a long-rent point,
        // whose object is a SearchEntity carrying the RLID.
        for (Marker marker : map.getMapScreenMarkers()) {
            MarkerParam param = (MarkerParam) marker.getObject();
            if (param != null && param.getType() == 1 && rlId.equals(((SearchEntity) param.getObject()).getRLID())) {
                return marker;
            }
        }
        return null;
    }

    @Test
    public void plansTheTripAndBooksIt() throws Exception {
        LongRentReserveActivity reserve = LongRent.reserveAt("M01", "RL001", "西湖文化广场站");
        LongRent.click(reserve, R.id.tv_next);
        TransportPlanActivity plan = (TransportPlanActivity) AppRunner.next(reserve);
        // 首次估价后，可选费用全不选再估一次；两次都到了再读总额
        TransportPlanViewModel model = LViewModelProviders.of(plan, TransportPlanViewModel.class);
        ServerRule.waitUntil(() -> model.getMoneyChangeLiveData().getValue() != null && plan.findViewById(R.id.tv_submit).isEnabled());
        String rent = LongRent.text(plan, R.id.tv_total_money_value);
        // Row 1 of the totals list is the optional no-deductible service, priced at 40.00元.
        View fee = LongRent.row(plan.findViewById(R.id.total_recyclerView), 1);
        assertEquals("不计免赔服务", ((TextView) fee.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("40.00元", ((TextView) fee.findViewById(R.id.tv_value)).getText().toString());
        // 押金：总额加上 1000 元
        LongRent.click(plan, R.id.rb_yajing);
        // For example, a total of 238.00元 is expected to become 1238.00元 once the deposit is
        // chosen.
        assertEquals(String.format("%.2f元", Double.parseDouble(rent.replace("元", "")) + 1000), LongRent.text(plan, R.id.tv_money));

        LongRent.click(plan, R.id.tv_submit);
        // awaitNext waits for the screen that submit starts, which opens only after the booking
        // request returns.
        Activity subscribe = AppRunner.awaitNext(plan);
        assertEquals(LongRentSubscribeActivity.class, subscribe.getClass());
        JsonObject order = LongRent.lastOrder(serverRule);
        // A new order row is in state 00 and carries the pickup point chosen on the reserve
        // screen.
        assertEquals("00", ServerState.text(order, "State"));
        assertEquals("RL001", ServerState.text(order.getAsJsonObject("orderInfo"), "pickUpId"));
    }

    @Test
    public void noRentDaysNoEstimate() {
        // A miniRent of 0 on the first offer leaves the screen no rent days. The error is a
        // self-closing dialog, so it is read with lastMessage.
        serverRule.server.getState().table("longRentInfos").get(0).addProperty("miniRent", "0");
        Intent intent = new Intent().putExtra("defaultCar", LongRent.model("M01")).putExtra("LongRentType", 0)
                .putExtra("RLID", "RL001").putExtra("RLName", "西湖文化广场站");
        LongRentReserveActivity reserve = LongRent.start(LongRentReserveActivity.class, intent);
        ServerRule.waitUntil(() -> LongRent.lastMessage().contains("选择租期出错啦"));
        assertFalse(reserve.findViewById(R.id.tv_next).isEnabled());
    }

    @Test
    public void startTimeInThePastIsRefused() {
        // Two hours in the past. It goes straight to the plan screen with 2 rent days, without the
        // reserve screen.
        Calendar take = Calendar.getInstance();
        take.add(Calendar.HOUR_OF_DAY, -2);
        Intent intent = new Intent().putExtra("defaultCar", LongRent.model("M01")).putExtra("RLID", "RL001")
                .putExtra("RLName", "西湖文化广场站").putExtra("calendartake", take).putExtra("mRentDays", 2);
        TransportPlanActivity plan = LongRent.start(TransportPlanActivity.class, intent);
        ServerRule.waitUntil(() -> LongRent.lastMessage().contains("取车时间已过"));
        assertFalse(plan.findViewById(R.id.tv_submit).isEnabled());
    }

    @Test
    public void deliveryNeedsAnAddress() {
        Intent intent = new Intent().putExtra("defaultCar", LongRent.model("M01")).putExtra("LongRentType", 1);
        LongRentReserveActivity reserve = LongRent.start(LongRentReserveActivity.class, intent);
        ServerRule.waitUntil(() -> reserve.findViewById(R.id.tv_next).isEnabled());
        LongRent.click(reserve, R.id.tv_next);
        // Next is enabled, yet clicking it only shows the address message and starts no activity.
        assertEquals("请选择送车上门地址", LongRent.lastMessage());
        assertNull(shadowOf(reserve).getNextStartedActivity());
    }
}
