/*
 * Holds one detector's daily summary: float averages and int minimums and maximums of CO, HCHO,
 * temperature and humidity, kept in BaseAvgConcentration, plus this row's id and day string. The
 * constructor copies the day into the base time field, so code that handles day, week and month
 * rows alike can read it through getTime.
 */
package com.zenlavex.homemate.bo.Concentration;

/**
 检测仪每天数据对象
 */

public class AvgConcentrationDay extends BaseAvgConcentration {
    public static final long serialVersionUID = 7712807734245267874L;
    /**天平均数据id，唯一*/
    public static final transient String AvgConcentrationDay_ID = "sensorDataDayId";
    public static final transient String DAY = "day";

    public String avgConcentrationDayId;//检测仪数据天数据id，唯一

    /**
     * 检测仪每天日期
     */
    public String day;

    public AvgConcentrationDay(String uid, String userId, String familyId, String deviceId, float avgCO, float avgHCHO, float avgTemp, float avgHumidity, int minCO, int maxCO, int minHCHO, int maxHCHO, int minTemp, int maxTemp, int minHumidity, int maxHumidity, String avgConcentrationDayId, String day,int delFlag, long updateTime,long createTime) {
        super(uid, userId, familyId, deviceId, avgCO, avgHCHO, avgTemp, avgHumidity, minCO, maxCO, minHCHO,maxHCHO,minTemp,maxTemp, minHumidity, maxHumidity,delFlag,updateTime,createTime);
        this.avgConcentrationDayId = avgConcentrationDayId;
        this.day = day;
        // Mirrors day into the base time field. setDay below changes only day, so time keeps this
        // constructor value unless setTime is also called.
        setTime(day);
    }

    public String getAvgConcentrationDayId() {
        return avgConcentrationDayId;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
