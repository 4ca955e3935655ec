/*
 * Turns a datagram body into a hex string. parseDatagram passes the body bytes to fromBytes, which
 * stores the Util hex conversion in hexBody.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.common.WifiDatagram;
import com.branoro.iot.sdk.common.utils.Util;

public class HexDataPacket extends BaseDatagram {

    public String hexBody;

    public String getHexBody() {
        return hexBody;
    }

    /**
     * 将byte类型的数据转换为string，并保存到hexBody
     */
    public static HexDataPacket fromBytes(byte[] bytes) {

        // Null or empty input gives null instead of a packet, so parseDatagram returns null for a
        // datagram with no body.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        HexDataPacket hexDataPacket = new HexDataPacket();
        hexDataPacket.hexBody = Util.bytesToHexString(bytes);
        return hexDataPacket;
    }

    @Override
    public BaseDatagram parseDatagram(WifiDatagram wifiDatagram) {

        return fromBytes(wifiDatagram.getBody());
    }
}
