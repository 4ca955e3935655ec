/*
 * Abstract BaseCallback for a BLE firmware upgrade. It reports progress as a double through
 * onProgress and completion through onSuccess.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.callback;

import com.branoro.smarthomesdk.doorlock.msmart.business.callback.BaseCallback;

public abstract class DoorLockUpgradeBleFirmwareCallback implements BaseCallback {

    public abstract void onProgress(double progress);

    public abstract void onSuccess();
}
