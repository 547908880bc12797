/*
 * Starts each of the older app's web-page activities and compares the URL it loads with one built
 * from the server URL, the page path and the customer's token and ID. Tests that go offline check
 * that the no-network view shows and that no page loads. Others follow what comes after the page:
 * sharing, the back action, the result button, or the read flag the server sets on a message.
 */
package com.cydania.cydania.old;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydania.cydania.MainActivity;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.server.ServerState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.galtalix.car.android.activity.MessageDetailActivity;
import cn.galtalix.car.android.activity.ParkingUnlockedActivityH5;
import cn.galtalix.car.android.activity.PaySuccessActivity;
import cn.galtalix.car.android.activity.RechargeResultActivity;
import cn.galtalix.car.android.activity.StartPageH5Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older app's web pages: each loads its configured stand-in page with the customer's parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class OldPagesTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    private String token;

    @Before
    public void setUp() {
        // The token is needed because several expected URLs embed it.
        token = serverRule.login("13800001901").getCusToken();
        Old.loadConfig();
    }

    private String page(String path) {
        // Each test writes its own query string, since these pages differ in parameter names and
        // order, for example userId and UserID.
        return serverRule.server.getUrl() + "H5View/old/" + path;
    }

    @Test
    public void parkingUnlockLoadsTheSpaceList() {
        Activity unlock = Old.start(ParkingUnlockedActivityH5.class, new Intent());
        // startsWith is used because more parameters may follow the user ID.
        assertTrue(Old.url(unlock, R.id.unlockWebView).startsWith(page("parking/spaceList.html?from=app&CusToken=" + token + "&UserID=C1901")));
    }

    @Test
    public void paySuccessShowsTheOrderAndShares() {
        Activity done = Old.start(PaySuccessActivity.class, new Intent().putExtra("result", "success").putExtra("OrderID", "O1901"));
        // This is an exact match: the query starts with "?&" and carries the OrderID extra as
        // orderId.
        assertEquals(page("pay/consumeSuccess.html?&orderId=O1901&CusToken=" + token + "&userId=C1901"), Old.url(done, R.id.web_H5));
        done.findViewById(R.id.img_share).performClick();
        // The share attempt ends in the failure toast, which appears asynchronously, so the test
        // polls for it.
        ServerRule.waitUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        done.onBackPressed();
        // Back from this page starts MainActivity rather than returning to the previous screen.
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payFailureShowsTheFailPageWithoutShare() {
        Activity failed = Old.start(PaySuccessActivity.class, new Intent().putExtra("result", "fail"));
        // A result of "fail" loads the fail page with an empty query and hides the share button.
        assertEquals(page("pay/consumeFail.html?"), Old.url(failed, R.id.web_H5));
        assertEquals(View.GONE, failed.findViewById(R.id.img_share).getVisibility());
    }

    @Test
    public void rechargeResultShowsSuccessOrFailure() {
        Activity success = Old.start(RechargeResultActivity.class, new Intent().putExtra("result", "success"));
        // Success appends order_no, whose value is not checked.
        assertTrue(Old.url(success, R.id.web_H5).startsWith(page("pay/rechargeSuccess.html?&order_no=")));
        assertEquals("立即用车", ((Button) success.findViewById(R.id.btn_pay)).getText().toString());

        // An intent with no result extra is treated as a failure.
        Activity failed = Old.start(RechargeResultActivity.class, new Intent());
        assertEquals(page("pay/rechargeFail.html?"), Old.url(failed, R.id.web_H5));
        assertEquals("充值失败", ((TextView) failed.findViewById(R.id.txt_title)).getText().toString());
        // On the fail screen the button just finishes the activity.
        failed.findViewById(R.id.btn_pay).performClick();
        assertTrue(failed.isFinishing());
    }

    @Test
    public void startPageAdvertLoadsItsPage() {
        Activity advert = Old.start(StartPageH5Activity.class, new Intent());
        assertEquals(page("bootAd.html?"), Old.url(advert, R.id.web_view));
    }

    @Test
    public void startPageAdvertWithoutNetworkShowsNoPage() {
        Old.offline();
        Activity advert = Old.start(StartPageH5Activity.class, new Intent());
        assertEquals(View.VISIBLE, advert.findViewById(R.id.linerno_intel).getVisibility());
        // Offline, nothing is loaded, so Old.url returns null.
        assertEquals(null, Old.url(advert, R.id.web_view));
    }

    @Test
    public void messageDetailShowsTheMessageAndMarksItRead() {
        Activity message = Old.start(MessageDetailActivity.class, new Intent().putExtra("id", "M1901"));
        assertEquals(page("message.html?&id=M1901"), Old.url(message, R.id.web_H5));
        // Opening the message marks it read on the server asynchronously, so the test polls the
        // messages table until isRead is "1".
        ServerRule.waitUntil(() -> "1".equals(ServerState.text(serverRule.server.getState().find("messages", "ID", "M1901"), "isRead")));
    }

    @Test
    public void messageDetailWithoutNetworkShowsNoPage() {
        Old.offline();
        Activity message = Old.start(MessageDetailActivity.class, new Intent().putExtra("id", "M1901"));
        assertEquals(View.VISIBLE, message.findViewById(R.id.linerno_intel).getVisibility());
    }
}
