/*
 * Builds a packet of the type byte, a length byte, then the content bytes in the default charset;
 * null or whitespace-only content gives just the type and a zero length.
 */
package com.branoro.iot.sdk;

public class BleCommandPacket extends BaseCommand {
    public byte type = (byte) 0xff;
    public String content;

    public byte[] toBytes() {
        byte[] data;
        if (content != null && content.trim().length() > 0) {
            data = new byte[content.getBytes().length + 2];
            data[0] = type;
            data[1] = (byte) (content.getBytes().length);
            System.arraycopy(content.getBytes(), 0, data, 2, content.getBytes().length);
        } else {
            data = new byte[]{type, 0};
        }
        return data;
    }
}
