/*
 * Unchecked exception for an expired access token; every instance carries the fixed
 * RESULT_MESSAGE.
 */
package com.branoro.smart.rxretrofit.model.exception;

/**
 * accessToken过期
 *
 */
public class AccessTokenExpiredException extends RuntimeException{

    public static final String RESULT_MESSAGE = "Session过期，重新刷新数据";
    public AccessTokenExpiredException(){
        super(RESULT_MESSAGE);
    }
}
