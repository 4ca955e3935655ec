package com.branoro.iot.sdk.entity;

import java.io.Serializable;

/**
 * 配网错误上报信息：错误类型、错误码与描述
 */
public class ErrorInfo implements Serializable {

    private ErrorType errorType;
    private int errorCode;
    private String msg;

    public ErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ErrorInfo{errorType=" + errorType + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
