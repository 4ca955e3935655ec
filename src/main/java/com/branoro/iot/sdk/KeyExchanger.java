/*
 * Runs a UDP key exchange with the session host and stores the result as the session address.
 * refreshKey resends the stored token with a header added. agreeKey sends a fresh random 32-byte
 * value encrypted under a key derived from the device's user and password. Both pass their payload
 * to exchangeKey, which sends one datagram, waits for the host's reply, checks and decrypts it,
 * and returns it encoded; failures raise BleProtocolException with numeric codes.
 */
package com.branoro.iot.sdk;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;

public class KeyExchanger {

    public CryptoHelper cipher = new CryptoHelper();

    /**
     * The token must be set first; without it the call logs and returns null without touching the
     * session. The session iv, not a fresh value, goes to exchangeKey, so it is combined into the
     * returned key.
     */
    public String refreshKey(SessionState sessionState, int port) throws BleProtocolException {
        String token = sessionState.getToken();
        if (token == null) {
            SdkLogger.error("Token is null");
            return null;
        }

        byte[] iv = CodecUtil.decode(sessionState.getIv());
        byte[] data = CodecUtil.decode(token);
        data = cipher.addHeader(data);
        String key = exchangeKey(data, sessionState, port, iv);
        sessionState.setAddress(key);

        return key;
    }

    public String agreeKey(DeviceInfo deviceInfo, SessionState sessionState, int port) throws BleProtocolException{
        // The decoded device id is the third input to key derivation. The random 32 bytes are both
        // the encrypted payload and the iv passed to exchangeKey, so they become part of the
        // returned key.
        byte[] iv = CodecUtil.decode(sessionState.getDeviceId());
        String sessionKey = cipher.deriveKey(deviceInfo.getUser(), deviceInfo.getPassword(), iv);

        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        byte[] data = cipher.encrypt(key, sessionKey);
        sessionKey = exchangeKey(data, sessionState, port, key);
        sessionState.setAddress(sessionKey);

        return sessionKey;
    }

    public final String exchangeKey(byte[] data, SessionState session, int port, byte[] iv) throws BleProtocolException{
        if(data == null){
            return null;
        }

        int localPort;
        String address = session.getHost();
        Object socket = null;
        DatagramSocket soc = null;
        try {
            socket = new DatagramSocket();
            InetAddress ser = InetAddress.getByName(address);
            ((DatagramSocket)socket).send(new DatagramPacket(data, data.length, ser, port));
            // The sending socket is kept open so the reply is received on the same local port.
            localPort = ((DatagramSocket)socket).getLocalPort();
            soc = (DatagramSocket) socket;
        } catch (UnknownHostException e) {
            SdkLogger.error("KeyAgreement failed in SstUdpKeyAgreement:" + e.getMessage());
            throw new BleProtocolException(112);
        } catch (IOException e) {
            SdkLogger.error("Udp Send failed in SstUdpKeyAgreement:" + e);
            throw new BleProtocolException(111);
        } finally {
            // Only a failed send leaves soc null, so the socket is closed here in that case; after
            // a successful send it stays open for the receive phase.
            if (socket != null && soc == null) {
                ((DatagramSocket)socket).close();
            }
        }

        try {
            int timeout = 5000;// 5s
            soc.setSoTimeout(timeout);

            int len = 128;
            byte[] buf = new byte[len];
            DatagramPacket dp = new DatagramPacket(buf, buf.length);
            long time = new Date().getTime();
            // Each receive waits at most 5 s. Replies from other addresses are dropped, and once
            // more than 5 s have passed since the start the loop fails with code 113.
            while (true) {
                soc.receive(dp);
                String recvIp = dp.getAddress().getHostAddress();
                if (address.equals(recvIp)) {
                    break;
                }
                long cuTime = new Date().getTime();
                if (cuTime - time > timeout) {
                    throw new BleProtocolException(113);
                }
            }
            data = Arrays.copyOfRange(dp.getData(), 0, dp.getLength());
            // A reply shorter than 24 bytes cannot hold the 8-byte prefix and 16-byte suffix that
            // stripHeader removes.
            if (data.length < (4 * 4) + 8) {
                throw new BleProtocolException(110);
            }
            byte[] rawdata = stripHeader(data);
            if ("ERROR".equals(new String(rawdata))) {
                session.setAddress(null);
                throw new BleProtocolException(114);
            }
            // Byte 5 of the full reply must equal 1 before the reply is decrypted.
            if (data[5] != 1) {
                throw new BleProtocolException(110);
            }else{
                data = cipher.decryptUdp(dp, CodecUtil.encode(iv));
                data = CodecUtil.combine(iv, data);
                String key = CodecUtil.encode(data);
                SdkLogger.debug("sstwzs", "getKey");
                return key;
            }
        } catch (SocketException e) {
            Log.i("kagreement", "In SstUdpKeyAgreement:" + e);
            throw new BleProtocolException(11);
        } catch (IOException e) {
            Log.i("kagreement", "In SstUdpKeyAgreement:" + e);
            // BleProtocolException is itself an IOException, so codes thrown above land here and
            // are rethrown unchanged; a receive timeout maps to 113 and other I/O errors to 111.
            if(e instanceof BleProtocolException){
                throw new BleProtocolException(((BleProtocolException) e).getErrorCode());
            }else if(e instanceof SocketTimeoutException){
                throw new BleProtocolException(113);
            }else{
                throw new BleProtocolException(111);
            }
        } finally {
            soc.close();
        }
    }

    /**
     * Drops the first 8 and last 16 bytes: a 40-byte reply yields the 16 bytes at offsets 8 to 23.
     */
    public static byte[] stripHeader(byte[] src){
        int padding = 8;
        byte[] newContent = new byte[src.length - (4 * 4) - padding];
        System.arraycopy(src, padding, newContent, 0, newContent.length);
        return newContent;
    }
}
