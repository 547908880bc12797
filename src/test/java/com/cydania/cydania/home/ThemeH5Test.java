/*
 * Robolectric tests of ThemeH5Activity, the host for web pages. The service-centre menu opens a
 * page served by the fake server. Calls made through the JavaScript bridge pay from the balance
 * and open the share dialog, while a link to another site goes to the browser. activityPage opens
 * the host on the fake server's activity page, and bridge reaches the object the page calls.
 */
package com.cydania.cydania.home;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.MainActivity;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.JsMethodApi;
import com.cydania.cydania.ui.ThemeH5Activity;
import com.cydania.cydania.ui.dialog.ShareDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeH5Test {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void serviceCentreOpensTheStandInPage() throws Exception {
        MainActivity main = Home.start(new Intent());
        Home.clickMenu(main, 4);
        Activity h5 = Home.openH5(main);
        assertEquals("客服中心", ((TextView) h5.findViewById(R.id.tv_common_title_center)).getText().toString());
        String url = Home.loadedUrl(h5);
        // Only the prefix is fixed; the value of the connect query is not checked.
        assertTrue(url, url.startsWith(rule.server.getUrl() + "H5View/jb/pages/serviceCenter/index.html?connect="));
        String page = Home.fetch(url);
        // The fetched page must carry the 客服中心 title and the marker text that the fake server puts
        // in it.
        assertTrue(page.contains("<title>客服中心</title>") && page.contains("stand-in"));
    }

    @Test
    public void pagePaysFromTheBalanceAndIsToldOfTheSuccess() {
        rule.login("13800000001");
        Activity h5 = activityPage();
        // payInfo is itself JSON held in a string, hence the double escaping; it asks to pay 10
        // from the balance.
        bridge(h5).callNativePay("{\"bizType\":\"07\",\"relationId\":\"A1\",\"pay_Platform\":\"\",\"pay_Money\":\"10\","
                + "\"payInfo\":\"{\\\"Key\\\":\\\"balance\\\",\\\"Money\\\":10}\",\"pay_Desc\":\"活动报名\"}");
        ServerRule.waitUntil(() -> AppRunner.describe(h5).contains("[支付成功]"));
        // Success is reported back to the page by loading a javascript: URL.
        assertEquals("javascript:pay_success()", Home.loadedUrl(h5));
        // Account C1001 must show 90.00 once the 10 has been paid.
        assertEquals("90.00", rule.server.getState().find("accounts", "CusID", "C1001").get("Balance").getAsString());
    }

    @Test
    public void pageAsksToShareAndTheShareDialogOffersWeChat() {
        Activity h5 = activityPage();
        bridge(h5).share("{\"isShow\":true,\"title\":\"首单立减\",\"link\":\"" + rule.server.getUrl() + "H5View/jb/activity.html\"}");
        ServerRule.waitUntil(() -> true);

        // The dialog is looked up by the tag it is shown under, its class's simple name.
        DialogFragment share = (DialogFragment) h5.getFragmentManager().findFragmentByTag(ShareDialog.class.getSimpleName());
        share.getDialog().findViewById(R.id.ll_share_wx).performClick();
        ServerRule.waitUntil(() -> true);
        // No WeChat app is installed under Robolectric, so choosing it ends in this toast.
        assertEquals("手机上未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserNotUnderTheBridge() {
        Activity h5 = activityPage();
        WebView web = h5.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String ownPage = rule.server.getUrl() + "H5View/jb/pages/serviceCenter/index.html";
        // A page on the fake server loads in the web view itself.
        client.shouldOverrideUrlLoading(web, ownPage);
        assertEquals(ownPage, Home.loadedUrl(h5));
        // A link to another site leaves the loaded URL unchanged and is handed to the system as
        // ACTION_VIEW instead.
        client.shouldOverrideUrlLoading(web, "http://example.com/prize.html");
        assertEquals(ownPage, Home.loadedUrl(h5));
        Intent browser = shadowOf(h5).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/prize.html", browser.getDataString());
    }

    private Activity activityPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeH5Activity.class)
                .putExtra("H5_TITLE", "新用户首单立减").putExtra("H5_URL", rule.server.getUrl() + "H5View/jb/activity.html");
        return Robolectric.buildActivity(ThemeH5Activity.class, intent).setup().get();
    }

    private static JsMethodApi bridge(Activity h5) {
        // The name under which the activity registered its bridge with addJavascriptInterface;
        // Robolectric's shadow keeps the registered object.
        return (JsMethodApi) shadowOf((WebView) h5.findViewById(R.id.webView)).getJavascriptInterface("JsMethodAndroidApi");
    }
}
