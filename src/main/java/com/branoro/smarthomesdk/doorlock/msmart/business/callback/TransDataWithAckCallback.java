/*
 * Success delivers raw bytes, unlike TransDataNoAckCallback, whose success carries nothing.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

public interface TransDataWithAckCallback extends BaseCallback {
    void onSuccess(byte[] data);
}
