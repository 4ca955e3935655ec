package com.branoro.iot.sdk;

/**
 * 数据处理结果回调
 * @param <T> 数据处理成功后结果数据回调对象
 */
public interface MideaDataCallback<T> extends MideaBaseCallback {

    /**
     * 处理结果成功, 通过参数获取结果数据
     * @param t 结果数据
     */
    void onComplete(T t);
}
