/*
 * Plays Alipay's part in the wallet tests. install registers an Alipay package with Robolectric's
 * package manager. notifyPaid and notifyAuthorised wait until PayTask or AuthTask reports at least
 * one result. For each result whose order the backend already holds, they post the form-encoded
 * callback Alipay's server would send. Call them only after the app has started the payment or
 * authorisation, or the wait has nothing to see.
 */
package com.cydania.cydania.wallet;

import android.content.pm.PackageInfo;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.cydania.cydania.ServerRule;
import com.cydania.server.StandInServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Alipay's side of a payment or authorisation: the Alipay app on the phone, and Alipay's server telling the
 * backend (its notify address) that the customer paid or authorised.
 */
public final class Alipay {

    private Alipay() {
    }

    /**
     * Adds only a bare PackageInfo under Alipay's package name, so that a PackageManager lookup of
     * that name succeeds; no activities or other details are registered.
     */
    public static void install() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    }

    /**
     * Notifies the backend, as paid, of the charges that the Alipay stand-in answered paid after the test's own
     * setPaid call, once the Alipay app has answered at least one (it pays on a thread of its own).
     */
    public static void notifyPaid(StandInServer server) {
        // Keys are order numbers (out_trade_no) and values are the paid amounts. Insertion order
        // is kept, so the callbacks are posted in the order the trades were taken.
        Map<String, String> paid = new LinkedHashMap<>();
        ServerRule.waitUntil(() -> {
            // Each poll merges in whatever takePaid returns. The wait ends as soon as one trade is
            // in, so trades recorded after that are not posted by this call.
            paid.putAll(PayTask.takePaid());
            return !paid.isEmpty();
        });
        for (Map.Entry<String, String> trade : paid.entrySet()) {
            // A trade is posted only if the backend has a charges row with that orderNo; any other
            // trade is skipped without an error.
            if (server.getState().find("charges", "orderNo", trade.getKey()) != null) {
                // For example, order X paid at 150.00 posts
                // trade_status=TRADE_SUCCESS&out_trade_no=X&total_amount=150.00. The values are
                // concatenated as they are, without URL-encoding.
                post(server, "Payment/aliNotify", "trade_status=TRADE_SUCCESS&out_trade_no=" + trade.getKey()
                        + "&total_amount=" + trade.getValue());
            }
        }
    }

    /**
     * Notifies the backend, as authorised, of the free-deposit authorisations that the Alipay stand-in answered
     * authorised after the test's own setAuthorized call, once it has answered at least one.
     */
    public static void notifyAuthorised(StandInServer server) {
        List<String> authorised = new ArrayList<>();
        ServerRule.waitUntil(() -> {
            authorised.addAll(AuthTask.takeAuthorised());
            return !authorised.isEmpty();
        });
        for (String outOrderNo : authorised) {
            // As with payments, only outOrderNo values that exist in the zhimaAuths table get a
            // status=SUCCESS callback.
            if (server.getState().find("zhimaAuths", "outOrderNo", outOrderNo) != null) {
                post(server, "zhima/notify", "status=SUCCESS&out_order_no=" + outOrderNo);
            }
        }
    }

    /**
     * POSTs the form to the server URL plus path. Any status other than 200, and any I/O failure,
     * becomes an AssertionError, so the calling test fails at this point.
     */
    private static void post(StandInServer server, String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
            // setDoOutput(true) makes HttpURLConnection send the request as POST once the body is
            // written.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                throw new AssertionError(path + " answered " + connection.getResponseCode());
            }
            // The response body is closed unread; closing it lets HttpURLConnection release the
            // connection.
            connection.getInputStream().close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
