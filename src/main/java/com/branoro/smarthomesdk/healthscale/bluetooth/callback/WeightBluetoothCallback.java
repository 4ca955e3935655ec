package com.branoro.smarthomesdk.healthscale.bluetooth.callback;

import com.branoro.smarthomesdk.healthscale.bluetooth.bean.BluetoothInfo;

import java.util.Map;

/**
 * What MideaWeightBleManager tells its page: search and connection progress of the body-fat scale,
 * and its readings as first (MW-S1) or second (MW-S2) generation maps.
 */
public interface WeightBluetoothCallback {
    void onSearchStarted();

    void onDeviceFounded(BluetoothInfo bluetoothInfo);

    void onSearchStopped();

    void onStartConnect(BluetoothInfo bluetoothInfo);

    void onDeviceDisConnected();

    void onConnectSuccess(BluetoothInfo bluetoothInfo);

    void onConnectFail(BluetoothInfo bluetoothInfo);

    void showHealthBleScaleFirst(Map<String, Object> params);

    void showHealthBleScaleSecond(Map<String, Object> params);
}
