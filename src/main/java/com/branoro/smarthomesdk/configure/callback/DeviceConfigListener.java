/*
 * Listener that receives configuration progress steps, the device id on completion, or an error
 * message.
 */
package com.branoro.smarthomesdk.configure.callback;

import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.entity.MideaErrorMessage;

public interface DeviceConfigListener {

    void onProgressUpdate(DeviceConfigStep deviceConfigStep);

    void onComplete(String deviceId);

    void onError(MideaErrorMessage errorMessage);
}
