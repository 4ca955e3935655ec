/*
 * Success reports the DoorLockKeyInfo that was deleted rather than a bare signal; errors go
 * through the inherited onError.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockKeyInfo;

public interface DeleteKeyInfoCallback extends BaseCallback {
    void onDeleteKeyInfoSuccess(DoorLockKeyInfo lockKeyInfo);
}
