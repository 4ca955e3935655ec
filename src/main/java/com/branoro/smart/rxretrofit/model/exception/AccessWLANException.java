/*
 * Unchecked exception for a WLAN connection that cannot reach the internet; its message and its
 * getErrorCode result are both fixed constants.
 */
package com.branoro.smart.rxretrofit.model.exception;

import com.branoro.smart.rxretrofit.model.constants.ExceptionCodeConstant;

public class AccessWLANException extends RuntimeException{
    public static final String RESULT_MESSAGE = "当前WLAN无法正常访问互联网";

    public AccessWLANException(){
        super(RESULT_MESSAGE);
    }

    public int getErrorCode() {
        return ExceptionCodeConstant.ACCESS_WLAN_EXCEPTION_CODE;
    }
}
