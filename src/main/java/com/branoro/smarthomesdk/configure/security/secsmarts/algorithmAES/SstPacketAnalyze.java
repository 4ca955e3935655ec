package com.branoro.smarthomesdk.configure.security.secsmarts.algorithmAES;

import com.branoro.smarthomesdk.configure.security.secsmarts.SstSocket;
import com.branoro.smarthomesdk.configure.security.secsmarts.exception.SstException;
import com.branoro.smarthomesdk.configure.security.secsmarts.keymanager.SstDevice;
import com.branoro.smarthomesdk.configure.security.secsmarts.keymanager.SstDeviceManager;
import com.branoro.smarthomesdk.configure.security.secsmarts.keymanager.SstKeyManager;
import com.branoro.smarthomesdk.configure.security.secsmarts.utils.SstSetting;
import com.branoro.smarthomesdk.configure.security.secsmarts.utils.SstUtil;

import java.net.DatagramPacket;
import java.util.Arrays;

import app.smart.core.util.log.Logger2;

/**
 * Packs messages into Sst packets and unpacks them. A packet is a 6-byte head (magic 83 70, total
 * length of cipher text plus hash, version, padding count in the high nibble and command in the low
 * one), the AES cipher text of (2-byte count + message + padding), the SHA-256 of head plus padded
 * plain text and, for UDP, the 16-byte udp key id. Command 15 carries plain text after an 8-byte
 * head. Devices in AP state, legacy devices and unknown devices talk plain.
 */
public class SstPacketAnalyze {
    public static final String TAG = "SstPacketAnalyze";
    public static final byte[] MAGIC = new byte[]{(byte) 0x83, 0x70};

    public boolean isSstPackage(byte[] head) {
        return head != null && head.length >= 2 && head[0] == MAGIC[0] && head[1] == MAGIC[1];
    }

    public static byte[] buildHead(int plainLen, byte cmd) {
        int padded = (plainLen % 16 == 0) ? plainLen : plainLen + 16 - plainLen % 16;
        int length = padded + SstSetting.HASH_LENGTH;
        byte[] head = new byte[6];
        head[0] = MAGIC[0];
        head[1] = MAGIC[1];
        head[2] = (byte) ((length >> 8) & 0xFF);
        head[3] = (byte) (length & 0xFF);
        head[4] = SstSetting.VERSION;
        head[5] = (byte) ((((padded - plainLen) & 0x0F) << 4) | (cmd & 0x0F));
        return head;
    }

    /** Encrypts count + msg with the hex key and returns head + cipher + hash. */
    public static byte[] pack(byte cmd, int count, byte[] msg, String key) throws SstException {
        byte[] plain = new byte[msg.length + 2];
        plain[0] = (byte) ((count >> 8) & 0xFF);
        plain[1] = (byte) (count & 0xFF);
        System.arraycopy(msg, 0, plain, 2, msg.length);
        byte[] head = buildHead(plain.length, cmd);
        byte[] padded = SstAlgorithmAES.getInstance().BlockPaddingAES(plain);
        byte[] signed = concat(head, padded);
        byte[] hash = SstAlgorithmHash.computeHash(signed);
        byte[] cipher = SstAlgorithmAES.getInstance().encryptAES(padded, SstUtil.hexStringToBytes(key));
        return concat(concat(head, cipher), hash);
    }

    /** Decrypts a packet (udp id already cut off), checks its hash and returns count + msg. */
    public static byte[] unpack(byte[] sstBuf, String key) throws SstException {
        SstAnalyze analyze = new SstAnalyze(SstAnalyze.ANALYZE_TCP);
        byte[] head = analyze.getHead(sstBuf);
        byte[] padded = SstAlgorithmAES.getInstance().decryptAES(analyze.getCipherText(sstBuf), SstUtil.hexStringToBytes(key));
        if (!SstUtil.compareBytes(SstAlgorithmHash.computeHash(concat(head, padded)), analyze.getHash(sstBuf))) {
            Logger2.tag(TAG).error("Attention: data is modified!!!");
            throw new SstException(331);
        }
        return Arrays.copyOfRange(padded, 0, padded.length - analyze.getAddNum(sstBuf));
    }

    public static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static boolean isPlainPeer(SstDevice device) {
        return device == null || device.isLegacy() || device.getStatus() == SstSetting.DEVICE_STATUS_AP;
    }

