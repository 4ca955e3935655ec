package com.branoro.smarthomesdk.configure.security.secsmarts.keyagreement;

import com.branoro.smarthomesdk.configure.security.secsmarts.algorithmAES.SstAlgorithmHash;
import com.branoro.smarthomesdk.configure.security.secsmarts.algorithmAES.SstPacketAnalyze;
import com.branoro.smarthomesdk.configure.security.secsmarts.exception.SstException;
import com.branoro.smarthomesdk.configure.security.secsmarts.keymanager.SstDevice;
import com.branoro.smarthomesdk.configure.security.secsmarts.keymanager.SstWifiInfo;
import com.branoro.smarthomesdk.configure.security.secsmarts.utils.SstSetting;
import com.branoro.smarthomesdk.configure.security.secsmarts.utils.SstUtil;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Keys and messages shared by the TCP and UDP key agreements.
 */
class SstKeyAgreementUtil {

    /** Token mode: the K1 the cloud handed out with the token. */
    static String tokenKey(SstDevice device) throws SstException {
        if (device == null || device.getK1() == null) {
            throw new SstException(12);
        }
        return device.getK1();
    }

    /** Default mode: the first 16 bytes of SHA-256(ssid + password). */
    static String wifiKey(SstWifiInfo wifiInfo) throws SstException {
        byte[] hash = SstAlgorithmHash.computeHash((wifiInfo.getSsid() + wifiInfo.getPassword()).getBytes());
        return SstUtil.bytesToHexString(Arrays.copyOfRange(hash, 0, 16));
    }

    static byte[] random() {
        byte[] r = new byte[SstSetting.KAMSG_LENGTH];
        new SecureRandom().nextBytes(r);
        return r;
    }

    static byte[] withToken(String token, byte[] r1) {
        return token == null ? r1 : SstPacketAnalyze.concat(SstUtil.hexStringToBytes(token), r1);
    }

    /** Reads the device's RESPONSE_CMD reply and XORs both random messages into the session key. */
    static String sessionKey(byte[] r1, byte[] reply, String kaKey) throws SstException {
        if (reply.length < 6 || (reply[5] & 0x0F) != SstSetting.RESPONSE_CMD) {
            throw new SstException(114);
        }
        byte[] countAndR2 = SstPacketAnalyze.unpack(reply, kaKey);
        if (countAndR2.length < 2 + 16) {
            throw new SstException(114);
        }
        byte[] r2 = Arrays.copyOfRange(countAndR2, 2, 2 + 16);
        return SstUtil.bytesToHexString(SstUtil.xor(Arrays.copyOfRange(r1, 0, 16), r2));
    }
}
