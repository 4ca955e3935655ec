/*
 * Delegates straight to the common SDK utility and adds no checks of its own on sn or deviceType.
 */
package com.branoro.smarthomesdk.utils;

import com.branoro.iot.sdk.common.utils.MideaUtils;

/**
 * Device id helpers of the gateway SDK.
 */
public class DeviceUtils {

    /** Device id made from the SN and type; an empty SN gives the all-zero id used for broadcasts. */
    public static String createDeviceId(String sn, String deviceType) {
        return MideaUtils.createDeviceID(sn, deviceType);
    }
}
