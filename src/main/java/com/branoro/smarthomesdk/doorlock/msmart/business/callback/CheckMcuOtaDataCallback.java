/*
 * Callback for checking MCU OTA data: success carries no data, and failures use the inherited
 * onError.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

public interface CheckMcuOtaDataCallback extends BaseCallback {
    void onSuccess();
}
