/*
 * Callback contract that adds BLE raw-data and firmware-data notifications, each tagged with the
 * device's MAC.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.bluetooth.model.ReciverFirmwareDataModel;

public interface BleDeviceCallback extends BleCallback {
    void onRawData(String bleMac, String ip, byte[] bytes);

    void onFirmwareData(String bleMac, ReciverFirmwareDataModel data);
}
