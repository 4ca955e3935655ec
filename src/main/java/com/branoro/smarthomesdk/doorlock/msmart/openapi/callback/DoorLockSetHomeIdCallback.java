/*
 * Abstract BaseCallback with a no-argument onSuccess for setting the home id.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.callback;

import com.branoro.smarthomesdk.doorlock.msmart.business.callback.BaseCallback;

public abstract class DoorLockSetHomeIdCallback implements BaseCallback {

    public abstract void onSuccess();
}
