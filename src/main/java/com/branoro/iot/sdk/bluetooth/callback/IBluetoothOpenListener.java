/*
 * Listener interface declaring two no-argument notifications, onSuccess and offSuccess.
 */
package com.branoro.iot.sdk.bluetooth.callback;

public interface IBluetoothOpenListener {
    void onSuccess();
    void offSuccess();
}
