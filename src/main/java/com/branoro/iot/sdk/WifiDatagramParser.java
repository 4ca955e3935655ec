/*
 * Turns a datagram body into a parser instance: null or empty bytes give null, and any non-empty
 * body gives a new instance.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.common.WifiDatagram;

public class WifiDatagramParser extends BaseDatagram {
    public static WifiDatagramParser parse(byte[] data){
        WifiDatagramParser result = null;
        if (data != null
                && data.length > 0 ) {
            result = new WifiDatagramParser();
            byte packetType = data[0];
        }
        return result;
    }

    @Override
    public WifiDatagramParser parseDatagram(WifiDatagram datagram) {
        // Hands the datagram's body bytes to the static parse, so the same null-or-empty rule
        // applies.
        return parse(datagram.getBody());
    }

}
