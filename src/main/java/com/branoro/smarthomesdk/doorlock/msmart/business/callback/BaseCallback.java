/*
 * Common failure channel that every callback extends; CommandInterceptor's timeout runnable
 * reports through onError.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockException;

public interface BaseCallback {
    void onError(DoorLockException ex);
}
