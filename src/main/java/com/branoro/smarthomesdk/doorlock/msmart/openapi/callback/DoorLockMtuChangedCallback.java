/*
 * Abstract BaseCallback whose onMtuChanged receives the new MTU value as an int.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.callback;

import com.branoro.smarthomesdk.doorlock.msmart.business.callback.BaseCallback;

public abstract class DoorLockMtuChangedCallback implements BaseCallback {
    public abstract void onMtuChanged(int mtu);
}
