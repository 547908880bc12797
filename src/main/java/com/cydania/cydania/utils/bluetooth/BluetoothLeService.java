/*
 * Runs the car-key link over Bluetooth LE. A bound client calls initialize and then connect. Once
 * connected, the GATT callback discovers the module's service, keeps its one read/write
 * characteristic and turns on notifications before it announces ACTION_FIND_SERVICES. Commands
 * from checkPermission and control are framed by encodeFrame, cut into chunks of at most 20 bytes
 * and queued, and each chunk is written only after onCharacteristicWrite reports on the one before
 * it. Notified bytes build up in a receive buffer until a whole frame is there, which decodeFrame
 * checks and broadcasts locally. The write queue, the writing flag and the receive buffer are
 * shared between caller threads and Bluetooth callbacks, are guarded by the service's own monitor,
 * and are emptied by resetTransfer on each new connection, on disconnect and on close.
 */
package com.cydania.cydania.utils.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.cydania.cydania.utils.CacheInfo;
import com.cydania.cydania.utils.log.GCLogger;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.UUID;

/**
 * 车钥匙蓝牙服务：连接车上的蓝牙模块，发送认证和控制命令，把车的应答以本地广播（LocalBroadcastManager）发给页面。
 * <p>
 * 帧格式（收发相同）：0xAA、长度 N、N 个字节的内容（第一个字节为命令，其后为数据）、内容各字节的异或校验。
 * 一帧超过 20 字节时分段写入；应答可能分段通知，收齐一帧后再解码。
 * <p>
 * 广播（action 见 ACTION_*）：ACTION_GATT_RECEIVER_DATA 带 "command"（应答命令的两位大写十六进制）和
 * "command_decode_result"：解码成功时为解码后的内容 byte[]（页面按 int 读取时得到 0，即成功），
 * 解码失败时为非 0 的 int 错误码。
 */
public class BluetoothLeService extends Service {

    /**
     * The GATT callback broadcasts these in turn: connected, then ACTION_FIND_SERVICES after
     * discovery, which is the point from which writeFrame can send; disconnected clears the
     * characteristic again.
     */
    public static final String ACTION_GATT_CONNECTED = "com.ysbt.demo.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.ysbt.demo.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_FIND_SERVICES = "com.ysbt.demo.bluetooth.le.ACTION_FIND_SERVICES";
    public static final String ACTION_GATT_RECEIVER_DATA = "com.ysbt.demo.bluetooth.le.ACTION_GATT_RECEIVER_DATA";

    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_COMMAND_DECODE_RESULT = "command_decode_result";

    /**
     * 蓝牙模块的服务与收发特征（写命令、通知应答）
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    /**
     * Used both to write commands and, through notifications, to receive answers;
     * onCharacteristicChanged ignores any other characteristic.
     */
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /**
     * The standard client configuration descriptor; writing ENABLE_NOTIFICATION_VALUE to it lets
     * the module push answers.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final byte FRAME_HEAD = (byte) 0xAA;

    /**
     * 认证命令，内容为当前用户 ID（UTF-8）
     */
    public static final byte CMD_AUTH = 0x02;

    /**
     * 解码失败的错误码
     */
    public static final int DECODE_ERROR_FRAME = 1;
    public static final int DECODE_ERROR_CHECKSUM = 2;

    /**
     * The largest chunk handed to one characteristic write; a 45-byte frame goes out as 20, 20 and
     * 5 bytes.
     */
    private static final int MAX_WRITE_LENGTH = 20;

    /**
     * 当前操作
     */
    public enum STEP {
        STEP_NORMAL,
        STEP_OPEN_DOOR,
        STEP_CLOSE_DOOR,
        STEP_POWER_ON,
        STEP_POWER_OFF,
        STEP_VOICE,
        STEP_DOUBLE_LIGHT,
        STEP_QUERY_STATUS,
        STEP_QUERY_LOCATION
    }

