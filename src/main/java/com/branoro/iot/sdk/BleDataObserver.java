package com.branoro.iot.sdk;

import com.branoro.iot.sdk.bluetooth.obsever.BaseObserver;

/**
 * Observer of the data a BLE device notifies; an empty MAC hears every device.
 */
public abstract class BleDataObserver extends BaseObserver<BleNotifyData> {

    public BleDataObserver(String mac) {
        super(mac);
    }

    @Override
    public abstract void onDataChange(BleNotifyData data);
}
