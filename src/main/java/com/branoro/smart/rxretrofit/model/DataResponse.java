/*
 * Extends BaseResponse with two payload fields: data holds the payload as a string, and rawData
 * holds it as an untyped object.
 */
package com.branoro.smart.rxretrofit.model;

/**
 * 包含数据域的解析结果
 * @see DataResponse#data 等同于一般webservice接口中的data域
 */
public class DataResponse extends BaseResponse {
    public String data;
    public Object rawData;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Object getRawData() {
        return rawData;
    }

    public void setRawData(Object rawData) {
        this.rawData = rawData;
    }
}
