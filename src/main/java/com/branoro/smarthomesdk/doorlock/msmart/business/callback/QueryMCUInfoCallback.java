/*
 * Success delivers one DoorLockFirmwareInfo object describing the MCU; failures arrive through the
 * inherited onError instead.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockFirmwareInfo;

public interface QueryMCUInfoCallback extends BaseCallback {
    void onSuccess(DoorLockFirmwareInfo doorLockFirmwareInfo);
}
