/*
 * Defines the SDK's integer error codes, grouped by failure area (family, network, transport, LAN,
 * BLE, split/AP-style and AP network setup, and local session checks), and builds a public code
 * from three parts: a business digit, a source-module digit and a detail code. The constructor
 * builds it by joining the three as decimal text and also keeps each part in its own field. The
 * static getErrCode gives the same number arithmetically without creating an object. Every detail
 * constant shown has four digits, so both routes agree, e.g. TRANSPORT(2), SRC_SDK(1) and 6002
 * give 216002. Nothing needs to be called in any order; all constants are static.
 */
package com.branoro.iot.sdk.common.utils;

/**
 * 错误码
 *
 */
public class ErrorCode {

    /**
     * 默认设备SN
     */
    public static final String DEFAULT_SN = "00000000000000000000000000000001";

    /**
     * 业务码
     */
    public int type;

    /**
     * 错误来源模块码
     */
    public int src;

    /**
     * 类型定义码
     */
    public int code;

    /**
     * 最终错误码
     */
    public int publicCode;

    /**
     * Builds one error value whose publicCode is the three parts written one after another as
     * decimal digits.
     */
    public ErrorCode(BusinessCode businessCode, SrcCode srcCode, final int code) {
        // Both enum numbers are read here, so a null businessCode or srcCode throws
        // NullPointerException before any field is set.
        this.type = businessCode.number;
        this.src = srcCode.number;
        this.code = code;
        // The leading empty string forces string joining instead of addition, e.g. 2 + "" + 1 + ""
        // + 6002 becomes "216002", which is then parsed to 216002. A code with no fixed width
        // changes the length: 5 gives "215". A negative code puts a minus sign inside the text,
        // e.g. "21-5", and a joined text above 2147483647 will not fit an int; in both cases
        // parseInt throws NumberFormatException and no object is built.
        publicCode = Integer.parseInt(type + "" + src + "" + this.code);
    }

    /**
     * Returns the same layout as the constructor's publicCode but works it out with arithmetic.
     * The business digit goes just above the source digit, and the source digit goes just above
     * the digits of errCode.
     */
    public static int getErrCode(BusinessCode businessCode, SrcCode srcCode, int errCode) {
        // Integer division truncates toward zero, so this branch takes every errCode from -9999 to
        // 9999. These codes get a fixed four-digit slot.
        if (errCode / 10000 == 0) {
            // Example: CONFIG_NET(1), SRC_SDK(1), 4083 gives 100000 + 10000 + 4083 = 114083. A
            // short code is padded to four places: TRANSPORT, SRC_SDK and 5 give 210005. The
            // constructor would give 215 for the same inputs.
            return businessCode.number * 100000 + srcCode.number * 10000 + errCode;
        }
        // The digit count sets how far the two prefix digits are shifted. For a negative value,
        // String.valueOf includes the minus sign, so the sign also counts toward len.
        int len = String.valueOf(errCode).length();
        // Example: TRANSPORT(2), SRC_SDK(1), 12345 with len 5 gives 2·10^6 + 1·10^5 + 12345 =
        // 2112345. The sum is computed as a double, and the cast to int clamps anything above
        // 2147483647 to that value instead of wrapping. For example, a nine-digit errCode with
        // business 4 lands on the clamp.
        return (int) ((businessCode.number * Math.pow(10, len + 1)) + (srcCode.number * Math.pow(10, len)) + errCode);
    }

    /**
     * 用户类错误
     */
    public static class FamilyCode{
//        家庭成员删除失败(无法删除)
        public static int DELETE_FAILED = 1215;
    }

    /**
     * 错误来源
     */
    public enum SrcCode {
        /**
         * Each source number is a single digit from 1 to 7. It therefore fills exactly the one
         * decimal place that both code builders reserve for it, just below the business digit.
         */
        SRC_SDK(1), SRC_APP(2), SRC_IOT(3), SRC_MAS(4), SRC_MUC(5), SRC_MPM(6), SRC_CSS(7);
        /**
         * Read directly by ErrorCode's constructor and getErrCode. The field is not final, so
         * assigning to it would change every code built from this constant afterwards.
         */
        public int number;

        SrcCode(int number) {
            this.number = number;
        }
    }

    /**
     * 业务码
     */
    public enum BusinessCode {
        /**
         * The business number becomes the leading digit of every public code. All values are from
         * 1 to 4, so none is zero, and parseInt never drops a leading digit.
         */
        CONFIG_NET(1), TRANSPORT(2), NETWORK(3), OTHER(4);
        public int number;

