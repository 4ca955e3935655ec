/*
 * Callback for ending an MCU OTA: success is a plain signal, and failures use the inherited
 * onError.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

public interface EndMcuOtaCallback extends BaseCallback {
    void onSuccess();
}
