/*
 * Unchecked exception for an expired refresh token; every instance carries the fixed
 * RESULT_MESSAGE.
 */
package com.branoro.smart.rxretrofit.model.exception;

/**
 * refreshToken过期
 *
 */
public class RefreshTokenExpiredException extends RuntimeException{

    public static final String RESULT_MESSAGE = "Session过期，请重新登录";
    public RefreshTokenExpiredException(){
        super(RESULT_MESSAGE);
    }
}
