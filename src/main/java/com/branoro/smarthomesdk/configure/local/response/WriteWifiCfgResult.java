/*
 * Reads a Wi-Fi configuration write reply: byte 0 is the result and byte 1, when present, the fail
 * reason.
 */
package com.branoro.smarthomesdk.configure.local.response;

import com.branoro.smarthomesdk.configure.device.DeviceDataResult;
import com.branoro.smarthomesdk.configure.device.WifiDatagram;

public class WriteWifiCfgResult extends DeviceDataResult {
    public byte result;
    public byte failReason;

    public byte getResult() {
        return result;
    }

    public byte getFailReason() {
        return failReason;
    }

    public static WriteWifiCfgResult parseDataBytes(byte[] data) {
        WriteWifiCfgResult mWifiConfigError = null;
        // A null or empty body yields null. A one-byte body leaves failReason at its default of 0,
        // so 0 there does not prove the device sent a reason.
        if (data != null && data.length != 0) {
            mWifiConfigError = new WriteWifiCfgResult();
            mWifiConfigError.result = data[0];
            // 失败原因字节可能不存在
            if (data.length > 1) {
                mWifiConfigError.failReason = data[1];
            }
        }
        return mWifiConfigError;
    }

    @Override
    public WriteWifiCfgResult parseDataBytes(WifiDatagram data) {
        return parseDataBytes(data.getBody());
    }

}
