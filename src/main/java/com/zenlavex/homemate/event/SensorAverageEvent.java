/*
 * Carries hourly sensor data returned for an average query; the constructor sets the list and the
 * base values, while dataType stays 0 until setDataType is called.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.SensorHourData;

import java.util.List;

public class SensorAverageEvent extends BaseEvent {
    public int dataType;
    public List<SensorHourData> dataList;

    /**
     * 传感器平均值事件回调
     *
     * @param cmd
     * @param serial
     * @param result
     */
    public SensorAverageEvent(int cmd, long serial, int result, List<SensorHourData> dataList) {
        super(cmd, serial, result);
        this.dataList = dataList;
    }

    public List<SensorHourData> getDataList() {
        return dataList;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
