/*
 * Builds a fixed 38-byte record: the device id in the default charset, truncated or zero-padded to
 * 32 bytes, followed by the MAC as 6 raw bytes at offset 32.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.common.utils.Util;

public class WriteIdPacket extends BaseCommand {
    public String deviceId;
    public String mac;

    public WriteIdPacket(String deviceId, String mac) {
        this.deviceId = deviceId;
        this.mac = mac;
    }

    public byte[] toBytes() {
        // 设备ID长度
        int idLen = 32;
        int macLen = 6;
        byte[] data = new byte[idLen + macLen];
        // 设备ID标识
        if (this.deviceId != null && this.deviceId.length() > 0) {
            byte[] idBytes = this.deviceId.getBytes();
            System.arraycopy(idBytes, 0, data, 0, Math.min(idBytes.length, idLen));
        }

        // MAC地址
        if (this.mac != null && this.mac.length() > 0) {
            // The converted MAC must supply at least 6 bytes or arraycopy throws; a null or empty
            // MAC leaves the last 6 bytes zero.
            System.arraycopy(Util.hexStringToBytes(this.mac), 0, data, 32, macLen);
        }

        return data;
    }
}
