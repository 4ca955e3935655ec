/*
 * Callback for adding key info: success carries no data, and failures arrive through the inherited
 * onError.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

public interface AddKeyInfoCallback extends BaseCallback {
    void onSuccess();
}
