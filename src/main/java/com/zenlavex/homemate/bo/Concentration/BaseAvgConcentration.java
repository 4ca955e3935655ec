/*
 * Shared body of the daily, weekly and monthly detector summaries: user, family and device ids,
 * float averages, and int minimums and maximums for CO, HCHO, temperature and humidity, with uid,
 * delete flag and timestamps held by BaseBo. Subclasses call the full constructor and then setTime
 * with their own period string, so time is the common label across period types. The static
 * strings name the keys of the stored readings. time, nullFlag and avgDistributionBox are
 * transient and have no key constant.
 */
package com.zenlavex.homemate.bo.Concentration;

import com.zenlavex.homemate.bo.BaseBo;

/**
 检测仪数据平均对象
 */

public class BaseAvgConcentration extends BaseBo {

    /**
     * Key names for the average fields. Each string equals the matching Java field name.
     */
    public static final transient String AVG_CO = "avgCO";
    public static final transient String AVG_HCHO = "avgHCHO";
    public static final transient String AVG_TEMP = "avgTemp";
    public static final transient String AVG_HUMIDITY = "avgHumidity";

    /**
     * Key names for the minimum and maximum fields, likewise equal to the field names.
     */
    public static final transient String MIN_CO = "minCO";
    public static final transient String MAX_CO = "maxCO";
    public static final transient String MIN_HCHO = "minHCHO";
    public static final transient String MAX_HCHO = "maxHCHO";
    public static final transient String MIN_TEMP = "minTemp";
    public static final transient String MAX_TEMP = "maxTemp";
    public static final transient String MIN_HUMIDITY = "minHumidity";
    public static final transient String MAX_HUMIDITY = "maxHumidity";


    public static final long serialVersionUID = -3908295681380036673L;
    /**
     * Owner ids, set only by the full constructor or the setters and never checked for null in
     * this class.
     */
    public String userId;
    public String familyId;
    public String deviceId;


    /**
     * 平均一氧化碳浓度值
     */
    public float avgCO;
    /**
     * Averages are floats, while the matching minimums and maximums below are ints, so a minimum
     * or maximum cannot carry a fraction.
     */
    public float avgHCHO;
    public float avgTemp;
    //分布盒 分布盒 新增加PM2.5;新增加PM10;新增加二氧化碳;新增加二氧化硫;
    //分布盒 分布盒 新增加PM2.5;新增加PM10;新增加二氧化碳;新增加二氧化硫;
    public transient float avgDistributionBox;


    public float avgHumidity;

    public int minCO;
    public int maxCO;

    public int minHCHO;
    public int maxHCHO;
    public int minTemp;
    public int maxTemp;

    public int minHumidity;
    public int maxHumidity;


    /**
     * 天数据时间（月天数）
     * /月数据时间（年月）
     * /周数据时间
     */

    public transient String time;


    //用来标记时间是否为空对象
    public transient boolean nullFlag = false;

    /**
     * Leaves every field at its default: ids and time are null, readings are zero and nullFlag is
     * false. Callers fill it through the setters.
     */
    public BaseAvgConcentration() {
    }

    /**
     * Copies all readings as given, with no check that a minimum is at most its maximum or that an
     * average lies between them. time, nullFlag and avgDistributionBox are left untouched, so time
     * stays null until setTime is called.
     */
    public BaseAvgConcentration(String uid, String userId, String familyId, String deviceId, float avgCO, float avgHCHO, float avgTemp, float avgHumidity, int minCO, int maxCO, int minHCHO, int maxHCHO, int minTemp, int maxTemp, int minHumidity, int maxHumidity, int delFlag, long updateTime, long createTime) {
        // uid, delete flag and timestamps belong to BaseBo and are set through its setters rather
        // than through fields.
        setUid(uid);
        this.userId = userId;
        this.familyId = familyId;
        this.deviceId = deviceId;
        this.avgCO = avgCO;
        this.avgHCHO = avgHCHO;
        this.avgTemp = avgTemp;
        this.avgHumidity = avgHumidity;
        this.minCO = minCO;
        this.maxCO = maxCO;
        this.minHCHO = minHCHO;
        this.maxHCHO = maxHCHO;
        this.minTemp = minTemp;
        this.maxTemp = maxTemp;
        this.minHumidity = minHumidity;
        this.maxHumidity = maxHumidity;
        setDelFlag(delFlag);
        setUpdateTime(updateTime);
        setCreateTime(createTime);
    }

    public String getUserId() {
        return userId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public float getAvgCO() {
        return avgCO;
    }

    public float getAvgHCHO() {
        return avgHCHO;
    }

    public float getAvgTemp() {
        return avgTemp;
    }

    //分布盒 分布盒 新增加PM2.5;新增加PM10;新增加二氧化碳;新增加二氧化硫;
    //分布盒 分布盒 新增加PM2.5;新增加PM10;新增加二氧化碳;新增加二氧化硫;
    public float getAvgDistributionBox() {
        // Returns the transient value. Neither constructor sets it, so it reads 0 unless
        // setAvgDistributionBox was called.
        return avgDistributionBox;
    }

    public float getAvgHumidity() {
        return avgHumidity;
    }

    public int getMinCO() {
        return minCO;
    }

    public int getMaxCO() {
        return maxCO;
    }

    public int getMinHCHO() {
        return minHCHO;
    }

    public int getMaxHCHO() {
        return maxHCHO;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public int getMinHumidity() {
        return minHumidity;
    }

    public int getMaxHumidity() {
        return maxHumidity;
    }

    /**
     * Returns the period label set by setTime. It is null for objects built with the no-arg
     * constructor until it is set.
     */
    public String getTime() {
        return time;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAvgCO(float avgCO) {
        this.avgCO = avgCO;
    }

    public void setAvgHCHO(float avgHCHO) {
        this.avgHCHO = avgHCHO;
    }

    public void setAvgTemp(float avgTemp) {
        this.avgTemp = avgTemp;
    }

    //分布盒 分布盒 新增加PM2.5;新增加PM10;新增加二氧化碳;新增加二氧化硫;
    //分布盒 分布盒 新增加PM2.5;新增加PM10;新增加二氧化碳;新增加二氧化硫;
    public void setAvgDistributionBox(float avgDistributionBox) {
        this.avgDistributionBox = avgDistributionBox;
    }

    public void setAvgHumidity(float avgHumidity) {
        this.avgHumidity = avgHumidity;
    }

    public void setMinCO(int minCO) {
        this.minCO = minCO;
    }

    public void setMaxCO(int maxCO) {
        this.maxCO = maxCO;
    }

    public void setMinHCHO(int minHCHO) {
        this.minHCHO = minHCHO;
    }

    public void setMaxHCHO(int maxHCHO) {
        this.maxHCHO = maxHCHO;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMinHumidity(int minHumidity) {
        this.minHumidity = minHumidity;
    }

    public void setMaxHumidity(int maxHumidity) {
        this.maxHumidity = maxHumidity;
    }

    /**
     * Sets only the transient label. The subclass period fields (day, week or month) are not
     * updated.
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Reports only the stored flag and does not inspect the data. An object whose readings are all
     * zero still returns false unless setNull(true) was called.
     */
    public boolean isNull() {
        return nullFlag;
    }

    public void setNull(boolean nullFlag) {
        this.nullFlag = nullFlag;
    }
}
