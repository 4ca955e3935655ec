/*
 * Declares the commands an anti-snore device controller can issue: clock sync, snore intervention
 * settings, alarm control, and per-day queries for snore summaries, individual records, hourly
 * counts and intervention times.
 */
package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.snore;

import java.util.Date;

public interface ISnoreAction {
    // 同步时间
    public void syncTime();

    // 设置防鼾器
    public void setting(boolean record, byte sensitivity, byte goRound);

    // 开关闹钟
    public void clockControl(boolean switchWifi, byte repeat, byte sleepHour, byte sleepMinute, byte wakeTime);

    // 根据日期查找防鼾数据
    public void searchDailySnore(Date date);

    // 根据日期和时间戳查找防鼾数据记录
    public void searchDailySnoreRecord(Date date, int id);

    // 根据日期获取整点打鼾次数和时长记录
    public void searchDailyHourSnore(Date date, int type);

    //根据日期获取干预时间的记录
    public void searchInterposeTimeRecord(Date date); // 请求数据
}
