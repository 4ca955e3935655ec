/*
 * Unchecked exception for a service address that cannot be reached; its message and the code from
 * getErrorCode are both fixed constants, so callers need no arguments.
 */
package com.branoro.smart.rxretrofit.model.exception;

import com.branoro.smart.rxretrofit.model.constants.ExceptionCodeConstant;

/**
 * 服务地址不可达
 */
public class ServerHostUnreachableException extends RuntimeException {
    public static final String RESULT_MESSAGE = "无法访问服务，请确认网络是否正常";

    public ServerHostUnreachableException() {
        super(RESULT_MESSAGE);
    }

    public int getErrorCode() {
        return ExceptionCodeConstant.SERVER_HOST_UNREACHABLE_EXCEPTION_CODE;
    }
}
