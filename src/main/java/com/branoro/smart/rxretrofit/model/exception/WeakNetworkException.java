/*
 * Unchecked exception for a poor network connection, with a fixed message and the fixed
 * WEAK_NETWORK_EXCEPTION_CODE from getErrorCode.
 */
package com.branoro.smart.rxretrofit.model.exception;

import com.branoro.smart.rxretrofit.model.constants.ExceptionCodeConstant;

public class WeakNetworkException extends RuntimeException{

    public static final String RESULT_MESSAGE = "当前网络环境较差，请检查网络是否正常";
    public WeakNetworkException(){
        super(RESULT_MESSAGE);
    }


    public int getErrorCode() {
        return ExceptionCodeConstant.WEAK_NETWORK_EXCEPTION_CODE;
    }


}
