/*
 * Checks how the home map resumes a short-rent order according to its state, and how unverified
 * customers are sent to verify. A local broadcast receiver records the order states the home
 * screen announces. resumeWith rewrites the seeded order's state on the server, pauses and resumes
 * the activity, and waits for that state to be broadcast. States 00 and 10 send the rent button to
 * the reservation and use-car screens, and state 15 shows an unpaid-order banner that opens
 * payment. The second test logs in two customers in turn, each on a new screen, and checks which
 * verify screen the banner opens.
 */
package com.cydania.cydania.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.ui.SubscribeActivity;
import com.cydania.cydania.ui.UseCarActivity;
import com.cydania.cydania.ui.login.FaceBodyTipActivity;
import com.cydania.cydania.ui.pay.OrderPayActivity;
import com.cydania.cydania.ui.personCenter.PersonIDActivity;
import com.cydania.cydania.utils.Constant;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResumeOrderTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * The receiver appends to this list and resumeWith clears it; as a field, it can be reached
     * from the anonymous receiver across calls.
     */
    private final List<String> mBroadcastStates = new ArrayList<>();

    /**
     * peek waits without taking the intent; get removes it, so the next call sees only later
     * starts.
     */
    private Intent started(MapScreen screen, Class<?> type) {
        ServerRule.waitUntil(() -> shadowOf(screen.activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** 订单改成 state，回到首页，等首页收到订单广播 */
    private void resumeWith(MapScreen screen, JsonObject order, String state) throws InterruptedException {
        // The row itself is changed, so the server sees the new state on its next read.
        order.addProperty("OrderState", state);
        order.addProperty("State", state);
        // The list is cleared first so an earlier broadcast of the same state cannot satisfy the
        // wait.
        mBroadcastStates.clear();
        // The test relies on pause then resume to make the home screen fetch the order again; the
        // broadcast wait proves the new state was used.
        screen.controller.pause().resume();
        ServerRule.waitUntil(() -> mBroadcastStates.contains(state));
        // 首页的按钮一秒内不认第二次点击
        Thread.sleep(1000);
    }

    @Test
    public void aRunningOrderIsResumedFromTheMapByItsState() throws InterruptedException {
        // The receiver is registered before the screen exists, so the first broadcast is not
        // missed. Each Order extra is parsed as an OrderEntity and only its state is kept.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mBroadcastStates.add(new Gson().fromJson(intent.getStringExtra("Order"), OrderEntity.class).getOrderState());
            }
        }, new IntentFilter(Constant.BROADCAST_ACTION_SHORT_MAIN_BROAD));
        serverRule.login("13800000001");
        JsonObject order = JsonParser.parseString("{OrderID:'O1',OrderCode:'O1',CusID:'C1001',EVCID:'1',SeekEVCTime:900,"
                + "OrderStartTime:'',billAmount:'12.50'}").getAsJsonObject();
        // OrderApplyTime comes from the server's own clock, so times the app derives from it start
        // at the server's now.
        order.addProperty("OrderApplyTime", serverRule.server.getState().now());
        serverRule.server.getState().table("orders").add(order);
        MapScreen screen = new MapScreen();

        resumeWith(screen, order, "00");
        screen.click(R.id.iv_needrent);
        started(screen, SubscribeActivity.class);

        resumeWith(screen, order, "10");
        screen.click(R.id.iv_needrent);
        assertEquals("O1", ((OrderEntity) started(screen, UseCarActivity.class).getSerializableExtra("OrderEntity")).getOrderID());

        resumeWith(screen, order, "15");
        // State 15 needs no click; the banner must already be visible after resume.
        assertTrue(screen.shown(R.id.cus_nopay));
        assertTrue(AppRunner.describe(screen.activity).contains("您有一笔未支付订单，请前往支付。"));
        screen.activity.findViewById(R.id.cus_nopay).findViewById(R.id.ll_redbag_layout).performClick();
        assertEquals("O1", started(screen, OrderPayActivity.class).getStringExtra("orderID"));
    }

    @Test
    public void unverifiedCustomersAreAskedToVerify() {
        // Each row pairs a login number with the class name of the activity its banner must open.
        String[][] customers = {{"13800000051", PersonIDActivity.class.getName()}, {"13800000052", FaceBodyTipActivity.class.getName()}};
        for (String[] customer : customers) {
            serverRule.login(customer[0]);
            MapScreen screen = new MapScreen();
            ServerRule.waitUntil(() -> screen.shown(R.id.cus_redbag));
            screen.activity.findViewById(R.id.cus_redbag).findViewById(R.id.ll_redbag_layout).performClick();
            assertEquals(customer[1], shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
