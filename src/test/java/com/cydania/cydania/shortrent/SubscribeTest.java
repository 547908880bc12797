/*
 * Tests the reservation screen after ShortRent.reserve. It covers the countdown, the ring command,
 * the take-point map with the last parking feedback, choosing a return point, and then starting
 * the ride. It also covers an address toggle tapped before the order loads and the billing rules
 * opened from the menu. Map points are found through AMap's markers, each carrying a MarkerParam
 * that wraps a SearchEntity with the point's RLID.
 */
package com.cydania.cydania.shortrent;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapFragment;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.MarkerParam;
import com.cydania.cydania.model.SearchEntity;
import com.cydania.cydania.ui.MoneyRuleActivity;
import com.cydania.cydania.ui.MyNetImageGalleryActivity;
import com.cydania.cydania.ui.ShowReturnNetPointActivity;
import com.cydania.cydania.ui.ShowTakeNetPointActivity;
import com.cydania.cydania.ui.SubscribeActivity;
import com.cydania.cydania.ui.UseCarActivity;
import com.cydania.cydania.ui.dialog.UseCarTipDialog;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Following a reservation: the countdown, finding and ringing the car, choosing the return point, starting. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

    @Rule
    public ShortRent shortRent = new ShortRent();

    private Activity reserved() {
        shortRent.login("13800000001");
        shortRent.locateAt("RL001");
        shortRent.reserve("1");
        // Built after the reservation exists, so the screen loads that order. The plate shows once
        // it has loaded.
        Activity subscribe = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        ShortRent.waitForText(subscribe, "浙A·D0001");
        return subscribe;
    }

    /**
     * Scans every recorded command for one with this name; an empty table gives false.
     */
    private boolean commandSent(String command) {
        for (JsonObject record : shortRent.server.getState().table("carCommands")) {
            if (command.equals(record.get("command").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theReservationCountsDownAndTheCarIsFoundAndRung() throws Exception {
        // Seeds a return feedback and links it from the car, so the take-point screen has a
        // parking photo and remark to show.
        JsonObject parked = new JsonObject();
        parked.addProperty("id", "RF1");
        parked.addProperty("locationPhotos", shortRent.server.getUrl() + "uploads/p1.jpg");
        parked.addProperty("remark", "B区12号车位");
        shortRent.server.getState().table("returnFeedbacks").add(parked);
        shortRent.row("cars", "EVCID", "1").addProperty("lastReturnFeedbackId", "RF1");
        Activity subscribe = reserved();
        // The countdown text is polled because it appears only after the order has loaded.
        ShortRent.waitForText(subscribe, "开始用车 14分");

        subscribe.findViewById(R.id.iv_control_btn_voice).performClick();
        ServerRule.waitUntil(() -> commandSent("WHISTLE"));

        subscribe.findViewById(R.id.ll_target_layout).performClick();
        Activity take = AppRunner.next(subscribe);
        assertEquals(ShowTakeNetPointActivity.class, take.getClass());
        ShortRent.waitForText(take, "西湖文化广场站");
        ShortRent.clickText(take, "查看浙A·D0001定位");
        // The tips row opens the gallery of the last parking feedback.
        take.findViewById(R.id.tv_tips).performClick();
        Activity gallery = AppRunner.next(take);
        assertEquals(MyNetImageGalleryActivity.class, gallery.getClass());
        assertTrue(AppRunner.describe(gallery).contains("B区12号车位"));
        ShortRent.clickText(gallery, "有帮助");
        // The rating is stored through a request, so the row is polled until it has rates. The
        // helpful button stores useful "1".
        ServerRule.waitUntil(() -> shortRent.row("returnFeedbacks", "id", "RF1").has("rates"));
        assertEquals("1", shortRent.row("returnFeedbacks", "id", "RF1").getAsJsonArray("rates")
                .get(0).getAsJsonObject().get("useful").getAsString());
    }

    /** Starting without a return point asks for one; RL002 is then chosen on the return-point map. */
    private void chooseReturnPoint(Activity subscribe) throws Exception {
        // Starting is refused while the order has no return point.
        subscribe.findViewById(R.id.tv_start_use).performClick();
        ShortRent.waitForText(subscribe, "请先选择还车网点");

        subscribe.findViewById(R.id.ll_target_layout).performClick();
        Activity back = AppRunner.next(subscribe);
        assertEquals(ShowReturnNetPointActivity.class, back.getClass());
        // RL002's marker shows its return service fee once tapped.
        clickPoint(back, shortRent.row("rentalLocations", "RLID", "RL002"));
        ShortRent.waitForText(back, "还车服务费8元");
        ShortRent.clickText(back, "设置为还车网点");
        ShortRent.waitForText(back, "你已选择该网点为还车网点");
        // Closing the map leaves the reservation screen on top for the callers.
        back.finish();
    }

    @Test
    public void afterChoosingTheReturnPointTheCarIsStarted() throws Exception {
        Activity subscribe = reserved();
        chooseReturnPoint(subscribe);
        // The order is still a reservation in state "00", now carrying RL002.
        assertEquals("RL002", shortRent.order("C1001", "1", "00").get("rtRLId").getAsString());

        subscribe.findViewById(R.id.tv_start_use).performClick();
        ServerRule.waitUntil(() -> ((FragmentActivity) subscribe).getSupportFragmentManager()
                .findFragmentByTag(UseCarTipDialog.class.getSimpleName()) != null);
        ((FragmentActivity) subscribe).getSupportFragmentManager().findFragmentByTag(UseCarTipDialog.class.getSimpleName())
                .getView().findViewById(R.id.tv_submit).performClick();
        assertEquals(UseCarActivity.class, AppRunner.awaitNext(subscribe).getClass());
        assertEquals("10", shortRent.order("C1001", "1", "10").get("OrderState").getAsString());
    }

    @Test
    public void theAddressToggleWorksBeforeTheOrderHasLoaded() throws Exception {
        chooseReturnPoint(reserved());

        Activity subscribe;
        // the server answers the order request only once the toggle has been tapped
        synchronized (shortRent.server.getState()) {
            // Holding the state object's lock during setup and the tap keeps the order answer
            // back. Leaving the block releases it.
            subscribe = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
            subscribe.findViewById(R.id.iv_change_address).performClick();
        }
        ShortRent.waitForText(subscribe, "浙A·D0001");
        // Both the plate and the toggled address must show once the late order has arrived.
        ShortRent.waitForText(subscribe, "杭州东站");
    }

    @Test
    public void theMenuShowsTheBillingRulesOfTheOrder() throws Exception {
        Activity subscribe = reserved();
        subscribe.findViewById(R.id.iv_menu).performClick();
        ServerRule.waitUntil(() -> true);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_rule_layout).performClick();
        Activity rules = AppRunner.next(subscribe);
        assertEquals(MoneyRuleActivity.class, rules.getClass());
        String shown = AppRunner.describe(rules);
        // The rule line shows the model's 0.50 per-minute rate.
        assertTrue(shown, shown.contains("[分时用车] [0.50] [元/分钟]") && shown.contains("基础保障服务（10元起）"));
    }

    /** Pans the map to a rental point and taps its marker, once the points are on the map. */
    static void clickPoint(Activity screen, JsonObject point) {
        // The map fragment sits in the platform fragment manager, not the support one.
        AMap map = ((TextureMapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMap();
        String rlId = point.get("RLID").getAsString();
        LatLng position = new LatLng(point.get("Latitude_AMap").getAsDouble(), point.get("Longitude_AMap").getAsDouble());
        ServerRule.waitUntil(() -> {
            // The camera is moved on every poll so the point stays in view while the points load.
            // The marker is looked up among the map's screen markers.
            map.moveCamera(CameraUpdateFactory.newLatLng(position));
            return marker(map, rlId) != null;
        });
        marker(map, rlId).performClick();
        ServerRule.waitUntil(() -> true);
    }

    /**
     * Returns null when no marker matches. The instanceof checks skip markers that carry other
     * objects.
     */
    private static Marker marker(AMap map, String rlId) {
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getObject() instanceof MarkerParam && ((MarkerParam) marker.getObject()).getObject() instanceof SearchEntity
                    && rlId.equals(((SearchEntity) ((MarkerParam) marker.getObject()).getObject()).getRLID())) {
                return marker;
            }
        }
        return null;
    }
}
