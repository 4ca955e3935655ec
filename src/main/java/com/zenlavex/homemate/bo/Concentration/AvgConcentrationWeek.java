/*
 * Holds one detector's weekly summary: float averages and int minimums and maximums of CO, HCHO,
 * temperature and humidity, kept in BaseAvgConcentration, plus this row's id and week string. The
 * constructor copies the week into the base time field, so code that handles day, week and month
 * rows alike can read it through getTime.
 */
package com.zenlavex.homemate.bo.Concentration;

/**
 检测仪每周数据对象
 */

public class AvgConcentrationWeek extends BaseAvgConcentration {
    public static final long serialVersionUID = 9134218779866224605L;
    /**周平均数据id，唯一*/
    public static final transient String AvgConcentrationWeek_ID = "sensorDataWeekId";
    public static final transient String WEEK = "week";


    public String avgConcentrationWeekId;//检测仪数据周数据id，唯一

    /**
     * 一个星期对应日期
     */
    public String week;

    public AvgConcentrationWeek(String uid, String userId, String familyId, String deviceId, float avgCO, float avgHCHO, float avgTemp, float avgHumidity, int minCO, int maxCO, int minHCHO, int maxHCHO, int minTemp, int maxTemp, int minHumidity, int maxHumidity, String avgConcentrationWeekId, String week, int delFlag, long updateTime, long createTime) {
        super(uid, userId, familyId, deviceId, avgCO, avgHCHO, avgTemp, avgHumidity, minCO, maxCO, minHCHO, maxHCHO, minTemp, maxTemp, minHumidity, maxHumidity, delFlag, updateTime, createTime);
        this.avgConcentrationWeekId = avgConcentrationWeekId;
        this.week = week;
        // Mirrors week into the base time field. setWeek below changes only week, so time keeps
        // this constructor value unless setTime is also called.
        setTime(week);
    }

    public String getAvgConcentrationWeekId() {
        return avgConcentrationWeekId;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
