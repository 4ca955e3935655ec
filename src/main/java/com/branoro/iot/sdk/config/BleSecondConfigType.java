/*
 * Maps each second-stage BLE connection mode to a fixed int code, 0 through 2, read via getValue.
 */
package com.branoro.iot.sdk.config;

public enum BleSecondConfigType {

    /**
     * 预连接
     */
    PRE_CONNECT(0),

    /**
     * 连接
     */
    CONNECT(1),

    /**
     * 认证连接
     */
    AUTH_CONNECT(2);

    public int value;

    BleSecondConfigType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
