/*
 * Wraps LocalBroadcastManager to register, send and unregister in-app broadcasts, and registers
 * the system screen-on broadcast on the Context itself. The six-argument sendBroadcast packs crc,
 * status, json and cmd under the KEY_ constants, and receivers read them back with the same keys.
 */
package com.zenlavex.homemate.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.Arrays;

/**
 * 广播接收者工具类
 */
public class BroadcastUtil {
    public static final String TAG = BroadcastUtil.class.getSimpleName();
    /**
     * These extra keys are shared by the six-argument sendBroadcast and its receivers, so changing
     * one breaks every reader.
     */
    public static final String KEY_CRC = "crc";
    public static final String KEY_STATUS = "status";
    public static final String KEY_JSON = "json";
    public static final String KEY_CMD = "cmd";

    /**
     * <p>注册广播</p>
     *
     * @param receiver BroadcastReceiver
     *                 广播接收器
     * @param context  上下文
     * @param action   要接收的广播类型
     */
    public static void recBroadcast(BroadcastReceiver receiver, Context context, String action) {
        // Any null argument makes this overload return silently, without logging.
        if (receiver != null && context != null && action != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        }
    }

    /**
     * <p>注册广播</p>
     *
     * @param context  上下文
     * @param receiver BroadcastReceiver
     *                 广播接收器
     * @param actions  字符串 向IntentFilter添加action，可添加多个
     */
    public static void recBroadcast(Context context, BroadcastReceiver receiver, String... actions) {
        // Unlike the three-argument overload, this one logs bad input and catches and logs
        // registration errors instead of throwing them.
        if (receiver == null || context == null || actions == null || actions.length == 0) {
            MyLogger.commLog().e("recBroadcast()-receiver:" + receiver + ",context:" + context + ",actions:" + Arrays.toString(actions));
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        try {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }


    }

    /**
     * 注册屏幕点亮广播接收器
     */
    public static void registerScreenActionReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();

        // Screen-on is a system broadcast, so it is registered on the Context;
        // LocalBroadcastManager only delivers intents sent through it. A receiver registered here
        // must be removed with Context.unregisterReceiver, not unregisterBroadcast.
        filter.addAction(Intent.ACTION_SCREEN_ON);//当屏幕亮时
        try {
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }


    /**
     * <p>发送广播</p>
     *
     * @param context 上下文
     * @param intent  BroadcastIntent
     */
    public static void sendBroadcast(Context context, Intent intent) {
        // Reaches only receivers registered through LocalBroadcastManager in this process, not the
        // system.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * <p>发送广播</p>
     *
     * @param context 上下文
     * @param action  字符串，广播类型
     * @param crc     字符串
     * @param status  通信条件状态 （见result码）
     * @param json    命令的返回Json
     * @param cmd     命令
     */
    public static void sendBroadcast(Context context, String action, String crc, int status,
                                     String json, String cmd) {
        // status is stored as an int extra, so receivers must read KEY_STATUS with an int getter.
        Intent intent = new Intent(action);
        intent.putExtra(KEY_CRC, crc);
        intent.putExtra(KEY_STATUS, status);
        intent.putExtra(KEY_JSON, json);
        intent.putExtra(KEY_CMD, cmd);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }


    /**
     * <p>解除注册广播</p>
     *
     * @param receiver BroadcastReceiver
     *                 广播接收器
     * @param context  上下文
     */
    public static void unregisterBroadcast(BroadcastReceiver receiver, Context context) {
        try {
            // Only removes local registrations; any exception, for example from a null context, is
            // swallowed without logging.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        } catch (Exception e) {
        }

    }

}
