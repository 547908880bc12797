/*
 * Checks the return-point overlay by attaching IndicateDialog to a plain FrameLayout in a bare
 * Activity, for an order whose return point is RL001. The dialog adds one child to the layout when
 * it is built and removes it on either button. The change button starts SearchPointActivity as a
 * return search and passes it the point cached in ACache under the order code.
 */
package com.cydania.cydania.mvp;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.ui.SearchPointActivity;
import com.cydania.cydania.utils.ACache;
import com.cydania.cydania.view.dialog.IndicateDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The overlay that offers to change an order's return point. */
@RunWith(RobolectricTestRunner.class)
public class IndicateDialogTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    private Activity host;
    private FrameLayout layout;

    /**
     * When cachedPoint is not null it is put in ACache under the order code before the dialog is
     * built, so the dialog finds it on creation.
     */
    private void show(String cachedPoint) {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new FrameLayout(host);
        host.setContentView(layout);
        OrderEntity order = new OrderEntity();
        order.setOrderCode("O1");
        order.setRtRLId("RL001");
        if (cachedPoint != null) {
            ACache.get(host).put("O1", cachedPoint);
        }
        // The dialog is built only for its side effect: the constructor places the overlay into
        // layout, which is why the layout then has one child.
        new IndicateDialog(host, layout, order);
        assertEquals(1, layout.getChildCount());
    }

    @Test
    public void changingOpensTheReturnPointSearch() {
        show("RL002");
        layout.findViewById(R.id.btn_dialog_indicate_change).performClick();
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchPointActivity.class.getName(), search.getComponent().getClassName());
        // RL002 comes from the cache rather than the order's own RL001, so the cached point is the
        // one handed on.
        assertEquals("RL002", search.getStringExtra("rlId"));
        assertTrue(search.getBooleanExtra("isReturn", false));
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void keepingThePointJustCloses() {
        show(null);
        layout.findViewById(R.id.btn_dialog_indicate_no_change).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(0, layout.getChildCount());
    }
}
