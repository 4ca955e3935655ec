/*
 * Success delivers one DoorLockSystemInfo object; failures arrive through the inherited onError
 * instead.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockSystemInfo;

public interface QuerySysInfoCallback extends BaseCallback {
    void onSuccess(DoorLockSystemInfo doorLockSystemInfo);
}
