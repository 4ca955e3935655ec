/*
 * Generic callback whose success carries no data; failures use the inherited onError.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

public interface DoorLockCommonCallback extends BaseCallback {
    void onSuccess();
}
