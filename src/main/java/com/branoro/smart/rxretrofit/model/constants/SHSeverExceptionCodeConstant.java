package com.branoro.smart.rxretrofit.model.constants;

/**
 * 服务端自定义异常码
 */
public interface SHSeverExceptionCodeConstant extends ExceptionCodeConstant {

    //accessToken无效
    int ACCESS_TOKEN_INVALID = 3000;
    //client不存在或者无权限
    int CLIENT_NOT_EXIST_OR_NO_AUTH = 7001;
    //refreshToken无效
    int REFRESH_TOKEN_INVALID = 3140;
    //refreshtoken过期
    int REFRESH_TOKEN_EXPIRE = 3141;
    //用户被踢下线
    int ACCOUNT_KICK_OFF = 3106;

}
