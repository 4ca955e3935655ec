/*
 * Holds a device's reply to passed-through data. parseDatagram acts as a factory: it leaves this
 * instance untouched and returns a new response copied from the datagram, so one instance can
 * parse many replies.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.common.WifiDatagram;

/**
 * A device's reply to passed-through data: the datagram body as it came, and whether the device
 * marked the reply unauthenticated.
 */
public class TransparentResponse extends BaseDatagram {

    public byte[] payload;
    public byte authentic;

    public byte[] getPayload() {
        return payload;
    }

    public boolean isUnauthenticated() {
        return authentic != 0;
    }

    @Override
    public BaseDatagram parseDatagram(WifiDatagram wifiDatagram) {
        TransparentResponse response = new TransparentResponse();
        response.payload = wifiDatagram.getBody();
        response.authentic = wifiDatagram.getAuthentic();
        return response;
    }
}
