/*
 * Success delivers the list of DoorLockKeyInfo entries in a single call; failures arrive through
 * the inherited onError instead.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockKeyInfo;

import java.util.List;

public interface QueryKeyInfoCallback extends BaseCallback {
    void onSuccess(List<DoorLockKeyInfo> doorLockKeyInfoList);
}
