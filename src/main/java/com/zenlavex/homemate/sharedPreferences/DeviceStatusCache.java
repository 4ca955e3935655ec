/*
 * Records status-report timestamps in the "HOMEMATE_DEVICE_SPF_NAME" preference file, using the
 * application context rather than one passed by the caller. Three key builders keep gateway
 * reports, per-device reports and phone-delay device reports apart. Each builder concatenates a
 * prefix, the uid and, where given, a device id. Each save checks its inputs, writes one long with
 * a synchronous commit, and logs any exception instead of throwing it.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 设备状态缓存
 */
public class DeviceStatusCache {


    public static final String TAG = DeviceStatusCache.class.getSimpleName();

    /**
     * 保存网关状态上报的时间
     *
     * @param uid
     */
    public static void saveGatewayStatusTime(String uid) {
        Context context = ViHomeApplication.getAppContext();
        // Invalid input is logged and dropped, and nothing is written.
        if (context == null || StringUtil.isEmpty(uid)) {
            MyLogger.kLog().e(context + ",uid:" + uid);
            return;
        }
        try {
            SharedPreferences shared = context.getSharedPreferences(
                    "HOMEMATE_DEVICE_SPF_NAME", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            // The time is taken here, as the current milliseconds plus 10, instead of being passed
            // in as in the other two saves.
            editor.putLong(deviceStatusGatewayKey(uid), System.currentTimeMillis() + 10);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    public static String deviceStatusGatewayKey(String uid) {
        // Example: uid "g1" gives "DEVICESTATUS_GATEWAYg1".
        return "DEVICESTATUS_GATEWAY" + uid;
    }


    /**
     * 保存设备状态上报的时间
     *
     * @param uid
     * @param reportDeviceId 上报状态的设备id
     * @param time           上报时间
     */
    public static void saveDeviceStatusReportTime(String uid, String reportDeviceId, long time) {
        Context context = ViHomeApplication.getAppContext();
        // Unlike the other two saves, rejected input here is not logged.
        if (context == null || StringUtil.isEmpty(uid) || StringUtil.isEmpty(reportDeviceId)) {
            return;
        }
        try {
            SharedPreferences shared = context.getSharedPreferences(
                    "HOMEMATE_DEVICE_SPF_NAME", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putLong(deviceStatusReportKey(uid, reportDeviceId), time);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    public static String deviceStatusReportKey(String uid, String reportDeviceId) {
        // Example: uid "g1" and device "d2" give "DEVICESTATUS_REPORTg1d2"; the phone variant
        // below uses its own prefix.
        return "DEVICESTATUS_REPORT" + uid + reportDeviceId;
    }

    /**
     * 保存手机延时用设备的状态上报时间
     *
     * @param uid
     * @param phoneDelayDeviceId 手机延时用的设备id
     * @param time               上报时间
     */
    public static void savePhoneStatusReportTime(String uid, String phoneDelayDeviceId, long time) {
        Context context = ViHomeApplication.getAppContext();
        if (context == null || StringUtil.isEmpty(uid) || StringUtil.isEmpty(phoneDelayDeviceId)) {
            MyLogger.kLog().e(context + ",uid:" + uid + ",deviceId:" + phoneDelayDeviceId);
            return;
        }
        try {
            SharedPreferences shared = context.getSharedPreferences(
                    "HOMEMATE_DEVICE_SPF_NAME", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putLong(phoneStatusReportKey(uid, phoneDelayDeviceId), time);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    public static String phoneStatusReportKey(String uid, String deviceId) {
        // Example: uid "g1" and device "d2" give "DEVICESTATUS_REPORT_PHONEg1d2".
        return "DEVICESTATUS_REPORT_PHONE" + uid + deviceId;
    }
}
