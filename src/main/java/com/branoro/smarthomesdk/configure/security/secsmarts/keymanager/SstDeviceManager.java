/*
 * Keeps a process-wide registry of SstDevice entries in a synchronized list, found by IP or serial
 * number through linear scans that hold the list's lock. The add methods return an existing match
 * before creating one, and the set methods create or move entries, then derive the UDP key id from
 * a device id through SstKeyManager.deviceIdToUdpKeyId. clearDevice resets a device's UDP session
 * state and, when given a socket, also drops that socket's cached TCP key in SstKeyManager.
 */
package com.branoro.smarthomesdk.configure.security.secsmarts.keymanager;

import android.text.TextUtils;

import com.branoro.smarthomesdk.configure.security.secsmarts.SstSocket;
import com.branoro.smarthomesdk.configure.security.secsmarts.exception.SstException;
import com.branoro.smarthomesdk.configure.security.secsmarts.utils.SstUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

import app.smart.core.util.log.Logger2;

public class SstDeviceManager {
    public static volatile SstDeviceManager sDeviceManager = null;
    /**
     * Loops lock this list explicitly, since a synchronized list guards single calls but not
     * for-each iteration.
     */
    public final List<SstDevice> mDeviceList = Collections.synchronizedList(new ArrayList<SstDevice>());

    public byte[] ZERO_UDPID = new byte[16];

    public static final String TAG = "SstDeviceManager";

    /**
     * Double-checked lazy creation; the volatile field lets other threads see a fully built
     * instance.
     */
    public static SstDeviceManager getInstance() {
        if (sDeviceManager == null) {
            synchronized (SstDeviceManager.class) {
                if (sDeviceManager == null) {
                    sDeviceManager = new SstDeviceManager();
                }
            }
        }
        return sDeviceManager;
    }

    public SstDevice getDeviceByIp(String ip) {
        if (TextUtils.isEmpty(ip)) {
            Logger2.tag(TAG).debug("ip is null");
            return null;
        }

        synchronized (mDeviceList) {
            for (SstDevice device: mDeviceList) {
                // Returns the first entry whose IP matches exactly; entries without an IP are
                // skipped.
                if (device != null && device.getIp() != null && TextUtils.equals(ip, device.getIp())) {
                    return device;
                }
            }
        }

        return null;
    }

    public SstDevice addDeviceByIp(String ip) {
        if (TextUtils.isEmpty(ip)) {
            Logger2.tag(TAG).debug("Ip is null");
            return null;
        }

        // Reuses an existing entry, so repeated calls with one IP return the same object.
        SstDevice device = getDeviceByIp(ip);
        if (device != null) {
            return device;
        }

        device = new SstDevice();
        device.setIp(ip);
        addDevice(device);
        return device;
    }

    public SstDevice addDeviceBySn(String sn) {
        if (TextUtils.isEmpty(sn)) {
            Logger2.tag(TAG).debug("sn is null");
            return null;
        }

        SstDevice device = getDeviceBySn(sn);
        if (device != null) {
            return device;
        }

        device = new SstDevice();
        device.setSn(sn);
        addDevice(device);
        return device;
    }

    public void setDeviceStatusSn(String sn, int status) throws SstException {

        Logger2.tag(TAG).debug("sn:" + sn + " status:" + status);

        if (TextUtils.isEmpty(sn)) {
            throw new NullPointerException("Ip is null");
        }
        switch (status) {
            case 0: {
                Logger2.tag(TAG).info("Set device status to " + status);
                break;
            }
            case 1: {
                Logger2.tag(TAG).info("Set device status to " + status);
                String ip = "192.168.1.1";
                removeDeviceBySnAndIp(sn, ip);
                break;
            }
            default: {
                throw new IllegalArgumentException("Unsupported device status");
            }
        }

        SstDevice device = getDeviceBySn(sn);
        if (device == null) {
            device = addDeviceBySn(sn);
        }
        device.setStatus(status);
    }

    public void setSnAndDeviceId(String sn, String deviceId) throws SstException, JSONException {
        // An empty device id returns without any change.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        SstDevice device = getDeviceBySn(sn);

        Logger2.tag(TAG).debug("设置device sn = " + sn + " deviceId:" + deviceId);

        // A missing entry is appended holding only the serial number, with no IP.
        if (device == null) {
            Logger2.tag(TAG).debug("device == null sn =" + sn);
            device = new SstDevice();
            device.setSn(sn);
            addDevice(device);
        }

        String udpKeyId = SstKeyManager.getInstance().deviceIdToUdpKeyId(deviceId);
        // The hex key id is turned back into bytes so setDeviceUdpKeyId can compare it with
        // ZERO_UDPID.
        setDeviceUdpKeyId(device, SstUtil.hexStringToBytes(udpKeyId));
    }

    public void clearDevice(SstDevice device) {
        if (device == null) {
            Logger2.tag(TAG).debug("device == null");
            return;
        }

        Logger2.tag(TAG).debug("clearDevice ip:" + device.getIp());
        // Resets only the UDP side (counter -1, no key, empty ring), so the next
        // getKeyByUdpIpAndPort call finds no key and negotiates again; MAC, IP, serial number and
        // token data stay.
        device.setUdpCount(-1);
        device.setUdpKey(null);
        device.resetUdpCountArray();
    }

