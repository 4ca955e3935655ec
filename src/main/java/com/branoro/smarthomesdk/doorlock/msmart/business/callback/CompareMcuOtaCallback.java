/*
 * Success hands back a McuOtaInfo; failures use BaseCallback.onError, like every callback here.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.callback;

import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.McuOtaInfo;

public interface CompareMcuOtaCallback extends BaseCallback {
    void onSuccess(McuOtaInfo mcuOtaInfo);
}
