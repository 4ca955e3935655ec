/*
 * Models a serial-style frame: 0xAA, length, command, length^command, two zero bytes, subType, two
 * reserved bytes, messageId, body, checksum. create fills the fields, computes the checksum and
 * builds raw. parse splits an incoming array back into fields without checking either check value.
 */
package com.branoro.iot.sdk;

import java.util.Random;

public class FrameUtil {

    public static final Random random = new Random();

    public byte magic;
    public byte length;
    public byte command;
    public byte lengthCheck;
    public byte subType;
    public byte reserved1;
    public byte reserved2;
    public byte messageId;
    public byte[] body;
    public byte checksum;
    public byte[] raw;

    public static byte randomByte() {
        // Gives 1–254, never 0x00 or 0xFF.
        return (byte) (random.nextInt(254) + 1);
    }

    public static FrameUtil parse(byte[] raw) {
        // The smallest frame is 11 bytes with an empty body; the body is everything between index
        // 10 and the final checksum byte.
        if (raw == null || raw.length < 11 || (byte) 0xAA != raw[0]) {
            return null;
        }
        FrameUtil frameUtil = new FrameUtil();
        frameUtil.magic = raw[0];
        frameUtil.length = raw[1];
        frameUtil.command = raw[2];
        frameUtil.lengthCheck = raw[3];
        //raw[4] and raw[5] is reserved bytes
        frameUtil.subType = raw[6];
        frameUtil.reserved1 = raw[7];
        frameUtil.reserved2 = raw[8];
        frameUtil.messageId = raw[9];
        byte[] body = new byte[raw.length - 11];
        System.arraycopy(raw, 10, body, 0, raw.length - 11);
        frameUtil.body = body;
        frameUtil.checksum = raw[raw.length - 1];
        frameUtil.raw = raw;
        return frameUtil;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] getRaw() {
        return raw;
    }

    public static FrameUtil create(byte[] body, byte messageId, byte command, byte subType) {
        FrameUtil frameUtil = new FrameUtil();
        frameUtil.magic = (byte) 0xAA;
        // length counts bytes after the magic byte, so raw is 11 plus the body length.
        frameUtil.length = (byte) (10 + (body == null ? 0 : body.length));
        frameUtil.command = command;
        frameUtil.lengthCheck = (byte) (frameUtil.length ^ frameUtil.command);
        frameUtil.subType = subType;
        frameUtil.reserved1 = (byte) 0x00;
        frameUtil.reserved2 = (byte) 0x00;
        frameUtil.messageId = messageId;
        frameUtil.body = body;
        frameUtil.computeChecksum();
        frameUtil.buildRaw();
        return frameUtil;
    }

    public final void buildRaw() {
        raw = new byte[1 + length];
        raw[0] = magic;
        raw[1] = length;
        raw[2] = command;
        raw[3] = lengthCheck;
        raw[4] = 0;
        raw[5] = 0;
        raw[6] = subType;
        raw[7] = reserved1;
        raw[8] = reserved2;
        raw[9] = messageId;
        if (body != null) {
            System.arraycopy(body, 0, raw, 10, body.length);
        }
        raw[raw.length - 1] = checksum;
    }

    /**
     * 计算校验位
     */
    public final void computeChecksum() {
        // The checksum is the two's-complement negation of the summed bytes, so those bytes plus
        // the checksum total 0 mod 256. Example: no body, length 10, command 3, lengthCheck 9,
        // messageId 1 give a sum of 23 and a checksum of 0xE9.
        int sum = length + command + lengthCheck + subType + reserved1 + reserved2 + messageId;
        if (body != null) {
            for (byte b : body) {
                sum += b;
            }
        }
        checksum = (byte) (~sum + 1);
    }
}
