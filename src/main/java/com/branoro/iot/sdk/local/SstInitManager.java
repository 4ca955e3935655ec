/*
 * Forwards device identity, network and connection details to the SstCore singleton and installs
 * the adapter on KeyManager. Every call goes through the lazily created singleton, and each method
 * catches its own exception type, so callers get no error back. Only setSstTcpStatus reports
 * failure, through its return value.
 */
package com.branoro.iot.sdk.local;

import android.text.TextUtils;

import com.branoro.iot.sdk.BleProtocolException;
import com.branoro.iot.sdk.KeyManager;
import com.branoro.iot.sdk.SstAdapter;
import com.branoro.iot.sdk.SstCore;

/**
 * SstInitManager接口管理类
 */
public class SstInitManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance to another thread.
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
     * 传入设备SN
     *
     * @param deviceID 设备ID
     * @param sn       sn序列号
     */
    public void initDeviceIDAndSn(final String deviceID, String sn) {
        // Catches every Exception, unlike the sibling methods, so any failure while storing the ID
        // and SN is only printed.
        try {
            SstCore mSstCore = SstCore.getInstance();
            mSstCore.initDeviceIdAndSn(deviceID, sn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 传入设备Mac与ip
     *
     * @param deviceID 设备ID
     * @param deviceIP ip地址
     */
    public void initDeviceIdMacIp(final String deviceID, String deviceMac, String deviceIP, String sn) {
        // An empty or null MAC makes the call a no-op, so SstCore never receives an entry without
        // a MAC.
        if (TextUtils.isEmpty(deviceMac)) {
            return;
        }
        try {
            SstCore mSstCore = SstCore.getInstance();
            mSstCore.initDeviceIdMacIp(deviceID, deviceMac, deviceIP, sn);
        } catch (BleProtocolException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set the Ssid and Password
     * @param ssid ssid
     * @param password password
     */
    public void initWifiInfo(String ssid, String password) {
        try {
            SstCore mSstCore = SstCore.getInstance();
            mSstCore.initWifiInfo(ssid, password);
        } catch (IllegalArgumentException e) {
            //Do nothing
        }
    }

    /**
     * 设置内部Adapter接口
     * @param sstAdapter sstAdapter
     */
    public void setSstAdapter(SstAdapter sstAdapter) {
        KeyManager.getInstance().setCloudClient(sstAdapter);
    }

    /**
     * 设置tcp连接状态
     */
    public boolean setSstTcpStatus(String deviceId, int status) {
        // True only when setTcpStatus returns without a BleProtocolException. Other runtime
        // exceptions still reach the caller.
        boolean isTcpSuccess = false;
        try {
            SstCore mSstCore = SstCore.getInstance();
            mSstCore.setTcpStatus(deviceId, status);
            isTcpSuccess = true;
        } catch (BleProtocolException e) {
            e.printStackTrace();
        }
        return isTcpSuccess;
    }
}