    public byte[] msg2TcpSst(SstSocket socket, byte[] msg, SstDevice device) throws SstException {
        if (isPlainPeer(device)) {
            return msg;
        }
        String key = SstKeyManager.getInstance().mTcpKeyList.get(socket.hashCode());
        if (key == null) {
            throw new SstException(11);
        }
        socket.setSendCount(socket.getSendCount() + 1);
        return pack(SstSetting.TCP_DATA_CMD, socket.getSendCount(), msg, key);
    }

    /**
     * Returns the plain message of a received TCP packet; plain "ERROR" from the device drops the
     * session key, and a count not newer than the last one is a replay.
     */
    public byte[] tcpDataAnalyze(byte[] sstBuf, SstDevice device, SstSocket socket, String key) throws SstException {
        if (isPlainPeer(device)) {
            return sstBuf;
        }
        if (!isSstPackage(sstBuf)) {
            throw new SstException(331);
        }
        if ((sstBuf[5] & 0x0F) == SstSetting.PLAINSND_CMD) {
            byte[] plain = new SstAnalyze(SstAnalyze.ANALYZE_TCP).getPlainText(sstBuf);
            if ("ERROR".equals(new String(plain))) {
                SstKeyManager.getInstance().clearTcpKeyBySocket(socket);
                throw new SstException(114);
            }
            return plain;
        }
        if (key == null) {
            key = SstKeyManager.getInstance().mTcpKeyList.get(socket.hashCode());
        }
        if (key == null) {
            throw new SstException(11);
        }
        byte[] countAndMsg = unpack(sstBuf, key);
        int count = ((countAndMsg[0] & 0xFF) << 8) | (countAndMsg[1] & 0xFF);
        if (count <= socket.getRecvCount() && !(socket.getRecvCount() == SstSetting.MAX_TCP_CNT - 1 && count == 0)) {
            Logger2.tag(TAG).error("Attention: TcpData occur replay attack!!!");
            throw new SstException(34);
        }
        socket.setRecvCount(count);
        return Arrays.copyOfRange(countAndMsg, 2, countAndMsg.length);
    }

    public byte[] msg2UdpSst(byte[] data, String ip, int port) throws SstException {
        if (SstSetting.BROADCAST_IP.equals(ip)) {
            return data;
        }
        SstDevice device = SstDeviceManager.getInstance().getDeviceByIp(ip);
        if (isPlainPeer(device)) {
            return data;
        }
        String key = SstKeyManager.getInstance().getKeyByUdpIpAndPort(ip, port);
        if (key == null) {
            throw new SstException(11);
        }
        device.setUdpCount(device.getUdpCount() + 1);
        byte[] packet = pack(SstSetting.CIPHERSND_CMD, device.getUdpCount(), data, key);
        return concat(packet, device.getUpdKeyID() == null ? new byte[SstSetting.UDPID_LENGTH] : SstUtil.hexStringToBytes(device.getUpdKeyID()));
    }

    /** Replaces the packet's data with its plain message. */
    public void udpPacketAnalyze(DatagramPacket p) throws SstException {
        byte[] buf = Arrays.copyOfRange(p.getData(), p.getOffset(), p.getOffset() + p.getLength());
        if (!isSstPackage(buf) || p.getAddress() == null) {
            return;
        }
        SstAnalyze udp = new SstAnalyze(SstAnalyze.ANALYZE_UDP);
        if ((buf[5] & 0x0F) == SstSetting.PLAINSND_CMD) {
            p.setData(udp.getPlainText(buf));
            return;
        }
        SstDevice device = SstDeviceManager.getInstance().getDeviceByIp(p.getAddress().getHostAddress());
        if (device == null || device.getUdpKey() == null) {
            throw new SstException(213);
        }
        byte[] countAndMsg = unpack(Arrays.copyOfRange(buf, 0, buf.length - SstSetting.UDPID_LENGTH), device.getUdpKey());
        int count = ((countAndMsg[0] & 0xFF) << 8) | (countAndMsg[1] & 0xFF);
        if (!device.checkIsUdpRepeat(count)) {
            Logger2.tag(TAG).error("Attention: UdpData's count is wrong!!!");
            throw new SstException(35);
        }
        p.setData(Arrays.copyOfRange(countAndMsg, 2, countAndMsg.length));
    }
}
