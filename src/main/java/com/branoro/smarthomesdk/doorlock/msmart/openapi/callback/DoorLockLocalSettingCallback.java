/*
 * Abstract BaseCallback with a no-argument onSuccess that signals a finished local setting
 * operation.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.callback;

import com.branoro.smarthomesdk.doorlock.msmart.business.callback.BaseCallback;

public abstract class DoorLockLocalSettingCallback implements BaseCallback {

    public abstract void onSuccess();
}
