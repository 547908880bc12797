/*
 * Covers the invite-friends page. open logs in, taps the invite icon on MainActivity, checks that
 * the started intent names InvitationFriendsActivity, and builds that activity from the intent. It
 * then waits for the progress dialog to go and taps invite so the share-target dialog appears. The
 * tests check the loaded page URL and a share whose target package is installed, the refusal toast
 * when it is not, and leaving the page before the server has answered.
 */
package com.cydania.cydania.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.cydania.cydania.MainActivity;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.ui.InvitationFriendsActivity;
import com.cydania.cydania.utils.http.HttpManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvitationTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private BaseActivity open() {
        rule.login("13800000121");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.iv_invitation).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(InvitationFriendsActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent by hand, since under Robolectric a started intent is only
        // recorded.
        BaseActivity invite = Robolectric.buildActivity(InvitationFriendsActivity.class, intent).setup().get();
        // 分享信息取到后点“立即邀请”弹出分享选择
        ServerRule.waitUntil(() -> !invite.isProgressShown());
        invite.findViewById(R.id.btn_invitation).performClick();
        return invite;
    }

    @Test
    public void invitePageSharesToWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a package under this name lets the page treat that share target as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        BaseActivity invite = open();
        // The page URL is the server URL plus userId C1201 for this phone.
        assertEquals(rule.server.getUrl() + "H5View/jb/pages/yqhy.html?userId=C1201",
                shadowOf((WebView) invite.findViewById(R.id.webView)).getLastLoadedUrl());
        Dialog targets = ShadowDialog.getLatestDialog();
        targets.findViewById(R.id.ll_share_wx).performClick();
        // With a condition that is already true, waitUntil skips its loop and drains the main
        // looper once, running the posted share steps.
        ServerRule.waitUntil(() -> true);
        assertFalse(targets.isShowing());
        assertFalse(invite.isProgressShown());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingToQqWithoutItIsRefused() {
        open();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_qq).performClick();
        assertEquals("手机上未安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheShareInfoArrivesDoesNotCrash() {
        rule.login("13800000121");
        HttpManager asking;
        // the server answers only once the user has left the invite page
        synchronized (rule.server.getState()) {
            Robolectric.buildActivity(InvitationFriendsActivity.class).setup().pause().stop().destroy();
            asking = HttpManager.getInstance();
        }
        // the answer, once handled, ends the manager that asked
        ServerRule.waitUntil(() -> HttpManager.getInstance() != asking);
    }
}
