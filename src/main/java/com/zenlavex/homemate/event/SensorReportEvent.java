/*
 * Wraps one SensorEvent with the base command, serial and result; in the constructor the sensor
 * event argument sits between the serial and the result.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.SensorEvent;

/**
 * Function:设备状态推送Event
 */
public class SensorReportEvent extends BaseEvent {
    public SensorEvent sensorEvent;

    /**
     * 构造方法
     *
     * @param cmd
     * @param serial
     * @param sensorEvent
     * @param result
     */
    public SensorReportEvent(int cmd, long serial, SensorEvent sensorEvent,int result) {
        super(cmd, serial, result);
        this.sensorEvent=sensorEvent;
    }

    public SensorEvent getSensorEvent() {
        return sensorEvent;
    }
}
