/*
 * Callback for sending admin authorization: success carries no data, and failures use the
 * inherited onError.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

public interface SendAdminAuthCallback extends BaseCallback{
    void onSuccess();
}
