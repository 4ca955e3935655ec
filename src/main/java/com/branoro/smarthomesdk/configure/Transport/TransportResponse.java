/*
 * Carries a result code and message with the raw datagram and an optional typed result. isSuccess
 * compares the code only with SUCCESS, so every other value counts as failure: the negative
 * constants here, or transport codes such as 4610.
 */
package com.branoro.smarthomesdk.configure.Transport;

import com.branoro.smarthomesdk.configure.device.WifiDatagram;

/**
 * 数据请求响应类
 *
 */
public class TransportResponse<Result> {

    public WifiDatagram mWifiDatagram;
    public final String mMessage;
    public final int mCode;
    /**
     * Stays null unless buildResponse gets a non-null value from a resolver and sets it.
     */
    public Result mResult;

    /**
     * 请求成功
     */
    public static final int SUCCESS = 0x00;
    /**
     * 请求异常
     */
    public static final int ERROR_CODE_INTERRUPTED = -100;
    /**
     * 请求失败
     */
    public static final int ERROR_CODE_REQUEST_FAILED = -101;
    /**
     * 请求超时
     */
    public static final int ERROR_CODE_TIME_OUT = -102;
    /**
     * 数据解析失败
     */
    public static final int ERROR_CODE_RESOLVE_FAILED = -103;
    /**
     * 设备断开连接
     */
    public static final int ERROR_CODE_DISCONNECT = -104;

    public TransportResponse(int code, String message, WifiDatagram wifiDatagram) {
        mMessage = message;
        mCode = code;
        mWifiDatagram = wifiDatagram;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mCode == SUCCESS;
    }


    public WifiDatagram getWifiDatagram() {
        return mWifiDatagram;
    }

    public Result getResult() {
        return mResult;
    }

    public void setResult(Result respResult) {
        mResult = respResult;
    }

}
