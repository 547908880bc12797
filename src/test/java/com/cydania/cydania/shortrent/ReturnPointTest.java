/*
 * Tests changing the return point during a ride. The ride screen opens the return-point map, whose
 * menu opens search. A search for one district name gives the single result RL003. Choosing it and
 * confirming on the map must write rtRLId on the order and refresh the still-open ride screen. The
 * distance row must then open the navigation dialog.
 */
package com.cydania.cydania.shortrent;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.SearchEntity;
import com.cydania.cydania.ui.SearchPointActivity;
import com.cydania.cydania.ui.ShowReturnNetPointActivity;
import com.cydania.cydania.ui.UseCarActivity;
import com.cydania.cydania.ui.dialog.NavigationDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Changing the return point while driving, found through the search screen. */
@RunWith(RobolectricTestRunner.class)
public class ReturnPointTest {

    @Rule
    public ShortRent shortRent = new ShortRent();

    @Test
    public void aSearchedPointBecomesTheReturnPoint() throws Exception {
        shortRent.login("13800000001");
        shortRent.locateAt("RL001");
        String orderId = shortRent.driving("1", 30).getOrderID();
        Activity use = Robolectric.buildActivity(UseCarActivity.class).setup().get();
        // The ride screen names the order's current return point, so this text means the order has
        // loaded.
        ShortRent.waitForText(use, "西湖文化广场站");
        use.findViewById(R.id.ll_target_layout).performClick();
        Activity back = AppRunner.next(use);
        assertEquals(ShowReturnNetPointActivity.class, back.getClass());
        ShortRent.waitForText(back, "你已选择该网点为还车网点");

        back.findViewById(R.id.iv_menu).performClick();
        Activity search = AppRunner.next(back);
        assertEquals(SearchPointActivity.class, search.getClass());
        EditText query = search.findViewById(R.id.edit_query);
        query.setText("滨江");
        // The search runs on the keyboard's search action, not on typing, so the action is fired
        // by hand.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = search.findViewById(R.id.lv_list);
        // Results come from the server, so the list count is polled.
        ServerRule.waitUntil(() -> list.getCount() == 1);
        assertEquals("RL003", ((SearchEntity) list.getItemAtPosition(0)).getRLID());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // the map pans to the point (one second) before the point is selected
        AppRunner.runFor(2000);

        // The confirm text is looked up on the return-point map screen, which shows the point
        // chosen in search.
        ShortRent.clickText(back, "修改为该还车网点");
        ServerRule.waitUntil(() -> "RL003".equals(shortRent.row("orders", "OrderID", orderId).get("rtRLId").getAsString()));
        // The ride screen, still open underneath, must pick up the new point's name.
        ShortRent.waitForText(use, "滨江星光大道站");

        back.findViewById(R.id.ll_distance_navigation).performClick();
        ServerRule.waitUntil(() -> true);
        // Only the dialog fragment's presence is checked, not whether it is visible.
        assertNotNull(((FragmentActivity) back).getSupportFragmentManager().findFragmentByTag(NavigationDialog.class.getSimpleName()));
    }
}
