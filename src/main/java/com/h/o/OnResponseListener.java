package com.h.o;

import com.sdk.orion.bean.RequestBean;

/**
 * [请求接口]
 */
public interface OnResponseListener<T> {

    /**
     * 请求开始
     *
     * @param what       用来标志请求, 当多个请求使用同一个OnResponseListener时, 用来区分请求.
     */
    void onStart(int what);

    /**
     * Same event as onStart, plus LogData with the request URL. Messenger calls it only when a
     * request is attached.
     */
    void onStartForLog(int what, LogData logData);

    /**
     * 服务器成功响应请求时的处理
     *
     * @param t          服务器响应成功的数据.
     */
    void onSucceed(T t);

    void onSucceedForLog(final T t,LogData logData);

    /**
     * 服务器响应失败的处理
     *
     * @param code      错误码.
     * @param message   错误信息.
     */
    void onFailed(int code, String message);

    void onFailedForLog(int code, String message, LogData logData);

    /**
     * 请求结束时的处理执行完成
     *
     * @param  what      用来标志请求, 当多个请求使用同一个OnResponseListener时, 用来区分请求.
     */
    void onFinish(int what);

    void onFinishForLog(int what, LogData logData);

    /**
     * http执行完成，获取完成的数据，解析成T
     */
    T parseNetworkResponse(Response response) throws Exception;

    void onRequest(RequestBean requestBean);
}
