/*
 * Decodes a device status reply, made of a type byte and a 16-bit sequence number, either from raw
 * bytes or from a datagram whose body is first unwrapped as a frame.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.common.WifiDatagram;

public class DeviceStatusResult extends BaseDatagram {
    public byte type;
    public short sequence;

    public byte getType() {
        return this.type;
    }

    /**
     * Byte 0 is skipped. The type is byte 1, and the sequence is little-endian in bytes 2 and 3:
     * for example, xx 05 34 12 gives type 5 and sequence 0x1234. With exactly three bytes the high
     * byte is 0. Null input or fewer than three bytes gives null.
     */
    public static DeviceStatusResult parse(byte[] data) {
        if ((data == null) || (data.length < 3)) {
            return null;
        }
        DeviceStatusResult deviceStatusStatus = new DeviceStatusResult();
        deviceStatusStatus.type = data[1];
        byte sequenceLowByte = data[2];
        byte sequenceHighByte = data.length > 3 ? data[3] : 0;
        deviceStatusStatus.sequence = (short) ((sequenceHighByte << 8 & 0xff00) | (sequenceLowByte & 0xff));
        return deviceStatusStatus;
    }

    public short getSequence() {
        return this.sequence;
    }

    @Override
    public DeviceStatusResult fromDatagram(WifiDatagram wifiDatagram) {
        // Returns null when the datagram body does not parse as a frame.
        FrameUtil frameUtil = FrameUtil.parse(wifiDatagram.getBody());
        if (frameUtil != null) {
            return parse(frameUtil.getBody());
        }
        return null;
    }
}
