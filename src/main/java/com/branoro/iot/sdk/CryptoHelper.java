/*
 * Builds and opens encrypted frames laid out as an 8-byte header, the AES ciphertext and a 32-byte
 * SHA-256 hash, plus a 16-byte tail in the UDP form. encrypt produces this layout from plaintext.
 * decryptTcp and decryptUdp strip the header, decrypt, then check the plaintext against the
 * embedded hash. deriveKey turns credentials and an IV into the hex key string that these methods
 * take. Every length or hash failure throws BleProtocolException with code 115.
 */
package com.branoro.iot.sdk;

import android.util.Log;

import java.net.DatagramPacket;
import java.util.Arrays;

public class CryptoHelper {

    public AesCipher cipher;

    public CryptoHelper() {
        cipher = AesCipher.getInstance();
    }

    /**
     * The key arrives as a hex string. The hash appended is that of the plaintext, not of the
     * ciphertext.
     */
    public byte[] encrypt(byte[] plain, String key) throws BleProtocolException {
        byte[] cipherHead = buildHeader();
        byte[] cipherHash = Sha256Verifier.sha256(plain);
        byte[] cipherData = cipher.encrypt(plain, CodecUtil.hexToBytes(key));
        byte[] content = new byte[cipherHead.length + cipherData.length + cipherHash.length];
        System.arraycopy(cipherHead, 0, content, 0, cipherHead.length);
        System.arraycopy(cipherData, 0, content, cipherHead.length, cipherData.length);
        System.arraycopy(cipherHash, 0, content, cipherHead.length + cipherData.length, cipherHash.length);


        return content;
    }

    public byte[] decryptTcp(byte[] cipherSting, String key) throws BleProtocolException {
        // At least 72 bytes: 8 header, 32 ciphertext, 32 hash.
        if (cipherSting == null || cipherSting.length < 40 + 32) {
            throw new BleProtocolException(115);
        }
        Log.d("kagreement", "收到的Tcp报文为：" + CodecUtil.bytesToHex(cipherSting));
        //去掉头部
        byte[] headRemoved = stripHeader(cipherSting);
        //解密报文
        byte[] plain = cipher.decrypt(headRemoved, CodecUtil.hexToBytes(key));
        if (plain == null || plain.length > 32) {
            throw new BleProtocolException(115);
        }
        Log.d("kagreement", "收到的明文长度为：" + plain.length);

        //拿到哈希，判断哈希值，都为32位
        byte[] hash = Arrays.copyOfRange(cipherSting, 40, cipherSting.length);
        // The plaintext and the 32 hash bytes are packed into one 64-byte buffer for
        // verifySignature. A plaintext shorter than 32 bytes leaves trailing zeros.
        byte[] verifyHashByte = new byte[64];
        System.arraycopy(plain, 0, verifyHashByte, 0, plain.length);
        System.arraycopy(hash, 0, verifyHashByte, plain.length, 32);

        boolean sameHash = Sha256Verifier.verifySignature(verifyHashByte);
        if (!sameHash) {
            Log.d("kagreement", "tcp hash校验失败");
            throw new BleProtocolException(115);
        }
        Log.d("kagreement", "tcp hash校验成功");


        return plain;
    }

    /**
     * Decrypts the ciphertext between the 8-byte header and the 32-byte hash of a frame; returns
     * the plaintext followed by that hash, for the caller to check.
     */
    public byte[] decrypt(byte[] frame, byte[] key) throws BleProtocolException {
        // Unlike the other decrypt methods, this one takes the key as raw bytes and leaves the
        // hash check to the caller.
        if (frame == null || frame.length < 8 + 32) {
            throw new BleProtocolException(115);
        }
        byte[] plain = cipher.decrypt(stripHeader(frame), key);
        return CodecUtil.combine(plain, Arrays.copyOfRange(frame, frame.length - 32, frame.length));
    }

    /**
     * Prepends the frame header to the token unencrypted and without a hash. A null token gives
     * null.
     */
    public byte[] addHeader(byte[] token) {

        if (token == null) {
            return null;
        }

        byte[] head = buildHeader();
        byte[] cipherMsg = new byte[head.length + token.length];
        System.arraycopy(head, 0, cipherMsg, 0, head.length);
        System.arraycopy(token, 0, cipherMsg, head.length, token.length);


        return cipherMsg;
    }

    public byte[] decryptUdp(DatagramPacket deviceInfoDp, String key) throws BleProtocolException {
        byte[] data = Arrays.copyOfRange(deviceInfoDp.getData(), 0, deviceInfoDp.getLength());
        // At least 88 bytes: 8 header, 32 ciphertext, 32 hash, 16-byte tail. For 88 bytes the hash
        // is bytes 40–71 and bytes 72–87 are dropped.
        if (data.length < 40 + 32 + 16) {
            throw new BleProtocolException(115);
        }

        byte[] deviceDecryptCiphers = stripTcpFrame(data);
        //拿到哈希，判断哈希值，都为32
        byte[] hash = Arrays.copyOfRange(data, 40, data.length - 16);
        byte[] verifyHashByte = new byte[64];

        //解密报文、去掉头
        byte[] decryptContent = cipher.decrypt(deviceDecryptCiphers, CodecUtil.hexToBytes(key));
        if (decryptContent == null || decryptContent.length > 32) {
            throw new BleProtocolException(115);
        }
        System.arraycopy(decryptContent, 0, verifyHashByte, 0, decryptContent.length);
        System.arraycopy(hash, 0, verifyHashByte, decryptContent.length, 32);

        boolean sameHash = Sha256Verifier.verifySignature(verifyHashByte);
        if (!sameHash) {
            Log.e("kagreement", "udp hash校验失败");
            throw new BleProtocolException(115);
        }

        return decryptContent;
    }

    /**
     * 方法描述：删除帧头、哈希和帧尾
     *
     * @param tcpFrame 包含校验码的帧
     * @return 参与计算的帧体
     */
    public final byte[] stripTcpFrame(byte[] tcpFrame) {
        return Arrays.copyOfRange(tcpFrame, 8,
                tcpFrame.length - 32 - 16);
    }

    public final byte[] stripHeader(byte[] tcpFrame) {
        return Arrays.copyOfRange(tcpFrame, 8,
                tcpFrame.length - 32);
    }


    public final byte[] buildHeader() {
        // Resulting header: 0x83 0x70 0x00 0x40 0x20 followed by three zero bytes. Index 5 is
        // overwritten with zero after the copy.
        byte[] typeBytes = new byte[]{(byte) 0x83, 0x70};
        byte[] flagBytes = new byte[]{0, 0x40};
        byte[] versionBytes = new byte[]{0x20, (byte) 0x00};
        byte[] headBytes = new byte[8];
        System.arraycopy(typeBytes, 0, headBytes, 0, typeBytes.length);
        System.arraycopy(flagBytes, 0, headBytes, 2, flagBytes.length);
        System.arraycopy(versionBytes, 0, headBytes, 4, versionBytes.length);
        headBytes[5] = headBytes[6] = headBytes[7] = (byte) 0x00;
        return headBytes;
    }

    public String deriveKey(String user, String password, byte[] iv) throws BleProtocolException {
        // The key is the SHA-256 of the user and password bytes in the default charset, followed
        // by the IV, returned as hex.
        byte[] token = (user + password).getBytes();
        byte[] input = new byte[token.length + iv.length];
        System.arraycopy(token, 0, input, 0, token.length);
        System.arraycopy(iv, 0, input, token.length, iv.length);
        byte[] key = Sha256Verifier.sha256(input);
        return CodecUtil.bytesToHex(key);
    }
}
