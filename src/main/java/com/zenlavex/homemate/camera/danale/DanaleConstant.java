/*
 * Integer constants: Danale error codes and a login attempt limit.
 */
package com.zenlavex.homemate.camera.danale;

public class DanaleConstant {
    //大拿AccessToken过期
    public static final int TOKEN_ORVERDUE_ERROR_CODE = 1005;
    //设备未绑定到大拿服务器
    public static final int DEVICE_HAD_NOT_BIND_ERROR_CODE = 5007;
    //最大登录次数
    public static final int MAX_LOGIN_COUNT = 2;
}
