/*
 * Runs the older app's push service, push receiver, connectivity receiver and rental-point
 * download service on the intents Android would deliver. Each test then checks notifications,
 * broadcasts, started services and the local databases written. The download tests take the
 * server's rentalLocations table as their source and poll, because the service works in the
 * background. Results land in static NetworkUtils fields and in the CommonDB, PrivateDB and
 * AllCityDetail databases. rows opens a database by name, reads every row for the selector and
 * closes it.
 */
package com.cydania.cydania.old;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.entity.CSM_StasEntity;
import com.cydania.cydania.model.entity.CityCenterNew;
import com.google.gson.JsonObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.galtalix.car.android.activity.MessageDetailActivity;
import cn.galtalix.car.android.broadcast.InternetChangeReceiver;
import cn.galtalix.car.android.broadcast.PushReceiver;
import cn.galtalix.car.android.entity.RentalLocationListEntity;
import cn.galtalix.car.android.push.PushActivity;
import cn.galtalix.car.android.service.DownLoadNetPoint;
import cn.galtalix.car.android.service.IntentService;
import cn.galtalix.car.android.utils.NetworkUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older app's push and rental-point download receivers and services as Android starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class OldPushAndDownloadTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * This is Robolectric's application, used for system services and for shadow checks of
     * broadcasts and started services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private List<Notification> notifications() {
        // The shadow NotificationManager keeps every posted notification so the tests can count
        // them.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static <T> List<T> rows(String db, Selector selector) throws Exception {
        DbUtils utils = DbUtils.create(RuntimeEnvironment.getApplication(), db);
        try {
            return utils.findAll(selector);
        } finally {
            // Closing in finally releases the handle even when the query throws.
            utils.close();
        }
    }

    @Test
    public void pushServiceNotifiesAndBroadcasts() {
        // The payload extra is raw bytes, and startCommand delivers it with flags 0 and start ID
        // 1.
        Robolectric.buildService(IntentService.class, new Intent().putExtra("taskid", "T1")
                .putExtra("payload", "{\"Url\":\"x\"}".getBytes())).create().startCommand(0, 1);
        // The service posts one notification and sends one "Message" broadcast whose data is the
        // payload decoded back to text.
        assertEquals(1, notifications().size());
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("Message", sent.getAction());
        assertEquals("{\"Url\":\"x\"}", sent.getStringExtra("data"));
    }

    @Test
    public void pushServiceWithoutPayloadShowsNothing() {
        // Without a payload extra, the service posts nothing and sends no broadcast.
        Robolectric.buildService(IntentService.class, new Intent().putExtra("taskid", "T1")).create().startCommand(0, 1);
        assertTrue(notifications().isEmpty());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void pushReceiverOpensTheMessage() {
        // Action 10001 brings a payload; the notification's intent opens MessageDetailActivity
        // with the id taken from the MsgID query parameter of Url, here M7.
        new PushReceiver().onReceive(app, new Intent().putExtra("action", 10001).putExtra("taskid", "T2")
                .putExtra("payload", "{\"Url\":\"http://h/H5View/old/message.html?MsgID=M7\"}".getBytes()));
        // The saved intent of the pending intent shows what tapping the notification would open.
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("M7", open.getStringExtra("id"));

        // Action 10002 brings a client ID, which the receiver writes into the static
        // PushActivity.clientIdText. The field is reset afterwards so no other test sees this
        // view.
        PushActivity.clientIdText = new TextView(app);
        new PushReceiver().onReceive(app, new Intent().putExtra("action", 10002).putExtra("clientid", "CID9"));
        assertEquals("CID9", PushActivity.clientIdText.getText().toString());
        PushActivity.clientIdText = null;
    }

    @Test
    public void downloadStoresPointsStationsAndCities() throws Exception {
        // The login gives the service a customer whose private points it fetches; the checks below
        // expect one, PRL001.
        serverRule.login("13800000001");
        OldCarScreensTest.locate();
        DownLoadNetPoint service = Robolectric.buildService(DownLoadNetPoint.class,
                new Intent().putExtra("startMode", 2)).create().startCommand(0, 1).get();
        int points = serverRule.server.getState().table("rentalLocations").size();
        // The cached count must equal the server table's size, so every point must be stored.
        ServerRule.waitUntil(() -> NetworkUtils.getCachedNetPoints(app, "").size() == points);
        // the city refresh runs 500 ms after the start
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // With the main looper advanced past the delayed refresh, the test waits for both the
        // private points and the refreshed city.
        ServerRule.waitUntil(() -> !NetworkUtils.privateNetPoints.isEmpty() && NetworkUtils.refreshedCity != null);
        assertTrue(NetworkUtils.refreshedCity.contains("3301"));
        assertEquals("PRL001", NetworkUtils.privateNetPoints.get(0).getRLID());
        List<RentalLocationListEntity> own = rows("PrivateDB", Selector.from(RentalLocationListEntity.class));
        assertEquals(1, own.size());
        ServerRule.waitUntil(() -> {
            try {
                List<CSM_StasEntity> stations = rows("CommonDB", Selector.from(CSM_StasEntity.class));
                // Exactly one station, CS001, is expected. A checked exception from the query is
                // rethrown as AssertionError so the lambda can throw it.
                return stations != null && stations.size() == 1 && "CS001".equals(stations.get(0).getID());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The city table in AllCityDetail supplies the name for code 3301.
        CityCenterNew city = DbUtils.create(app, "AllCityDetail").findFirst(Selector.from(CityCenterNew.class).where("Code", "=", "3301"));
        assertEquals("杭州市", city.getName());
        // onDestroy is called directly because buildService does not end the service's lifecycle
        // here.
        service.onDestroy();
    }

    @Test
    public void downloadStoresPointsBeyondTheFirstPage() {
        List<JsonObject> points = serverRule.server.getState().table("rentalLocations");
        // The first point is copied under new RLIDs until the table holds more than 20 rows. With
        // one seeded row, the loop adds RLP1 to RLP20 and stops at 21.
        for (int i = 1; points.size() <= 20; i++) {
            // deepCopy keeps the RLID change from altering the original row.
            JsonObject copy = points.get(0).deepCopy();
            copy.addProperty("RLID", "RLP" + i);
            points.add(copy);
        }
        DownLoadNetPoint service = Robolectric.buildService(DownLoadNetPoint.class,
                new Intent().putExtra("startMode", 2)).create().startCommand(0, 1).get();
        // the charging stations are fetched once the points are saved
        ServerRule.waitUntil(() -> {
            try {
                // Stations are fetched after the points are saved, so a non-null station list
                // shows the points are stored before they are counted.
                return rows("CommonDB", Selector.from(CSM_StasEntity.class)) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Every row, copies included, must be cached.
        assertEquals(points.size(), NetworkUtils.getCachedNetPoints(app, "").size());
        service.onDestroy();
    }

    @Test
    public void networkBackStartsTheDownloadOnce() {
        // With the network as the test starts, a connectivity change starts DownLoadNetPoint with
        // startMode 2.
        new InternetChangeReceiver().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadNetPoint.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("startMode", 0));
    }

    @Test
    public void noNetworkStartsNothing() {
        // A null active network means no connection, so the receiver starts no service.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        new InternetChangeReceiver().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
