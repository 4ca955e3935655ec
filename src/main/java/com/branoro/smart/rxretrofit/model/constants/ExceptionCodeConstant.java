package com.branoro.smart.rxretrofit.model.constants;

/**
 * 异常错误码常量类。
 *
 *
 * 三类错误码：
 * 1.服务端异常
 * 2.APP异常
 * 3.自定义异常
 */
public interface ExceptionCodeConstant {

    /**
     * 服务端异常错误码
     *
     * 由服务端自定义。
     *
     */


    /**
     * APP异常
     *
     */
    //APP自己捕获到的所有已知异常，如服务端格式错误等
    int APP_INTERNAL_CAUGHT_EXCEPTION_CODE = 900000000;
    //APP自己的未捕获异常，如空指针异常等
    int APP_INTERNAL_UNCAUGHT_EXCEPTION_CODE = 900000001;
    //断网状态
    int APP_NO_NETWORK_CODE = -1009;
    //服务地址不可达
    int SERVER_HOST_UNREACHABLE_EXCEPTION_CODE = 900000005;
    //当前WLAN无法正常访问互联网
    int ACCESS_WLAN_EXCEPTION_CODE = 900000006;
    //网络环境差
    int WEAK_NETWORK_EXCEPTION_CODE=900000007;


}
