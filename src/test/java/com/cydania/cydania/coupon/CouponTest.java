/*
 * Exercises coupons for phone 13800000121: open logs in, builds CouponListActivity and waits until
 * a known unused coupon shows. Redeeming a code adds its coupon to the list and binds the code in
 * the server's voucherCodes record. Reusing that code, entering an empty code and entering an
 * unknown code each produce their own message. Polling describe waits for server answers by their
 * visible text.
 */
package com.cydania.cydania.coupon;

import android.app.Activity;
import android.widget.EditText;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.CouponListActivity;
import com.cydania.server.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// a tall screen shows every row of the short lists
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private Activity open() {
        rule.login("13800000121");
        Activity coupons = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        ServerRule.waitUntil(() -> AppRunner.describe(coupons).contains("[5元代金券]"));
        return coupons;
    }

    private static void redeem(Activity coupons, String code) {
        ((EditText) coupons.findViewById(R.id.coupon_et_code)).setText(code);
        // Only the button tap is simulated; any checks on the text run inside the activity.
        coupons.findViewById(R.id.coupon_et_code_exchage).performClick();
    }

    @Test
    public void listsUnusedAndUsedCouponsAndACodeBindsItsCouponOnce() {
        Activity coupons = open();
        assertFalse(AppRunner.describe(coupons).contains("8折优惠券"));
        redeem(coupons, "JB2019NEW");
        ServerRule.waitUntil(() -> AppRunner.describe(coupons).contains("[新人15元代金券]"));
        // Reads the server record directly to check that the code is now bound to customer C1201.
        assertEquals("C1201", ServerState.text(rule.server.getState().find("voucherCodes", "CheckCode", "JB2019NEW"), "BindCusID"));

        redeem(coupons, "JB2019NEW");
        ServerRule.waitUntil(() -> AppRunner.describe(coupons).contains("该兑换码已被使用"));

        coupons.findViewById(R.id.coupon_list_head_tv_hasuse).performClick();
        ServerRule.waitUntil(() -> AppRunner.describe(coupons).contains("[8折优惠券]"));
        assertTrue(AppRunner.describe(coupons).contains("[1小时时长券]"));
        // The used tab replaces the unused rows rather than adding to them.
        assertFalse(AppRunner.describe(coupons).contains("[5元代金券]"));
    }

    @Test
    public void anEmptyCodeIsAskedForAndAnUnknownOneRefused() {
        Activity coupons = open();
        redeem(coupons, "");
        // Checked without waiting, because the empty-code toast appears within the tap itself.
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        redeem(coupons, "NOSUCHCODE");
        ServerRule.waitUntil(() -> AppRunner.describe(coupons).contains("兑换码不存在"));
    }
}
