/*
 * Holds one detector's monthly summary: float averages and int minimums and maximums of CO, HCHO,
 * temperature and humidity, kept in BaseAvgConcentration, plus this row's id and month string. The
 * constructor copies the month into the base time field, so code that handles day, week and month
 * rows alike can read it through getTime.
 */
package com.zenlavex.homemate.bo.Concentration;

/**
 检测仪每月数据对象
 */

public class AvgConcentrationMonth extends BaseAvgConcentration {
    public static final long serialVersionUID = -8709669483787284099L;
    /**月平均数据id，唯一*/
    public static final transient String AvgConcentrationMonth_ID = "sensorDataMonthId";

    public static final transient String MONTH = "month";

    public String avgConcentrationMonthId;//检测仪数据月数据id，唯一

    /**时间数据*/
    public String month;

    public AvgConcentrationMonth(String uid, String userId, String familyId, String deviceId, float avgCO, float avgHCHO, float avgTemp, float avgHumidity, int minCO, int maxCO, int minHCHO, int maxHCHO, int minTemp, int maxTemp, int minHumidity, int maxHumidity, String avgConcentrationMonthId, String month,int delFlag, long updateTime,long createTime) {
        super(uid, userId, familyId, deviceId, avgCO, avgHCHO, avgTemp, avgHumidity, minCO, maxCO, minHCHO,maxHCHO,minTemp,maxTemp, minHumidity, maxHumidity,delFlag,updateTime,createTime);
        this.avgConcentrationMonthId = avgConcentrationMonthId;
        this.month = month;
        // Mirrors month into the base time field. setMonth below changes only month, so time keeps
        // this constructor value unless setTime is also called.
        setTime(month);
    }

    public String getAvgConcentrationMonthId() {
        return avgConcentrationMonthId;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
