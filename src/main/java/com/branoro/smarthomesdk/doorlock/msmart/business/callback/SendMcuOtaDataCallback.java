/*
 * Callback for sending MCU OTA data: success carries no data, and failures use the inherited
 * onError.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

public interface SendMcuOtaDataCallback extends BaseCallback {
    void onSuccess();
}
