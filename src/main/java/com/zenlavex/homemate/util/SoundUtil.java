/*
 * Plays the alert tone and vibration for incoming push messages and cancels the vibration later.
 * playSound asks isMustSound whether a message needs sound and reads the user's push settings for
 * the message's family to choose tone, looping and vibration. It stores the context in a static
 * field so stopVabrate can reach the vibrator service. Both entry points are synchronized on the
 * class.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.os.Vibrator;

import com.zenlavex.homemate.bo.InfoPushPropertyReportInfo;
import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.SoundEffectPlayer;
import com.zenlavex.homemate.dao.MessagePushDao;
import com.zenlavex.homemate.model.push.InfoPushCameraAlarm;
import com.zenlavex.homemate.model.push.InfoPushMsg;

/**
 * 播放声音工具类
 *
 */
public class SoundUtil {

    public static Vibrator vibrator = null;
    public static Context context;

    /**
     * 播放声音及控制
     *
     * @param mContext
     * @param msg     infopush中的消息体
     */
    public static synchronized boolean playSound(Context mContext, InfoPushMsg msg) {
        boolean fglt = false;
        context = mContext;

        // Returns true straight away when no sound is needed and false after playing; the result
        // does not say whether the tone or vibration actually ran.
        fglt = isMustSound(msg);
        if (fglt) {
            MessagePushDao msgDao = new MessagePushDao();
            MessagePush mpush1 = msgDao.getParentsMessagePushByType(msg.getUserId(), msg.getFamilyId(), 22);
            MessagePush mpush2 = msgDao.getParentsMessagePushByType(msg.getUserId(), msg.getFamilyId(), 18);

            // Looping follows the type-22 setting's isPush being 1, and the tone comes from the
            // type-18 setting. No entry gives 0, and any value of 1 or less becomes tone 2; isPush
            // 3 plays tone 3.
            boolean isloop = (mpush1 != null && mpush1.getIsPush() == 1) ? true : false;
            int toneType = mpush2 != null ? mpush2.getIsPush() : 0;
            if (toneType <= 1) {
                toneType = 2;
            }
            SoundEffectPlayer.getInstance().play(toneType, isloop);
            MessagePushDao msgpushDao = new MessagePushDao();

            MessagePush messagePushShock = msgpushDao.getParentsMessagePushByType(msg.getUserId(), msg.getFamilyId(), 20);
            // Vibration runs when the type-20 setting is absent or its isPush is 0, and only while
            // SoundEffectPlayer.enabled is set.
            if ((messagePushShock != null && messagePushShock.getIsPush() == 0) || (messagePushShock == null)) {
                if (SoundEffectPlayer.enabled) {
                    vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

                    long[] patter = {100, 400, 100, 400, 100, 400};   // 停止 开启 停止 开启
                    // Repeat index 0 restarts the pattern until cancelled, matching a looping
                    // tone, while -1 plays it once.
                    vibrator.vibrate(patter, isloop ? 0 : -1);
                }

            }
        } else {
            return true;
        }
        return false;
    }

    public static boolean isMustSound(InfoPushMsg msg) {
        // A property report needs sound only with a nonzero isAlarm; a null msg or any other
        // message type returns false.
        if (msg != null && msg instanceof InfoPushPropertyReportInfo) {
            InfoPushPropertyReportInfo infoPro = ((InfoPushPropertyReportInfo) msg);
            MyLogger.wlog().i("infoPro.getIsAlarm = " + infoPro.getIsAlarm());
            if (infoPro != null) {
                if (infoPro.getIsAlarm() != 0) {
                    return true;
                }
            }
        } else if (msg != null && msg instanceof InfoPushCameraAlarm) {
            // 摄像头警报总是播放声音
            return true;
        }
        return false;
    }


    public static synchronized void stopVabrate() {
        if (context != null) {
            // The vibrator is fetched again from the context saved by playSound, so cancel can run
            // even when the static field was never set.
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (vibrator != null) {
            MyLogger.wulog().i("vibrator cancle");
            vibrator.cancel();
        } else {
            MyLogger.wulog().i("vibrator is null");
        }
    }
}
