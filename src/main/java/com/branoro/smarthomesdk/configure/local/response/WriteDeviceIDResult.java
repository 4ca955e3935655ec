/*
 * Turns a device-ID write reply into a string by passing the whole datagram body to
 * Util.bytesToHexString.
 */
package com.branoro.smarthomesdk.configure.local.response;

import com.branoro.smarthomesdk.configure.device.DeviceDataResult;
import com.branoro.smarthomesdk.configure.device.WifiDatagram;
import com.branoro.iot.sdk.common.utils.Util;

/**
 * @模块功能描述:解析写入设备ID结果
 */
public class WriteDeviceIDResult extends DeviceDataResult {

    //设备ID
    public String deviceID;


    public static WriteDeviceIDResult parseDataBytes(byte[] data) {
        WriteDeviceIDResult mWifiConfigError = null;
        // A null or empty body yields null rather than a result holding an empty ID, so callers
        // must null-check.
        if (data != null && data.length != 0) {
            mWifiConfigError = new WriteDeviceIDResult();
            mWifiConfigError.deviceID = Util.bytesToHexString(data);
        }
        return mWifiConfigError;
    }

    public String getDeviceID() {
        return deviceID;
    }

    @Override
    public DeviceDataResult parseDataBytes(WifiDatagram data) {
        return parseDataBytes(data.getBody());
    }

}
