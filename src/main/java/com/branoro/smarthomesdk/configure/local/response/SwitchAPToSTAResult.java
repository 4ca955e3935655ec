/*
 * Reads a one-byte mode reply from a device datagram body.
 */
package com.branoro.smarthomesdk.configure.local.response;

import com.branoro.smarthomesdk.configure.device.DeviceDataResult;
import com.branoro.smarthomesdk.configure.device.WifiDatagram;

public class SwitchAPToSTAResult extends DeviceDataResult {

    public byte mode;

    public byte getMode() {
        return mode;
    }

    public static SwitchAPToSTAResult parseDataBytes(byte[] data) {
        SwitchAPToSTAResult mWifiConfigError = null;
        // Only the first body byte is used, and extra bytes are ignored. A null or empty body
        // gives null instead of an object, so callers must check before reading mode.
        if (data != null && data.length > 0) {
            mWifiConfigError = new SwitchAPToSTAResult();
            mWifiConfigError.mode = data[0];
        }
        return mWifiConfigError;
    }

    @Override
    public SwitchAPToSTAResult parseDataBytes(WifiDatagram data) {
        return parseDataBytes(data.getBody());
    }

}
