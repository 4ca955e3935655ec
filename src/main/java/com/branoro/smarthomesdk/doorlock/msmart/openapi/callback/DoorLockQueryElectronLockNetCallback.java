/*
 * Abstract BaseCallback whose onSuccess receives the queried electron lock net state as an int.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.callback;

import com.branoro.smarthomesdk.doorlock.msmart.business.callback.BaseCallback;

public abstract class DoorLockQueryElectronLockNetCallback implements BaseCallback {

    public abstract void onSuccess(int state);
}
