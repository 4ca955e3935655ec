/*
 * Abstract scan listener that does not extend BaseCallback. It reports whether scanning started,
 * each DoorLockDevice found, and the device list when the scan finishes.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.callback;

import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockDevice;

import java.util.List;

public abstract class DoorLockScanCallback {
    public abstract void onScanStarted(boolean isSuccess);

    public abstract void onScanning(DoorLockDevice device);

    public abstract void onScanFinished(List<DoorLockDevice> deviceList);
}
