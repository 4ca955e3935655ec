/*
 * Listener for device configuration with a step callback, a success callback carrying the device
 * and a token, and an error callback, plus step codes 1 to 3 and configuration-type codes 1 to 5.
 */
package com.branoro.smarthomesdk.configure.callback;

import com.branoro.smarthomesdk.configure.MSmartErrorMessage;
import com.branoro.smarthomesdk.configure.device.Device;

public interface ConfigListener {

    /**
     * 配网
     */
    int STEP_CONFIG = 1;

    /**
     * 配网后扫描
     */
    int STEP_FIND = 2;

    int STEP_AVTIVE = 3;

    int CONFIG_TYPE_AP = 1;
    int CONFIG_TYPE_MSC = 2;
    int CONFIG_TYPE_ONE_AP = 3;
    int CONFIG_TYPE_ONE_MSC = 4;
    int CONFIG_TYPE_MTK = 5;

    void onStep(int step);

    void onSuccess(Device device, String token);

    void onError(MSmartErrorMessage errorMessage);
}
