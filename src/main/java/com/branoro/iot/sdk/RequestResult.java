/*
 * Pairs a status code, fixed at construction, with a data payload that can be set later.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.common.WifiDatagram;

public class RequestResult {
    /**
     * 处理结果状态码
     */
    public final int code;
    public Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Only code is stored from these arguments; data stays null until setData is called.
     */
    public RequestResult(int code, String message, WifiDatagram rawResponse) {
        this.code = code;
    }
}
