/*
 * Checks how long ago the cloud heartbeat last succeeded and asks a listener, by broadcast, to
 * check the heartbeat.
 */
package com.zenlavex.homemate.model.heartbeat;

import android.content.Context;
import android.content.Intent;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.BroadcastUtil;

public class HeartBeatHelper {
    /**
     * 触发心跳的最大时间点，超过这个时间还没收到回调就认为心跳失效
     */
    public static final int TRICK_LOAD_TIME = 210;

    /**
     * 检查上次心跳是否执行成功 以及是否大于了设定的心跳时间
     *
     * @param userName 用户uid
     * @return false:上次心跳正常执行，true:超过了正常心跳时间
     */
    public static boolean isMorethanHeartbeatTime(String userName) {
        // The stored time is in whole seconds and keyed by the given argument, so the caller must
        // pass the same key that the success path saved under.
        int succssTime = HeartbeatCache.getHeartbeatCallbackSuccessTime(userName);
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        int timeSpace = currentTime - succssTime;
        MyLogger.kLog().d("心跳包执行成功后的间隔时间：" + timeSpace + "s");
        // Example: saved 1000, now 1300, gap 300 > 210, so true; a gap of exactly 210 still counts
        // as normal.
        return timeSpace > TRICK_LOAD_TIME;
    }

    /**
     * 通知检测心跳
     */
    public static void noticeCheckHeartbeat(Context context, boolean isNow) {
        MyLogger.commLog().d("Notice check heartbeat now:" + isNow);
        // Receivers see only the action and the "hb" flag; isNow is logged but not sent.
        Intent intent = new Intent("viCenter_action");
        intent.putExtra("hb", true);
        BroadcastUtil.sendBroadcast(context, intent);
    }
}
