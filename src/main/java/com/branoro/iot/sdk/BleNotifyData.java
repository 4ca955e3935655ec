package com.branoro.iot.sdk;

import com.branoro.iot.sdk.bluetooth.model.BaseBleModel;

/**
 * Data a BLE device notified on one of its characteristics.
 */
public class BleNotifyData extends BaseBleModel {

    public String uuid;
    public byte[] data;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
