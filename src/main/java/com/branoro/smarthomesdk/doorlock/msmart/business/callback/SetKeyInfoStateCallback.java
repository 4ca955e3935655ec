/*
 * Outcomes split three ways: onSuccess with the key info, onFail with the key info plus a result
 * byte, and the inherited onError.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockKeyInfo;

public interface SetKeyInfoStateCallback extends BaseCallback {
    void onSuccess(DoorLockKeyInfo doorLockKeyInfo);

    void onFail(DoorLockKeyInfo doorLockKeyInfo, byte result);
}
