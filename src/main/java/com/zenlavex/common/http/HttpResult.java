/*
 * Serializable envelope for an HTTP API reply, holding an integer status, a message, typed data
 * and the raw response text; rawData is transient and is lost when the object is serialized.
 */
package com.zenlavex.common.http;

import java.io.Serializable;

/**
 * HTTP接口的统一返回：status 为0表示成功，message 为描述，data 为数据
 *
 * @param <T> 数据模型
 */
public class HttpResult<T> implements Serializable {

    public int status;

    public String message;

    public T data;

    /**
     * 原始的返回文本
     */
    public transient String rawData;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    @Override
    public String toString() {
        // Leaves out rawData, so logging a result never prints the raw response text.
        return "HttpResult{status=" + status + ", message='" + message + "', data=" + data + '}';
    }
}
