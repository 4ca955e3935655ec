/*
 * Reads fields out of Sst frames by fixed offsets and rewrites the length field. Frames have a
 * 6-byte head and a 32-byte hash near the end. In UDP mode, a 16-byte ID follows the hash at the
 * very end. The constructor argument sets mUdpIDLen, and every tail-relative offset subtracts it,
 * so one parser instance must match the transport of its frame.
 */
package com.branoro.smarthomesdk.configure.security.secsmarts.algorithmAES;

public class SstAnalyze {

    public static final String ANALYZE_TCP = "tcp";
    public static final String ANALYZE_UDP = "udp";
    public final int HEAD_LEN = 6;

    public int mUdpIDLen = 0;
    /**
     * Any string other than "udp", including "tcp" or null, leaves mUdpIDLen at 0.
     */
    public SstAnalyze(String tcpOrUdp){
        if (ANALYZE_UDP.equals(tcpOrUdp)) {
            mUdpIDLen = 16;
        }
    }

    public byte[] getCipherText(byte[] sstBuf) {
        // The ciphertext is what lies between the 6-byte head and the hash (plus the UDP ID). For
        // example a 70-byte TCP frame gives 70 - 32 - 0 - 6 = 32 bytes from offset 6.
        int len = sstBuf.length - 32 - mUdpIDLen - HEAD_LEN;
        byte[] cipherText = new byte[len];
        System.arraycopy(sstBuf, HEAD_LEN, cipherText, 0, len);
        return cipherText;
    }

    public byte[] getPlainText(byte[] sstBuf) {
        // Unlike getCipherText, this starts at offset 8 and keeps the hash, dropping only a UDP
        // ID. An 86-byte UDP frame gives 86 - 16 - 8 = 62 bytes.
        int len = sstBuf.length - mUdpIDLen - 8;
        byte[] plainText = new byte[len];
        System.arraycopy(sstBuf, 8, plainText, 0, len);
        return plainText;
    }

    public byte[] getHead(byte[] sstBuf) {
        int len = HEAD_LEN;
        byte[] head = new byte[len];
        System.arraycopy(sstBuf, 0, head, 0, len);
        return head;
    }

    public byte[] getCmd(byte[] sstBuf) {
        int len = 1;
        byte[] cmd = new byte[len];
        System.arraycopy(sstBuf, 5, cmd, 0, len);
        return cmd;
    }

    public byte[] getUdpID(byte[] sstBuf) {
        if (mUdpIDLen == 0) {
            return null;
        }
        int len = 16;
        byte[] tail = new byte[len];
        System.arraycopy(sstBuf, sstBuf.length - mUdpIDLen, tail, 0, mUdpIDLen);
        return tail;
    }

    public byte[] getHash(byte[] sstBuf) {
        int len = 32;
        byte[] hash = new byte[len];
        System.arraycopy(sstBuf, sstBuf.length - mUdpIDLen - 32, hash, 0, 32);
        return hash;
    }

    public int getAddNum(byte[] sstBuf) {
        // The shift keeps the byte's sign, so the mask is needed. For example 0xA3 is -93;
        // shifting right by 4 gives -6 (0xFA), and masking leaves 0x0A = 10. The result is always
        // 0..15.
        byte addNum = (byte) ((byte) (sstBuf[5] >> 4) & 0x0f);
        return addNum;
    }

    public int getCount(byte[] sstBuf) {
        byte[] count = new byte[2];
        System.arraycopy(sstBuf, 0, count, 0, 2);
        // Bytes 0 and 1 are read big-endian into 0..65535; for example 0x01 0x02 gives 258.
        return ((count[0] << 8) & 0xff00) | (count[1] & 0xff);
    }

    public int getLength(byte[] sstHeader) {
        byte[] count = new byte[2];
        System.arraycopy(sstHeader, 2, count, 0, 2);
        return ((count[0] << 8) & 0xff00) | (count[1] & 0xff);
    }

    /**
     * The length field is changed in place and the same array is returned. For example a UDP frame
     * with field 0x0040 (64) gets 64 - 16 = 48, written back as 0x00 0x30. A TCP parser leaves the
     * field unchanged.
     */
    public byte[] setLength(byte[] sstBuf) {
        byte[] length = new byte[2];
        System.arraycopy(sstBuf, 2, length, 0, 2);
        int len = bytesToInt(length, 0);
        len = len - mUdpIDLen;
        byte[] newLength = intToBytes2(len);
        System.arraycopy(newLength, 0, sstBuf, 2, 2);

        return sstBuf;
    }

    public int bytesToInt(byte[] src, int offset) {
        return ((src[offset] & 0xFF) << 8) | (src[offset + 1] & 0xFF);
    }

    public byte[] intToBytes2(int value) {
        byte[] src = new byte[2];
        src[0] = (byte) ((value >> 8) & 0xFF);
        src[1] = (byte) (value & 0xFF);
        return src;
    }
}
