/*
 * Starts an appliance AP configuration run. It fills DeviceApConfigParams from the caller's
 * values, then adds the router BSSID and security and the device security when those SSIDs appear
 * in the last scan. The params and callback are converted through DeviceApConfigHelper, and a new
 * DeviceApConfigTask is started after any earlier one is stopped.
 */
package com.branoro.smarthomesdk.configure.appliance;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.iot.sdk.DeviceApConfigTask;
import com.branoro.smarthomesdk.configure.DeviceApConfigHelper;
import com.branoro.smarthomesdk.configure.DeviceApConfigParams;
import com.branoro.smarthomesdk.configure.callback.MSmartStepDataCallback;

import java.util.List;

/**
 * 家电AP配网: builds the AP parameters from the router/appliance SSIDs (security and BSSID from the
 * last Wi-Fi scan) and hands the run to the SDK's DeviceApConfigTask.
 */
public class ApplianceApConfigHelper {
    /**
     * Lazily created singleton; volatile makes the double-checked creation in getsInstance publish
     * a fully built helper.
     */
    public static volatile ApplianceApConfigHelper sInstance;
    public DeviceApConfigTask mConfigTask;

    public static ApplianceApConfigHelper getsInstance() {
        if (sInstance == null) {
            synchronized (ApplianceApConfigHelper.class) {
                if (sInstance == null) {
                    sInstance = new ApplianceApConfigHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * synchronized together with the stop of mConfigTask, so two concurrent calls cannot both
     * leave a running task behind through this helper.
     */
    public synchronized void startConfigAppliance(Context context, String routerSSID, String routerPwd, String deviceSSID,
                                                  String houseId, MSmartStepDataCallback<Bundle> callback) {
        if (mConfigTask != null) {
            mConfigTask.stop();
        }
        DeviceApConfigParams params = new DeviceApConfigParams();
        params.setHouseID(houseId);
        params.setRouterSSID(routerSSID);
        params.setRouterPassword(routerPwd);
        params.setDeviceSSID(deviceSSID);
        // When the SSID is not in the scan results, BSSID and security are simply left unset.
        ScanResult router = findScanResult(context, routerSSID);
        if (router != null) {
            params.setRouterBSSID(router.BSSID);
            params.setRouterSecurityParams(router.capabilities);
        }
        ScanResult device = findScanResult(context, deviceSSID);
        if (device != null) {
            params.setDeviceSecurityParams(device.capabilities);
        }
        mConfigTask = new DeviceApConfigTask();
        mConfigTask.start(DeviceApConfigHelper.toSdkParams(context, params), DeviceApConfigHelper.toSdkCallback(callback, params));
    }

    /**
     * Reads the cached results of the last scan without starting a new one and returns the first
     * exact SSID match. A null or empty ssid, no Wi-Fi service or no match all give null.
     */
    static ScanResult findScanResult(Context context, String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = wifiManager != null ? wifiManager.getScanResults() : null;
        if (results != null) {
            for (ScanResult result : results) {
                if (ssid.equals(result.SSID)) {
                    return result;
                }
            }
        }
        return null;
    }
}
