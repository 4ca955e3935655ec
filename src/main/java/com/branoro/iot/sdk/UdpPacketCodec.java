/*
 * Frames, encrypts and checks packets exchanged with devices over UDP and TCP, using per-device
 * SessionState from DeviceManager and keys from KeyManager. Incoming UDP goes through decodePacket
 * and incoming TCP through decodeTcpPacket. Both check the magic header and the low nibble of a
 * type byte to tell plain command replies from AES-encrypted data, which must pass a SHA-256
 * signature check and a counter check. Outgoing data goes through encodeTcpPacket or
 * encodeUdpPacket: a two-byte counter is put in front, the buffer is padded to a block and signed
 * together with the buildHeader header, and the result is laid out as header, ciphertext,
 * signature.
 */
package com.branoro.iot.sdk;

import android.annotation.SuppressLint;
import android.util.Log;

import com.branoro.iot.sdk.common.utils.Util;

import java.net.DatagramPacket;
import java.util.Arrays;

public class UdpPacketCodec {
    /**
     * Registry used to look up or create a SessionState by IP, store device keys and clear
     * sessions on protocol errors.
     */
    public DeviceManager keyStore = DeviceManager.getInstance();

    /**
     * Rewrites udpPacket's data in place to the decoded body and returns true. It returns false
     * for packets with no source address, or for unframed packets when plain text is not allowed;
     * protocol violations throw BleProtocolException. A session is created for an unknown IP so
     * replies from new devices are tracked.
     */
    @SuppressLint({"NewApi"})
    public boolean decodePacket(DatagramPacket udpPacket) throws BleProtocolException {
        // Only the received length is used; the backing buffer may be longer, such as the
        // 1024-byte buffer from the listen task.
        byte[] packetBytes = Arrays.copyOfRange(udpPacket.getData(), 0, udpPacket.getLength());
        byte[] magicBytes = Arrays.copyOfRange(packetBytes, 0, 2);
        byte[] body;
        if (udpPacket.getAddress() == null) {
            return false;
        } else {
            String deviceIp = udpPacket.getAddress().getHostAddress();
            SessionState state = this.keyStore.findDeviceByIp(deviceIp);
            if (state == null) {
                state = this.keyStore.getOrCreateDeviceByIp(deviceIp);
            }

            PacketCodec packetCodec;
            byte[] cmdMsg;
            String bodyText;
            byte[] decrypted;

            // Packets starting with hex 8370 are framed; anything else is handled as unframed
            // data.
            if (Arrays.equals(magicBytes, CodecUtil.hexToBytes("8370"))) {
                state.setEncrypted(false);
                packetCodec = new PacketCodec("udp");
                byte[] udpData = packetCodec.getMacId(packetBytes);
                cmdMsg = packetCodec.getVersionByte(udpData);
                byte[] sign = packetCodec.getTrailer(packetBytes);
                // Framed packets need more than 8 bytes and the magic header; otherwise they throw
                // 214.
                if(packetBytes.length > 8 && this.hasMagicHeader(packetBytes)) {
                    // A missing or empty version byte, or one whose low nibble is 15, marks a
                    // command reply carried as clear text.
                    if(this.isCmdMarker(cmdMsg)) {
                        body = packetCodec.getData(packetBytes);
                        bodyText = new String(body);
                        // An ERROR body clears the device session before throwing.
                        if("ERROR".equals(bodyText)) {
                            this.keyStore.clearDevice(state);
                            throw new BleProtocolException(114);
                        }

                        // Otherwise the trailer is stored as the device key and the body is handed
                        // to the caller.
                        this.keyStore.updateDeviceKey(state, sign);
                        udpPacket.setData(body);
                    } else {
                        // Encrypted data: the key is the value from the session's getAddress; a
                        // null key throws 213.
                        String aesKey = this.keyStore.findDeviceByIp(deviceIp).getAddress();
                        if(aesKey == null) {
                            throw new BleProtocolException(213);
                        }

                        byte[] cipherText = packetCodec.getData(packetBytes);
                        decrypted = AesCipher.getInstance().decrypt(cipherText, aesKey);
                        int recvCount = packetCodec.getRequestId(decrypted);
                        state.setSequence(recvCount);
                        byte[] signKey = packetCodec.getSignature(packetBytes);
                        byte[] merge = new byte[udpData.length + decrypted.length + signKey.length];
                        System.arraycopy(udpData, 0, merge, 0, udpData.length);
                        System.arraycopy(decrypted, 0, merge, udpData.length, decrypted.length);
                        System.arraycopy(signKey, 0, merge, udpData.length + decrypted.length, signKey.length);
                        int type = packetCodec.getVersion(packetBytes);
                        // Drops the two-byte counter at the front and the last type bytes; for
                        // example, 32 decrypted bytes with type 14 give copyOfRange(2, 18), a
                        // 16-byte plaintext.
                        byte[] plainText = Arrays.copyOfRange(decrypted, 2, decrypted.length - type);
                        SdkLogger.debug("udpPacketAnalyze Ip " + deviceIp + " plainText:" + Util.bytesToHexString(plainText));
                        // The data is replaced before the checks below, so a failing check still
                        // leaves the decrypted body in udpPacket.
                        udpPacket.setData(plainText);
                        packetCodec.resetLength(merge);
                        if (!Sha256Verifier.verifySignature(merge)) {
                            SdkLogger.error("Attention：UdpData is modified!!!");
                            throw new BleProtocolException(331);
                        }

                        // A counter rejected by checkReplay clears the session and throws 35.
                        if (!state.checkReplay(recvCount)) {
                            this.keyStore.clearDevice(state);
                            SdkLogger.error("Attention：UdpData's count is wrong!!!");
                            throw new BleProtocolException(35);
                        }
                    }
                } else {
                    throw new BleProtocolException(214);
                }
            } else {
                // Unframed packets are accepted only when SstConfig.allowPlainText is set, and the
                // session's encrypted flag is then set to true.
                if(SstConfig.allowPlainText.booleanValue()) {
                    state.setEncrypted(true);
                    udpPacket.setData(packetBytes);
                    return true;
                }else {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * True for a null or empty array, or when the low nibble of the first byte is 15 (0x0F).
     */
    public final boolean isCmdMarker(byte[] cmdMsg) {
        return cmdMsg == null || cmdMsg.length <= 0 || (cmdMsg[0] & 15) == 15;
    }

    public boolean hasMagicHeader(byte[] packetBytes) {
        boolean isValid = packetBytes != null && packetBytes.length >= 2;
        isValid = isValid && CodecUtil.startsWith(this.magicHeader, packetBytes);
        return isValid;
    }

    /**
     * The same two bytes as the hex 8370 checked in decodePacket.
     */
    public final byte[] magicHeader = new byte[]{-125, 112};

    /*将readBuffer转换成body*/
   @SuppressLint({"NewApi"})
    public byte[] decodeTcpPacket(byte[] sstBuf, SessionState keyTokenRecord, SstSocket socketEx, byte[] decryptKeyBytes) throws BleProtocolException {
        // Sessions flagged isEncrypted get the raw buffer back only when plain text is allowed,
        // and null otherwise; version 0 sessions always get the raw buffer. Framed data yields the
        // clear payload for command frames, or decrypted data for types 1 and 3; other types give
        // null.
        if(keyTokenRecord.isEncrypted()) {
            return !SstConfig.allowPlainText.booleanValue()?null:sstBuf;
        } else if(keyTokenRecord.getVersion() == 0) {
            SdkLogger.debug("socket = " + socketEx.hashCode() + "device: " + keyTokenRecord.getHost() + "is DEVICE_STATUS_AP");
            return sstBuf;
        } else if (!this.hasMagicHeader(sstBuf)) {
            throw new BleProtocolException(214);
        } else if (sstBuf.length > 5 && (sstBuf[5] & 15) == 15) {
            PacketCodec body = new PacketCodec("tcp");
            byte[] cipherText = body.getData(sstBuf);
            String sign = new String(cipherText);
            if ("ERROR".equals(sign)) {
                SdkLogger.error("socket: " + socketEx.hashCode() + " ERROR");
                this.keyStore.clearDeviceSocket(keyTokenRecord, socketEx);
                throw new BleProtocolException(114);
            } else {
                return cipherText;
            }

        } else if (sstBuf.length <= 8) {
            // Frames of 8 bytes or fewer have no room for a body and throw 500.
            SdkLogger.error("socket: " + socketEx.hashCode() + " 数据包长度问题, sstBuf.length=" + sstBuf.length);
            throw new BleProtocolException(500);
        } else {
            byte[] decrypted = null;
            // Type 1 is decrypted with the key bytes the caller passed in; type 3 uses the
            // socket's key slot 2 from KeyManager.
            switch ((byte) (sstBuf[5] & 15)) {
                case 1:
                    /*SstSetting.RESPONSE_CMD指令处理响应报文*/
                    SdkLogger.error("socket: " + socketEx.hashCode() + " SstSetting.RESPONSE_CMD");
                    decrypted = this.decryptWithKey(sstBuf, keyTokenRecord, socketEx, decryptKeyBytes);
                    break;
                case 3:
                    /*SstSetting.TCP_DATA_CMD*/
                    SdkLogger.error("socket: " + socketEx.hashCode() + " SstSetting.TCP_DATA_CMD");
                    String k2 = KeyManager.getInstance().getKeyForSocket(socketEx, 2);
                    decrypted = this.decryptTcpBody(sstBuf, keyTokenRecord, socketEx, k2);
            }

            return decrypted;
        }
    }

    /**
     * Returns null when no key was supplied; otherwise decrypts the whole frame with the key
     * converted by CodecUtil.toKeyBytes, then runs the result through CodecUtil.decodeWithKey.
     */
    public final byte[] decryptWithKey(byte[] sstBuf, SessionState keyTokenRecord, SstSocket socketEx, byte[] k1) throws BleProtocolException {
        if (k1 == null) {
            SdkLogger.info("k1 is null, ip: " + keyTokenRecord.getHost() + "socket hashCode: = " + socketEx.hashCode());
            return null;
        } else {
            byte[] currK1 = CodecUtil.toKeyBytes(k1);
            byte[] cmd = (new CryptoHelper()).decrypt(sstBuf, currK1);
            return CodecUtil.decodeWithKey(k1, cmd);
        }
    }

    /**
     * Decrypts the data part with k2, checks the SHA-256 signature over the getMacId part, the
     * plaintext and the signature, then checks the counter. It returns the plaintext without its
     * two-byte counter or its last type bytes. A failed check clears the socket's session before
     * throwing.
     */
    public final byte[] decryptTcpBody(byte[] sstBuf, SessionState keyTokenRecord, SstSocket socketEx, String k2) throws BleProtocolException {
        if (k2 == null) {
            SdkLogger.info("key is null, ip: " + keyTokenRecord.getHost() + "socket hashCode: = " + socketEx.hashCode());
            return null;
        } else {
            PacketCodec body = new PacketCodec("tcp");
            byte timeout[] = body.getData(sstBuf);
            byte[] cipherText = AesCipher.getInstance().decrypt(timeout, k2);
            byte[] origin = body.getMacId(sstBuf);
            byte[] sign = body.getSignature(sstBuf);
            byte[] signKey = new byte[origin.length + cipherText.length + sign.length];
            System.arraycopy(origin, 0, signKey, 0, origin.length);
            System.arraycopy(cipherText, 0, signKey, origin.length, cipherText.length);
            System.arraycopy(sign, 0, signKey, origin.length + cipherText.length, sign.length);
            int recvCount = body.getRequestId(cipherText);
            if (!Sha256Verifier.verifySignature(signKey)) {
                SdkLogger.error("socket: " + socketEx.hashCode() + "Attention:TcpData is modified!!!");
                this.keyStore.clearDeviceSocket(keyTokenRecord, socketEx);
                throw new BleProtocolException(332);
            } else {
                // The expected counter is one above the last accepted value, and a received value
                // below it is a replay. For example, after 10 the expected value is 11: receiving
                // 11 or more is accepted and stored, and receiving 9 throws 34. Expected 65534
                // with a received 0 is let through as a wrap.
                socketEx.setReceiveCount(socketEx.getReceiveCount() + 1);
                // a counter older than the expected one means a replayed packet; wrap-around is allowed
                boolean isHappen;
                if (socketEx.getReceiveCount() == 65534 && recvCount == 0) {
                    isHappen = false;
                } else {
                    isHappen = recvCount < socketEx.getReceiveCount();
                }

                SdkLogger.debug("socket: " + socketEx.hashCode() + " RecvCount = " + recvCount + " vs socket getRecvCount() = " + socketEx.getReceiveCount());
                if (isHappen) {
                    this.keyStore.clearDeviceSocket(keyTokenRecord, socketEx);
                    SdkLogger.error("Attention:TcpData occur replay attack!!!, recvCount = " + recvCount + " socket getRecvCount() = " + socketEx.getReceiveCount());
                    throw new BleProtocolException(34);
                } else {
                    socketEx.setReceiveCount(recvCount);
                    int type = body.getVersion(sstBuf);
                    return Arrays.copyOfRange(cipherText, 2, cipherText.length - type);
                }
            }
        }
    }

    /**
     * Returns tcpData unchanged for the broadcast address. Otherwise the session must exist and
     * hold a session key (else 22224), and a missing KeyManager key throws 11.
     */
    public byte[] encodeTcpPacket(byte[] tcpData, String ip, int keyType) throws BleProtocolException {
        if ("255.255.255.255".equals(ip)) {
            return tcpData;
        } else {
            SessionState state = this.keyStore.findDeviceByIp(ip);
            if (state != null && state.getSessionKey() != null) {
                byte[] countByte = new byte[tcpData.length + 2];
                // The counter goes up even when the isEncrypted branch below returns the data
                // unframed.
                state.setSequence(state.getSequence() + 1);
                byte[] count = this.toTwoBytes(state.getSequence());
                SdkLogger.debug("Sstcount", "" + state.getSequence());
                System.arraycopy(count, 0, countByte, 0, count.length);
                System.arraycopy(tcpData, 0, countByte, count.length, tcpData.length);
                // The header is sized from tcpData without the counter, because buildHeader adds
                // those two bytes itself.
                byte[] header = this.buildHeader(tcpData);
                if (state.isEncrypted()) {
                    return !SstConfig.allowPlainText.booleanValue() ? null : tcpData;
                } else {
                    String sign = KeyManager.getInstance().getKeyByIpAndPort(ip, keyType);
                    if (sign == null) {
                        throw new BleProtocolException(11);
                    } else {
                        AesCipher cipher = AesCipher.getInstance();
                        byte[] cipherCmd = cipher.padToBlock(countByte);
                        byte[] signMsg = new byte[header.length + cipherCmd.length];
                        System.arraycopy(header, 0, signMsg, 0, header.length);
                        System.arraycopy(cipherCmd, 0, signMsg, header.length, cipherCmd.length);
                        // The signature is taken over the header plus the padded plaintext, before
                        // encryption.
                        byte[] sstSign = Sha256Verifier.sha256(signMsg);
                        byte[] cipherText = cipher.encrypt(cipherCmd, CodecUtil.hexToBytes(sign));
                        // Layout: header, then ciphertext, then signature.
                        byte[] sstBuf = new byte[header.length + cipherText.length + sstSign.length];
                        System.arraycopy(header, 0, sstBuf, 0, header.length);
                        System.arraycopy(cipherText, 0, sstBuf, header.length, cipherText.length);
                        System.arraycopy(sstSign, 0, sstBuf, header.length + cipherText.length, sstSign.length);
                        return sstBuf;
                    }
                }

            } else {
                throw new BleProtocolException(22224);
            }

        }
    }

    /*byte[]数组转body*/
    public byte[] encodeUdpPacket(SstSocket socketEx, byte[] udpData, SessionState keyTokenRecord) throws BleProtocolException {
        // Same flag checks as decodeTcpPacket: flagged sessions pass through only when plain text
        // is allowed, and version 0 sessions get the raw data.
        if (keyTokenRecord.isEncrypted()){
            return ! SstConfig.allowPlainText ? null : udpData;
        }else if (keyTokenRecord.getVersion() == 0){
             return udpData;
        }
        byte[] cmdBuffer = new byte[udpData.length + 2];

        // The per-socket send counter goes up before use, so the first frame carries 1; toTwoBytes
        // keeps only its low 16 bits.
        socketEx.setSendCount(socketEx.getSendCount() + 1);
        int count = socketEx.getSendCount();
        Log.d("sstSocket send count = " + Integer.toString(count), "socket = " + socketEx.hashCode());
        byte[] sendCountArray = this.toTwoBytes(count);
        System.arraycopy(sendCountArray, 0, cmdBuffer, 0, sendCountArray.length);
        System.arraycopy(udpData, 0, cmdBuffer, sendCountArray.length, udpData.length);
        byte[] sstHeader = this.buildHeader(udpData);
        AesCipher cipher = AesCipher.getInstance();
        byte[] cipherCmd = cipher.padToBlock(cmdBuffer);
        byte[] signMsg = new byte[sstHeader.length + cipherCmd.length];
        System.arraycopy(sstHeader, 0, signMsg, 0, sstHeader.length);
        System.arraycopy(cipherCmd, 0, signMsg, sstHeader.length, cipherCmd.length);
        byte[] sstSign = Sha256Verifier.sha256(signMsg);
        // The key is looked up only after signing; with no key in slot 0 the method returns null
        // after the send counter has already gone up.
        String deviceSeq = KeyManager.getInstance().getKeyForSocket(socketEx, 0);
        if (deviceSeq == null) {
            SdkLogger.error("key is null, 无法进行秘钥协商");
            return null;
        } else {
            byte[] cipherText = cipher.encrypt(cipherCmd, CodecUtil.hexToBytes(deviceSeq));
            byte[] sstBuf = new byte[sstHeader.length + cipherText.length + sstSign.length];
            System.arraycopy(sstHeader, 0, sstBuf, 0, sstHeader.length);
            System.arraycopy(cipherText, 0, sstBuf, sstHeader.length, cipherText.length);
            System.arraycopy(sstSign, 0, sstBuf, sstHeader.length + cipherText.length, sstSign.length);
            return sstBuf;
        }
    }

    // header: magic (2), total length (2), version, padding size in the high nibble plus type 6
    public final byte[] buildHeader(byte[] cmdBuffer) {
        byte version = 32;
        byte[] SstHead = new byte[6];
        int length;
        // The length field is the counter plus data rounded up to a multiple of 16, plus 30. For
        // example, 14 data bytes give 16 + 30 = 46, and 20 give 32 + 30 = 62.
        if ((cmdBuffer.length + 2) % 16 == 0) {
            length = cmdBuffer.length + (2 + 30);
        } else {
            length = (cmdBuffer.length + 2) / 16 + 1;
            length = length * 16 + 30;
        }

        byte highByte = (byte) (length >> 8 & 255);
        byte lowByte = (byte) (length & 255);
        byte LENGTH[] = new byte[]{highByte, lowByte};
        byte VERSION = version;
        System.arraycopy(this.magicHeader, 0, SstHead, 0, this.magicHeader.length);
        System.arraycopy(LENGTH, 0, SstHead, 2, LENGTH.length);
        System.arraycopy(new byte[]{VERSION}, 0, SstHead, 4, 1);
        // The high nibble is 16 minus (data + 2) mod 16: 20 data bytes give 10, so byte 5 is 0xA6.
        // An exact multiple gives 16, and 16 shifted left by 4 falls outside the byte, leaving
        // just the 6.
        SstHead[5] = (byte)((16 - (cmdBuffer.length + 2) % 16 & 255) << 4 | 6);
        return SstHead;
    }

    /**
     * Big-endian low 16 bits of i; for example, 258 gives {1, 2} and 65536 gives {0, 0}.
     */
    public final byte[] toTwoBytes(int i) {
        return new byte[]{(byte)(i >> 8 & 255), (byte)(i & 255)};
    }

}
