/*
 * Tests the parking-fee claim screen. One test reaches the screen from the ride menu, submits an
 * amount with a photo and checks the stored claim row. The other test opens the screen directly
 * with the order id and checks both refusals, with no claim stored. BreakdownTest.photoOnDevice
 * supplies the album image, and the @After hook clears it.
 */
package com.cydania.cydania.shortrent;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.ParkExpenseAccountActivity;
import com.cydania.cydania.ui.UseCarActivity;
import com.google.gson.JsonObject;
import com.jph.takephoto.app.TakePhotoImpl;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Claiming back a parking fee paid during the ride. */
@RunWith(RobolectricTestRunner.class)
public class ParkFeeTest {

    @Rule
    public ShortRent shortRent = new ShortRent();

    @After
    public void noPhoto() {
        // TakePhotoImpl keeps the source image in static state, which would otherwise carry over
        // into the next test.
        TakePhotoImpl.setSourceImage(null);
    }

    private List<JsonObject> claims() {
        return shortRent.server.getState().table("parkReims");
    }

    /**
     * Types the amount and, if asked, picks a photo from the album through the first grid cell's
     * chooser, then submits. Without a photo, only the amount is typed and submitted.
     */
    private static void fillIn(Activity claim, String amount, boolean photo) {
        ((EditText) claim.findViewById(R.id.et_expense_account)).setText(amount);
        if (photo) {
            GridView grid = claim.findViewById(R.id.gridview_picture);
            grid.getChildAt(0).findViewById(R.id.rl_single_img_layout).performClick();
            // Lets the chooser dialog show before its option text is searched for.
            ServerRule.waitUntil(() -> true);
            ShortRent.clickText(claim, "从相册选择");
        }
        claim.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void aParkingFeeIsClaimedWithItsReceipt() throws Exception {
        shortRent.login("13800000001");
        shortRent.locateAt("RL001");
        String orderId = shortRent.driving("1", 30).getOrderID();
        BreakdownTest.photoOnDevice();
        Activity use = Robolectric.buildActivity(UseCarActivity.class).setup().get();
        ShortRent.waitForText(use, "浙A·D0001");
        use.findViewById(R.id.iv_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_expense_layout).performClick();
        // AppRunner.next takes the activity that the menu item started.
        Activity claim = AppRunner.next(use);
        assertEquals(ParkExpenseAccountActivity.class, claim.getClass());

        fillIn(claim, "12.5", true);
        ShortRent.waitForText(claim, "提交成功");
        assertEquals(orderId, claims().get(0).get("OrderID").getAsString());
        // The typed 12.5 is stored with two decimals, as "12.50".
        assertEquals("12.50", claims().get(0).get("decMoney").getAsString());
        // The receipt goes through the server's upload first, so the claim's image link starts
        // with the server's uploads path.
        assertTrue(claims().get(0).get("imgs").getAsString().startsWith(shortRent.server.getUrl() + "uploads/"));
    }

    @Test
    public void aClaimNeedsAReceiptAndStaysWithinTheLimit() throws Exception {
        shortRent.login("13800000001");
        String orderId = shortRent.driving("1", 30).getOrderID();
        // The screen takes the order from the "OrderId" extra, so no ride screen or phone position
        // is needed here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkExpenseAccountActivity.class).putExtra("OrderId", orderId);
        Activity claim = Robolectric.buildActivity(ParkExpenseAccountActivity.class, intent).setup().get();
        // The first submit has no photo, and the missing-picture prompt is what comes back for it.
        fillIn(claim, "150", false);
        ShortRent.waitForText(claim, "请至少选择一张图片");

        BreakdownTest.photoOnDevice();
        // 150 is above the per-order limit named in the prompt, so the claim is refused even with
        // a receipt.
        fillIn(claim, "150", true);
        ShortRent.waitForText(claim, "停车费报销每单不超过100.00元");
        assertTrue(claims().isEmpty());
    }
}
