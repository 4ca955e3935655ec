package com.zenlavex.common.http;

import android.os.Bundle;

import java.lang.reflect.Type;

/**
 * HTTP请求基类接口
 */

public interface IHttpClient {
    /**
     * 内容类型（请求或返回的数据类型）
     */
    String CONTENT_TYPE = "Content-Type";
    /**
     * 编码类型
     */
    String ENCODING = "Encoding";

    /**
     * GET请求
     *
     * @param url       请求url
     * @param urlParams 请求url参数
     * @param rspClass  返回数据类型
     * @param callBack  请求回调
     * @param <T>       返回数据类型
     * @throws NetWorkException 网络异常
     */
    <T> void get(String url, Bundle urlParams, Type rspClass, HttpCallBack<T> callBack) throws NetWorkException;

    /**
     * POST请求
     *
     * @param url        请求url
     * @param urlParams  请求url参数
     * @param postParams Post参数
     * @param rspClass   返回数据类型
     * @param callBack   请求回调
     * @param <T>        返回数据类型
     * @throws NetWorkException 网络异常
     */
    <T> void post(String url, Bundle urlParams, Bundle postParams, Type rspClass, HttpCallBack<T> callBack) throws NetWorkException;

    /**
     * 取消请求
     */
    void cancel();
}
