package com.branoro.smarthomesdk.healthscale.library.inuker.connect.listener;

/** Link changes of one device: status 16 connected, 32 disconnected. */
public abstract class BleConnectStatusListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
