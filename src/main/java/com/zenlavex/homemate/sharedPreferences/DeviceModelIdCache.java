/*
 * Reads a device model id from its own preference file, keyed by the uuid followed by
 * "DeviceModelId".
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设备modelId缓存类
 *
 */
public class DeviceModelIdCache {
    public static final String TAG = DeviceModelIdCache.class.getSimpleName();

    /**
     * 获取deviceModelId
     *
     * @param context
     * @param uuid
     * @return
     */
    public static String getDeviceModelId(Context context, String uuid) {
        // Returns an empty string for a null context as well as for an unknown uuid.
        if (context == null) {
            return "";
        }
        SharedPreferences shared = context.getSharedPreferences("device_model_id_spf_name", Context.MODE_PRIVATE);
        return shared.getString(deviceModelIdKey(uuid), "");
    }

    public static String deviceModelIdKey(String uuid) {
        // Example: uuid "u1" gives "u1DeviceModelId".
        return uuid + "DeviceModelId";
    }
}