    public void clearDevice(SstDevice device, SstSocket socket) {
        if (device == null) {
            Logger2.tag(TAG).error("device == null");
            return;
        }
        Logger2.tag(TAG).debug("clearDevice socket = " + socket);
        // Removing the socket's cached key makes the next getKeyByTcpSocket call for a known
        // device negotiate again.
        SstKeyManager.getInstance().clearTcpKeyBySocket(socket);
        clearDevice(device);
    }

    public void setDeviceUdpKeyId(SstDevice device, byte[] udpID) throws SstException {
        if (device == null) {
            Logger2.tag(TAG).debug("device == null");
            return;
        }

        String newUdpKeyID = SstUtil.bytesToHexString(udpID);
        // An id that converts to null or equals ZERO_UDPID clears the got-R3 flag; an id equal to
        // the stored one changes nothing, and a new id is stored while the flag keeps its value.
        if ((newUdpKeyID == null) || Arrays.equals(ZERO_UDPID, udpID)) {
            device.setGotR3(false);
        } else {
            if (newUdpKeyID.equals(device.getUpdKeyID())) {
                if (device.isGotR3()) {
                    return;
                }
            }
            else {
                device.setUpdKeyID(newUdpKeyID);
            }
        }
    }

    private SstDevice getDeviceBySn(String sn) {

        if (TextUtils.isEmpty(sn)) {
            Logger2.tag(TAG).debug("sn is null");
            return null;
        }

        Logger2.tag(TAG).debug("sstwzs", "getDeviceBySn sn:" + sn);

        synchronized (mDeviceList) {
            for (SstDevice device: mDeviceList) {
                if (device != null && device.getSn() != null && sn.equals(device.getSn())) {
                    return device;
                }
            }
        }

        return null;
    }

    public void setDeviceIdMacIpSn(String deviceId, String mac, String ip, String sn) throws SstException {
        // All four values must be non-null and non-empty, otherwise IllegalArgumentException is
        // thrown.
        if (deviceId == null || mac == null || ip == null || sn == null || "".equals(deviceId) || "".equals(mac) || "".equals(ip) || "".equals(sn)) {
            throw new IllegalArgumentException("Invalid deviceID mac or ip or sn");
        }

        SstDevice device = SstDeviceManager.getInstance().getDeviceByIp(ip);

        // With no entry for this IP, the first entry holding the serial number is removed before a
        // new IP-keyed entry is made, so a device seen at a new IP ends up in one entry.
        if (device == null) {
            removeDeviceBySn(sn);
            device = SstDeviceManager.getInstance().addDeviceByIp(ip);
        }

        // Unchanged MAC, IP and serial number return early, so the key id is not recomputed even
        // when deviceId differs.
        if ((mac.equals(device.getMac())) && (ip.equals(device.getIp())) && (sn.equals(device.getSn()))) {
            return;
        }

        device.setMac(mac);
        device.setSn(sn);
        device.setIp(ip);

        // Stores the key id directly, without the ZERO_UDPID check or flag change done by
        // setDeviceUdpKeyId.
        device.setUpdKeyID(SstKeyManager.getInstance().deviceIdToUdpKeyId(deviceId));
    }

    public void removeDeviceBySnAndIp(String sn, String ip) {
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(ip)) {
            Logger2.tag(TAG).debug("sn 或者 ip 为空，无法移除设备");
            return;
        }

        Logger2.tag(TAG).debug("移除设备 sn: " + sn + "ip: " + ip);

        synchronized (mDeviceList) {
            // Matches are collected separately because removing inside the for-each would throw
            // ConcurrentModificationException; every match is removed.
            List<SstDevice> toDelList = new ArrayList<>();

            for (SstDevice device: mDeviceList) {
                if (device != null && device.getSn() != null && sn.equals(device.getSn()) &&
                        ip.equals(device.getIp())) {
                    toDelList.add(device);
                }
            }

            mDeviceList.removeAll(toDelList);
        }
    }

    public void removeDeviceBySn(String sn) {
        if (TextUtils.isEmpty(sn)) {
            Logger2.tag(TAG).debug("sn 无法移除设备");
            return;
        }

        Logger2.tag(TAG).debug("移除设备 sn: " + sn);

        // Only the first entry with this serial number is removed; lookup and removal take the
        // lock separately.
        SstDevice device = getDeviceBySn(sn);

        if (device != null) {
            Logger2.tag(TAG).debug("移除设备 sn: " + device.getSn() + ", ip = " + device.getIp());
            synchronized (mDeviceList) {
                mDeviceList.remove(device);
            }
        }
    }

    public void addDevice(SstDevice device) {
        if (null == device) {
            Logger2.tag(TAG).debug("device is null, return");
        }

        // Appends without a duplicate check; the add methods look up an existing entry before
        // calling this.
        synchronized (mDeviceList) {
            mDeviceList.add(device);
        }
    }
}
