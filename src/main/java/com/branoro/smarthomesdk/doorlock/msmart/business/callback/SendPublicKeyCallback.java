/*
 * Callback for sending the public key: success carries no data, and failures use the inherited
 * onError.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

public interface SendPublicKeyCallback extends BaseCallback {
    void onSuccess();
}