    /**
     * Returned from onBind so that a client in the same process can call the service's methods
     * directly.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Reused by connect for the same address, replaced when the address changes, and closed and
     * nulled by close.
     */
    private BluetoothGatt mBluetoothGatt;
    private String mBluetoothDeviceAddress;
    /**
     * Set only after service discovery finds the module's characteristic, and cleared on
     * disconnect or close; writeFrame drops commands while it is null.
     */
    private BluetoothGattCharacteristic mCharacteristic;
    /**
     * Recorded by checkPermission and control; in this class it is read only to label a dropped
     * command in the log.
     */
    private STEP mStep = STEP.STEP_NORMAL;

    /**
     * 待写的分段，上一段写完后再写下一段
     */
    private final LinkedList<byte[]> mWriteQueue = new LinkedList<>();
    /**
     * True while a chunk write is outstanding; writeFrame starts writeNext only when it is false,
     * so a new frame waits behind the current one instead of overlapping it.
     */
    private boolean mWriting;

    /**
     * 收到的未成帧的应答
     */
    private final ByteArrayOutputStream mReceiveBuffer = new ByteArrayOutputStream();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Unbinding closes the GATT connection and drops queued and buffered data, so the link does
     * not outlive its client.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        close();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        close();
        super.onDestroy();
    }

    /**
     * 取得手机的蓝牙适配器
     *
     * @return 手机没有蓝牙时为 false
     */
    public boolean initialize() {
        // The adapter is looked up once and cached; later calls only report whether it exists.
        if (mBluetoothAdapter == null) {
            BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager == null) {
                GCLogger.error("Unable to initialize BluetoothManager.");
                return false;
            }
            mBluetoothAdapter = manager.getAdapter();
        }
        return mBluetoothAdapter != null;
    }

    /**
     * 连接地址为 address 的蓝牙模块；同一地址已有连接对象时重连
     */
    public boolean connect(String address) {
        // connect needs initialize to have succeeded first.
        if (mBluetoothAdapter == null || TextUtils.isEmpty(address)) {
            GCLogger.error("BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // With the same address and a live GATT object, the existing object is asked to reconnect
        // instead of a second connection being opened.
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            return mBluetoothGatt.connect();
        }
        // For a different address, the old connection object is closed before a new one is made.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        BluetoothDevice device;
        // Android rejects an address that is not a well-formed Bluetooth address with
        // IllegalArgumentException, which is reported here as false.
        try {
            device = mBluetoothAdapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            GCLogger.error("Invalid Bluetooth address: " + address);
            return false;
        }
        // Leftover chunks and half-received frames from the previous link are dropped before the
        // new one starts.
        resetTransfer();
        // autoConnect false asks for a direct connection; progress arrives in mGattCallback.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        mBluetoothDeviceAddress = address;
        return mBluetoothGatt != null;
    }

    /**
     * Only asks the link to drop. The GATT object stays for a later connect to the same address,
     * and the disconnected callback clears the characteristic.
     */
    public void disconnect() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        }
    }

    /**
     * 向车辆认证当前用户；应答以 ACTION_GATT_RECEIVER_DATA 广播
     */
    public void checkPermission(STEP step) {
        mStep = step;
        // The user ID bytes follow the command byte. For an ID of "abc", the content is 02 61 62
        // 63 and the frame is AA 04 02 61 62 63 62, the last byte being 02^61^62^63.
        byte[] userId = CacheInfo.getUserID(this).getBytes(Charset.forName("UTF-8"));
        byte[] content = new byte[userId.length + 1];
        content[0] = CMD_AUTH;
        System.arraycopy(userId, 0, content, 1, userId.length);
        writeFrame(content);
    }

    /**
     * 发送控制命令（如 0x12 开门、0x14 关门）；应答以 ACTION_GATT_RECEIVER_DATA 广播
     */
    public void control(STEP step, byte command) {
        // The content is the single command byte, so the frame is four bytes and its checksum
        // equals the command: 0x12 goes out as AA 01 12 12.
        mStep = step;
        writeFrame(new byte[]{command});
    }

    /**
     * Also clears the remembered address, so the next connect builds a new GATT object even for
     * the same module.
     */
    private void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        mBluetoothDeviceAddress = null;
        mCharacteristic = null;
        resetTransfer();
    }

    /**
     * Synchronized because Bluetooth callback threads also touch the queue and the buffer.
     */
    private synchronized void resetTransfer() {
        mWriteQueue.clear();
        mWriting = false;
        mReceiveBuffer.reset();
    }

    /**
     * 组帧：头、长度、内容、校验
     */
    static byte[] encodeFrame(byte[] content) {
        // Three bytes of framing surround the content. The length byte counts only the content, so
        // it can describe content of up to 255 bytes.
        byte[] frame = new byte[content.length + 3];
        frame[0] = FRAME_HEAD;
        frame[1] = (byte) content.length;
        System.arraycopy(content, 0, frame, 2, content.length);
        // The checksum covers the content only, not the head or the length byte.
        frame[frame.length - 1] = checksum(content, 0, content.length);
        return frame;
    }

    private static byte checksum(byte[] data, int offset, int length) {
        // XOR of every byte in the range; an empty range gives 0.
        byte sum = 0;
        for (int i = offset; i < offset + length; i++) {
            sum ^= data[i];
        }
        return sum;
    }

    private synchronized void writeFrame(byte[] content) {
        // Before discovery has found the characteristic there is nowhere to write, so the command
        // is logged and lost rather than queued.
        if (mBluetoothGatt == null || mCharacteristic == null) {
            GCLogger.error("BLE not connected, command " + BtByteUtils.toHexString(content[0]) + " dropped, step " + mStep);
            return;
        }
        byte[] frame = encodeFrame(content);
        // Chunks are cut and queued in order; only the last can be shorter than 20 bytes.
        for (int i = 0; i < frame.length; i += MAX_WRITE_LENGTH) {
            int length = Math.min(MAX_WRITE_LENGTH, frame.length - i);
            mWriteQueue.add(BtByteUtils.subBytes(frame, i, length));
        }
        // If a write is already in flight, its callback carries on with the queue.
        if (!mWriting) {
            writeNext();
        }
    }

    private synchronized void writeNext() {
        // An empty queue or a lost link ends the writing run.
        byte[] packet = mWriteQueue.poll();
        if (packet == null || mBluetoothGatt == null || mCharacteristic == null) {
            mWriting = false;
            return;
        }
        mWriting = true;
        mCharacteristic.setValue(packet);
        // WRITE_TYPE_DEFAULT is a write with response; its result in onCharacteristicWrite
        // triggers the next chunk.
        mCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        // If the stack refuses the write, no callback follows. The rest of the frame is dropped
        // and the flag is cleared so the next frame can start.
        if (!mBluetoothGatt.writeCharacteristic(mCharacteristic)) {
            GCLogger.error("BLE write failed");
            mWriteQueue.clear();
            mWriting = false;
        }
    }

    /**
     * 收到一段通知：拼到缓冲里，每收齐一帧就解码并广播
     */
    private synchronized void onNotify(byte[] value) {
        if (value == null || value.length == 0) {
            return;
        }
        if (mReceiveBuffer.size() == 0 && value[0] != FRAME_HEAD) {
            // 不在帧头上：整段按一帧解码失败处理
            broadcastResult(value[0], DECODE_ERROR_FRAME);
            return;
        }
        // The chunk is appended first, then the whole buffer is scanned again from its start.
        mReceiveBuffer.write(value, 0, value.length);
        byte[] data = mReceiveBuffer.toByteArray();
        // Two bytes are needed to read the length, and a frame spans length plus 3 bytes. For
        // example, the buffer AA 03 12 00 01 13 AA yields one 6-byte frame to decode and leaves AA
        // buffered for the next notification.
        while (data.length >= 2) {
            int frameLength = (data[1] & 0xFF) + 3;
            // An incomplete frame is kept until later chunks complete it.
            if (data.length < frameLength) {
                break;
            }
            byte[] frame = BtByteUtils.subBytes(data, 0, frameLength);
            decodeFrame(frame);
            data = BtByteUtils.subBytes(data, frameLength, data.length - frameLength);
        }
        // Only the unconsumed tail is kept. Its head byte is not checked again here, so a tail
        // that does not start with 0xAA is reported by decodeFrame as DECODE_ERROR_FRAME once the
        // span its length byte names has arrived.
        mReceiveBuffer.reset();
        mReceiveBuffer.write(data, 0, data.length);
    }

    private void decodeFrame(byte[] frame) {
        int length = frame[1] & 0xFF;
        // A wrong head or empty content is a frame error; with no content byte, the reported
        // command is 00.
        if (frame[0] != FRAME_HEAD || length == 0) {
            broadcastResult(length > 0 ? frame[2] : 0, DECODE_ERROR_FRAME);
            return;
        }
        byte[] content = BtByteUtils.subBytes(frame, 2, length);
        // The checksum covers only the content, matching encodeFrame.
        if (checksum(content, 0, content.length) != frame[frame.length - 1]) {
            broadcastResult(content[0], DECODE_ERROR_CHECKSUM);
            return;
        }
        Intent intent = newIntent(ACTION_GATT_RECEIVER_DATA);
        intent.putExtra(EXTRA_COMMAND, BtByteUtils.toHexString(content[0]));
        // On success the extra holds the content byte[] itself, command byte included.
        intent.putExtra(EXTRA_COMMAND_DECODE_RESULT, content);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastResult(byte command, int errorCode) {
        Intent intent = newIntent(ACTION_GATT_RECEIVER_DATA);
        intent.putExtra(EXTRA_COMMAND, BtByteUtils.toHexString(command));
        intent.putExtra(EXTRA_COMMAND_DECODE_RESULT, errorCode);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastUpdate(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(newIntent(action));
    }

    /**
     * The package restriction ties the intent to this app, and LocalBroadcastManager delivers only
     * inside this process.
     */
    private Intent newIntent(String action) {
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        return intent;
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Discovery starts at once; commands can be written only after onServicesDiscovered
            // stores the characteristic.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Status is not examined: any disconnect drops the characteristic and the pending
                // transfer, so nothing is written on a dead link.
                mCharacteristic = null;
                resetTransfer();
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                GCLogger.error("onServicesDiscovered received: " + status);
                return;
            }
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            // A missing service and a missing characteristic are treated alike.
            BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(CHARACTERISTIC_UUID);
            if (characteristic == null) {
                GCLogger.error("BLE key service not found");
                return;
            }
            // Stored before notifications are enabled, so writes can start as soon as
            // ACTION_FIND_SERVICES arrives.
            mCharacteristic = characteristic;
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // When the descriptor write is accepted, ACTION_FIND_SERVICES waits for
                // onDescriptorWrite; otherwise it is sent at once, and notifications may not be
                // on.
                if (gatt.writeDescriptor(descriptor)) {
                    return;
                }
            }
            broadcastUpdate(ACTION_FIND_SERVICES);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Announced once the configuration descriptor write completes, whatever its status.
            if (CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) {
                broadcastUpdate(ACTION_FIND_SERVICES);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A failed chunk ends its frame: the queue is emptied, so writeNext finds nothing and
            // clears the writing flag.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                GCLogger.error("BLE write status: " + status);
                synchronized (BluetoothLeService.this) {
                    mWriteQueue.clear();
                }
            }
            // Called after every write result, success or not, so the queue moves on one chunk at
            // a time.
            writeNext();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
                onNotify(characteristic.getValue());
            }
        }
    };
}
