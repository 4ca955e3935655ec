/*
 * Reads app-level values from preferences: an int from the "ViHome_SPF" file, a long by key
 * through BaseCache, and an app UUID that is generated when missing and then saved through
 * BaseCache.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.util.StringUtil;

import java.util.UUID;

/**
 * App缓存类
 */
public class AppDataCache extends BaseCache {

    /**
     * Returns -1 both for a null context and when "appData" has never been written.
     */
    public static int getAppData(Context context) {
        if (context == null) {
            return -1;
        }
        SharedPreferences shared = context.getSharedPreferences("ViHome_SPF",
                Context.MODE_PRIVATE);
        return shared.getInt("appData", -1);
    }

    public static long getLongValue(String key) {
        if (StringUtil.isEmpty(key)) {
            return -1;
        }
        return getLong(key);
    }

    /**
     * 获取App的UUID,不存在时生成并保存
     * @return
     */
    public static String getAppUuid() {
        String appUuid = getString("appUUID");
        if (TextUtils.isEmpty(appUuid)) {
            // The random UUID is followed directly by the package name, with no separator.
            appUuid = UUID.randomUUID().toString() + context.getPackageName();
            putString("appUUID", appUuid);
        }
        return appUuid;
    }
}
