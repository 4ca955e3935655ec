/*
 * Broadcast receiver that maps adapter state changes onto IBluetoothOpenListener: onSuccess when
 * Bluetooth is on, offSuccess when it is off. It must be registered for
 * BluetoothAdapter.ACTION_STATE_CHANGED to receive anything.
 */
package com.branoro.iot.sdk.bluetooth.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.iot.sdk.bluetooth.callback.IBluetoothOpenListener;

/**
 * Hears the adapter's state broadcasts and tells the listener when Bluetooth is on or off.
 */
public class BluetoothListenerReceiver extends BroadcastReceiver {

    public final IBluetoothOpenListener listener;

    public BluetoothListenerReceiver(IBluetoothOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a missing listener, is ignored.
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction()) || listener == null) {
            return;
        }
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        // The turning-on and turning-off states, and a missing extra (read as ERROR), call
        // nothing.
        if (state == BluetoothAdapter.STATE_ON) {
            listener.onSuccess();
        } else if (state == BluetoothAdapter.STATE_OFF) {
            listener.offSuccess();
        }
    }
}
