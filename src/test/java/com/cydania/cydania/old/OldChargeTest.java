/*
 * Robolectric tests drive the older app's web-based charging and recharge screens against the
 * server that ServerRule provides, logged in as one customer whose token goes into every expected
 * page URL. Each test starts an activity through Old and waits for its WebView to load a URL. It
 * then checks that URL, the offline banner or whether the activity is finishing. The payment tests
 * switch the stubbed Alipay PayTask to paid and have the server record the payment notice. The
 * @After method clears that flag so no later test inherits a paid result.
 */
package com.cydania.cydania.old;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.utils.SharedPreferencesManager;
import com.cydania.cydania.wallet.Alipay;
import com.cydania.server.ServerState;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.galtalix.car.android.activity.ChargePayActivity;
import cn.galtalix.car.android.activity.GoChargeActivityH5;
import cn.galtalix.car.android.activity.PayRechargeActivityH5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older app's charging pages: the charging page by the customer's charging order, paying a charging order,
 * and the recharge page paying through the app's payment code.
 */
@RunWith(RobolectricTestRunner.class)
public class OldChargeTest {

    /**
     * As a JUnit rule it is applied around each test, so every test gets the server and login
     * helpers this field exposes.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    private String token;

    @Before
    public void setUp() {
        // page() builds every expected URL from this token, so it has to be the token the app
        // itself sends. Old.loadConfig runs only after the login.
        token = serverRule.login("13800001901").getCusToken();
        Old.loadConfig();
    }

    @After
    public void unpaid() {
        // PayTask's paid flag is static, so it is reset after each test whether or not the test
        // set it.
        PayTask.setPaid(false);
    }

    private String page(String path) {
        // Tests compare with startsWith, so the query order matters. For server URL U and path
        // charge/siteList.html this gives U + "H5View/old/charge/siteList.html?from=app&CusToken="
        // + token + "&UserID=C1901".
        return serverRule.server.getUrl() + "H5View/old/" + path + "?from=app&CusToken=" + token + "&UserID=C1901";
    }

    private static String loadedUrl(Activity activity, int webViewId) {
        // The WebView loads asynchronously, so this polls until a URL is there and then reads it
        // again, because waitUntil does not hand back the value it saw.
        ServerRule.waitUntil(() -> Old.url(activity, webViewId) != null);
        return Old.url(activity, webViewId);
    }

    @Test
    public void withoutAChargingOrderTheStationsAreListed() {
        Activity charge = Old.start(GoChargeActivityH5.class, new Intent());
        // An AppID follows the common prefix, and only its presence is checked, not its value.
        assertTrue(loadedUrl(charge, R.id.chargeWebView).startsWith(page("charge/siteList.html") + "&AppID="));
    }

    @Test
    public void aPageOpenedOfflineClosesOnBackOnceTheNetworkIsBack() {
        // The online network info is kept so it can be restored after Old.offline() replaces it.
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        Old.offline();
        Activity charge = Old.start(GoChargeActivityH5.class, new Intent());
        assertEquals(View.VISIBLE, charge.findViewById(R.id.linerno_intel).getVisibility());
        // The network comes back before the back press, so finishing is checked with the device
        // online again.
        shadowOf(network).setActiveNetworkInfo(online);
        charge.findViewById(R.id.img_title_back).performClick();
        assertTrue(charge.isFinishing());

        // Recharge repeats the check through the system back key instead of the title bar's back
        // button.
        Old.offline();
        Activity recharge = Old.start(PayRechargeActivityH5.class, new Intent());
        shadowOf(network).setActiveNetworkInfo(online);
        recharge.onBackPressed();
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void backFromASecurePageReachedFromASecureRechargePageReturnsToIt() {
        SharedPreferences prefs = SharedPreferencesManager.getAppConfigPreferences(RuntimeEnvironment.getApplication());
        // It parses the AppConfig that setUp left in preferences and changes only the recharge
        // deposit URL. commit() writes synchronously, so the activity started next reads the new
        // value.
        JsonObject config = JsonParser.parseString(prefs.getString("AppConfig", "")).getAsJsonObject();
        String secure = "https://pay.example.com/recharge/index.html?from=app";
        config.addProperty("rechargeForegiftURL", secure);
        prefs.edit().putString("AppConfig", config.toString()).commit();
        PayRechargeActivityH5 recharge = Old.start(PayRechargeActivityH5.class, new Intent());
        WebView web = recharge.findViewById(R.id.webView);
        // This calls the WebViewClient directly to simulate a navigation from the https recharge
        // page to another page on the same host.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pay.example.com/recharge/bank.html");
        // The first back returns to the configured recharge page instead of finishing. Only the
        // second back closes the activity.
        recharge.onBackPressed();
        assertTrue(Old.url(recharge, R.id.webView).startsWith(secure));
        assertFalse(recharge.isFinishing());
        recharge.onBackPressed();
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void aChargingOrderIsPaidThroughAlipay() {
        ServerState state = serverRule.server.getState();
        // A state "2" order for this customer makes the charging screen open the parking-fee page
        // with its orderCode instead of the station list.
        state.table("chargeOrders").add(JsonParser.parseString("{CusID:'C1901',orderCode:'CO1901',chargeUpOrderState:'2',"
                + "payAmount:'12.50'}").getAsJsonObject());
        // The controller is kept so that newIntent can later deliver the payment result to this
        // same activity instance.
        ActivityController<GoChargeActivityH5> controller = Robolectric.buildActivity(GoChargeActivityH5.class,
                new Intent(RuntimeEnvironment.getApplication(), GoChargeActivityH5.class)).setup();
        GoChargeActivityH5 charge = controller.get();
        assertTrue(loadedUrl(charge, R.id.chargeWebView).startsWith(page("charge/parkingFree.html")));
        assertTrue(Old.url(charge, R.id.chargeWebView).endsWith("&orderCode=CO1901"));

        // the parking-fee page asks to pay
        charge.payMoney("{\"orderCode\":\"CO1901\",\"payAmount\":\"12.50\"}");
        // payMoney starts the pay screen, and its intent is taken from the charging activity's
        // started activities.
        Activity pay = Old.start(ChargePayActivity.class, shadowOf(charge).getNextStartedActivity());
        assertEquals("¥12.50", ((TextView) pay.findViewById(R.id.tv_charge_amount)).getText().toString());
        Alipay.install();
        PayTask.setPaid(true);
        pay.findViewById(R.id.btn_pay_alipay).performClick();
        // Clicking Alipay eventually starts another activity. The intent of that activity is the
        // result handed back to the charging screen further down.
        ServerRule.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Alipay.notifyPaid(serverRule.server);
        // After the paid notice the server moves the order from state "2" to "9".
        assertEquals("9", ServerState.text(state.find("chargeOrders", "orderCode", "CO1901"), "chargeUpOrderState"));

        // Passing the pay screen's intent to onNewIntent switches the charging page to
        // orderSuccess.html for the same order.
        controller.newIntent(shadowOf(pay).getNextStartedActivity());
        assertTrue(Old.url(charge, R.id.chargeWebView).startsWith(page("charge/orderSuccess.html")));
        assertTrue(Old.url(charge, R.id.chargeWebView).endsWith("&orderCode=CO1901"));
    }

    @Test
    public void theRechargePagePaysThroughThePaymentCode() {
        Alipay.install();
        PayTask.setPaid(true);
        PayRechargeActivityH5 recharge = Old.start(PayRechargeActivityH5.class, new Intent());
        assertTrue(Old.url(recharge, R.id.webView).startsWith(page("recharge/index.html")));
        // the page's pay button
        recharge.callzhifuty("{\"money\":\"50\",\"peytype\":\"alipay\",\"balancetype\":\"1\"}");
        // Alipay tells the backend once the customer has paid
        ServerRule.waitUntil(() -> {
            // The notice is resent on every poll because the charge record may not exist yet on
            // the first tries. Polling ends once the balance reads 350.00.
            Alipay.notifyPaid(serverRule.server);
            return "350.00".equals(ServerState.text(serverRule.server.getState().find("accounts", "CusID", "C1901"), "Balance"));
        });
        // the page hears the outcome
        String told = Old.url(recharge, R.id.webView);
        // The page learns the outcome through a javascript: URL that calls jsParamFunc with a JSON
        // result. The URL is the assertion message, so a failure shows what was loaded.
        assertTrue(told, told.startsWith("javascript:jsParamFunc(") && told.contains("\"result\":\"success\""));
    }
}
