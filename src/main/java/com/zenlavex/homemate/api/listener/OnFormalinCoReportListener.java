/*
 * Receives formaldehyde and carbon monoxide sensor reports, with event reports and data reports
 * each arriving through their own method.
 */
package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.event.SensorDataReportEvent;
import com.zenlavex.homemate.event.SensorReportEvent;

/**
 * Formalin and CO 甲醛 CO
 */

public interface OnFormalinCoReportListener {
    void reportEvent(SensorReportEvent reportEvent);

    void reporData(SensorDataReportEvent sensorDataReportEvent);
}
