/*
 * Holds one aggregated point of a sensor history: a time label with the minimum, maximum and
 * average for one data type. The uid, familyId and deviceId fields are transient, so serialization
 * leaves them out. The uid is kept in a field declared in this class, not through BaseBo.
 */
package com.zenlavex.homemate.bo;

/**
 * @desc:传感器历史数据
 */
public class SensorHourData extends BaseBo {

    public static final long serialVersionUID = -2380469064711335683L;
	/**
	 * Declared in this class and read and written by the getUid and setUid overrides below.
	 */
	public transient String uid;
    public transient String familyId;
    public transient String deviceId;
    public String dataType;


    public static final transient String TIME = "time";
    public static final transient String AVERAGE = "average";
    public static final transient String MAX = "max";
    public static final transient String MIN = "min";
    public static final transient String DATATYPE = "dataType";

    /**
     * The boxed Float lets null stand for no value in a period, which a primitive float cannot
     * express.
     */
    public Float min;
    public Float max;
    public Float average=null;
    public String time;

    public Float getAverage() {
        return average;
    }

    public void setAverage(Float average) {
        this.average = average;
    }
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
    /**
     * Overrides BaseBo to return this class's own uid field, so the base class getUid is bypassed.
     */
    @Override
    public String getUid() {
        return this.uid;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public Float getMin() {
        return min;
    }

    public void setMin(Float min) {
        this.min = min;
    }

    public Float getMax() {
        return max;
    }

    public void setMax(Float max) {
        this.max = max;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

	/**
	 * Prints only time and average; min, max, dataType and the ids are left out.
	 */
	@Override
	public String toString() {
		return "SensorHourData{" +
				"time='" + time + '\'' +
				", average=" + average +
				'}';
	}
}