        BusinessCode(int number) {
            this.number = number;
        }
    }

    /**
     *网络错误码
     */
    public static class Network {

        /**
         * 网络异常
         */
        public static int SRC_NETWORK_ERROR = 9000;
    }

    /**
     * 为创建的seesion执行协议时的错误码
     */
    public static class TransportErrorCode {
        /**
         * 请求结果错误
         */
        public static int CODE_RESULT_ILLEGAL = 6000;

        /**
         * 执行情景超时错误
         */
        public static int CODE_TIMEOUT = 6002;

        /**
         * 反馈7301 执行Lua错误
         */
        public static int CODE_LUA_FILE_EXE_INTERNAL_FAILED = 6003;
        /**
         * 非法设备
         */
        public static int CODE_UNAUTHENTICATION = 6004;

        /**
         * 协议错误
         */
        public static int CODE_PROTOCOL_ILLEGAL = 6008;

        /**
         * Socket 错误
         */
        public static int CODE_SOCKET_EXCEPTION = 6009;

        /**
         * 传输失败
         */
        public static int CODE_TRANSPORT_FAILED = 6010;

        /**
         * 查询状态时无缓存内容
         */
        public static int CODE_NO_CACHE_STATE = 6011;
        /**
         * 反馈7301 解密失败（AES)
         */
        public static int CODE_LUA_FILE_DECODE_FAILED = 6015;
        /**
         * Lua文件地址为空
         */
        public static int CODE_LUA_FILE_URL_EMPTY = 6016;
        /**
         * MD5为空
         */
        public static int CODE_LUA_FILE_MD5_EMPTY = 6017;

        /**
         * 状态数据无法编码
         */
        public static int CODE_STATE_ENCODE_FAILED = 6012;

        /**
         * 状态无法解码
         */
        public static int CODE_STATE_DECODE_FAILED = 6013;

        /**
         * 状态解码出错
         */
        public static int CODE_STATE_RESULT_DECODE_FAILED = 6014;
        /**
         * Lua文件MD5校验不正确
         */
        public static int CODE_LUA_FILE_MD5_INCORRECT = 6018;
        /**
         * 字节转JSON失败
         */
        public static int CODE_LUA_BYTE_TO_JSON_INCORRECT = 6019;

        /**
         * JSON转字节失败
         */
        public static int CODE_LUA_JSON_TO_BYTE_INCORRECT = 6020;

    }

    /**
     * LAN 配网错误码
     */

    public static class LanConfigErrorCode {
        /**
         * 切换到家庭wifi后未在规定时间内找到设备
         */
        public static int CODE_FIND_DEVICE_IN_ROUTER_TIMEOUT = 4000;
        /**
         * 连接发现设备异常
         */
        public static int CODE_CONNECT_DEVICE_EXCEPTION = 4067;

        /**
         * 连接发现openproto 设备失败,用于 校验设备存在
         */
        public static int CODE_CONNECT_DEVICE_FAILED = 4068;

        /****************************某些方案A1协议码不同**********************INET:M41*/
        /**
         * 写入设备ID解码失败
         */
        public static int CODE_WRITE_ID_PROTOCOL_ILLEGAL = 4069;
        /**
         * 写入设备ID传输socket异常
         */
        public static int CODE_WRITE_ID_SOCKET_EXCEPTION = 4070;
        /**
         * 写入设备ID传输超时
         */
        public static int CODE_WRITE_ID_TIMEOUT = 4071;
        /**
         * 写入设备ID错误 M41 维护码
         */
        public static int CODE_WRITE_ID_RESULT_ILLEGAL = 4072;

        /**
         * 写入设备ID其他失败，M42 返回
         */
        public static int CODE_WRITE_ID_FAILED = 4073;

        /****************************某些方案A0协议码不同**********************INET:M41*/
        /**
         * 获取设备A0ID解码失败
         */
        public static int CODE_GET_A0_PROTOCOL_ILLEGAL = 4074;
        /**
         * 获取设备AOIDsocket异常
         */
        public static int CODE_GET_A0_SOCKET_EXCEPTION = 4075;
        /**
         * 获取设备AOID传输超时
         */
        public static int CODE_GET_A0_TIMEOUT = 4076;
        /**
         * 获取设备AOID错误 M41 维护码
         */
        public static int CODE_GET_A0_RESULT_ILLEGAL = 4077;

        /**
         * 获取设备AOID 其他失败满，M42 返回
         */
        public static int CODE_GET_A0_FAILED = 4078;

    }

