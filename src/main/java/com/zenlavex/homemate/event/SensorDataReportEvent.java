/*
 * Wraps one SensorData object with the base command, serial and result; in the constructor the
 * data argument sits between the serial and the result.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.SensorData;

public class SensorDataReportEvent extends BaseEvent {
    public SensorData sensorData;
    /**
     * 构造方法
     *
     * @param cmd
     * @param serial
     * @param data
     * @param result
     */
    public SensorDataReportEvent(int cmd, long serial, SensorData data,int result) {
        super(cmd, serial, result);
        this.sensorData=data;
    }

    public SensorData getSensorData() {
        return sensorData;
    }
}
