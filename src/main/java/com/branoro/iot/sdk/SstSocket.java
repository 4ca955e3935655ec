/*
 * A TCP socket to a device that encodes outgoing data and decodes incoming packets with that
 * device's session state. sstConnect must run first: it finds the device by the peer IP in
 * DeviceManager, chooses plain or keyed mode from its SessionState and, for version 1, negotiates
 * a key through KeyManager. sendData and receiveData then hand device to the codec. close drops
 * the key KeyManager holds for this socket, and the send and receive counters wrap at 65535 in
 * their setters.
 */
package com.branoro.iot.sdk;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.branoro.iot.sdk.common.utils.Util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

public class SstSocket extends BaseSocket {

    public UdpPacketCodec codec;
    public KeyManager keyManager;
    public DeviceManager deviceManager;

    public int sendCount;

    public int receiveCount;

    /**
     * Null until sstConnect finds the device by IP; every later send and receive uses it.
     */
    public SessionState device;

    {
        codec = new UdpPacketCodec();
        keyManager = KeyManager.getInstance();
        deviceManager = DeviceManager.getInstance();
    }

    /**
     * Returns false when the TCP connect fails or version 1 yields no key. Throws code 115 for an
     * unknown IP, 401 when isEncrypted() is true and SstConfig.allowPlainText is off, and 400 for
     * a version other than 0 or 1.
     */
    @Override
    public boolean sstConnect(final SocketAddress socketAddress, int timeout) throws IOException {
        setReady(false);
        super.connect(socketAddress, timeout);
        if (!isConnected()) {
            SdkLogger.info("连接失败");
            return false;
        }
        // The peer's IP string is the key used to find the device in DeviceManager.
        String deviceIP = ((InetSocketAddress) socketAddress).getAddress()
                .getHostAddress();
        device = deviceManager.findDeviceByIp(deviceIP);

        SdkLogger.info("sstwzs", "sstConnect deviceIp:" + deviceIP + " MideaDevice:" + device);

        if (device == null) {
            throw new BleProtocolException(115);
        }
        SdkLogger.info("sstwzs", "sstConnect isLegacy:" + device.isEncrypted() + " status:" + device.getVersion());

        // When isEncrypted() is true no key is negotiated at all; the socket becomes ready only if
        // SstConfig.allowPlainText permits it.
        if (device.isEncrypted()) {
            if(SstConfig.allowPlainText){
                setReady(true);
                return isConnected();
            }else{
                throw new BleProtocolException(401);
            }
        }
        switch (device.getVersion()) {
            // Version 0 needs no key.
            case 0:
                break;
            case 1:
                // a key has to be negotiated before the socket can be used
                SdkLogger.info("Before KeyManager.getKeyByTcpSocket, socket = " + this.hashCode());
                String key = keyManager.getKeyForSocket(SstSocket.this, 3);
                SdkLogger.info("End KeyManager.getKeyByTcpSocket, socket = " + this.hashCode() + "   key: " + key);
                // A null or empty key means negotiation failed; the socket stays not ready and the
                // caller gets false.
                if (TextUtils.isEmpty(key)) {
                    return false;
                }
                break;
            default:
                throw new BleProtocolException(400);
        }
        setReady(true);
        return isConnected();
    }

    /**
     * The codec wraps the buffer using this socket and the device; if it returns null nothing is
     * written and only an error is logged, so the caller is not told.
     */
    @Override
    public void sendData(byte[] buf) throws IOException {
        String tag = "SstSocket";
        SdkLogger.info(tag + "wzs sendMSG:" + Util.bytesToHexString(buf));
        if (buf == null) {
            throw new IllegalArgumentException("Send message is null");
        }
        byte[] sendBuf = codec.encodeUdpPacket(this, buf, device);
        if (sendBuf != null) {
            OutputStream sstSocketOutputStream = getOutputStream();
            sstSocketOutputStream.write(sendBuf);
        } else {
            SdkLogger.error("sendBuf is null");
        }
    }

    /**
     * The socket's key is removed from KeyManager before the socket itself closes.
     */
    @Override
    public void close() throws IOException {
        keyManager.clearTcpKey(SstSocket.this);
        super.close();
    }

    public int getSendCount() {
        return sendCount;
    }

