/*
 * Three-byte header written as version, flags, status; the defaults give {0x01, 0x00, 0x00}.
 */
package com.branoro.iot.sdk;

public class ProtocolHeader extends BaseCommand{

    public byte version = (byte) 0x01;
    public byte flags = (byte) 0x00;
    public byte status = (byte) 0x00;

    public ProtocolHeader(){

    }

    public byte[] toBytes() {
        return new byte[]{version, flags, status};
    }
}
