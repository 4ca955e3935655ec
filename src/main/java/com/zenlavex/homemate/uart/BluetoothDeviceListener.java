/*
 * Callbacks for the stages of one Bluetooth device's life: connecting, service discovery,
 * readiness, data, RSSI changes, pairing and disconnection.
 */
package com.zenlavex.homemate.uart;

import android.bluetooth.BluetoothDevice;

/**
 * bluetooth device listener.
 */
public interface BluetoothDeviceListener {
    void onDeviceConnecting(BluetoothDevice device);

    void onDeviceConnected(BluetoothDevice device);

    void onRssiChanged(BluetoothDevice device, int mRssi);

    void onDataReceived(BluetoothDevice device, String tag, int requestType);

    void onDeviceDisconnecting(BluetoothDevice device);

    void onDeviceDisconnected(BluetoothDevice device);

    void onServicesDiscovered(BluetoothDevice device, boolean servicesFound);

    void onDeviceReady(BluetoothDevice device);

    void onDeviceFound(BluetoothDevice device);

    /**
     * This is the only member that returns a value; each of the others is a notification with no
     * result.
     */
    boolean isDeviceSupported(BluetoothDevice device);

    void onPairingRequest(BluetoothDevice bluetoothDevice);

    void onDeviceUpdated(BluetoothDevice device);

    void onDeviceNotSupported(BluetoothDevice device);
}
