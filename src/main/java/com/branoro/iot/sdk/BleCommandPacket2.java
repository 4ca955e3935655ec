/*
 * Serializes a name/value field as a type byte, one length byte each for the name and the value,
 * and then the name and value bytes in the platform default charset; toBytes returns null if
 * either string is null.
 */
package com.branoro.iot.sdk;

public class BleCommandPacket2 extends BaseCommand {
    /** 协议类型 */
    public byte type;
    /** 字段名 */
    public String name;
    /** 字段值 */
    public String value;

    public BleCommandPacket2(String name, String value, byte type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public byte[] toBytes() {
        byte[] data = null;

        if (this.name != null && this.value != null) {
            byte[] nameBytes = this.name.getBytes();
            byte[] valueBytes = this.value.getBytes();
            int index = 0;

            // Lengths are cast to a byte, so each string must encode to at most 255 bytes; for
            // example, "on" and "1" give 6 bytes: type, 2, 1, o, n, 1.
            data = new byte[nameBytes.length + valueBytes.length + 3];

            data[index++] = this.type;
            data[index++] = (byte) nameBytes.length;
            data[index++] = (byte) valueBytes.length;

            System.arraycopy(nameBytes, 0, data, index, nameBytes.length);
            System.arraycopy(valueBytes, 0, data, nameBytes.length + index, valueBytes.length);
        }

        return data;
    }
}
