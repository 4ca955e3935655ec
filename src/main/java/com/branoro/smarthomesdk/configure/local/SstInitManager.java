/*
 * Passes device and Wi-Fi details to the SstInitFactory singleton through a lazily created
 * singleton of its own. It catches the factory's exceptions so that callers such as the receiver
 * in DeviceBroadcastManager keep running.
 */
package com.branoro.smarthomesdk.configure.local;

import android.text.TextUtils;

import com.branoro.smarthomesdk.configure.security.secsmarts.SstInitFactory;
import com.branoro.smarthomesdk.configure.security.secsmarts.exception.SstException;

/**
 * <Pre>
 * 说名: SST初始化管理
 * <p>
 */

public class SstInitManager {

    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance.
     */
    public static volatile SstInitManager sSstInitManager = null;

    public static SstInitManager getInstance() {
        if (sSstInitManager == null) {
            synchronized (SstInitManager.class) {
                if (sSstInitManager == null) {
                    sSstInitManager = new SstInitManager();
                }
            }
        }

        return sSstInitManager;
    }
    /**
     * <Pre>
     * 说名: 初始化设备ID和SN
     */
    public void initDeviceIDAndSn(String deviceID, String sn) {
        // Any Exception from the factory is printed and then swallowed.
        try {
            SstInitFactory.getInstance().setDeviceIDAndSn(deviceID, sn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <Pre>
     * 说名: 初始化当前配置WIFI的信息
     */
    public void initWifiInfo(String ssid, String pwd) {
        // Only IllegalArgumentException is caught, and it is dropped silently; any other exception
        // reaches the caller.
        try {
            SstInitFactory.getInstance().setSSIDAndPassword(ssid, pwd);
        } catch (IllegalArgumentException e) {

        }
    }

    /**
     * <Pre>
     * 说名: 初始设备id, mac ip
     */
    public void initDeviceIdMacIp(String deviceID, String mac, String ip, String sn) {
        // An empty or null MAC skips the factory call entirely.
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        try {
            SstInitFactory.getInstance().setDeviceIdMacIpSn(deviceID, mac, ip, sn);
        } catch (SstException e) {
            e.printStackTrace();
        }
    }

    /**
     * <Pre>
     * 说名: 修改设备状态
     */
    public boolean setSstTcpStatus(String sn, int status) {
        // The result reports success: false when the factory throws SstException, true otherwise.
        try {
            SstInitFactory.getInstance().setDeviceStatusBySn(sn, status);
        } catch (SstException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
