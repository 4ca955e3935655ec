package com.branoro.smarthomesdk.configure.event;

/**
 * 事件码：依据范围的不同做以下区分：
 * 1. 本地配网：0x1000
 * 2. 推送事件：0x6001
 */

public class EventCode {

    /**
     * 用户登录成功事件码
     */
    public static final int EVENT_CODE_LOGIN_SUCCESS = 0x1001;
    /**
     * 用户登出成功事件码
     */
    public static final int EVENT_CODE_LOGOUT_SUCCESS = 0x1002;
    /**
     * 设备状态上报事件码
     */
    public static final int EVENT_CODE_DEVICE_STATUS_REPORT = 0x1003;
    /**
     * 发现设备上线（设备打开电源或者设备重新连接上路由器）
     */
    public static final int EVENT_CODE_ADD_DEVICE = 0x1004;
    /**
     * 设备绑定成功事件码
     */
    public static final int EVENT_CODE_BIND_DEVICE = 0x1005;
    /**
     * 设备ID更新事件码
     */
    public static final int EVENT_CODE_DEVICE_ID_UPDATE = 0x1006;
    /**
     * 设备上线（设备打开电源或者设备重新连接上路由器）
     */
    public static final int EVENT_CODE_DEVICE_STATUS_ON = 0x1007;
    /**
     * 设备离线（设备断开电源或者设备断开路由器）
     */
    public static final int EVENT_CODE_DEVICE_STATUS_OFF = 0x1008;

    /**
     * UDP端口绑定失败
     */
    public static final int EVENT_CODE_PORT_BIND_FAILED = 0x1009;

    /**
     * UDP端口
     */
    public static final int EVENT_CODE_UDP_PORT = 0x100A;

    /**
     * 修改设备密码
     */
    public static final int EVENT_CODE_MODIFY_PASSWORD = 0x100B;
    //*****************************************************************//
    //                     推送事件                                     //
    //*****************************************************************//

    /**
     * 推送-活动事件
     */
    public static final int EVENT_CODE_PUSH_DEVICE_ACTIVE = 0x6001;
    /**
     * 推送-添加设备
     */
    public static final int EVENT_CODE_PUSH_DEVICE_ADD = 0x6002;
    /**
     * 推送-删除设备
     */
    public static final int EVENT_CODE_PUSH_DEVICE_DELETE = 0x6003;
    /**
     * 推送-设备上线
     */
    public static final int EVENT_CODE_PUSH_DEVICE_STATUS_ON = 0x6004;
    /**
     * 推送-设备离线
     */
    public static final int EVENT_CODE_PUSH_DEVICE_STATUS_OFF = 0x6005;
    /**
     * 推送-设备状态上报
     */
    public static final int EVENT_CODE_PUSH_DEVICE_STATUS_REPORT = 0x6006;
    /**
     * 推送-设备请求询问
     */
    public static final int EVENT_CODE_PUSH_DEVICE_USER_ASK_REQUEST = 0x6007;
    /**
     * 推送-设备请求询问应答
     */
    public static final int EVENT_CODE_PUSH_DEVICE_USER_ASK_RESPONSE = 0x6008;
    /**
     * 推送-设备取消共享
     */
    public static final int EVENT_CODE_PUSH_DEVICE_USER_SHARE_CANCEL = 0x6009;

    /**
     * 推送-设备归属用户删除
     */
    public static final int EVENT_CODE_PUSH_DEVICE_OWNER_DELETE = 0x6021;
    /**
     * 推送-用户登陆提醒
     */
    public static final int EVENT_CODE_PUSH_USER_LOGIN = 0x6020;
    /**
     * 推送-设备共享邀请
     */
    public static final int EVENT_CODE_PUSH_DEVICE_USER_SHARE_REQUEST = 0x6010;
    /**
     * 推送-设备共享邀请应答
     */
    public static final int EVENT_CODE_PUSH_DEVICE_USER_SHARE_RESPONSE = 0x6011;
    /**
     * 推送-解散家庭
     */
    public static final int EVENT_CODE_PUSH_HOME_DELETE = 0x6012;
    /**
     * 推送-家庭成员添加邀请
     */
    public static final int EVENT_CODE_PUSH_HOME_MEMBER_ADD_REQUEST = 0x6013;
    /**
     * 推送-家庭成员添加邀请应答
     */
    public static final int EVENT_CODE_PUSH_HOME_MEMBER_ADD_RESPONSE = 0x6014;
    /**
     * 推送-家庭成员删除
     */
    public static final int EVENT_CODE_PUSH_HOME_MEMBER_DELETE = 0x6015;
    /**
     * 推送-家庭成员加入邀请
     */
    public static final int EVENT_CODE_PUSH_HOME_MEMBER_JOIN_REQUEST = 0x6016;
    /**
     * 推送-家庭成员加入邀请应答
     */
    public static final int EVENT_CODE_PUSH_HOME_MEMBER_JOIN_RESPONSE = 0x6017;
    /**
     * 推送-家庭成员退出
     */
    public static final int EVENT_CODE_PUSH_HOME_MEMBER_QUIT = 0x6018;
    /**
     * pro2base
     */
    public static final int EVENT_CODE_PUSH_PRO2BASE = 0x6019;
}
