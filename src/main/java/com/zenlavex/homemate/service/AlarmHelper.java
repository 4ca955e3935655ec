/*
 * Schedules the one-shot broadcast alarm for the start or end of the current family's energy
 * reminder window. setEnergyRemindAlarm reads the family's type-11 message-push record, turns its
 * start and end times into clock times for today, picks which edge to schedule and moves it one
 * day ahead if it has passed. scheduleAlarm builds the broadcast through createEnergyRemindIntent
 * and getBroadcastIntent and hands it to AlarmManager.
 */
package com.zenlavex.homemate.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.broadcastreceiver.EnergyRemindReceiver;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.MessagePushDao;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.ConverterUtils;
import com.zenlavex.homemate.util.DateUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Alarm:
 * 闹钟管理类
 */
public class AlarmHelper {

    /**
     * Request code 3 and the action are fixed, and extras are ignored when intents are compared,
     * so start and end alarms share one PendingIntent and scheduling one replaces the other.
     * Values go out as strings, e.g. isStart true becomes "true".
     */
    public static PendingIntent createEnergyRemindIntent(Context context,
                                                         long timeMillis, boolean isStart) {
        Map<String, String> keyValue = new HashMap<>();
        keyValue.put("timeStamp", timeMillis + "");
        keyValue.put("isStart", isStart + "");
        return getBroadcastIntent(context, "com.zenlavex.homemate.energy.remind", EnergyRemindReceiver.class,
                3, keyValue);
    }

    /**
     * An empty action or empty map leaves the intent without action or extras. FLAG_CANCEL_CURRENT
     * drops any matching PendingIntent first, so the new extras are the ones delivered.
     */
    public static PendingIntent getBroadcastIntent(Context context, String action, Class intentClass,
                                                   int requestCode, Map<String, String> keyValue) {
        Intent intent = new Intent(context, intentClass);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (!CollectionUtils.isEmpty(keyValue)) {
            for (Map.Entry<String, String> entry : keyValue.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public static void setEnergyRemindAlarm(Context context, boolean isSetStart) {
        MessagePush energyRemindMessagePush = new MessagePushDao().getParentsMessagePushByType(FamilyManager.getCurrentFamilyId(), 11);
        MyLogger.hlog().i("isSetStart:" + isSetStart + ",setEnergyRemindAlarm:" + energyRemindMessagePush);
        // Without a type-11 record for the current family nothing is scheduled and any earlier
        // alarm is left as it was.
        if (energyRemindMessagePush == null) {
            return;
        }
        // 原来是设置开始闹钟，但是目前已在定时时间段内，故变为设置结束闹钟
        if (DateUtil.isEnergyRemindTime() && isSetStart) {
            MyLogger.hlog().w("原来是设置开始闹钟，但是目前已在定时时间段内，故变为设置结束闹钟");
            isSetStart = false;
        }
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        String startTime = energyRemindMessagePush.getStartTime();
        String endTime = energyRemindMessagePush.getEndTime();
        // Missing times default to midnight, so a record with neither time gives equal start and
        // end and ends in the all-day branch.
        startTime = TextUtils.isEmpty(startTime) ? "00:00:00" : startTime;
        endTime = TextUtils.isEmpty(endTime) ? "00:00:00" : endTime;
        String[] starts = startTime.split(":");
        String[] ends = endTime.split(":");


        // Only hour and minute are used; a value with no colon, e.g. "2230", splits into one part
        // and nothing is scheduled.
        if (starts.length > 1 && ends.length > 1) {
            int startHour = ConverterUtils.toInt(starts[0]);
            int startMinutes = ConverterUtils.toInt(starts[1]);
            int endHour = ConverterUtils.toInt(ends[0]);
            int endMinutes = ConverterUtils.toInt(ends[1]);

            MyLogger.hlog().i("startHour:" + startHour + ",startMinute:" + startMinutes + ",endHour:" + endHour + ",endMinute:" + endMinutes);

            // 设置开始与结束时间
            startCalendar.set(Calendar.MINUTE, startMinutes);
            startCalendar.set(Calendar.HOUR_OF_DAY, startHour);
            startCalendar.set(Calendar.SECOND, 5);

            endCalendar.set(Calendar.MINUTE, endMinutes);
            endCalendar.set(Calendar.HOUR_OF_DAY, endHour);
            endCalendar.set(Calendar.SECOND, 5);
            long startMillis = startCalendar.getTimeInMillis();
            long endMillis = endCalendar.getTimeInMillis();

            // Equal start and end means an all-day reminder: no alarm is set, only a UI refresh
            // event is posted.
            if (startMillis == endMillis) {
                MyLogger.hlog().w("当前节能提醒为全天，不用再重新设置了");
                ViewEvent.postViewEvent("messagePush");//全天，刷新app界面
                return;
            }

            long now = Calendar.getInstance().getTimeInMillis();
            // A time already past today moves one day ahead (86400000 ms). For a 22:00–06:00
            // window at 23:00, the end alarm becomes tomorrow at 06:00:05.
            if (isSetStart) {
                if (now > startMillis) {
                    startMillis += 86400000L;
                }
                MyLogger.hlog().i("设置开始闹钟：" + startMillis);

                scheduleAlarm(context, startMillis, true);
            } else {
                if (now > endMillis) {
                    endMillis += 86400000L;
                }
                MyLogger.hlog().i("设置结束闹钟：" + endMillis);
                scheduleAlarm(context, endMillis, false);
            }
        }
    }

    /**
     * Cancelling first clears the alarm held by the shared PendingIntent.
     * setExactAndAllowWhileIdle from Android M fires even during Doze; setExact from KitKat is
     * used because plain set became inexact there. RTC does not wake a sleeping device.
     */
    public static void scheduleAlarm(Context context, long timeMillis, boolean isStart) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = createEnergyRemindIntent(ViHomeApplication.getContext(), timeMillis, isStart);

        alarmMgr.cancel(alarmIntent);
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC, timeMillis, alarmIntent);
        } else if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            alarmMgr.setExact(AlarmManager.RTC, timeMillis, alarmIntent);
        } else {
            alarmMgr.set(AlarmManager.RTC, timeMillis, alarmIntent);
        }
    }
}
