package com.branoro.smarthomesdk.configure.security.secsmarts.keyagreement;

import com.branoro.smarthomesdk.configure.security.secsmarts.algorithmAES.SstPacketAnalyze;
import com.branoro.smarthomesdk.configure.security.secsmarts.exception.SstException;
import com.branoro.smarthomesdk.configure.security.secsmarts.keymanager.SstDevice;
import com.branoro.smarthomesdk.configure.security.secsmarts.keymanager.SstWifiInfo;
import com.branoro.smarthomesdk.configure.security.secsmarts.utils.SstSetting;
import com.branoro.smarthomesdk.configure.security.secsmarts.utils.SstUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * UDP key agreement with the device at its IP and the given port: the same exchange as the TCP one,
 * each packet followed by the device's udp key id; the agreed key becomes the device's UDP key.
 */
public class SstUdpKeyAgreement {

    public String doKeyAgree(SstDevice device, int port) throws SstException {
        return agree(SstKeyAgreementUtil.tokenKey(device), device.getToken(), device, port);
    }

    public String doKeyAgree(SstWifiInfo wifiInfo, SstDevice device, int port) throws SstException {
        if (wifiInfo == null) {
            throw new SstException(12);
        }
        return agree(SstKeyAgreementUtil.wifiKey(wifiInfo), null, device, port);
    }

    private String agree(String kaKey, String token, SstDevice device, int port) throws SstException {
        byte[] r1 = SstKeyAgreementUtil.random();
        byte[] request = SstPacketAnalyze.pack(SstSetting.CIPHERSND_CMD, 0, SstKeyAgreementUtil.withToken(token, r1), kaKey);
        byte[] udpId = device.getUpdKeyID() == null ? new byte[SstSetting.UDPID_LENGTH] : SstUtil.hexStringToBytes(device.getUpdKeyID());
        request = SstPacketAnalyze.concat(request, udpId);
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(SstSetting.KA_RECVTIMEOUT);
            socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(device.getIp()), port));
            byte[] buf = new byte[SstSetting.HAND_SHACK_RECV_BUF_LEN];
            DatagramPacket reply = new DatagramPacket(buf, buf.length);
            socket.receive(reply);
            if (reply.getLength() < SstSetting.UDPID_LENGTH) {
                throw new SstException(113);
            }
            byte[] data = Arrays.copyOfRange(buf, 0, reply.getLength() - SstSetting.UDPID_LENGTH);
            String key = SstKeyAgreementUtil.sessionKey(r1, data, kaKey);
            device.setUdpKey(key);
            device.resetUdpCountArray();
            return key;
        } catch (SstException e) {
            throw e;
        } catch (IOException e) {
            throw new SstException(113);
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }
}
