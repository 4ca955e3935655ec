/*
 * Supplies session keys for device traffic as a lazily created singleton. UDP keys come from the
 * SstDevice found by the peer IP and are negotiated through SstUdpKeyAgreement when absent; TCP
 * keys are cached per socket hash code and negotiated through SstTcpKeyAgreement on a miss. Both
 * paths use token-based agreement when the device's got-R3 flag is set and otherwise pass the
 * SstWifiInfo stored by setWifi. str2Json fills a device's token, K1 and key id from a cloud reply
 * and sets that flag, and deviceIdToUdpKeyId derives key ids for SstDeviceManager.
 */
package com.branoro.smarthomesdk.configure.security.secsmarts.keymanager;

import android.text.TextUtils;

import com.branoro.smarthomesdk.configure.security.secsmarts.SstSocket;
import com.branoro.smarthomesdk.configure.security.secsmarts.algorithmAES.SstAlgorithmHash;
import com.branoro.smarthomesdk.configure.security.secsmarts.exception.SstException;
import com.branoro.smarthomesdk.configure.security.secsmarts.keyagreement.SstTcpKeyAgreement;
import com.branoro.smarthomesdk.configure.security.secsmarts.keyagreement.SstUdpKeyAgreement;
import com.branoro.smarthomesdk.configure.security.secsmarts.utils.SstUtil;
import com.branoro.iot.sdk.common.utils.Util;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.smart.core.util.log.Logger2;

public class SstKeyManager {
    public static final String TAG = "SstKeyManager";

    public static volatile SstKeyManager sSstKeyManager = null;

    public SstUdpKeyAgreement mUdpKa = new SstUdpKeyAgreement();
    public SstTcpKeyAgreement mTcpKa = new SstTcpKeyAgreement();
    public SstWifiInfo mWifiInfo;
    /**
     * TCP keys keyed by SstSocket.hashCode(), written by saveTcpKeyBySocket and removed by
     * clearTcpKeyBySocket.
     */
    public ConcurrentHashMap<Integer, String> mTcpKeyList = new ConcurrentHashMap<>();

    public static SstKeyManager getInstance() {
        if (sSstKeyManager == null) {
            synchronized (SstKeyManager.class) {
                if (sSstKeyManager == null) {
                    sSstKeyManager = new SstKeyManager();
                }
            }
        }
        return sSstKeyManager;
    }

    public void setWifi(SstWifiInfo wi) {
        mWifiInfo = wi;
    }

    /**
     * An IP with no device entry, an empty ip or a negative port returns null.
     */
    public String getKeyByUdpIpAndPort(String ip, int port) throws SstException {
        String key = null;
        // A null ip throws NullPointerException here, since isEmpty is called on it.
        if (ip.isEmpty() || (port < 0)) {
            Logger2.tag(TAG).error("Error: ip.isEmpty() || port < 0 ");
            return key;
        }

        SstDevice device = SstDeviceManager.getInstance().getDeviceByIp(ip);
        if (device == null) {
            return null;
        }
        // A key already on the device is returned as-is; only a missing one triggers agreement on
        // the given port.
        key = device.getUdpKey();

        if (key == null) {
            key = doKeyAgreementWithDevice(device, port);
        }
        return key;
    }

    /**
     * 获取或协商tcp密钥
     */
    public String getKeyByTcpSocket(SstSocket tcpSocket, int debug) throws SstException {
        String key = null;
        String ip = tcpSocket.getInetAddress().getHostAddress();
        int hashcode = tcpSocket.hashCode();
        // The Integer key unboxes for ==, so this finds the same entry a lookup by hashcode would.
        for (Integer integer : mTcpKeyList.keySet()) {
            if (integer == hashcode) {
                key = mTcpKeyList.get(integer);
                break;
            }
        }

        SstDevice device = SstDeviceManager.getInstance().getDeviceByIp(ip);

        // No agreement happens without a known device, so an unregistered peer IP with nothing
        // cached yields null.
        if (key == null && device != null) {
            if(device.isGotR3()){
                key = mTcpKa.doKeyAgree(device, tcpSocket);
            }else{
                key = mTcpKa.doKeyAgree(mWifiInfo, device, tcpSocket);
            }
        }
        return key;
    }

    private String doKeyAgreementWithDevice(SstDevice device, int port)
            throws SstException {
        if (device == null || port < 0) {
            return null;
        }

        String key;
        // Token-based agreement once cloud data is present, otherwise the default path with
        // whatever setWifi last stored.
        if (device.isGotR3()) {
            Logger2.tag(TAG).debug("isGotR3 = true, 通过token秘钥协商");
			key = mUdpKa.doKeyAgree(device, port);
		} else {
            Logger2.tag(TAG).debug("isGotR3 = false, 通过默认秘钥协商");
			key = mUdpKa.doKeyAgree(mWifiInfo, device, port);
		}

        return key;
    }

