package com.zenlavex.homemate.model.push;

/**
 * Description：推送类型
 */
public class InfoPushType {

    /**
     * 定时
     */
    public static final int TIMER_PUSH_TYPE = 0;
    /**
     * 属性上报
     */
    public static final int PROPERTYREPORT_PUSH_TYPE = 1;

    /**
     * H5页面
     */
    public static final int WEBPAGE_PUSH_TYPE = 2;

    /**
     * 个人定时
     */
    public static final int TIMER_ACTIVATE_PUSH_TYPE = 3;

    /**
     * 设置定时成功
     */
    public static final int DEVICE_TIMER_SET_PUSH_TYPE = 4;
    /**
     * 设备上下线通知
     */
    public static final int DEVICE_ONLINE_TYPE = 5;


    /**
     * 设置灵敏度成功
     */
    public static final int DEVICE_SENSOR_SET_PUSH_TYPE = 8;


    /**
     * 定时启停
     */
    public static final int COUNTDOWN_ACTIVATE_PUSH_TYPE = 10;

    /**
     * 延时结束
     */
    public static final int COUNTDOWN_PUSH_TYPE = 11;
    /**
     * 锁定延时
     */
    public static final int DEVICE_LOCK_PUSH_TYPE = 12;

    /**
     * 已锁定
     */
    public static final int DEVICE_LOCKED_PUSH_TYPE = 13;
    /**
     * 用电月报
     */
    public static final int POWER_MONTH=14;

    /**
     * 用电过高
     */
    public static final int POWER_TOO_LARGE=15;

    /**
     * hub自动更新
     */
    public static final int HUB_UPDATE=16;

    /**
     * 摄像机报警
     */
    public static final int DEVICE_SMART_CAMERA_WARN=17;

    /**
     * 订阅
     */
    public static final int ALLONE_SUBSCRIBE=18;

    /**
     * 燃气泄漏
     */
    public static final int GAS_ALARM = 19;

    /**
     * 断电
     */
    public static final int OFF_POWER = 20;

    /**
     * 耗能报告推送
     */
    public static final int ENERGY_REMIND_PUSH_TYPE = 22;

    /**
     * 语音
     */
    public static final int VOICE = 23;

    /**
     * 安防推送
     */
    public static final int SECURITY_PUSH_TYPE = 24;

    /**
     * 低电量
     */
    public static final int LOW_POWER_PUSH_TYPE = 25;

    /**
     * 配电箱跳闸推送
     */
    public static final int DISTRIBUTION_BOX_PUSH_TYPE = 30;

    /**
     * 邀请加入（你）家庭
     */
    public static final int INVITE_FAMILY_TYPE = 31;

    /**
     * 邀请加入（你）家庭结果
     */
    public static final int INVITE_FAMILY_RESULT_TYPE = 32;
    /**
     * 退出家庭
     */
    public static final int QUIT_FAMILY = 33;
    /**
     * 家庭被删除
     */
    public static final int FAMILY_DELETED = 34;
    /**
     * 有人申请成为你家庭的成员
     */
    public static final int FAMILY_REQUEST_JOININ = 35;
    /**
     * 家庭申请结果通知
     */
    public static final int FAMILY_REQUEST_JOININ_RESPONSE = 36;

    /**
     * 家庭智能门锁告警
     */
    public static final int DOOR_LOCK_ALARM_TYPE = 39;

    /**
     * 家庭权限结果通知
     */
    public static final int FAMILY_AUTHORITY_CHANGED = 38;
    /**
     * 单火线开关检测到过热
     */
    public static final int SINGLE_FIRE_SWITCH_TOO_HOT = 40;

    /**
     * 单火线开关过热状态解除
     */
    public static final int SINGLE_FIRE_SWITCH_TO_SAFE = 41;

    /**
     * 净水器滤芯寿命低提醒
     */
    public static final int WATER_PURIFICATION_CHANGE_FILTER_ELEMENT = 42;

    /**
     * 净水器漏水告警提醒
     */
    public static final int WATER_PURIFICATION_WATER_LEAKAGE_REMIND = 43;

    /**
     * 净水器饮水提醒
     */
    public static final int WATER_PURIFICATION_DRINK_REMIND = 44;

    /**
     * 新风滤芯效期将至
     */
    public static final int XINFENG_CHANGE_FILTER_ELEMENT = 45;
    /**
     * app升级
     */
    public static final int APP_UPGRADE = 50;
    /**
     * app通知消息
     */
    public static final int APP_NOTIFICATION_MESSAGE = 52;

    /**
     * 自检完成
     */
    public static final int SELF_CHECK = 51;
    /**
     * 确认警情
     */
    public static final int CONFIRM_ALARM_PUSH = 49;
    /**
     * 锁未按时回家
     */
    public static final int LOCK_NOT_GO_HOME_ONTIME = 48;
    /**
     * 应用更新
     */
    public static final int APPLICATION_UPDATE = 47;
    /**
     * 设置位置自动化
     */
    public static final int SET_LOCATION_AUTOMATION = 53;

}
