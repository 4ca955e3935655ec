/*
 * Plain holder for the three string fields of a device activation reply, with no logic.
 */
package com.branoro.smarthomesdk.configure.cloud.response;

/**
 * 设备激活响应
 */
public class ActiveDevResult {

    /**
     * "applianceType":"248",
     * "id":"185488331504864",
     * "modelNumber":""
     */
    public String applianceType;
    public String id;
    public String modelNumber;
}
