/*
 * Abstract BaseCallback whose onSuccess receives the Zigbee gateway state as a plain int.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.callback;

import com.branoro.smarthomesdk.doorlock.msmart.business.callback.BaseCallback;

public abstract class DoorLockGetZigbeeGatewayStateCallback implements BaseCallback {

    public abstract void onSuccess(int state);
}
