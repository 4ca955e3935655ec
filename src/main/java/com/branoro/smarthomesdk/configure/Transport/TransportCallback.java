package com.branoro.smarthomesdk.configure.Transport;

import android.os.Bundle;

/**
 * 数据传输结果及进度回调接口
 *
 */
public abstract class TransportCallback<T> {
    /**
     * 数据传输成功回调
     *
     * @param resp
     */
    abstract public void onResponseSuccess(TransportResponse<T> resp);

    /**
     * 数据请求失败回调
     *
     * @param errCode
     * @param errMessage
     * @param resultData
     */
    public void onResponseFailure(int errCode, String errMessage, Bundle resultData) {
    }

    /**
     * 数据传输进度更新回调
     *
     * @param progressData
     */
    public void onProgressUpdate(Bundle progressData) {
    }
}
