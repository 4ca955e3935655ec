/*
 * Unchecked exception for known errors the app itself caught; getErrorCode always returns the
 * fixed APP_INTERNAL_CAUGHT_EXCEPTION_CODE, whatever the message is.
 */
package com.branoro.smart.rxretrofit.model.exception;

import com.branoro.smart.rxretrofit.model.constants.ExceptionCodeConstant;

/**
 * APP内部捕获到的已知异常
 */
public class APPInternalException extends RuntimeException {
    /**
     * APP自己捕获到的所有已知异常
     */
    public APPInternalException(String errorMessage) {
        super(errorMessage);
    }

    public int getErrorCode() {
        return ExceptionCodeConstant.APP_INTERNAL_CAUGHT_EXCEPTION_CODE;
    }
}
