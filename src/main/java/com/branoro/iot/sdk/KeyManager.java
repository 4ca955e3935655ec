/*
 * Resolves the keys used to talk to devices registered in DeviceManager. getKeyByIpAndPort returns
 * the entry's cached address or negotiates through KeyExchanger. getKeyForSocket looks up a key
 * saved under the socket's hash code, or else negotiates through KeyAgreement. Both paths use
 * token-based negotiation when the entry is ready and default negotiation with the listener
 * otherwise. fetchTokenFromCloud is what sets that ready flag, and it needs setCloudClient to have
 * been called first.
 */
package com.branoro.iot.sdk;

import android.text.TextUtils;

import com.branoro.iot.sdk.common.utils.Util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class KeyManager {

    public static volatile KeyManager instance;
    public SstAdapter cloudClient;
    public KeyExchanger localKeyCalculator = new KeyExchanger();
    public KeyAgreement tcpKeyCalculator = new KeyAgreement();
    public DeviceInfo listener;

    /**
     * Maps a socket's hashCode to its saved TCP key; saveTcpKey fills it, getKeyForSocket reads it
     * and clearTcpKey removes a socket's entry.
     */
    public ConcurrentHashMap<Integer, String> tcpKeys = new ConcurrentHashMap();

    public static KeyManager getInstance() {
        if (null == instance) {
            synchronized (KeyManager.class) {
                if (null == instance) {
                    instance = new KeyManager();
                }
            }
        }

        return instance;
    }

    public void setListener(DeviceInfo callback) {
        listener = callback;
    }

    public void setCloudClient(SstAdapter cloudClient) {
        this.cloudClient = cloudClient;
    }

    /**
     * Returns null for an empty ip or a negative port. When no entry has this host,
     * getKeyForDevice receives null and also returns null, so an unknown host never triggers
     * negotiation.
     */
    public String getKeyByIpAndPort(String ip, int port) throws BleProtocolException {
        if (ip.isEmpty() || port < 0) {
            SdkLogger.error("Error: ip.isEmpty() || port < 0 ");
            return null;
        }
        SessionState device = DeviceManager.getInstance().findDeviceByIp(ip);
        String key = device != null ? device.getAddress() : null;
        if (key == null) {
            key = getKeyForDevice(device, port);
        }

        return key;
    }

    /**
     * Sets both counters to -1; called whenever a socket's key is saved or cleared.
     */
    public final void resetSocketKeys(SstSocket socket) {
        socket.setSendCount(-1);
        socket.setReceiveCount(-1);
    }

    /**
     * A saved key for the socket's hash code wins. Otherwise a key is negotiated only if an entry
     * exists for the socket's host address, and that key is not stored here, because saveTcpKey is
     * the only writer of tcpKeys.
     */
    public String getKeyForSocket(SstSocket socket, int port) throws BleProtocolException {
        String ip = socket.getInetAddress().getHostAddress();
        String key = null;
        int socketHashCode = socket.hashCode();
        Iterator iter = this.tcpKeys.keySet().iterator();

        while (iter.hasNext()) {
            Integer ss = (Integer) iter.next();
            if (ss == socketHashCode) {
                key = this.tcpKeys.get(ss);
                break;
            }
        }
        SessionState device = DeviceManager.getInstance().findDeviceByIp(ip);
        SdkLogger.debug("getKeyByTcpSocket device : " + device + " isGotR3:" + (device != null && device.isReady()));

        if (key == null && device != null) {
            if (device.isReady()) {
                key = this.tcpKeyCalculator.agreeDeviceKey(device, socket);
            } else {
                key = this.tcpKeyCalculator.agreeWifiKey(this.listener, device, socket);
            }
        }

        return key;
    }

    public final String getKeyForDevice(SessionState device, int port) throws BleProtocolException {
        if (device == null || port < 0) {
            return null;
        }
        String key;
        if (device.isReady()) {
            SdkLogger.debug("isGotR3 = true, 通过token秘钥协商");
            key = localKeyCalculator.refreshKey(device, port);
        } else {
            SdkLogger.debug("isGotR3 = false, 通过默认秘钥协商");

            key = localKeyCalculator.agreeKey(listener, device, port);
        }
        return key;
    }

    /**
     * The decimal string is turned into a hex string and then into bytes and hashed with SHA-256.
     * The 32-byte digest is split into two 16-byte halves, which are passed to CodecUtil.combine,
     * and the result is returned as hex. If hashing throws, null is handed to bytesToHex.
     */
    public String decryptTcpKey(String ciphertext) {
        byte[] tcpKeyData = Util.hexStringToBytes(Util.decToHexString(ciphertext));

        try {
            tcpKeyData = Sha256Verifier.sha256(tcpKeyData);
        } catch (BleProtocolException e) {
            e.printStackTrace();
            tcpKeyData = null;
        }

        tcpKeyData = tcpKeyData != null ? CodecUtil.combine(Arrays.copyOfRange(tcpKeyData, 0, 16), Arrays.copyOfRange(tcpKeyData, 16, 32)) : null;
        return CodecUtil.bytesToHex(tcpKeyData);
    }

    /**
     * Rejects an entry without a non-empty payload and session key, returning false without a
     * cloud call.
     */
    public boolean fetchKeyAndToken(SessionState device) {
        if (device == null) {
            return false;
        }
        if (device.getPayload() != null && !device.getPayload().isEmpty() && device.getSessionKey() != null && !device.getSessionKey().isEmpty()) {
            SdkLogger.debug("sstlog", "getTokenAndK1FromCloud device:" + device + " sn:" + device.getPayload() + " udpkey:" + device.getSessionKey());
            return fetchTokenFromCloud(device);
        }
        return false;
    }

    /**
     * The cloud is asked for tokens by session key. The first token whose udpId equals that key,
     * ignoring case, fills iv, token and session key and marks the entry ready. No match, a null
     * client or any exception ends in the warning and a false result.
     */
    public final boolean fetchTokenFromCloud(SessionState device) {

        if (cloudClient != null && device != null && !TextUtils.isEmpty(device.getPayload()) && !TextUtils.isEmpty(device.getSessionKey())) {
            try {
                List<SstAdapter.TokenInfo> tokens = cloudClient.queryTokenList(device.getSessionKey());
                String udpKey;
                if (tokens != null && tokens.size() > 0) {
                    Iterator iterator = tokens.iterator();

                    while (iterator.hasNext()) {
                        SstAdapter.TokenInfo tokenInfo = (SstAdapter.TokenInfo) iterator.next();
                        udpKey = tokenInfo.udpId;
                        if (device.getSessionKey().equalsIgnoreCase(udpKey)) {
                            device.setIv(tokenInfo.key);
                            device.setToken(tokenInfo.token);
                            device.setSessionKey(udpKey);
                            device.setReady(true);

                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SdkLogger.warn("Get device sst token is empty!");
        return false;
    }

    /**
     * Ignores an empty key or a null socket. A second save for the same socket replaces the
     * earlier key, and its counters restart at -1.
     */
    public void saveTcpKey(SstSocket socket, String tcpKey) {
        if (TextUtils.isEmpty(tcpKey) || socket == null) {
            SdkLogger.debug("tcpKey == null || tcpKey.isEmpty() || socket == null");
            return;
        }

        Integer s = socket.hashCode();
        SdkLogger.debug("保存秘钥soket = " + s, "key = ***");
        this.tcpKeys.put(s, tcpKey);
        resetSocketKeys(socket);
    }

    /**
     * Counters are reset only when a key was stored for this socket; a socket without a saved key
     * is left untouched.
     */
    public void clearTcpKey(SstSocket socket) {
        if (socket == null) {
            SdkLogger.debug("socket == null");
            return;
        }

        int socketHashCode = socket.hashCode();
        Iterator iter = this.tcpKeys.keySet().iterator();

        while (iter.hasNext()) {
            Integer hashCode = (Integer) iter.next();
            SdkLogger.debug("clearTcpKeyBySocket hashCode = " + hashCode);
            if (hashCode == socketHashCode) {
                resetSocketKeys(socket);
                tcpKeys.remove(hashCode);
                break;
            }
        }
    }

}
