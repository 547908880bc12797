/*
 * Drives the home screen under Robolectric against the server that ServerRule holds. The tests
 * cover the drawer's navigation, the message badge and the drawer header, the path from the guide
 * screen to the home with its advert dialog, the logoff on an expired token, and the running-order
 * broadcast. Where a test needs a user it logs in through the rule, and it seeds any server or
 * preference data before the home starts, because the home reads that data while it starts. The
 * app's requests finish asynchronously, so every check on their results goes through
 * ServerRule.waitUntil.
 */
package com.cydania.cydania.home;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.GuideVideoActivity;
import com.cydania.cydania.MainActivity;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.order.OrderAbs;
import com.cydania.cydania.ui.LoginActivity;
import com.cydania.cydania.ui.ThemeH5Activity;
import com.cydania.cydania.ui.dialog.HomeAdviseDialog;
import com.cydania.cydania.ui.login.MineScheduleActivity;
import com.cydania.cydania.ui.personCenter.PersonInfoActivity;
import com.cydania.cydania.utils.Constant;
import com.cydania.cydania.utils.SharedPreferencesUtils;
import com.cydania.cydania.utils.UserInfoUtils;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void drawerOpensLoginWhenLoggedOutAndItsScreensWhenLoggedIn() {
        MainActivity main = Home.start(new Intent());
        // With no user logged in, the first drawer item leads to the login screen instead of its
        // own screen.
        Home.clickMenu(main, 0);
        assertEquals(LoginActivity.class.getName(), Home.started(main));

        // The login happens after the activity has started, and the same instance now routes item
        // 0 to the schedule screen. The drawer therefore decides by the login state at click time,
        // not at start.
        rule.login("13800000001");
        Home.clickMenu(main, 0);
        assertEquals(MineScheduleActivity.class.getName(), Home.started(main));
        main.findViewById(R.id.nav_head_layout).performClick();
        assertEquals(PersonInfoActivity.class.getName(), Home.started(main));
    }

    @Test
    public void badgeShowsForANewerMessageIdAndHeaderShowsTheCustomer() {
        Home.allowPermissions();
        rule.login("13800000001");
        // The locally stored last-seen ids have msgId 12. The next line raises the server's msgId
        // for city 0571 to 13 and leaves couponId alone, so only the message id is newer than what
        // was seen.
        SharedPreferencesUtils.putString(RuntimeEnvironment.getApplication(), "newestIDInfo", "{\"msgId\":\"12\",\"couponId\":\"3\"}");
        rule.server.getState().find("newestIDs", "cityNo", "0571").addProperty("msgId", "13");

        MainActivity main = Home.start(new Intent());
        // The point at position 3 lights only once the newest-ids response has arrived. Position 2
        // must stay off because its id did not change.
        ServerRule.waitUntil(() -> menuPoint(main, 3).isEnabled());
        assertFalse(menuPoint(main, 2).isEnabled());
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_main_message).getVisibility());
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_nav_user_name)).getText().toString());
        assertEquals("认证成功", ((TextView) main.findViewById(R.id.tv_nav_user_state)).getText().toString());
    }

    @Test
    public void guideBringsTheHomeAdvertAndTheAlertAndTheAdvertOpensItsPage() throws Exception {
        // The guide screen receives the alert text as the content extra and passes it on to the
        // home it starts. AppRunner.awaitNext waits for that next activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideVideoActivity.class).putExtra("content", "系统维护通知");
        Activity guide = Robolectric.buildActivity(GuideVideoActivity.class, intent).setup().get();
        Activity main = AppRunner.awaitNext(guide);
        assertTrue(AppRunner.describe(main).contains("[系统维护通知]"));

        // The advert dialog is looked up by the tag made from its class's simple name, so a rename
        // of that class changes the tag as well.
        DialogFragment advert = (DialogFragment) main.getFragmentManager().findFragmentByTag(HomeAdviseDialog.class.getSimpleName());
        // Clicking the first page of the advert pager opens the web screen. Its title and URL both
        // come from the advert data served by the rule's server.
        View page = ((ViewPager) advert.getView().findViewById(R.id.vp_advise)).getChildAt(0);
        page.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ThemeH5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("新用户首单立减", opened.getStringExtra("H5_TITLE"));
        assertTrue(opened.getStringExtra("H5_URL").startsWith(rule.server.getUrl() + "H5View/jb/activity.html?"));
    }

    @Test
    public void expiredLoginLogsOffAndOpensLogin() {
        rule.login("13800000001");
        // The token of the logged-in customer is removed on the server, so the home's first
        // authenticated request is rejected.
        rule.server.getState().dropToken(rule.server.getState().customerByMobile("13800000001").get("CusToken").getAsString());

        MainActivity main = Home.start(new Intent());
        ServerRule.waitUntil(() -> !new UserInfoUtils(main).isSharedLogin());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void runningOrderBroadcastWithNoOrderShowsNoUnpaidOrder() {
        rule.login("13800000001");
        List<String> orders = new ArrayList<>();
        // The receiver collects the Order extra of every broadcast on the short-main action. It is
        // registered before the home starts so that the first broadcast is not missed.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                orders.add(intent.getStringExtra("Order"));
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        broadcasts.registerReceiver(receiver, new IntentFilter(Constant.BROADCAST_ACTION_SHORT_MAIN_BROAD));

        MainActivity main = Home.start(new Intent());
        ServerRule.waitUntil(() -> !orders.isEmpty());
        broadcasts.unregisterReceiver(receiver);
        // With no running order, the broadcast still carries an order, and that order's OrderID is
        // the empty string. The app's own running order stays null, and the unpaid-order view
        // stays hidden.
        assertEquals("", new Gson().fromJson(orders.get(0), OrderEntity.class).getOrderID());
        assertNull(OrderAbs.getInstance(main).getRunningOrder());
        assertEquals(View.GONE, main.findViewById(R.id.cus_nopay).getVisibility());
    }

    /**
     * Builds a new row from the adapter with no view to recycle, so the result reflects the
     * adapter's current data whether or not the list has laid out its children. It returns that
     * row's point view.
     */
    private static View menuPoint(MainActivity main, int position) {
        ListView menu = main.findViewById(R.id.lv_menu);
        return menu.getAdapter().getView(position, null, menu).findViewById(R.id.v_menu_point);
    }
}
