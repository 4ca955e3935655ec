/*
 * Subclasses parse a reply WifiDatagram into a Result. buildResponse attaches the returned object
 * and uses getErrorMsg as the response's message, so callers see whatever errorMsg holds after
 * resolving.
 */
package com.branoro.smarthomesdk.configure.Transport;

import com.branoro.smarthomesdk.configure.device.WifiDatagram;

/**
 * 数据解析工具类
 *
 */
public abstract class TransportResultResolver<Result> {
    public static final String ERROR_CODE = "errorCode";
    public static final String RESULT = "result";
    public static final String MSG = "msg";
    public static final int SUCCESS = 0;

    public final Class<Result> mResultClass;
    /**
     * Starts at SUCCESS, so isSuccess stays true until a subclass changes it.
     */
    public int errorCode = SUCCESS;
    public String errorMsg;

    public TransportResultResolver(Class<Result> resultClass) {
        mResultClass = resultClass;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }

    public abstract Result resolverRespData(WifiDatagram wifiDatagram) throws IllegalAccessException, InstantiationException;

}
