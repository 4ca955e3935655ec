/*
 * Abstract BaseCallback with a no-argument onSuccess for setting the electron lock net.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.callback;

import com.branoro.smarthomesdk.doorlock.msmart.business.callback.BaseCallback;

public abstract class DoorLockSetElectronLockNetCallback implements BaseCallback {

    public abstract void onSuccess();
}
