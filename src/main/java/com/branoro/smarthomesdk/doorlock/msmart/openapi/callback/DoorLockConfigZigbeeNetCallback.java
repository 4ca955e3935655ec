/*
 * Abstract BaseCallback with a single no-argument onSuccess for configuring the Zigbee network.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.callback;

import com.branoro.smarthomesdk.doorlock.msmart.business.callback.BaseCallback;

public abstract class DoorLockConfigZigbeeNetCallback implements BaseCallback {

    public abstract void onSuccess();
}
