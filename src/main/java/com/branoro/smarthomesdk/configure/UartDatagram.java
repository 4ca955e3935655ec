/*
 * Builds and parses the UART frame laid out in the class comment. encodeDataBytes fills a zeroed
 * array field by field and writes the checksum last. fromDataBytes checks the header, the declared
 * length and the checksum before copying fields out. Both return a datagram that holds the parsed
 * fields alongside the whole raw frame.
 */
package com.branoro.smarthomesdk.configure;

import java.util.Arrays;

/**
 * A UART frame between the Wi-Fi module and the appliance: 0xAA, length (bytes after 0xAA), device
 * type, frame check (length XOR type), two reserved bytes, message id, frame and device protocol
 * versions, message type, body, checksum (two's complement of the sum of the bytes after 0xAA).
 */
public class UartDatagram {

    public static final byte HEADER = (byte) 0xAA;
    public static final int HEAD_LENGTH = 10;

    public byte deviceType;
    public byte messageId;
    public byte messageType;
    public byte[] body;
    public byte[] rawDataBytes;

    public byte[] getBody() {
        return body;
    }

    public byte[] getRawDataBytes() {
        return rawDataBytes;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public byte getMessageType() {
        return messageType;
    }

    public byte getMessageId() {
        return messageId;
    }

    /**
     * Adds bytes 1 to end-1 as unsigned values and returns the negated low byte, so those bytes
     * plus the checksum sum to 0 mod 256; for example a sum of 0x1234 gives 0xCC, and 0x34 + 0xCC
     * = 0x100.
     */
    private static byte checksum(byte[] frame, int end) {
        int sum = 0;
        for (int i = 1; i < end; i++) {
            sum += frame[i] & 0xFF;
        }
        return (byte) (-sum);
    }

    public static UartDatagram encodeDataBytes(byte[] body, byte messageType, byte deviceType, byte messageId) {
        int bodyLength = body == null ? 0 : body.length;
        // The frame is header, length byte, eight head bytes, body and checksum: a 5-byte body
        // gives total 16 and a length byte of 15. The length must fit in one byte, so bodies over
        // 245 bytes return null.
        int total = HEAD_LENGTH + bodyLength + 1;
        if (total - 1 > 0xFF) {
            return null;
        }
        // Bytes 4, 5, 7 and 8 are never written and stay zero.
        byte[] frame = new byte[total];
        frame[0] = HEADER;
        frame[1] = (byte) (total - 1);
        frame[2] = deviceType;
        frame[3] = (byte) (frame[1] ^ deviceType);
        frame[6] = messageId;
        frame[9] = messageType;
        if (bodyLength > 0) {
            System.arraycopy(body, 0, frame, HEAD_LENGTH, bodyLength);
        }
        frame[total - 1] = checksum(frame, total - 1);
        UartDatagram datagram = new UartDatagram();
        datagram.deviceType = deviceType;
        datagram.messageId = messageId;
        datagram.messageType = messageType;
        // The caller's array is kept as is and not copied, while rawDataBytes holds its own copy
        // inside the frame.
        datagram.body = body;
        datagram.rawDataBytes = frame;
        return datagram;
    }

    /** Reads a frame; null when the header, length or checksum is wrong. */
    public static UartDatagram fromDataBytes(byte[] data) {
        if (data == null || data.length < HEAD_LENGTH + 1 || data[0] != HEADER) {
            return null;
        }
        // A length byte of 15 gives total 16, with the checksum at index 15 and the body at
        // indexes 10 to 14; bytes past total are ignored and cut from rawDataBytes.
        int total = (data[1] & 0xFF) + 1;
        if (total < HEAD_LENGTH + 1 || total > data.length || checksum(data, total - 1) != data[total - 1]) {
            return null;
        }
        UartDatagram datagram = new UartDatagram();
        datagram.deviceType = data[2];
        datagram.messageId = data[6];
        datagram.messageType = data[9];
        datagram.body = Arrays.copyOfRange(data, HEAD_LENGTH, total - 1);
        datagram.rawDataBytes = Arrays.copyOf(data, total);
        return datagram;
    }
}
