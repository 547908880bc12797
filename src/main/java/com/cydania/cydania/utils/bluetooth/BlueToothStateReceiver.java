/*
 * Turns Bluetooth on/off broadcasts into calls on one listener. The receiver must be registered
 * for BluetoothAdapter.ACTION_STATE_CHANGED, and the listener set, before any events arrive.
 */
package com.cydania.cydania.utils.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 手机蓝牙开关状态的广播（注册时用 BluetoothAdapter.ACTION_STATE_CHANGED）
 */
public class BlueToothStateReceiver extends BroadcastReceiver {

    private OnBlueToothStateListener onBlueToothStateListener;

    public void setOnBlueToothStateListener(OnBlueToothStateListener listener) {
        this.onBlueToothStateListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts arriving before a listener is set, or with any other action, are dropped.
        if (onBlueToothStateListener == null || !BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // A missing state extra reads as ERROR and falls to the default branch, as does
        // STATE_TURNING_ON, which no listener method reports.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                onBlueToothStateListener.onStateOff();
                break;
            case BluetoothAdapter.STATE_ON:
                onBlueToothStateListener.onStateOn();
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                onBlueToothStateListener.onStateTurningOff();
                break;
            default:
                break;
        }
    }

    public interface OnBlueToothStateListener {

        void onStateOff();

        void onStateOn();

        void onStateTurningOff();
    }
}
