package com.branoro.smarthomesdk.configure.cloud.response;

/**
 * 设备控制
 */
public class DeviceTransparentResult {

    /**
     *"reply":"xxxxxxxxxxxxxxxxxxxxxxx"    // 此为加密后数据，设备返回内容json定义串，此处为可选返回*
     */
    public String reply;
}
