/*
 * Abstract BaseCallback whose onSuccess receives a signal strength reading as an int rssi.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.callback;

import com.branoro.smarthomesdk.doorlock.msmart.business.callback.BaseCallback;

public abstract class DoorLockRssiCallback implements BaseCallback {

    public abstract void onSuccess(int rssi);

}
