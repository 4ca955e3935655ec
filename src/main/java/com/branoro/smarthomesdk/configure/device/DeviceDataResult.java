/*
 * Base for results that subclasses build from one parsed WifiDatagram.
 */
package com.branoro.smarthomesdk.configure.device;

/**
 * 设备数据结果
 */
public abstract class DeviceDataResult {

    public abstract DeviceDataResult parseDataBytes(WifiDatagram datagram);
}
