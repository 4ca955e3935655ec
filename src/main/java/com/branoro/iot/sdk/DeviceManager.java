/*
 * Keeps one process-wide registry of SessionState entries, each found by its payload (the serial
 * number) or its host (the IP) through linear scans under the list's own lock. The get-or-create
 * methods build an entry that carries only the one identifier they were given; updateDeviceInfo
 * and setDeviceId fill in the rest later. Key changes go through updateDeviceKey, which hands the
 * entry to KeyManager for a cloud token fetch. clearDevice wipes the cached address that
 * KeyManager returns as a UDP key.
 */
package com.branoro.iot.sdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DeviceManager {
    public static volatile DeviceManager instance;

    public static DeviceManager getInstance() {
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (null == instance) {
                    instance = new DeviceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first entry whose payload equals sn, or else appends a new entry whose only
     * field set is the payload; an empty or null sn logs and returns null.
     */
    public SessionState getOrCreateDeviceBySn(String sn) {
        if (TextUtils.isEmpty(sn)) {
            SdkLogger.debug("sn is null");
            return null;
        } else {
            SessionState device = findDeviceBySn(sn);
            if (device != null) {
                return device;
            } else {
                device = new SessionState();
                device.setPayload(sn);
                addDevice(device);
                return device;
            }
        }
    }

    public SessionState findDeviceByIp(String ip) {
        if (TextUtils.isEmpty(ip)) {
            SdkLogger.debug("ip is null");
            return null;
        }
        synchronized (devices) {
            for (SessionState device : devices) {
                if (device != null && device.getHost() != null && ip.equals(device.getHost())) {
                    return device;
                }
            }
            return null;
        }
    }


    public final SessionState findDeviceBySn(String sn) {
        if (TextUtils.isEmpty(sn)) {
            SdkLogger.debug("sn is null");
            return null;
        }
        SdkLogger.debug("sstlog", "getDeviceBySn sn:" + sn);
        synchronized (devices) {
            for (SessionState device : devices) {
                if (device != null && device.getPayload() != null && sn.equals(device.getPayload())) {
                    return device;
                }
            }
            return null;
        }
    }

    /**
     * Only the first entry with this payload is removed, so any duplicates appended by addDevice
     * stay in the list.
     */
    public void removeDeviceBySn(String sn) {
        if (TextUtils.isEmpty(sn)) {
            SdkLogger.debug("sn 无法移除设备");
            return;
        } else {
            SdkLogger.debug("移除设备 sn: " + sn);
            SessionState device = findDeviceBySn(sn);

            if (device != null) {
                SdkLogger.debug("移除设备 sn: " + device.getPayload() + ", ip = " + device.getHost());
                synchronized (devices) {
                    devices.remove(device);
                }
            }
        }
    }

    public SessionState getOrCreateDeviceByIp(String ip) {
        if (TextUtils.isEmpty(ip)) {
            SdkLogger.debug("Ip is null");
            return null;
        } else {
            SessionState device = findDeviceByIp(ip);
            if (device != null) {
                return device;
            } else {
                device = new SessionState();
                device.setHost(ip);
                addDevice(device);
                return device;
            }
        }
    }


    /**
     * Does nothing when deviceId is empty. Otherwise it makes sure an entry for sn exists and
     * turns deviceId into a hex key through KeyManager.decryptTcpKey. That key is converted to
     * bytes, and updateDeviceKey decides whether a token fetch is needed.
     */
    public void setDeviceId(String sn, String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            SessionState device = findDeviceBySn(sn);
            SdkLogger.debug("设置device sn = " + sn + " deviceId:" + deviceId);
            if (device == null) {
                SdkLogger.debug("device == null sn =" + sn);
                device = new SessionState();
                device.setPayload(sn);
                addDevice(device);
            }
            byte[] sessionKey = CodecUtil.hexToBytes(KeyManager.getInstance().decryptTcpKey(deviceId));
            updateDeviceKey(device, sessionKey);
        }
    }

    /**
     * Accepts only status 0 or 1 and throws IllegalArgumentException for any other value before an
     * entry is touched. The status is then stored with setVersion on the entry whose payload
     * equals the given string, which is created if absent.
     */
    public void setDeviceStatus(String ip, int status) {
        SdkLogger.debug("sn:" + ip + " status:" + status);
        if (TextUtils.isEmpty(ip)) {
            throw new NullPointerException("Ip is null");
        } else {
            switch (status) {
                case 0:
                    SdkLogger.info("Set device status to " + status);
                    break;
                case 1:
                    SdkLogger.info("Set device status to " + status);
                    removeDeviceBySnAndIp(ip, "192.168.1.1");
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported device status");
            }

            SessionState device = findDeviceBySn(ip);
            if (device == null) {
                device = getOrCreateDeviceBySn(ip);
            }

            device.setVersion(status);
        }
    }

    /**
     * Resets per-session state without removing the entry: sequence goes to -1 and the
     * recent-sequence record is reset. Nulling the address makes KeyManager.getKeyByIpAndPort
     * negotiate a fresh key on its next call for this host.
     */
    public void clearDevice(SessionState device) {
        if (device == null) {
            SdkLogger.debug("device == null");
            return;
        }
        SdkLogger.debug("clearDevice ip:" + device.getHost());
        device.setSequence(-1);
        device.setAddress(null);
        device.resetRecentSeqs();
    }

    /**
     * The socket's TCP key is dropped from KeyManager before the entry is cleared; the socket's
     * send and receive counts are reset only if a key was stored for it.
     */
    public void clearDeviceSocket(SessionState device, SstSocket socket) {
        if (device == null) {
            SdkLogger.error("device == null");
            return;
        }
        SdkLogger.debug("clearDevice socket = " + socket);
        KeyManager.getInstance().clearTcpKey(socket);
        clearDevice(device);
    }

    /**
     * A token fetch runs only when the hex key is non-null and differs from lastBytes, and then
     * only if the key is new (it is stored first) or matches the stored key while the entry is not
     * ready. Example: an entry that is ready with key K and receives K again makes no call, while
     * receiving K2 stores K2 and fetches. Any other input only clears the ready flag.
     */
    public void updateDeviceKey(SessionState device, byte[] sessionKey) {
        if (device == null) {
            SdkLogger.debug("device == null");
            return;
        }
        boolean updateKey = false;
        String newKey = CodecUtil.bytesToHex(sessionKey);
        if (newKey != null && !Arrays.equals(lastBytes, sessionKey)) {
            if (newKey.equals(device.getSessionKey())) {
                if (!device.isReady()) {
                    updateKey = true;
                }
            } else {
                device.setSessionKey(newKey);
                updateKey = true;
            }
        } else {
            device.setReady(false);
        }
        if (updateKey) {
            KeyManager.getInstance().fetchKeyAndToken(device);
        }
    }

    public byte[] lastBytes = new byte[16];

    /**
     * All four arguments must be non-empty, or IllegalArgumentException is thrown. If no entry has
     * this ip, the first entry for sn is dropped and a new one is created for ip. Fields are
     * rewritten only when mac, ip or sn differ from what is stored, so a call that changes only
     * deviceID keeps the old session key. mac goes into the deviceId field.
     */
    public void updateDeviceInfo(String deviceID, String mac, String ip, String sn) {
        if (deviceID == null || mac == null || ip == null || sn == null || "".equals(deviceID) || "".equals(mac) || "".equals(ip) || "".equals(sn)) {
            throw new IllegalArgumentException("Invalid deviceID mac or ip or sn");
        } else {
            SessionState device = getInstance().findDeviceByIp(ip);
            if (device == null) {
                removeDeviceBySn(sn);
                device = getInstance().getOrCreateDeviceByIp(ip);
            }
            if (!mac.equals(device.getDeviceId()) || !ip.equals(device.getHost()) || !sn.equals(device.getPayload())) {
                device.setDeviceId(mac);
                device.setPayload(sn);
                device.setHost(ip);
                device.setSessionKey(KeyManager.getInstance().decryptTcpKey(deviceID));
            }
        }
    }

    /**
     * An entry must match both payload and host. Matches are collected first and then removed with
     * removeAll, because removing inside the for-each loop would throw
     * ConcurrentModificationException.
     */
    public void removeDeviceBySnAndIp(String sn, String ip) {
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(ip)) {
            SdkLogger.debug("sn 或者 ip 为空，无法移除设备");
            return;
        } else {
            SdkLogger.debug("移除设备 sn: " + sn + "ip: " + ip);
            synchronized (devices) {
                List<SessionState> removed = new ArrayList<>();
                for (SessionState device : devices) {
                    if (device != null && device.getPayload() != null && sn.equals(device.getPayload()) && ip.equals(device.getHost())) {
                        removed.add(device);
                    }
                }

                devices.removeAll(removed);
            }
        }

    }

    public void addDevice(SessionState device) {
        if (device == null) {
            SdkLogger.debug("device is null, return");
            return;
        }

        synchronized (devices) {
            devices.add(device);
        }
    }

    /**
     * Collections.synchronizedList guards single calls only, so every iteration here is also
     * wrapped in synchronized(devices), which is the same lock the wrapper uses.
     */
    public final List<SessionState> devices = Collections.synchronizedList(new ArrayList<SessionState>());

}
