package com.branoro.iot.sdk;

import com.branoro.iot.sdk.entity.ErrorInfo;

import java.util.Map;

/**
 * Adds step-by-step progress reporting to the data callback, for long flows such as device network
 * setup where Progress is the step type.
 */
public abstract class MideaProgressCallback<T,Progress> implements MideaDataCallback<T> {

    /**
     * Called every time the flow reaches a new step, before the final completion callback.
     */
    public abstract void onProgressUpdate(Progress value);

    /**
     * 流程进行中的错误提示回调
     * @param errorCode  状态码
     * @param errorMsg   错误信息
     * @param mErrorInfo 错误详情
     * @param mExtraData 附加数据
     */
    public void onLastErrorReport(String errorCode, String errorMsg, ErrorInfo mErrorInfo, Map<String, Object> mExtraData){};
}
