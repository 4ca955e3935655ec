package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：自动维护策略配置
 */
public class AV_CFG_AutoMaintain implements Serializable {
    public static final long serialVersionUID = 1L;
    
    /**
     * The reboot day, hour and minute fields are only meaningful when this is true.
     */
    public boolean bAutoRebootEnable; // 是否设置定时重启系统
    /**
     * The day's meaning depends on the unit, a day of the month or of the week, which this field
     * does not carry.
     */
    public int nAutoRebootDay; // 系统重启 日期 单位 月/每周
    public int nAutoRebootHour; // 系统重启 时间 小时
    public int nAutoRebootMinute; // 系统重启 时间分钟
    /**
     * Uses the same month-or-week day unit as nAutoRebootDay.
     */
    public int nAutoShutdownDay; // 系统关闭 日期,单位 月/每周
    public int nAutoShutdownHour; // 系统关闭 时间小时
    public int nAutoShutdownMinute; // 系统关闭时间 分钟
    /**
     * Uses the same month-or-week day unit as nAutoRebootDay.
     */
    public int nAutoStartupDay; // 系统启动时间 日期,单位:月/每周
    public int nAutoStartupHour; // 系统启动时间 时
    public int nAutoStartupMinute; // 系统启动时间  分
}
