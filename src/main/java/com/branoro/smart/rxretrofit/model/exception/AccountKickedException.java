package com.branoro.smart.rxretrofit.model.exception;

/**
 * 账号异地登录异常
 */
public class AccountKickedException extends RuntimeException{
}
