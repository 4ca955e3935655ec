/*
 * Success carries no data, unlike TransDataWithAckCallback; failures use onError.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

public interface TransDataNoAckCallback extends BaseCallback {
    void onSuccess();
}
