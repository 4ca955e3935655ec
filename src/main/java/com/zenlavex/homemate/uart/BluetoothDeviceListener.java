package com.zenlavex.homemate.uart;

import android.bluetooth.BluetoothDevice;

/**
 * bluetooth device listener.
 */
public interface BluetoothDeviceListener {
    void onConnected(BluetoothDevice device);

    void onRssiChanged(BluetoothDevice device, int mRssi);

    void onDataReceived(BluetoothDevice device, String tag, int requestType);

    void onBondChanged(BluetoothDevice device, boolean isBond);

    void onDisconnected(BluetoothDevice device);

    void onServicesDiscovered(BluetoothDevice device);

    void onDeviceReady(BluetoothDevice device);

    void onDeviceFound(BluetoothDevice device);

    void onDeviceLost(BluetoothDevice device);

    /**
     * Lets the listener filter out devices it cannot handle.
     */
    boolean isDeviceSupported(BluetoothDevice device);

    void onPairingRequest(BluetoothDevice bluetoothDevice);

    void onDeviceUpdated(BluetoothDevice device);

    void onDeviceRemoved(BluetoothDevice device);
}
