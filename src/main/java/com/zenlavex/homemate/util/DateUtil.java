/*
 * Date and time helpers that use the local time zone and default locale. isEnergyRemindTime loads
 * the current family's energy-reminder push record and checks the current wall-clock time against
 * its start and end times. Those times are first turned into seconds of the day by secondsOfDay.
 */
package com.zenlavex.homemate.util;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.MessagePushDao;
import com.zenlavex.homemate.model.family.FamilyManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 */
public class DateUtil {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 节能提醒的消息类型
     */
    public static final int ENERGY_REMIND_TYPE = 11;

    public static String millisecondToDateString(long millisecond) {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date(millisecond));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"格式的时间转毫秒，无法解析时返回0
     */
    public static long dateStrToMillisecond(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return 0;
        }
        try {
            // parse stops where the pattern ends, so any text after a valid date is ignored.
            return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(dateStr).getTime();
        } catch (ParseException e) {
            MyLogger.commLog().e(e);
        }
        return 0;
    }

    /**
     * 当前UTC时间（秒）
     */
    public static int getUTCTime() {
        // Seconds since the epoch, which do not depend on the time zone.
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static int getCurrentTimeSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 当前时间是否在当前家庭的节能提醒时间段内；起止时间相同表示全天，结束早于开始表示跨天。
     */
    public static boolean isEnergyRemindTime() {
        MessagePush messagePush = new MessagePushDao().getParentsMessagePushByType(FamilyManager.getCurrentFamilyId(), ENERGY_REMIND_TYPE);
        if (messagePush == null) {
            return false;
        }
        int start = secondsOfDay(messagePush.getStartTime());
        int end = secondsOfDay(messagePush.getEndTime());
        Calendar calendar = Calendar.getInstance();
        // Local time as seconds since midnight: 13:05:30 gives 47130.
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
        if (start == end) {
            return true;
        } else if (start < end) {
            // Window within one day, with the end excluded: 08:00 to 18:00 includes 08:00 but not
            // 18:00.
            return now >= start && now < end;
        } else {
            // Window that crosses midnight: start 22:00 and end 06:00 match 23:00 (after the
            // start) and 05:00 (before the end).
            return now >= start || now < end;
        }
    }

    private static int secondsOfDay(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        // For example, 07:30 gives 27000. A missing seconds part adds nothing, and unparsable
        // parts count as 0 through toInt.
        String[] parts = time.split(":");
        int seconds = 0;
        int[] scale = {3600, 60, 1};
        for (int i = 0; i < parts.length && i < scale.length; i++) {
            seconds += ConverterUtils.toInt(parts[i]) * scale[i];
        }
        return seconds;
    }
}
