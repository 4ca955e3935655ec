package com.zenlavex.common.http;

/**
 * HTTP请求回调
 *
 * @param <T> 返回数据模型
 */

public abstract class HttpCallBack<T> {
    /**
     * 请求成功回调
     *
     * @param result 回调对象
     */
    public abstract void onSuccess(HttpResult<T> result);

    /**
     * 请求失败回调
     *
     * @param code       错误代码
     * @param errMessage 错误描述
     */
    public abstract void onFail(int code, String errMessage);
}
