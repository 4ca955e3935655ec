/*
 * Abstract BaseCallback whose onSuccess receives the OTA ready state as a plain int.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.callback;

import com.branoro.smarthomesdk.doorlock.msmart.business.callback.BaseCallback;

public abstract class DoorLockGetOtaReadyStateCallback implements BaseCallback {

    public abstract void onSuccess(int state);
}