    /**
     * The decimal device id becomes hex bytes and is hashed, and the two 16-byte halves are
     * combined by SstUtil.xor into a 16-byte key id.
     */
    public String deviceIdToUdpKeyId(String deviceId) {
        byte[] hashDeviceId = null;
        byte[] byteDeviceId = Util.hexStringToBytes(Util.decToHexString(deviceId));

        // A hash failure is printed and not rethrown, leaving udpKeyIdB null for the final
        // conversion.
        try {
            hashDeviceId = SstAlgorithmHash.computeHash(byteDeviceId);
        } catch (SstException e) {
            e.printStackTrace();
        }
        byte[] udpKeyIdB = null;
        if(hashDeviceId != null){
            byte[] val1 = Arrays.copyOfRange(hashDeviceId,0, 16);
            byte[] val2 = Arrays.copyOfRange(hashDeviceId,16, 32);
            udpKeyIdB =  SstUtil.xor(val1,val2);
        }
        return SstUtil.bytesToHexString(udpKeyIdB);
    }

    /**
     * Expects {"errorCode":"0","result":{"tokenlist":[{"udpId","key","token"},...]}}; an empty
     * string or an errorCode other than "0" returns false, and a malformed structure or missing
     * field throws SstException(100).
     */
    public static boolean str2Json(SstDevice device, String str) throws SstException {
        if ((str == null) || str.isEmpty()) {
            Logger2.tag(TAG).error("sessionId == null || sessionId.isEmpty() || udpKeyIdS.isEmpty()");
            return false;
        }
        JSONArray tokenlist;
        try {
            JSONObject result = new JSONObject(str);
            String erroCode = result.getString("errorCode");

            if (erroCode == null || !"0".equals(erroCode)) {
                Logger2.tag(TAG).error("从服务器获取token失败");
                return false;
            }
            tokenlist = result.getJSONObject("result")
                    .getJSONArray("tokenlist");
        } catch (JSONException e) {
            throw new SstException(100);
        }
        // Every entry is written to the same device, so with several entries the last one's values
        // remain; an empty list returns true with nothing changed, and a null device only logs
        // each entry and still returns true.
        for (int i = 0; i < tokenlist.length(); i++) {
            try {
                JSONObject tokenListJson = tokenlist.getJSONObject(i);
                String udpKeyId = (String) tokenListJson.get("udpId");
                String key = (String) tokenListJson.get("key");
                String token = (String) tokenListJson.get("token");

                Logger2.tag(TAG).debug("str2Json : udpKeyId:" + udpKeyId);

                if (device != null) {
                    Logger2.tag(TAG).info("(" + device.getIp() + ")Get token form cloud");
                    device.setK1(key);
                    device.setToken(token);
                    device.setUpdKeyID(udpKeyId);
                    device.setGotR3(true);
                } else {
                    Logger2.tag(TAG).error("device is null for" + udpKeyId);
                }
            } catch (JSONException e) {
                Logger2.tag(TAG).error("Json failed in SstGetKeyFromCloud" + e);
                throw new SstException(100);
            }
        }
        return true;
    }

    public void saveTcpKeyBySocket(SstSocket socket, String tcpKey) {
        if (TextUtils.isEmpty(tcpKey) || socket == null) {
            Logger2.tag(TAG).debug("tcpKey == null || tcpKey.isEmpty() || socket == null");
            return;
        }
        // Stores under the socket's hash code and resets its send and receive counters to -1,
        // which clearTcpKeyBySocket also does when it removes a key.
        Integer key = socket.hashCode();
        Logger2.tag(TAG).debug("保存秘钥soket = " + key);
        mTcpKeyList.put(key, tcpKey);
        resetTcpCount(socket);
    }

    private void resetTcpCount(SstSocket socket) {
        socket.setSendCount(-1);
        socket.setRecvCount(-1);
    }

    public void clearTcpKeyBySocket(SstSocket socket) {
        if(socket == null){
            Logger2.tag(TAG).debug("socket == null");
            return;
        }
        int hashcode = socket.hashCode();
        // Counters are reset only when an entry for this socket exists.
        for (Integer integer : mTcpKeyList.keySet()) {
            Logger2.tag(TAG).debug("clearTcpKeyBySocket hashCode = " + integer);
            if (integer == hashcode) {
                resetTcpCount(socket);
                mTcpKeyList.remove(integer);
                break;
            }
        }
    }

}
