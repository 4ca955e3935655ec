/*
 * Builds on a plain TCP socket to add a device-specific handshake and framed, analyzer-processed
 * send and receive. sstConnect opens the connection and finds the device registered for the remote
 * IP. Legacy devices are accepted only when SstSetting.SUPPORT_LEGACY allows them. A device with
 * status 1 first obtains a key over this same socket through SstKeyManager; status 0 needs no key.
 * send and receive both hand the device and this socket to mTcpAnalyze, which packs outgoing data
 * and turns incoming frames into plaintext. sstConnect must succeed first, because mDevice is set
 * there. The send and receive counters live on the socket so the analyzer can reach them through
 * it.
 */
package com.branoro.smarthomesdk.configure.security.secsmarts;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.branoro.smarthomesdk.configure.security.secsmarts.algorithmAES.SstAnalyze;
import com.branoro.smarthomesdk.configure.security.secsmarts.algorithmAES.SstPacketAnalyze;
import com.branoro.smarthomesdk.configure.security.secsmarts.exception.SstException;
import com.branoro.smarthomesdk.configure.security.secsmarts.keymanager.SstDevice;
import com.branoro.smarthomesdk.configure.security.secsmarts.keymanager.SstDeviceManager;
import com.branoro.smarthomesdk.configure.security.secsmarts.keymanager.SstKeyManager;
import com.branoro.smarthomesdk.configure.security.secsmarts.utils.SstSetting;
import com.branoro.iot.sdk.common.utils.Util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import app.smart.core.util.log.Logger2;

public class SstSocket extends Socket {
    public static final String TAG = "SstSocket";

    /**
     * Written only through the synchronized setter or in close, and read without a lock; volatile
     * makes each write visible to other threads.
     */
    public volatile boolean mHandShakeOver = false;
    public SstDevice mDevice;
    //加解密 & 打包解包 工具分析器
    public SstPacketAnalyze mTcpAnalyze = new SstPacketAnalyze();

    public SstKeyManager mKeyManager = SstKeyManager.getInstance();
    public SstDeviceManager mDeviceManager = SstDeviceManager.getInstance();

    /**
     * Both counters wrap through their setters, which keep values in 0..65534.
     */
    public int mSendCount;
    public int mRecvCount;

    public boolean sstConnect(SocketAddress remoteAddr) throws IOException {
        setHandShakeDone(false);
        // A timeout of 0 means Socket.connect waits with no time limit.
        return sstConnect(remoteAddr, 0);
    }

    public boolean sstConnect(SocketAddress remoteAddr, int timeOut) throws IOException {
        // The flag is cleared up front, so every failed or thrown path leaves the handshake marked
        // as not done.
        setHandShakeDone(false);

        super.connect(remoteAddr, timeOut);

        if (!isConnected()) {
            Logger2.debug("连接失败");
            return false;
        }

        // remoteAddr must be an InetSocketAddress, otherwise the cast throws. The device manager
        // must already hold an entry for this IP, or SstException 115 is thrown.
        String deviceIP = ((InetSocketAddress) remoteAddr).getAddress().getHostAddress();
        mDevice = mDeviceManager.getDeviceByIp(deviceIP);

        Logger2.tag("SstSocket").debug("sstConnect deviceIp:" + deviceIP + " Device:" + mDevice);

        if (mDevice == null) {
            throw new SstException(115);
        }

        Logger2.tag("SstSocket").debug("sstConnect isLegacy:" + mDevice.isLegacy() + " status:" + mDevice.getStatus());

        if (mDevice.isLegacy()) {
            if (SstSetting.SUPPORT_LEGACY) {
                setHandShakeDone(true);
                return isConnected();
            } else {
                throw new SstException(401);
            }
        }

        // 状态 1 需要先通过此连接获取密钥，状态 0 直接完成握手
        switch (mDevice.getStatus()) {
            case 1:
                Logger2.debug("Before KeyManager.getKeyByTcpSocket, socket = " + hashCode());
                // The key request runs on this socket before the handshake flag is set. If it
                // returns an empty key, false is returned with the socket still open.
                String key = mKeyManager.getKeyByTcpSocket(this, 3);
                Logger2.debug("End KeyManager.getKeyByTcpSocket, socket = " + hashCode());
                if (TextUtils.isEmpty(key)) {
                    return false;
                }
                break;
            case 0:
                break;
            default:
                throw new SstException(400);
        }
        setHandShakeDone(true);
        return isConnected();
    }

    public void send(byte[] sendMSG) throws IOException {
        if (sendMSG == null) {
            throw new IllegalArgumentException("Send message is null");
        }
        // The analyzer gets this socket and mDevice, so send relies on a prior sstConnect. A null
        // result is only logged and nothing is written.
        byte[] sendBuf = mTcpAnalyze.msg2TcpSst(this, sendMSG, mDevice);

        if (sendBuf != null) {
            OutputStream os = this.getOutputStream();
            os.write(sendBuf);
        } else {
            Logger2.error("sendBuf is null");
        }
    }

