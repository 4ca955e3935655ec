/*
 * Cuts fixed fields out of a received packet byte array: a big-endian request id at offsets 0-1, a
 * length at 2-3, a version nibble at 5, and a body that starts at offset 6 or 8. The array ends
 * with a 32-byte signature and, for the "udp" protocol, a 16-byte trailer. trailerLength, set in
 * the constructor, shifts every slice measured from the end, and resetLength rewrites the length
 * field to leave out the trailer.
 */
package com.branoro.iot.sdk;

/**
 * 消息编解码
 */
public class PacketCodec {
    /**
     * Only "udp" sets 16; any other protocol string, null included, leaves 0, and getTrailer then
     * returns null.
     */
    public int trailerLength = 0;

    public PacketCodec(String protocol) {
        if ("udp".equals(protocol)) {
            trailerLength = 16;
        }
    }

    /**
     * 解析请求Id （1，2 hex）
     */
    public int getRequestId(byte[] data) {
        byte[] id = new byte[2];
        System.arraycopy(data, 0, id, 0, id.length);
        return bytesToInt(id, 0);
    }

    /**
     * 解析version( 7 hex,  高4位 )
     */
    public int getVersion(byte[] data) {
        return (data[5] >> 4) & 0x0F;
    }

    /**
     * 解析data( 7,8,9,... hex )
     */
    public byte[] getData(byte[] data) {
        // Drops the first 6 bytes, the signature and the trailer, so a 100-byte udp packet yields
        // 46 bytes from offset 6. A udp packet shorter than 54 bytes gives a negative size and
        // NegativeArraySizeException.
        int dataLen = data.length - 32 - trailerLength - 6;
        byte[] data2 = new byte[dataLen];
        System.arraycopy(data, 6, data2, 0, dataLen);
        return data2;
    }

    /**
     * 解析无
     * version( 7 hex,  高4位 )
     */
    public byte[] getVersionByte(byte[] data) {
        byte[] text = new byte[1];
        System.arraycopy(data, 5, text, 0, text.length);
        return text;
    }

    public int getPacketLength(byte[] data) {
        byte[] len = new byte[2];
        System.arraycopy(data, 2, len, 0, len.length);
        return bytesToInt(len, 0);
    }

    /**
     * Retrieves the message length field from the supplied message header, converting
     * it to an integer value.
     */
    public int bytesToInt(byte[] header, int offset) {
        // Reads two bytes as unsigned big-endian, so {0x01, 0x2C} gives 300.
        return ((header[offset] & 0xFF) << 8) |
                (header[offset + 1] & 0xFF);
    }

    public byte[] getPayload(byte[] data) {
        // Starts at offset 8 and drops only the trailer, so the signature stays in the payload.
        int pbLen = data.length - trailerLength - 8;
        byte[] pb = new byte[pbLen];
        System.arraycopy(data, 8, pb, 0, pb.length);
        return pb;
    }

    public byte[] getTrailer(byte[] data) {
        if (trailerLength == 0) {
            return null;
        }
        byte[] trailer = new byte[16];
        System.arraycopy(data, data.length - trailerLength, trailer, 0, trailer.length);
        return trailer;
    }

    public byte[] getSignature(byte[] data) {
        byte[] signature = new byte[32];
        System.arraycopy(data, data.length - trailerLength - 32, signature, 0, signature.length);
        return signature;
    }

    /**
     * primary packet
     * MAC ID (6 bytes, 1 - 6)
     */
    public byte[] getMacId(byte[] data) {
        byte[] mac = new byte[6];
        System.arraycopy(data, 0, mac, 0, mac.length);
        return mac;
    }

    /**
     * 重置长度，将tail长度减去
     */
    public byte[] resetLength(byte[] response){
        // Changes response in place and returns the same array; for example, a udp length field of
        // 256 becomes 240.
        byte[] pLengthByte = new byte[2];
        System.arraycopy(response, 2, pLengthByte, 0, pLengthByte.length);
        int packetLength = bytesToInt(pLengthByte, 0);
        int newLength = packetLength - trailerLength;
        byte[] data = intToBytes(newLength);
        System.arraycopy(data, 0, response, 2, data.length);

        return response;
    }

    /**
     * Converts the specified integer value into a two-byte array.
     *
     * @param value The integer value to convert.
     * @return The two-byte array representing the supplied value.
     */
    public byte[] intToBytes(int value) {
        byte[] length = new byte[2];
        // Only the low 16 bits are kept, so -1 becomes {0xFF, 0xFF}.
        length[0] = (byte) ((value >> 8) & 0xFF);
        length[1] = (byte) ((value) & 0xFF);
        return length;
    }
}
