/*
 * Receives a new property report, giving the device, its current status and the payload together
 * in one call.
 */
package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.PayloadData;

/**
 * 设备新属性上报
 */

public interface OnNewPropertyReportListener {
    void onNewPropertyReport(Device device, DeviceStatus deviceStatus, PayloadData payloadData);
}