    @SuppressLint("NewApi")
    public int receive(byte[] resultBuf) throws IOException {
        // resultBuf must hold at least the 8-byte head. The return value is -1 when the stream
        // ends, 0 for a short or oversized frame or empty plaintext, and otherwise the plaintext
        // length copied to the start of resultBuf.
        if (resultBuf == null || resultBuf.length < 8) {
            Logger2.error("revBuf == null || revBuf.length < SstSetting.HEAD_LENGTH");
            return 0;
        }

        int len, needLen;
        byte[] recvHead = new byte[8];
        byte[] recvBuf;

        len = readFully(recvHead, 0, 8);
        if (len == -1) {
            Logger2.debug("receive len == -1, socket = " + this + " len = " + len);
            return -1;
        } else if (len < 8) {
            Logger2.debug("receive len <= SstSetting.HEAD_LENGTH, socket = " + this + " len = " + len);
            return 0;
        }
        if (mTcpAnalyze.isSstPackage(recvHead)) {
            SstAnalyze tcpAnanlyzer = new SstAnalyze(SstAnalyze.ANALYZE_TCP);
            // For an Sst head, bytes 2 and 3 are a big-endian count of the bytes after the 8-byte
            // head. For example 0x00 0x30 gives 48, so 48 more bytes are read, 56 in total.
            needLen = tcpAnanlyzer.getLength(recvHead);
            if (needLen + len > resultBuf.length) {
                Logger2.debug("recvBuf 数据长度不够，需要: " + resultBuf.length + len);
                return 0;
            }
            recvBuf = new byte[needLen];
            needLen = readFully(recvBuf, 0, needLen);
        } else {
            // 判断包数据是否是5A5A，如果是，进入下一环节
            if ((needLen = is5A5APackage(recvHead)) != -1) {
                // The 5A5A length counts the whole frame including the head. For example 288
                // becomes 280 further bytes to read once the 8 head bytes are subtracted.
                needLen -= len;
                if (needLen + len > resultBuf.length) {
                    Logger2.debug("recvBuf 数据长度不够，需要: " + resultBuf.length + len);
                    return 0;
                }
                recvBuf = new byte[needLen];
                needLen = readFully(recvBuf, 0, needLen);
            } else {
                Logger2.error("receive invalid data, recvHead:" + Util.bytesToHexString2(recvHead));
                // When the head matches neither format, nothing more is read. A zero-filled body
                // sized to the rest of resultBuf is joined to the head and given to the analyzer.
                recvBuf = new byte[resultBuf.length - len];
                needLen = recvBuf.length;
            }
        }
        // readFully returns -1 when the stream ends partway through the body.
        if (needLen < 0) {
            return -1;
        }
        if (len > 0) {
            byte[] allRevBuf = new byte[recvHead.length + needLen];
            System.arraycopy(recvHead, 0, allRevBuf, 0, recvHead.length);
            System.arraycopy(recvBuf, 0, allRevBuf, recvHead.length, needLen);
            // The analyzer receives the head and body as one array, together with the device and
            // this socket.
            byte[] plainBuf = mTcpAnalyze.tcpDataAnalyze(allRevBuf, mDevice, this, null);
            if (plainBuf != null && plainBuf.length > 0) {
                System.arraycopy(plainBuf, 0, resultBuf, 0, plainBuf.length);
                return plainBuf.length;
            }
            return 0;
        } else {
            Logger2.debug("receive len <= 0, socket = " + this.hashCode());
            return needLen;
        }
    }

    @Override
    public void close() throws IOException {
        // The key tied to this socket is dropped before the underlying socket closes, and the
        // handshake flag is cleared as well.
        mKeyManager.clearTcpKeyBySocket(this);
        mHandShakeOver = false;
        super.close();
    }

    public boolean isHandShakeOver() {
        return mHandShakeOver;
    }

    public int getSendCount() {
        return mSendCount;
    }

    public synchronized void setSendCount(int newSendCount) {
        Logger2.debug("socket = " + this.hashCode() + ". setSendCount = " + newSendCount);
        // Modulo 65535 wraps the count: 65535 becomes 0 and 65536 becomes 1.
        mSendCount = newSendCount % 65535;
    }

    public synchronized void setHandShakeDone(boolean handShakeOver) {
        mHandShakeOver = handShakeOver;
    }

    public int getRecvCount() {
        return mRecvCount;
    }

    private int is5A5APackage(byte[] data) {
        if (data != null && data.length >= 6 && data[0] == 0x5a && data[1] == 0x5a) {
            // The length is read little-endian from bytes 4 and 5. For example 0x20, 0x01 gives
            // 0x0120 = 288. Any head not starting with 0x5a 0x5a gives -1.
            return (data[4] & 0xFF) | ((data[5] & 0xFF) << 8);
        } else {
            return -1;
        }
    }

    private int readFully(byte[] buf, int off, int len) throws IOException {
        int total = 0;
        // A single read may return fewer bytes than asked, so reading repeats until len bytes
        // arrive. If the stream ends first, -1 is returned and the partial bytes are dropped.
        while (total < len) {
            int n = getInputStream().read(buf, off + total, len - total);
            if (n == -1) {
                return -1;
            }
            total += n;
        }
        return total;
    }

    public synchronized void setRecvCount(int newRecvCount) {
        mRecvCount = newRecvCount % 65535;
    }
}
