/*
 * Reads a Wi-Fi configuration status reply: the first body byte becomes mErrorCode, which can be
 * compared with the RESULT_ constants declared here.
 */
package com.branoro.smarthomesdk.configure.local.response;

import com.branoro.smarthomesdk.configure.device.DeviceDataResult;
import com.branoro.smarthomesdk.configure.device.WifiDatagram;

public class WifiConfigResult extends DeviceDataResult {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED_SSID_INVALID = 1;
    public static final int RESULT_FAILED_PASSWORD_INVALID = 2;
    public static final int RESULT_FAILED_BSSID_INVALID = 3;

    public byte mErrorCode;

    public static WifiConfigResult parseDataBytes(byte[] data) {
        WifiConfigResult mWifiConfigError = null;
        // A null or empty body yields null rather than a result, so callers must check before
        // calling getErrorCode. Bytes after the first are ignored.
        if (data != null && data.length != 0) {
            mWifiConfigError = new WifiConfigResult();
            mWifiConfigError.mErrorCode = data[0];
        }
        return mWifiConfigError;
    }

    public byte getErrorCode() {
        return mErrorCode;
    }

    @Override
    public DeviceDataResult parseDataBytes(WifiDatagram data) {
        return parseDataBytes(data.getBody());
    }

}
