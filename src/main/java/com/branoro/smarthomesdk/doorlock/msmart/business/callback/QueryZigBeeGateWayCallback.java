/*
 * Success carries a single byte flag, isConnect, rather than a boolean; failures use onError.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

public interface QueryZigBeeGateWayCallback extends BaseCallback {
    void onSuccess(byte isConnect);
}
