/*
 * Builds a response datagram from a WifiDatagram body whose first byte is the response code. A
 * null or empty body yields null.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.common.WifiDatagram;

public class ResponseCode extends BaseDatagram {
    public byte code;

    /**
     * Only content[0] is read; any later bytes are ignored.
     */
    public static ResponseCode fromBytes(byte[] content) {
        if (content == null || content.length == 0) {
            return null;
        }
        ResponseCode responseCode = new ResponseCode();
        responseCode.code = content[0];
        return responseCode;
    }

    public byte getCode() {
        return code;
    }


    @Override
    public BaseDatagram parse(WifiDatagram wifiDatagram) {
        // payload 提取应答code
        return ResponseCode.fromBytes(wifiDatagram.getBody());
    }
}
