/*
 * Entry point that callers use to register device identity, device status and router credentials
 * before any encrypted connection is made. A lazily created shared instance holds the
 * SstDeviceManager singleton. Each setter checks its arguments, then forwards them to the device
 * manager; router credentials go to the SstKeyManager singleton instead. The SstSocket and
 * SstDatagramSocket classes look devices up in these managers, so registration has to happen
 * first.
 */
package com.branoro.smarthomesdk.configure.security.secsmarts;

import android.text.TextUtils;

import com.branoro.smarthomesdk.configure.security.secsmarts.exception.SstException;
import com.branoro.smarthomesdk.configure.security.secsmarts.keymanager.SstDeviceManager;
import com.branoro.smarthomesdk.configure.security.secsmarts.keymanager.SstKeyManager;
import com.branoro.smarthomesdk.configure.security.secsmarts.keymanager.SstWifiInfo;

import org.json.JSONException;

/**
 * 初始化Sst工厂类
 */

public class SstInitFactory {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object. Only
     * the first caller that finds null builds it, inside the class lock.
     */
    public volatile static SstInitFactory sInitFactory = null;
    public SstDeviceManager mDeviceManager;

    public SstInitFactory() {
        mDeviceManager = SstDeviceManager.getInstance();
    }

    public static SstInitFactory getInstance() {
        if (sInitFactory == null) {
            synchronized (SstInitFactory.class) {
                if (sInitFactory == null) {
                    sInitFactory = new SstInitFactory();
                }
            }
        }
        return sInitFactory;
    }

    /**
     * 设置DevID 与 SN
     *
     * @param deviceID DevID
     * @param sn       M-SN
     */
    public void setDeviceIDAndSn(String deviceID, String sn) {
        // Every exception is caught and printed, including the IllegalArgumentException for an
        // empty sn. Callers of this method therefore never see a failure.
        try {
            setSessionIdAndDeviceIdAndSn(deviceID, sn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当设备DeviceID 与 SN 都存在时，交给设备管理保存
     *
     * @param deviceID DevID
     * @param sn       M-SN
     */
    private void setSessionIdAndDeviceIdAndSn(String deviceID, String sn) throws SstException, JSONException {
        if (sn == null || sn.isEmpty()) {
            throw new IllegalArgumentException("Invalid sn");
        }
        // A null or empty deviceID is ignored without error. Nothing is stored in that case, even
        // when the sn is valid.
        if (deviceID != null && !deviceID.isEmpty()) {
            mDeviceManager.setSnAndDeviceId(sn, deviceID);
            return;
        }
    }

    /**
     * 设置路由器 SSID 及密码
     *
     * @param ssid     ssid
     * @param password 密码
     */
    public void setSSIDAndPassword(String ssid, String password) {
        if (TextUtils.isEmpty(ssid)) {
            throw new IllegalArgumentException("Invalid ssid");
        }
        // A null or empty password is normalised to "", while an empty ssid is rejected. An open
        // network can therefore be registered, but a nameless one cannot.
        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        SstKeyManager.getInstance().setWifi(new SstWifiInfo(ssid, password));
    }

    /**
     * 设置设备的 deviceID、mac、ip 与 SN
     */
    public void setDeviceIdMacIpSn(String deviceId, String mac, String deviceIp, String meiSn) throws SstException {
        // All four values must be non-null and non-empty; the check happens before anything
        // reaches the device manager.
        if (deviceId == null || mac == null || deviceIp == null || meiSn == null || "".equals(deviceId) || "".equals(mac)
                || "".equals(deviceIp) || "".equals(meiSn)) {
            throw new IllegalArgumentException("Invalid deviceID mac or ip or sn");
        }

        mDeviceManager.setDeviceIdMacIpSn(deviceId, mac, deviceIp, meiSn);

    }

    /**
     * 按 SN 设置设备的状态
     */
    public void setDeviceStatusBySn(String sn, int state) throws SstException {
        // The sn and state are not checked here; any validation is left to the device manager.
        mDeviceManager.setDeviceStatusSn(sn, state);
    }

    /**
     * 通过 SN 与 IP 移除设备
     */
    public void removeDeviceBySnAndIp(String sn, String ip) {
        mDeviceManager.removeDeviceBySnAndIp(sn, ip);
    }
}
