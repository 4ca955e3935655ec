/*
 * Caches a gateway's model string by uid in the "HomeMate_Gateway" preference file. Reads fall
 * back to GatewayModelCache when this file has no value, so getGateway can return a model that
 * saveGateway never wrote. removeGateway clears only this file's entry and leaves the fallback
 * source untouched.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 缓存网关型号
 */
public class GatewayCache {
    public static void saveGateway(String uid, String model) {
        Context context = ViHomeApplication.getAppContext();
        // Both the uid and the model must be non-empty; otherwise a warning is logged and nothing
        // is stored.
        if (StringUtil.isEmpty(uid) || StringUtil.isEmpty(model)) {
            MyLogger.kLog().w("uid is empty or uid is empty.");
            return;
        }
        SharedPreferences shared = context.getSharedPreferences(
                "HomeMate_Gateway", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(gatewayKey(uid), model);
        editor.commit();
    }

    public static String getGateway(String uid) {
        Context context = ViHomeApplication.getContext();
        if (context == null || StringUtil.isEmpty(uid)) {
            MyLogger.kLog().w("context is null or uid is empty.");
            return null;
        }
        SharedPreferences shared = context.getSharedPreferences(
                "HomeMate_Gateway", Context.MODE_PRIVATE);
        // The null default lets StringUtil.isEmpty send both a missing entry and an empty entry to
        // the fallback below.
        String deviceModelId = shared.getString(gatewayKey(uid), null);
        if (StringUtil.isEmpty(deviceModelId)){
            // Whatever the fallback returns is passed back to the caller as is.
            deviceModelId = lib.gateway.search.cache.GatewayModelCache.getModel(context, uid);
        }
        return deviceModelId;
    }

    public static void removeGateway(String uid) {
        Context context = ViHomeApplication.getAppContext();
        if (StringUtil.isEmpty(uid)) {
            MyLogger.kLog().w("uid is empty.");
            return;
        }
        SharedPreferences shared = context.getSharedPreferences(
                "HomeMate_Gateway", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.remove(gatewayKey(uid));
        editor.commit();
    }

    public static String gatewayKey(String uid) {
        // Example: uid "g1" gives "gatewayCache_model_g1".
        return "gatewayCache_model_" + uid;
    }
}