    /**
     * 蓝牙配网错误码
     */
    public static class BLEConfigErrorCode {
        /**
         * 蓝牙未开启
         */
        public static int CODE_BLE_NOT_ENABLE = 4079;
        /**
         * These BLE codes have no note of their own; only their names describe them. Like every
         * constant in this class they are public static but not final, so they are not
         * compile-time constants and cannot be used as case labels in a switch.
         */
        public static int CODE_BLE__DEVICE_RESUME_CONFIG_ERROR = 4083;
        public static int CODE_BLE__DEVICE_TASK_TIMEOUT = 4084;
        /**
         * Codes 4091 to 4094 are spread across this group out of numeric order, with 4092 declared
         * further down. Check the whole class for a value before reusing it.
         */
        public static int CODE_BLE_GET_LICENSE_ERROR = 4091;
        public static int CODE_BLE_SEND__SECOND_WIFIINFO_FAILED = 4093;
        /**
         * 路由器密码错误
         */
        public static int CODE_BLE_PASSWORD_ERROR = 4094;
        /**
         * 4092 sits between 4091 and 4093 in value but is declared after 4094. 4082 on the next
         * line, with 4083 and 4084 above, makes up the 4082–4084 run.
         */
        public static int CODE_BLE_SEND_LICENSE_KEY_ERROR = 4092;
        public static int CODE_BLE_DEVICE_UNKOWN_ERROR = 4082;
        /**
         * 准备蓝牙连接失败
         */
        public static int CODE_BLE_DISCONNECT = 4050;
        /**
         * 获取私钥失败
         */
        public static int CODE_BLE_PRIVATEKEY_FAILED = 4051;
        /**
         * 获取公钥失败
         */
        public static int CODE_BLE_PUBLICKEY_FAILED = 4052;
        /**
         * 发送失败
         */
        public static int CODE_BLE_SEND_WIFIINFO_FAILED = 4053;
        /**
         * 连接到wifi超时
         */
        public static int CODE_BLE_FIND_DEVICE_IN_WAN_TIMEOUT = 4054;

        /**
         * 设备请求的token错误
         */
        public static int CODE_BLE_DEVICE_TOKEN_ERROR = 4055;
        /**
         * 设备查找wifi失败
         */
        public static int CODE_BLE_DEVICE_FIND_WIFI_FAILED = 4056;
        /**
         * 设备连接wifi失败
         */
        public static int CODE_BLE_DEVICE_CONNECT_WIFI_FAILED = 4057;
        /**
         * 设备连接dns失败
         */
        public static int CODE_BLE_DEVICE_ANALY_DNS_FAILED = 4058;
        /**
         * 设备连接tcp失败
         */
        public static int CODE_BLE_DEVICE_TCP_FAILED = 4059;
        /**
         * 设备心跳失败
         */
        public static int CODE_BLE_DEVICE_HEART_FAILED = 4060;
        /**
         * 设备连接sst失败
         */
        public static int CODE_BLE_DEVICE_SST_FAILED = 4061;
        /**
         * 设备重启模组-心跳
         */
        public static int CODE_BLE_DEVICE_MODULE_RESTART = 4062;
        /**
         * 设备重启模组-其他
         */
        public static int CODE_BLE_DEVICE_MODULE_RESTART_OTHER = 4063;
        /**
         * 设备连接服务器失败
         */
        public static int CODE_BLE_DEVICE_SDK_FAILED = 4064;
        /**
         * 设备端蓝牙关闭
         */
        public static int CODE_BLE_DEVICE_SERVICE_CLOSE = 4065;

        /**
         * 设备端失败无点等错误
         */
        public static int CODE_BLE_DEVICE_SEND_DATA_FAILED = 4066;

        /****************客户约定错误码************************/

        /**
         * 设备连接router
         */
        public static int CODE_BLE_ROUTER_5G_1 = 4116;
        /**
         * 4116 to 4121 form an unbroken run of router codes that share the note above 4116. For
         * example, with CONFIG_NET and SRC_SDK, 4117 becomes 114117 through getErrCode.
         */
        public static int CODE_BLE_ROUTER_5G_2 = 4117;
        public static int CODE_BLE_ROUTER_5G_3 = 4118;
        public static int CODE_BLE_ROUTER_5G_4 = 4119;
        public static int CODE_BLE_ROUTER_5G_5 = 4120;
        /**
         * The run ends at 4121. The next BLE values, for the country code, time zone and channel
         * list checks, resume at 4123.
         */
        public static int CODE_BLE_ROUTER_5G_6 = 4121;
        /**
         * 写wifi信息 channellist信息不对
         */
        public static int CODE_BLE_CHANNELLIST_ERROR = 4125;

