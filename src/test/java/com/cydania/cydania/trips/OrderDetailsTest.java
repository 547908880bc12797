/*
 * Checks what the order screens show for seeded orders: the bill, pickup and return points, track
 * and ad banner of finished order T0001, and the cancel reason of long order L0002. open builds a
 * screen with the OrderID extra the way my trips passes it and waits for a text, and other test
 * classes reuse it. locate produces a location fix through the AMap client and saves it the way
 * the home map does, so screens that need a saved location have one.
 */
package com.cydania.cydania.trips;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocationClient;
import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.OrderCancelDetailActivity;
import com.cydania.cydania.ui.OrderDetailsActivity;
import com.cydania.cydania.utils.map.AMapUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /** Opens a screen of an order as my trips does (extra "OrderID") and waits for it to show text. */
    static Activity open(Class<? extends Activity> screen, String orderId, String text) {
        // The intent carries only OrderID, the same extra that the trip list's intents carry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("OrderID", orderId);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The screen loads its order asynchronously; returning only once the text shows keeps
        // callers from reading an empty screen.
        ServerRule.waitUntil(() -> AppRunner.describe(activity).contains(text));
        return activity;
    }

    /** The phone has a location fix in the seed's city, as after the home map. */
    private static void locate() {
        Context app = RuntimeEnvironment.getApplication();
        // Location permission is granted before the client starts so that it can produce a fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient client = new AMapLocationClient(app);
        // Each fix is saved through AMapUtils; the wait ends once AMapUtils no longer reports a
        // missing location.
        client.setLocationListener(location -> AMapUtils.saveMapLocation(location, app));
        client.startLocation();
        ServerRule.waitUntil(() -> !AMapUtils.isNotLocation(app));
        // Stops after the first saved fix so the client does not keep updating during the test.
        client.stopLocation();
    }

    @Test
    public void aFinishedOrderShowsItsBillItsTrackAndTheAds() {
        // The location is saved before login and before the details screen opens.
        locate();
        serverRule.login("13800000001");
        Activity details = open(OrderDetailsActivity.class, "T0001", "取车网点");
        String shown = AppRunner.describe(details);
        assertTrue(shown, shown.contains("[北汽E200] [浙A·D0001] [已支付] [取车时间] [2019/10/08 08:30:00] [取车网点] [西湖文化广场站] "
                + "[还车时间] [2019/10/08 09:15:00] [还车网点] [杭州东站] [时长费] [22.50元] [里程费] [1.00元]"));
        // Waits until no "[--]" placeholder remains, meaning the later-loaded fields have been
        // filled in.
        ServerRule.waitUntil(() -> !AppRunner.describe(details).contains("[--]"));
        ViewGroup banner = details.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, whose adapter appears only once the ads have
        // loaded; exactly one ad is expected.
        ServerRule.waitUntil(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void aCancelledLongOrderShowsWhyItWasCancelled() {
        serverRule.login("13800000001");
        String shown = AppRunner.describe(open(OrderCancelDetailActivity.class, "L0002", "取消原因"));
        assertTrue(shown, shown.contains("[北汽 E200] [浙A·D0003] [订单编号：JBL201911010001] [已取消] [取消原因：行程有变]"));
    }
}
