/* Stand-in for the Danale camera cloud SDK (com.danale.video, not served): only the members the app calls. */
package com.danale.video.sdk.device.handler;

import com.danale.video.sdk.device.result.DeviceResult;

public interface DeviceResultHandler {
    void onSuccess(DeviceResult deviceResult);

    void onFailure(DeviceResult deviceResult, int errorCode);
}