        /**
         * 写wifi信息 timezone信息不对
         */
        public static int CODE_BLE_TIMEZONE_ERROR = 4124;
        /**
         * 写wifi信息 countryCode信息不对
         */
        public static int CODE_BLE_COUNTCODE_ERROR = 4123;


        /**
         * 客户约定错误码-1
         */
        public static int CODE_BLE_ROUTER_RSSI_WEAK = 4098;
        /**
         * 客户约定错误码-2
         */
        public static int CODE_BLE_ROUTER_DCP_ERROR = 4099;
        /**
         * 客户约定错误码-3
         */
        public static int CODE_BLE_ROUTER_AUTH_ERROR = 4100;
        /**
         * 客户约定错误码- 4
         */
        public static int CODE_BLE_ROUTER_CONNECT_ERROR = 4101;

        /**
         * 发送WIFI信息时，有两次参数的调用，检测两次参数是否一致，失败了
         */
        public static int CODE_BLE_SEND_WIFIINFO_PARAM_DIF = 4096;

        /**
         * 没有发送路由器账号密码，直接启动设备，导致失败了
         */
        public static int CODE_BLE_SEND_WIFIINFO_PARAM_ERROR = 4097;

        /**
         * 没有对主服务uuid
         */
        public static int CODE_BLE_CONNECT_SERVICE_ERROR = 4115;

        /**
         * 发送countryCode 失败
         */
        public static int CODE_BLE_SEND_COUNTCODE_FAILED = 4130;

    }

    /**
     * M4，分体，部分改造的AP模式配网错误码
     */
    public static class KLConfigErrorCode {
        /**
         * 连接到router失败的wifi密码错误
         */
        public static int CODE_CONNECT_ROUTER_PWD_WRONG = 4046;
        /**
         * 连接到router失败的网络安全性不支持
         */
        public static int CODE_CONNECT_ROUTER_SECURITY_UNSUPPORTED = 4045;
        /**
         * 连接到router失败的超时
         */
        public static int CODE_CONNECT_ROUTER_TIMEOUT = 4047;
        /**
         * 连接到router失败的Failed
         */
        public static int CODE_CONNECT_ROUTER_FAILED = 4048;

        /**
         * 发送组播失败包
         */
        public static int CODE_SEND_MULTICAST_FAILED = 4049;

        /**
         * 切换到家庭wifi后未在规定时间内找到设备
         */
        public static int CODE_FIND_DEVICE_IN_ROUTER_TIMEOUT = 4031;
    }

    /**
     * AP 配网错误码
     */
    public static class ApConfigErroCode {
        /**
         * 设备连接AP wifi密码错误
         */
        public static int CODE_CONNECT_AP_PWD_WRONG = 4008;
        /**
         * 设备连接AP wifi连接超时
         */
        public static int CODE_CONNECT_AP_TIMEOUT = 4009;
        /**
         * 设备连接AP wifi连接失败
         */
        public static int CODE_CONNECT_AP_FAILED = 4010;
        /**
         * 连接设备热点后未在规定时间内找到设备
         */
        public static int CODE_FIND_DEVICE_IN_AP_TIMEOUT = 4011;
        /**
         * 切换到家庭wifi后未在规定时间内找到设备
         */
        public static int CODE_FIND_DEVICE_IN_ROUTER_TIMEOUT = 4013;
        /**
         * 写入设备ID传输超时
         */
        public static int CODE_WRITE_ID_TIMEOUT = 4014;
        /**
         * 写入设备ID错误 M41 维护码
         */
        public static int CODE_WRITE_ID_RESULT_ILLEGAL = 4015;
        /**
         * 写入设备ID解码失败
         */
        public static int CODE_WRITE_ID_PROTOCOL_ILLEGAL = 4016;
        /**
         * 写入设备ID传输socket异常
         */
        public static int CODE_WRITE_ID_SOCKET_EXCEPTION = 4017;
        /**
         * 写入设备ID其他失败，M42 返回
         */
        public static int CODE_WRITE_ID_FAILED = 4018;
        /**
         * 重新连接router wifi密码错误
         */
        public static int CODE_RECONNECT_ROUTER_PWD_WRONG = 4003;
        /**
         * 重新连接router wifi连接超时
         */
        public static int CODE_RECONNECT_ROUTER_TIMEOUT = 4004;
        /**
         * 重新连接router wifi连接失败
         */
        public static int CODE_RECONNECT_ROUTER_FAILED = 4005;
        /**
         * 切换wifi状态失败
         */
        public static int CODE_SWITCH_STA_FAILED = 4029;
        /**
         * 发送wifi信息传输超时
         */
        public static int CODE_WRITE_WIFI_INFO_TIMEOUT = 4025;
        /**
         * 发送wifi信息错误 M41 维护码
         */
        public static int CODE_WRITE_WIFI_INFO_RESULT_ILLEGAL = 4024;
        /**
         * 发送wifi信息解码失败
         */
        public static int CODE_WRITE_WIFI_INFO_PROTOCOL_ILLEGAL = 4026;
        /**
         * 发送wifi信息传输socket异常
         */
        public static int CODE_WRITE_WIFI_INFO_SOCKET_EXCEPTION = 4027;
        /**
         * 发送wifi信息其他失败，M42 返回
         */
        public static int CODE_WRITE_WIFI_INFO_FAILED = 4028;
        /**
         * 获取设备A0解码失败
         */
        public static int CODE_GET_A0_PROTOCOL_ILLEGAL = 4040;
        /**
         * 获取设备A0传输socket异常
         */
        public static int CODE_GET_A0_SOCKET_EXCEPTION = 4041;
        /**
         * 获取设备A0传输超时
         */
        public static int CODE_GET_A0_TIMEOUT = 4042;
        /**
         * 获取设备A0错误 M41 维护码
         */
        public static int CODE_GET_A0_RESULT_ILLEGAL = 4043;

