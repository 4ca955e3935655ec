/*
 * Bundles a TraceOrder, an error code and message, and a PayInfo value into one serializable
 * response with plain accessors.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

/**
 * Serializing an instance also writes the TraceOrder and PayInfo objects it holds, so any non-null
 * PayInfo must be serializable, as TraceOrder is; otherwise writing fails with
 * NotSerializableException.
 */
public class WeChatOrder implements Serializable {
    public TraceOrder data;
    public int errorCode;
    public String errorMessage;
    public PayInfo payInfo;

    public TraceOrder getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setData(TraceOrder data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }
}
