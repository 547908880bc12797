/*
 * Checks the violations tab of my trips: which violations are listed for a customer, what a
 * violation's detail shows, and the empty view. openViolations and openDetail are reused by the
 * fine payment and processing tests to reach a violation detail; openDetail builds the started
 * intent into a live PeccancyDetailActivity and waits for its fine text. The list is found through
 * the support fragment manager because the tab's fragment has a view only after the tab is chosen.
 */
package com.cydania.cydania.trips;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.fragment.ScheduleIllegalFragment;
import com.cydania.cydania.ui.login.MineScheduleActivity;
import com.cydania.cydania.ui.login.PeccancyDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViolationsTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /** Logs in, opens my trips and its violations tab; returns the violations list once it answered. */
    static RecyclerView openViolations(ServerRule serverRule, String phone) {
        serverRule.login(phone);
        MineScheduleActivity schedule = Robolectric.buildActivity(MineScheduleActivity.class).setup().get();
        // rb_rule selects the violations tab.
        schedule.findViewById(R.id.rb_rule).performClick();
        // The wait needs at least one adapter item, which the empty view supplies when a customer
        // has no violations.
        ServerRule.waitUntil(() -> illegalList(schedule) != null && illegalList(schedule).getAdapter().getItemCount() > 0);
        return illegalList(schedule);
    }

    private static RecyclerView illegalList(MineScheduleActivity schedule) {
        for (Fragment fragment : schedule.getSupportFragmentManager().getFragments()) {
            // Fragments without a view yet are skipped, so null comes back until the tab's view
            // exists.
            if (fragment instanceof ScheduleIllegalFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.recyclerView_list);
            }
        }
        return null;
    }

    /** Opens the detail of the violation whose row shows text, as the list does. */
    static Activity openDetail(RecyclerView list, String text) {
        Lists.click(list, text);
        // The click only records the started intent; it is checked and then built into an activity
        // by hand.
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(PeccancyDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(PeccancyDetailActivity.class, intent).setup().get();
        // "罚款" marks a detail that has finished loading.
        ServerRule.waitUntil(() -> AppRunner.describe(detail).contains("罚款"));
        return detail;
    }

    @Test
    public void violationsDuringMyTripsOpenTheirDetail() {
        RecyclerView list = openViolations(serverRule, "13800000001");
        String rows = Lists.texts(list);
        assertTrue(rows, rows.contains("[未处理][杭州市下城区中山北路与体育场路交叉口][机动车违反禁令标志指示]"));
        // The parking violation must not appear in this customer's list.
        assertFalse(rows, rows.contains("机动车违反规定停放"));

        String detail = AppRunner.describe(openDetail(list, "机动车违反禁令标志指示"));
        assertTrue(detail, detail.contains("[西湖文化广场站] [2019-10-08 08:30:00] [杭州东站] [2019-10-08 09:15:00]"));
        // The masked ids show six asterisks followed by the end of each number.
        assertTrue(detail, detail.contains("[罚款100元] [扣0分] [浙A·D0001] [北汽 E200] [******000001] [******000001]"));
        assertTrue(detail, detail.contains("[申请让驾呗处理违章] [自行处理]"));
    }

    @Test
    public void noViolationsShowsTheEmptyView() {
        // The whole list text is just the empty view's message.
        assertEquals("[暂无违章记录]", Lists.texts(openViolations(serverRule, "13800000002")));
    }
}