        /**
         * 获取设备A0其他失败，M42 返回
         */
        public static int CODE_GET_A0_FAILED = 4044;
        /**
         * 连接到router失败的网络安全性不支持
         */
        public static int CODE_CONNECT_ROUTER_SECURITY_UNSUPPORTED = 4034;
        /**
         * 连接到router失败的wifi密码错误
         */
        public static int CODE_CONNECT_ROUTER_PWD_WRONG = 4035;
        /**
         * 连接到router失败的超时
         */
        public static int CODE_CONNECT_ROUTER_TIMEOUT = 4036;
        /**
         * 连接到router失败的Failed
         */
        public static int CODE_CONNECT_ROUTER_FAILED = 4037;
        /**
         * 连接蓝牙设备异常
         */
        public static int CODE_CONNECT_DEVICE_EXCEPTION = 4038;

        /**
         * 连接蓝牙设备失败
         */
        public static int CODE_CONNECT_DEVICE_FAILED = 4039;
        /**
         * 开启wifi失败超时
         */
        public static int CODE_ENABLE_WIFI_FAILED = 4033;

        /**
         * 界面配置不支持AP方式
         */
        public static int CODE_FIND_DEVICE_IN_AP_NOT_SUPPORT = 4032;

        /**
         * An AP-setup code placed between the BLE values 4094 and 4096. It has no note, so its
         * name is the only description.
         */
        public static int CODE_WRITE_WIFI_INFO_CHANNEL_WRONG = 4095;

        /**
         * The AP country code, time zone and channel list checks use 4127 to 4129. The similarly
         * named BLE checks use 4123 to 4125, so the value alone shows which setup path failed.
         */
        public static int CODE_WRITE_WIFI_INFO_COUNTRY_CODE_ERROR = 4127;

        /**
         * Keeps the 4127–4129 run in step with the country code and channel list neighbours.
         * Changing one value could collide with the BLE 4130 code just above this run.
         */
        public static int CODE_WRITE_WIFI_INFO_TIMEZONE_ERROR = 4128;

        /**
         * Last value in the 4127–4129 run. 4130 is taken by the BLE country-code send failure, so
         * the next free value must be looked up rather than assumed.
         */
        public static int CODE_WRITE_WIFI_INFO_CHANNEL_LIST_ERROR = 4129;

        /**
         * 第二次发送wifi信息的时候，密码错误
         */
        public static int CODE_WRITE_WIFI_INFO_PWD_WRONG = 4090;
    }

    /**
     * 为创建的seesion执行协议时的错误码,usual失败信息返回
     */
    public static class LocalErrorCode {
        /**
         * 没有登录
         */
        public static int CODE_NOT_LOGIN = 6005;

        /**
         * 设备不存在
         */
        public static int CODE_DEVICE_NOT_EXISTS = 6006;

        /**
         * 设备离线
         */
        public static int CODE_DEVICE_OFFLINE = 6007;
    }
}
