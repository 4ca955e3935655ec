/*
 * Abstract BaseCallback that passes a DoorLockSystemInfo to onSuccess when a system information
 * query completes.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.callback;

import com.branoro.smarthomesdk.doorlock.msmart.business.callback.BaseCallback;
import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockSystemInfo;

public abstract class DoorLockGetSystemInfoCallback implements BaseCallback {

    public abstract void onSuccess(DoorLockSystemInfo systemInfo);
}
