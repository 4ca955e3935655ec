/*
 * Success carries a single byte flag rather than a boolean; failures use onError.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

public interface QueryReadyForOTACallback extends BaseCallback {
    void onSuccess(byte isReadyForOta);
}
