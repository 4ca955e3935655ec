/*
 * Stores an int socket mode per serial number in the ViHome_SPF preferences file, under a key from
 * the inherited BaseCache getKey. A missing context, an empty serial or no stored value all read
 * as SocketMode.SERVER. isDirectSocketMode turns the stored mode into a yes or no for
 * SocketMode.LOCAL. Reads and writes lock on the shared ViHome_SPF literal.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.SocketMode;
import com.zenlavex.homemate.util.StringUtil;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

/**
 * 保存SocketMode的模式
 *
 */
public class SocketModeCache extends BaseCache {

    public static int getSocketMode(Context context, String serialNumber) {
        // SERVER is returned both on invalid input and on a missing entry.
        int mode = SocketMode.SERVER;
        if (context == null || StringUtil.isEmpty(serialNumber)) {
            MyLogger.commLog().e("context:" + context + ",uid:" + serialNumber + ",mode:" + mode);
            return mode;
        }
        SharedPreferences perferences;
        String key;
        synchronized ("ViHome_SPF") {
            perferences = context.getSharedPreferences(
                    "ViHome_SPF", Context.MODE_PRIVATE);
            key = getKey(serialNumber);
            mode = perferences.getInt(key, SocketMode.SERVER);
        }
        return mode;
    }

    /**
     * @param context      context为null则使用全局context
     * @param serialNumber
     * @param mode
     */
    public static void saveSocketMode(Context context, String serialNumber, int mode) {
        if (context == null) {
            // Unlike getSocketMode, a null context falls back to the application instance here, so
            // a save can succeed where a read given the same null context returns SERVER.
            context = ViHomeApplication.getInstance();
        }
        if (context == null || StringUtil.isEmpty(serialNumber)) {
            return;
        }
        MyLogger.commLog().d("Set " + serialNumber + " socketMode to " + mode);
        SharedPreferences perferences;
        String key;
        SharedPreferences.Editor editor;
        synchronized ("ViHome_SPF") {
            perferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            key = getKey(serialNumber);
            editor = perferences.edit();
            editor.putInt(key, mode);
            // apply writes to disk asynchronously, but the new mode is visible to getSocketMode at
            // once.
            editor.apply();
        }
    }

    /**
     * @param context
     * @param serialNumber
     * @return true正在局域网控制模式下，false为服务器控制模式
     */
    public static boolean isDirectSocketMode(Context context, String serialNumber) {
        if (context == null || StringUtil.isEmpty(serialNumber)) {
            return false;
        }
        int socketMode = getSocketMode(context, serialNumber);
        // Any value other than LOCAL, including the SERVER default, gives false.
        if (socketMode == SocketMode.LOCAL) {
            return true;
        }
        return false;
    }
}
