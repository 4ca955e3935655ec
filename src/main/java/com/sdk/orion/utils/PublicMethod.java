/*
 * Supplies identity and time strings: a device id with a lasting fallback, the app version, and
 * the current time as seconds, as milliseconds or as a formatted local date. getDeviceId reads the
 * shared OrionClient context and the SPUtil preferences, and getIMEI only delegates to it.
 */
package com.sdk.orion.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.sdk.orion.orion.OrionClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Device, app and time values sent with the requests.
 */
public class PublicMethod {

    public static final String KEY_DEVICE_ID = "orion_device_id";

    /**
     * The phone's Android id; where there is none, an id made once and kept in the preferences.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        // The context may be null; the Android id lookup is then skipped and the stored fallback
        // is used.
        Context context = OrionClient.getOrionContext();
        String deviceId = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty or null Android id falls back to the stored id. If that is also empty, a random
        // UUID with its dashes removed (32 hex characters) is generated and saved, so later calls
        // return the same value.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SPUtil.getString(KEY_DEVICE_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                SPUtil.saveString(KEY_DEVICE_ID, deviceId);
            }
        }
        return deviceId;
    }

    /**
     * Apps can no longer read the IMEI, so the device id stands for it.
     */
    public static String getIMEI() {
        return getDeviceId();
    }

    public static String getVersion(Context context) {
        if (context == null) {
            return "";
        }
        // Any failure, such as a missing package, yields "" instead of an exception, as do a null
        // context and a null versionName.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Seconds since 1970, as a string.
     */
    public static String getSystemTimeString() {
        // Integer division truncates; for example, 12345 ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static long getSystemTimelong() {
        return System.currentTimeMillis();
    }

    public static String getSystemDateString() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; the
        // time shown is in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
