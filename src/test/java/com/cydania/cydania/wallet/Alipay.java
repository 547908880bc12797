package com.cydania.cydania.wallet;

import android.content.pm.PackageInfo;

import com.cydania.server.ServerState;
import com.cydania.server.StandInServer;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * Alipay's side of a payment or authorisation: the Alipay app on the phone, and Alipay's server telling the
 * backend (its notify address) that the customer paid or authorised.
 */
public final class Alipay {

    private Alipay() {
    }

    public static void install() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    }

    /** Notifies the backend of every Alipay charge not yet paid, as paid. */
    public static void notifyPaid(StandInServer server) {
        for (JsonObject charge : server.getState().table("charges").toArray(new JsonObject[0])) {
            if ("alipay".equals(ServerState.text(charge, "channel")) && "0".equals(ServerState.text(charge, "state"))) {
                post(server, "Payment/aliNotify", "trade_status=TRADE_SUCCESS&out_trade_no=" + ServerState.text(charge, "orderNo")
                        + "&total_amount=" + ServerState.text(charge, "amount"));
            }
        }
    }

    /** Notifies the backend of every free-deposit authorisation still open, as authorised. */
    public static void notifyAuthorised(StandInServer server) {
        for (JsonObject auth : server.getState().table("zhimaAuths").toArray(new JsonObject[0])) {
            if ("INIT".equals(ServerState.text(auth, "status"))) {
                post(server, "zhima/notify", "status=SUCCESS&out_order_no=" + ServerState.text(auth, "outOrderNo"));
            }
        }
    }

    private static void post(StandInServer server, String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                throw new AssertionError(path + " answered " + connection.getResponseCode());
            }
            connection.getInputStream().close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
