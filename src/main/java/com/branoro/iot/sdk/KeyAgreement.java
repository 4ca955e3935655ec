/*
 * Establishes the TCP session key with a device over an SstSocket. agreeWifiKey derives a key from
 * the device credentials and the session's device ID and encrypts a random 32-byte handshake token
 * with it. agreeDeviceKey sends the session token with only a frame header. Both paths go through
 * tcpKeyExchange, which sends the message, reads a 72-byte reply and decodes it with
 * UdpPacketCodec. The resulting hex key is stored per socket in KeyManager.
 */
package com.branoro.iot.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.util.Arrays;

public class KeyAgreement {

    public CryptoHelper codec;

    public KeyAgreement() {
        this.codec = new CryptoHelper();
    }

    public String agreeWifiKey(DeviceInfo device, SessionState session, SstSocket tcpSocket) throws BleProtocolException {
        // The session's device ID, in hex, serves as the IV for key derivation.
        byte[] iv = CodecUtil.hexToBytes(session.getDeviceId());

        if (device == null || device.getUser() == null || device.getPassword() == null || iv == null) {
            return null;
        }

        String k = codec.deriveKey(device.getUser(), device.getPassword(), iv);
        SdkLogger.debug("doKeyAgree wifi String k derived");

        //生成32位的字节随机数handshaketoken
        byte[] handshakeToken = new byte[32];
        // The handshake token doubles as k1 for decoding the reply.
        new SecureRandom().nextBytes(handshakeToken);
        byte[] cipher = codec.encrypt(handshakeToken, k);

        String key = tcpKeyExchange(cipher, handshakeToken, tcpSocket,session);
        KeyManager.getInstance().saveTcpKey(tcpSocket, key);
        SdkLogger.info("sstwzs", "doKeyAgree wifi key obtained");
        return key;
    }

    /**
     * 获取Tcp密钥
     *
     * @param session   SessionState对象
     * @param tcpSocket tcp连接Socket
     * @return Tcp密钥
     * @throws BleProtocolException 运行中出现的异常
     */
    public String agreeDeviceKey(SessionState session, SstSocket tcpSocket) throws BleProtocolException {
        if (session == null) {
            SdkLogger.error("device is null");
            return null;
        }
        String token = session.getToken();
        if (token == null) {
            SdkLogger.error("Token is null");
            return null;
        }

        // In this path, k1 passed to the reply decoder is the session IV, not a random token.
        byte[] k1 = CodecUtil.hexToBytes(session.getIv());
        SdkLogger.debug(" sstwzs", "doKeyAgree  ip:" + session.getHost() + " udpid:" + session.getSessionKey());
        byte[] cipher = codec.addHeader(CodecUtil.hexToBytes(token));


        if (cipher == null) {
            return null;
        }

        String key = tcpKeyExchange(cipher, k1, tcpSocket,session);
        KeyManager.getInstance().saveTcpKey(tcpSocket, key);

        return key;
    }


    public final String tcpKeyExchange(byte[] sendMessage, byte[] k1, SstSocket tcpSocket, SessionState session) throws BleProtocolException {
        try {

            OutputStream out = tcpSocket.getOutputStream();
            out.write(sendMessage);
            // The 5-second timeout is set after the write, so it governs only the reply read.
            tcpSocket.setSoTimeout(5000);
            SdkLogger.info("getKeyTcp 0 start tcpSocket:" + tcpSocket);
            SdkLogger.info("getKeyTcp data len:" + sendMessage.length);

            InputStream input = tcpSocket.getInputStream();
            byte[] inMsg = new byte[128];
            // Reads until 72 bytes have arrived. A shorter reply that ends at end of stream
            // fails with code 11.
            int available = 0;
            while (available < 72) {
                int n = input.read(inMsg, available, 72 - available);
                if (n < 0) {
                    break;
                }
                available += n;
            }
            SdkLogger.info("sstwzs", "getKeyTcp 1  len:" + available);
            if (available < 72) {
                throw new BleProtocolException(11);
            }
            byte[] inMsgRemoved = Arrays.copyOfRange(inMsg, 0, available);
            byte[] plainMsg = new UdpPacketCodec().decodeTcpPacket(inMsgRemoved, session, tcpSocket, k1);
            return CodecUtil.bytesToHex(plainMsg);
        } catch (SocketException e) {
            sleep3s();
            SdkLogger.error("getKeyTcp KEYAGREEMENT_FAIL tcpSocket:" + tcpSocket);
            throw new BleProtocolException(11);
        }catch (IOException e) {
            // The IOException catch sorts three cases. A protocol error keeps its code after a 3 s
            // pause. A read timeout gives 113 with no pause. Any other I/O failure gives 111.
            if (e instanceof BleProtocolException) {
                BleProtocolException se = (BleProtocolException)e;
                SdkLogger.error("getKeyTcp SstException：" + se.getErrorCode()+" tcpSocket:"+tcpSocket);
                sleep3s();
                throw new BleProtocolException(se.getErrorCode());
            } else if (e instanceof SocketTimeoutException) {
                SdkLogger.error("getKeyTcp RECVTIMEOUT tcpSocket:"+tcpSocket);

                throw new BleProtocolException(113);
            } else {
                SdkLogger.error("Write or Read failed in SstTcpKeyAgreement" + e);
                throw new BleProtocolException(111);
            }
        }
    }

    /**
     * An interrupt during the pause is printed and then ignored.
     */
    public final void sleep3s() {
        SdkLogger.info("mySleep 3000");
        try {
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
