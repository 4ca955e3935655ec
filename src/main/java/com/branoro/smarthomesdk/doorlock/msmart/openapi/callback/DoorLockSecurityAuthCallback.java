/*
 * Abstract BaseCallback with a no-argument onSuccess for a completed security authentication.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.callback;

import com.branoro.smarthomesdk.doorlock.msmart.business.callback.BaseCallback;

public abstract class DoorLockSecurityAuthCallback implements BaseCallback {

    public abstract void onSuccess();
}
