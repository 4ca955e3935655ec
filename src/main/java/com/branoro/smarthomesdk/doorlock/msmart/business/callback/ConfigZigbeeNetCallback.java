/*
 * Callback for configuring the Zigbee network: success is a plain signal, and failures use the
 * inherited onError.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

public interface ConfigZigbeeNetCallback extends BaseCallback {
    void onSuccess();
}
