/*
 * Abstract BaseCallback that passes the result of a firmware query to onSuccess as a
 * DoorLockFirmwareInfo.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.callback;

import com.branoro.smarthomesdk.doorlock.msmart.business.callback.BaseCallback;
import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockFirmwareInfo;

public abstract class DoorLockGetFirmwareCallback implements BaseCallback {

    public abstract void onSuccess(DoorLockFirmwareInfo firmwareInfo);
}