    /**
     * Wraps at 65535: e.g. 65535 is stored as 0 and 65536 as 1.
     */
    public synchronized void setSendCount(int sendCount) {
        SdkLogger.info("socket = " + this.hashCode() + ". setSendCount = " + sendCount);
        this.sendCount = sendCount % 65535;
    }

    public synchronized void setReady(boolean b) {

    }

    /**
     * Reads one packet and writes its decoded bytes into revBuf, returning their count. -1 means
     * the stream ended; 0 means nothing usable (revBuf under 8 bytes, a packet too big for it, or
     * an empty decode).
     */
    @SuppressLint("NewApi")
    @Override
    public int receiveData(byte[] revBuf) throws IOException {
        SdkLogger.debug("ReceiveDataLocalSocketPort:" + getLocalPort() + "  " + Util.bytesToHexString(revBuf));
        // the packet header is 8 bytes long
        if (null == revBuf || revBuf.length < 8) {
            SdkLogger.error("revBuf == null || revBuf.length < SstSetting.HEAD_LENGTH");
            return 0;
        }
        // The header is always read in full first; readFully returns -1 if the stream ends part
        // way.
        byte[] receiveBuf = new byte[8];

        int headLen = readFully(receiveBuf, 8);
        if (headLen == -1) {
            SdkLogger.info("receive len == -1, socket = " + this + " len = " + headLen);
            return -1;
        }
        if (headLen < 8) {
            SdkLogger.info("receive len <= SstSetting.HEAD_LENGTH, socket = " + this + " len = " + headLen);
            return 0;
        }
        int hasLen = 0;
        // A header with the magic bytes carries a length, so the body size is exact; otherwise the
        // size is unknown and the rest of revBuf is offered to one read.
        boolean isV3 = codec.hasMagicHeader(receiveBuf);
        if (isV3) {
            // This local PacketCodec only measures the body; decoding below still uses the field
            // codec.
            PacketCodec codec = new PacketCodec("tcp");
            int len = codec.getPacketLength(receiveBuf);
            // Header plus body must fit in revBuf: e.g. an 8-byte header and a 1020-byte body need
            // at least 1028 bytes. Otherwise the body is not read and 0 is returned.
            if (headLen + len > revBuf.length) {
                SdkLogger.info("recvBuf 数据长度不够，需要: " + revBuf.length + headLen);
                return 0;
            }
            hasLen = len;
        } else {
            // E.g. with a 1024-byte revBuf up to 1016 body bytes are requested, and the read may
            // return fewer.
            hasLen = revBuf.length - headLen;
        }
        byte[] bodyBuf = new byte[hasLen];
        int bodyLen = isV3 ? readFully(bodyBuf, hasLen) : getInputStream().read(bodyBuf, 0, hasLen);
        // End of stream (-1) or an empty body (0) is returned as is.
        if (bodyLen <= 0) {
            SdkLogger.info("receive len <= 0, socket = " + this.hashCode());
            return bodyLen;
        }

        // Header and body are joined because decodeTcpPacket takes the whole packet.
        byte[] allBuf = new byte[receiveBuf.length + bodyLen];
        System.arraycopy(receiveBuf, 0, allBuf, 0, receiveBuf.length);
        System.arraycopy(bodyBuf, 0, allBuf, receiveBuf.length, bodyLen);
        byte[] result = null;
        byte[] decodeData = codec.decodeTcpPacket(allBuf, device, this, null);
        if (null != decodeData && decodeData.length > 0) {
            result = decodeData;
        }
        if (result != null && result.length > 0) {
            // The decoded data overwrites revBuf from index 0.
            System.arraycopy(result, 0, revBuf, 0, result.length);
            return result.length;
        }
        return 0;
    }

    /**
     * Loops because a single read may return fewer bytes. Returns len once all bytes have arrived,
     * and -1 as soon as the stream ends, dropping any partial count.
     */
    private int readFully(byte[] buf, int len) throws IOException {
        int total = 0;
        while (total < len) {
            int n = getInputStream().read(buf, total, len - total);
            if (n == -1) {
                return -1;
            }
            total += n;
        }
        return total;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    /**
     * Same wrap at 65535 as setSendCount.
     */
    public synchronized void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount % 65535;
    }
}
