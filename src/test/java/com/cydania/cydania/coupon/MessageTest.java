/*
 * Robolectric tests of the message and event lists against the fake server of ServerRule. The
 * first test follows a new-message dot from the home menu into the list, through both tabs to an
 * event's web page, and back to the cleared dot. The second checks that the list is empty when the
 * server has no messages, and the third makes a refresh fail and checks the spinner and the toast.
 * The helpers find views by id or by shown text, and waitUntil is used wherever the page loads
 * data in the background.
 */
package com.cydania.cydania.coupon;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydania.cydania.AppRunner;
import com.cydania.cydania.MainActivity;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.ThemeH5Activity;
import com.cydania.cydania.ui.message.MessageActivity;
import com.cydania.cydania.utils.SharedPreferencesUtils;
import com.cydania.server.ApiException;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// a tall screen shows every row of the short lists
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void messagesAndEventsOpenTheirPagesAndReadingClearsTheHomeBadge() {
        // Granted before MainActivity starts, so the home page is built with them in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        rule.login("13800000121");
        // Newest message and coupon ids are stored under newestIDInfo before the home page starts;
        // the test then expects the menu dot at position 3 and the home message view to show.
        SharedPreferencesUtils.putString(RuntimeEnvironment.getApplication(), "newestIDInfo", "{\"msgId\":\"11\",\"couponId\":\"3\"}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        // The dot is read from a freshly built row (see menuPoint), so this waits until the
        // adapter itself reports it.
        ServerRule.waitUntil(() -> menuPoint(main, 3).isEnabled());
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_main_message).getVisibility());

        ListView menu = main.findViewById(R.id.lv_menu);
        // Position, id and view are all given as 3 for the messages row; Robolectric only records
        // the activity that the click starts.
        menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
        // The recorded intent is built into a real MessageActivity by hand.
        Activity messages = Robolectric.buildActivity(MessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ServerRule.waitUntil(() -> AppRunner.describe(messages).contains("[新网点开通]"));
        String shown = AppRunner.describe(messages);
        // On the messages tab, 新网点开通 must come before 系统升级通知, and no event is listed yet.
        assertTrue(shown.indexOf("[新网点开通]") < shown.indexOf("[系统升级通知]"));
        assertFalse(shown.contains("长租月卡优惠"));
        // The second tab lists events, 长租月卡优惠 among them.
        messages.findViewById(R.id.rb_ac_activity_choiceness).performClick();
        ServerRule.waitUntil(() -> AppRunner.describe(messages).contains("[长租月卡优惠]"));
        click(messages, "长租月卡优惠");
        Intent page = shadowOf(messages).getNextStartedActivity();
        assertEquals(ThemeH5Activity.class.getName(), page.getComponent().getClassName());
        // The event's link is passed to the web page under H5_URL, joined to the fake server's
        // base URL.
        assertEquals(rule.server.getUrl() + "H5View/jb/longrent.html", page.getStringExtra("H5_URL"));

        // Resuming the home page after both tabs were read must hide both the dot and the home
        // message view.
        controller.pause().resume();
        ServerRule.waitUntil(() -> !menuPoint(main, 3).isEnabled());
        assertEquals(View.GONE, main.findViewById(R.id.v_main_message).getVisibility());
    }

    @Test
    public void noMessagesLeaveTheListEmpty() {
        rule.login("13800000121");
        // Drops the rows whose type is "0", leaving the message tab with nothing to show.
        rule.server.getState().table("promotions").removeIf(row -> "0".equals(row.get("type").getAsString()));
        Activity messages;
        List<?> before;
        // the server answers only once the list as first shown has been read
        synchronized (rule.server.getState()) {
            messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
            // The adapter's data list is captured while the server is held, so it is still the
            // list the page started with.
            before = adapter(messages).getData();
        }
        Activity shown = messages;
        // Compared by reference: the wait ends once the adapter has been given a new list, even an
        // empty one.
        ServerRule.waitUntil(() -> adapter(shown).getData() != before);
        assertEquals(0, adapter(messages).getItemCount());
        assertFalse(AppRunner.describe(messages).contains("系统升级通知"));
    }

    @Test
    public void aRefreshTheServerRefusesStopsTheSpinner() throws Exception {
        rule.login("13800000121");
        Activity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The end-of-list footer text marks the first load as finished.
        ServerRule.waitUntil(() -> AppRunner.describe(messages).contains("没有更多了"));
        // From here on, every list request fails with this message.
        rule.server.register("promotion/list", request -> {
            throw new ApiException("消息服务维护中");
        });
        // a pull down: the layout shows its spinner and tells the list
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) messages.findViewById(R.id.rc_detail).getParent();
        // SwipeRefreshLayout keeps its listener in a private field. setRefreshing(true) only shows
        // the spinner and does not call the listener, so the test calls onRefresh itself.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        ServerRule.waitUntil(() -> !swipe.isRefreshing());
        // The refused request must both stop the spinner and show the server's message.
        assertEquals("消息服务维护中", ShadowToast.getTextOfLatestToast());
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity messages) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) messages.findViewById(R.id.rc_detail)).getAdapter();
    }

    /** Taps the shown text: the click goes to the nearest view around it that listens. */
    private static void click(Activity activity, String text) {
        // The text must be visible on screen; find returns null otherwise.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // Hidden subtrees are skipped, so text inside a GONE or INVISIBLE view is never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares against any CharSequence, styled text included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View menuPoint(MainActivity main, int position) {
        ListView menu = main.findViewById(R.id.lv_menu);
        // Built with no convertView, so each call makes a new row from the adapter's current data
        // rather than reading the row on screen.
        return menu.getAdapter().getView(position, null, menu).findViewById(R.id.v_menu_point);
    }
}
