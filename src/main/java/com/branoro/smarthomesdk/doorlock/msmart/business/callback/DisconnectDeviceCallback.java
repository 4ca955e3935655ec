/*
 * Callback for disconnecting a device: success carries no data, and failures use the inherited
 * onError.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

public interface DisconnectDeviceCallback extends BaseCallback {
    void onSuccess();
}
