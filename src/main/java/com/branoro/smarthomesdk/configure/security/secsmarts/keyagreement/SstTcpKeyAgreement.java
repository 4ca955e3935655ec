package com.branoro.smarthomesdk.configure.security.secsmarts.keyagreement;

import com.branoro.smarthomesdk.configure.security.secsmarts.SstSocket;
import com.branoro.smarthomesdk.configure.security.secsmarts.algorithmAES.SstAnalyze;
import com.branoro.smarthomesdk.configure.security.secsmarts.algorithmAES.SstPacketAnalyze;
import com.branoro.smarthomesdk.configure.security.secsmarts.exception.SstException;
import com.branoro.smarthomesdk.configure.security.secsmarts.keymanager.SstDevice;
import com.branoro.smarthomesdk.configure.security.secsmarts.keymanager.SstKeyManager;
import com.branoro.smarthomesdk.configure.security.secsmarts.keymanager.SstWifiInfo;
import com.branoro.smarthomesdk.configure.security.secsmarts.utils.SstSetting;

import java.io.IOException;
import java.io.InputStream;

/**
 * TCP key agreement: the app sends a random 32-byte message (after the token in token mode) packed
 * with the agreement key; the device answers with its own random message under command
 * RESPONSE_CMD. The session key is the XOR of both messages' first 16 bytes.
 */
public class SstTcpKeyAgreement {

    public String doKeyAgree(SstDevice device, SstSocket socket) throws SstException {
        return agree(SstKeyAgreementUtil.tokenKey(device), device.getToken(), socket);
    }

    public String doKeyAgree(SstWifiInfo wifiInfo, SstDevice device, SstSocket socket) throws SstException {
        if (wifiInfo == null) {
            throw new SstException(12);
        }
        return agree(SstKeyAgreementUtil.wifiKey(wifiInfo), null, socket);
    }

    private String agree(String kaKey, String token, SstSocket socket) throws SstException {
        byte[] r1 = SstKeyAgreementUtil.random();
        byte[] request = SstPacketAnalyze.pack(SstSetting.CIPHERSND_CMD, 0, SstKeyAgreementUtil.withToken(token, r1), kaKey);
        try {
            socket.setSoTimeout(SstSetting.KA_RECVTIMEOUT);
            socket.getOutputStream().write(request);
            InputStream in = socket.getInputStream();
            byte[] head = readFully(in, SstSetting.HEAD_LENGTH);
            int rest = new SstAnalyze(SstAnalyze.ANALYZE_TCP).getLength(head) + 6 - SstSetting.HEAD_LENGTH;
            byte[] reply = SstPacketAnalyze.concat(head, readFully(in, rest));
            String key = SstKeyAgreementUtil.sessionKey(r1, reply, kaKey);
            SstKeyManager.getInstance().saveTcpKeyBySocket(socket, key);
            return key;
        } catch (SstException e) {
            throw e;
        } catch (IOException e) {
            throw new SstException(113);
        }
    }

    private static byte[] readFully(InputStream in, int len) throws IOException {
        byte[] buf = new byte[Math.max(len, 0)];
        int off = 0;
        while (off < buf.length) {
            int n = in.read(buf, off, buf.length - off);
            if (n < 0) {
                throw new IOException("closed");
            }
            off += n;
        }
        return buf;
    }
}
