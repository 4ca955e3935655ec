/*
 * Callback for sending the home ID comparison: success carries no data, and failures use the
 * inherited onError.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

public interface SendHomeIdCompareCallback extends BaseCallback {
    void onSuccess();
}
