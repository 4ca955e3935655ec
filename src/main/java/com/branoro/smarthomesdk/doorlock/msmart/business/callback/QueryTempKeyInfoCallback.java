/*
 * Callback for querying temporary key info: success carries no data, and failures use the
 * inherited onError.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

public interface QueryTempKeyInfoCallback extends BaseCallback  {

    void onSuccess();

}
