/*
 * Success delivers all DoorLockUnlockRecord entries as a single list; failures arrive through the
 * inherited onError instead.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockUnlockRecord;

import java.util.List;

public interface QueryUnlockRecordCallback extends BaseCallback {
    void onSuccess(List<DoorLockUnlockRecord> list);
}
