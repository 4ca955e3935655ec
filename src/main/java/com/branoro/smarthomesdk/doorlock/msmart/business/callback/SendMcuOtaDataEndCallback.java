/*
 * Callback for ending an MCU OTA data transfer: success carries no data, and failures use the
 * inherited onError.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

public interface SendMcuOtaDataEndCallback extends BaseCallback {
    void onSuccess();
}
