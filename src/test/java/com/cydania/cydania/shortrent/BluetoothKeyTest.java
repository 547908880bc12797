package com.cydania.cydania.shortrent;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.cydania.cydania.AppRunner;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.UseCarActivity;
import com.cydania.cydania.utils.bluetooth.BluetoothLeService;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Bluetooth key: a car out of network reach is found by its key module's address, the app connects, the user
 * is authenticated, the car is powered on and opened with the key's frames, and the app reports the opening.
 * Robolectric's Bluetooth shadows play the car's module.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothKeyTest {

    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    @Rule
    public ShortRent shortRent = new ShortRent();

    /** Presses a control, then lets its animation end (the buttons are disabled while it runs). */
    private static void press(Activity use, int button) {
        use.findViewById(button).performClick();
        AppRunner.runFor(500);
    }

    /** The car's module answers with a frame: head 0xAA, length, content, XOR of the content. */
    private static void answer(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int... content) {
        byte[] frame = new byte[content.length + 3];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) content.length;
        byte sum = 0;
        for (int i = 0; i < content.length; i++) {
            frame[i + 2] = (byte) content[i];
            sum ^= (byte) content[i];
        }
        frame[frame.length - 1] = sum;
        characteristic.setValue(frame);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic, frame);
        ServerRule.waitUntil(() -> true);
    }

    @Test
    public void theKeyOpensACarOutOfNetworkReachAndTheOpeningIsReported() {
        JsonObject car = shortRent.row("cars", "EVCID", "1");
        car.addProperty("online", "0");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shortRent.login("13800000001");
        shortRent.locateAt("RL001");
        String orderId = shortRent.driving("1", 30).getOrderID();
        Activity use = Robolectric.buildActivity(UseCarActivity.class).setup().get();
        ShortRent.waitForText(use, "浙A·D0001");

        // the car does not answer over the network: the app scans for its key module
        press(use, R.id.iv_control_btn_open);
        ServerRule.waitUntil(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        BluetoothDevice module = adapter.getRemoteDevice(car.get("bluetoothModuleId").getAsString());
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(module, -60, new byte[0]);
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());

        // the module connects and offers the key's service
        BluetoothGatt gatt = shadowOf(module).getBluetoothGatts().get(0);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(NOTIFY_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(characteristic);
        shadowGatt.notifyConnection(module.getAddress());
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowGatt.getLatestWrittenBytes());
        ServerRule.waitUntil(() -> "已通过蓝牙连接车辆控制".equals(ShadowToast.getTextOfLatestToast()));

        // the next press authenticates the user (command 0x02 with the user ID "C1001")
        press(use, R.id.iv_control_btn_open);
        assertArrayEquals(new byte[]{(byte) 0xAA, 6, 0x02, 'C', '1', '0', '0', '1', 0x41}, shadowGatt.getLatestWrittenBytes());
        answer(gatt, characteristic, 0x01, 0x00);

        // then opening powers the car on (0x16); its answer (0x15) makes the app open the door (0x12)
        press(use, R.id.iv_control_btn_open);
        assertArrayEquals(new byte[]{(byte) 0xAA, 1, 0x16, 0x16}, shadowGatt.getLatestWrittenBytes());
        assertTrue(commands().isEmpty());
        answer(gatt, characteristic, 0x15, 0x00);
        assertArrayEquals(new byte[]{(byte) 0xAA, 1, 0x12, 0x12}, shadowGatt.getLatestWrittenBytes());

        // the door is open (0x11): the app reports it to the server as done by Bluetooth
        answer(gatt, characteristic, 0x11, 0x00);
        ServerRule.waitUntil(() -> commands().size() == 1);
        JsonObject command = commands().get(0);
        assertEquals("OPEN", command.get("command").getAsString());
        assertEquals("bluetooth", command.get("channel").getAsString());
        assertEquals(orderId, command.get("OrderID").getAsString());
        assertEquals("unlocked", car.get("doorState").getAsString());

        // key answers come from the app's own key service only: a broadcast from outside the app changes nothing
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothLeService.ACTION_GATT_RECEIVER_DATA).putExtra("command", "13"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothLeService.ACTION_GATT_RECEIVER_DATA));
        AppRunner.runFor(500);
        assertEquals(1, commands().size());
    }

    private List<JsonObject> commands() {
        return shortRent.server.getState().table("carCommands");
    }
}
