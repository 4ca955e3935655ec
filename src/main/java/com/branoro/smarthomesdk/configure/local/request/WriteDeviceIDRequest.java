/*
 * Packs a device serial number and a hex device ID into a fixed 38-byte frame, with 32 bytes of SN
 * followed by 6 ID bytes. Any part left unset stays zero.
 */
package com.branoro.smarthomesdk.configure.local.request;

import com.branoro.iot.sdk.common.utils.Util;

public class WriteDeviceIDRequest {

    public String deviceSN;
    public String deviceID;

    public WriteDeviceIDRequest(String deviceSN, String deviceID) {
        this.deviceSN = deviceSN;
        this.deviceID = deviceID;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public byte[] toBytes() {
        // 32 bytes for the SN and 6 for the ID.
        int frameLength = 32 + 6;
        byte[] contentData = new byte[frameLength];

        if (null != deviceSN && deviceSN.length() > 0) {
            byte[] deviceSNBytes = deviceSN.getBytes();
            // At most 32 bytes are copied; a shorter SN leaves the rest zero.
            System.arraycopy(deviceSNBytes, 0, contentData, 0, Math.min(deviceSNBytes.length, 32));
        }

        if (null != deviceID && deviceID.length() > 0) {
            // The hex text must decode to at least 6 bytes, or arraycopy throws; bytes after the
            // sixth are ignored.
            byte[] deviceIDBytes = Util.hexStringToBytes(deviceID);
            System.arraycopy(deviceIDBytes, 0, contentData, 32, 6);

        }
        return contentData;
    }
}
