/*
 * Reads the header at the start of a datagram body and keeps only its first byte. A null or empty
 * body yields null, so parseDatagram then returns null instead of a header.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.common.WifiDatagram;

public class BodyHeader extends BaseDatagram {

    public byte firstByte;

    public static BodyHeader parseHeader(byte[] header) {
        if (header == null || header.length == 0) return null;
        BodyHeader result = new BodyHeader();
        int index = 0;
        result.firstByte = header[index++];
        // The second byte, if present, is read but not kept
        byte secondByte = index < header.length ? header[index] : 0;
        return result;
    }

    @Override
    public BodyHeader parseDatagram(WifiDatagram datagram) {
        return parseHeader(datagram.getBody());
    }
}
