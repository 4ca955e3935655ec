/*
 * Builds device-control requests. Each public method reads the current user name from UserCache
 * (one irControl overload takes it as an argument), fixes a command string and packs its own
 * arguments into the positional slots of the inherited startControlDevice or
 * startControlDeviceLan. After userName, uid, deviceId and command come four integer value slots,
 * a delay, a boolean and two integer flags; some calls append extra arguments. Short overloads
 * fill in defaults and delegate to a fuller overload, so a default must be changed in the short
 * form. onControlDeviceResult is left abstract, so every instance needs a subclass; newInstance
 * supplies one.
 */
package com.zenlavex.homemate.model.control;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.DeviceUtil;

import org.json.JSONObject;

/**
 * 发送设备控制请求。值0-255之间，如果control字段不等于control或者clearalarm,value1值不用填写。
 */
public abstract class ControlDevice extends BaseControlDevice {
    public static final int DELAY_TIME = 2;

    /**
     * Creates an anonymous subclass on the application context whose result handler only logs the
     * result code, for callers that send a command and need no per-call handling.
     */
    public static ControlDevice newInstance() {
        return new ControlDevice(ViHomeApplication.getContext()) {

            @Override
            public void onControlDeviceResult(String uid, String deviceId,
                                              int result) {
                MyLogger.hlog().i("the control result is:" + result);
            }
        };
    }

    public ControlDevice() {
    }

    public ControlDevice(Context context) {
    }

    /**
     * 一键布防，不针对单个具体设备
     *
     * @param uid
     */
    public void allArm(String uid) {
        // Delegates with a delay of 0, so the command is queued with no delay.
        allArm(uid, 0);
    }

    /**
     * 一键布防，不针对单个具体设备
     *
     * @param uid
     * @param delay
     */
    public void allArm(String uid, int delay) {
        String userName = UserCache.getCurrentUserName(mContext);
        // An empty deviceId is sent because the command addresses the whole uid rather than one
        // device.
        String deviceId = "";
        // Unlike single-device arm, this passes true in the boolean slot and 0,0 in the two
        // trailing flags.
        startControlDevice(userName, uid, deviceId, "all alarm", 0, 0, 0, 0, delay, true, 0, 0);
    }

    /**
     * 一键撤防，不针对单个具体设备
     *
     * @param uid
     */
    public void allDisarm(String uid) {
        allDisarm(uid, 0);
    }

    /**
     * 一键撤防，不针对单个具体设备
     *
     * @param uid
     * @param delay
     */
    public void allDisarm(String uid, int delay) {
        String userName = UserCache.getCurrentUserName(mContext);
        String deviceId = "";
        startControlDevice(userName, uid, deviceId, "all disalarm", 0, 0, 0, 0, delay, true, 0, 0);
    }

    /**
     * 改变所有设备的控制接口
     *
     * @param uid
     * @param deviceId
     * @param value1
     * @param value2
     */
    public void alloneControl(String uid, String deviceId, int value1, int value2, String metadata) {
        String userName = UserCache.getCurrentUserName(mContext);
        // Uses the longer overload. All four standard value slots and the delay are 0, the flags
        // are false,1,1, and value1, value2 and metadata follow as extra trailing arguments.
        startControlDevice(userName, uid, deviceId, "ir control", 0, 0, 0, 0, 0, false, 1, 1, value1, value2, metadata);
    }

    /**
     * 布防指定设备，针对单个设备
     *
     * @param uid
     * @param deviceId
     */
    public void arm(String uid, String deviceId) {
        arm(uid, deviceId, 0);
    }

    /**
     * 布防指定设备
     *
     * @param uid
     * @param deviceId
     * @param delay
     */
    public void arm(String uid, String deviceId, int delay) {
        String userName = UserCache.getCurrentUserName(mContext);
        // Single-device arming uses flags false,1,1, the pattern most device commands in this
        // class share.
        startControlDevice(userName, uid, deviceId, "alarm", 0, 0, 0, 0, delay, false, 1, 1);
    }

    /**
     * 彩色灯的色温，colorTemperature，范围是5～100
     *
     * @param uid
     * @param deviceId
     * @param value1
     * @param value2
     * @param value3
     */
    public void colorTempLight(String uid, String deviceId, int value1,
                               int value2, int value3, boolean needResponse) {
        String userName = UserCache.getCurrentUserName(mContext);
        int colorTemperature = value2;
        // Only a lower bound is enforced. For example, value2 = 3 is raised to 5, while 80 passes
        // unchanged and nothing caps large values.
        if (colorTemperature < 5) {
            colorTemperature = 5;
        }
        // The delay slot is fixed at 2. needResponse drives the boolean and both flags together:
        // true sends true,1,1 and false sends false,0,0.
        startControlDevice(userName, uid, deviceId, "color temperature",
                value1, colorTemperature, value3, 0, 2, needResponse, needResponse ? 1 : 0,
                needResponse ? 1 : 0);
    }

    /**
     * 调节灯光亮度，以百分百为单位
     *
     * @param uid
     * @param deviceId
     * @param value2
     */
    public void controlDimmingLight(String uid, String deviceId, int value2,
                                    boolean needResponse) {
        String userName = UserCache.getCurrentUserName(mContext);
        // Unlike dimmingLight, this does not clamp value2, so a level of 0 is sent as 0. It shares
        // the fixed delay of 2 and the needResponse-driven flags.
        startControlDevice(userName, uid, deviceId, "move to level", 0, value2,
                0, 0, 2, needResponse, needResponse ? 1 : 0, needResponse ? 1 : 0);
    }

    /**
     * 发送music control指令给Lan彩色灯
     *
     * @param uid
     * @param deviceId
     * @param command
     */
    public void controlLanColorfulLight(String uid, String deviceId, int command, int value1, int value2, int value3) {
        String userName = UserCache.getCurrentUserName(mContext);
        // The arguments shift by one slot. value1 is 0, command goes in value2, value1 goes in
        // value3, value2 goes in value4, and the method's value3 follows the flags with two nulls
        // after it.
        startControlDeviceLan(userName, uid, deviceId, "music control", 0, command, value1, value2, 0, false, 0, 0, value3, null, null);
    }

    /**
     * @param uid
     * @param deviceId
     * @param command
     * @param value1
     * @param value2
     * @param value3
     */
    public void controlRgbw(String uid, String deviceId, String command,
                            int value1, int value2, int value3, int value4, int delay, int commandRequest) {
        String userName = UserCache.getCurrentUserName(mContext);
        // Values above 100 are reset to 0 rather than capped. For example, 150 becomes 0, while
        // 100 stays 100.
        if (value3 > 100) {
            value3 = 0;
        }
        // commandRequest is inverted into the two flags: 0 yields 1,1 and any other value yields
        // 0,0. The raw commandRequest is also appended as a trailing argument.
        startControlDevice(userName, uid, deviceId, command, value1, value2, value3, value4, delay, false, commandRequest == 0 ? 1 : 0,
                commandRequest == 0 ? 1 : 0, commandRequest);
    }

    /**
     * 场景控制
     *
     * @param uid
     * @param value1 value1为sceneID标识码。每次点击前台具体场景对应调用一次接口。
     */
    public void controlScene(String uid, int value1) {
        String userName = UserCache.getCurrentUserName(mContext);
        // Scene commands carry the scene ID in value1 and use an empty deviceId in this overload.
        String deviceId = "";
        // The trailing flags are 1,0. The second flag is 0 here, unlike the 1,1 used by device
        // commands.
        startControlDevice(userName, uid, deviceId, "scene control", value1, 0,
                0, 0, 0, false, 1, 0);
    }

    /**
     * 场景控制 通过deviceId 调用云端执行场景；
     *
     * @param uid
     * @param value1
     * @param deviceId
     */
    public void controlScene(String uid, int value1, String deviceId) {
        String userName = UserCache.getCurrentUserName(mContext);
        // Same request as the two-argument overload except that the caller's deviceId is sent
        // instead of an empty one.
        startControlDevice(userName, uid, deviceId, "scene control", value1, 0, 0, 0, 0, false, 1, 0);
    }

    /**
     * @param uid
     * @param value1
     * @param deviceId
     * @param requestConfig
     */
    public void controlScene(String uid, int value1, String deviceId, RequestConfig requestConfig) {
        String userName = UserCache.getCurrentUserName(mContext);
        // Same as the three-argument overload, with requestConfig appended after the flags.
        startControlDevice(userName, uid, deviceId, "scene control", value1, 0, 0, 0, 0, false, 1, 0, requestConfig);
    }

    /**
     * 温度控制
     *
     * @param uid
     * @param deviceId
     * @param command       控制命令
     * @param value1        增量
     * @param value2
     * @param value3
     * @param value4
     * @param commandRequest 是否要状态更新
     */
    public void controlTemperature(String uid, String deviceId, String command,
                                   int value1, int value2, int value3, int value4, int delay, int commandRequest) {
        String userName = UserCache.getCurrentUserName(mContext);
        // Uses the same commandRequest-to-flags mapping as controlRgbw (0 gives 1,1, otherwise
        // 0,0) but leaves value3 unchecked.
        startControlDevice(userName, uid, deviceId, command, value1, value2, value3, value4, delay, false, commandRequest == 0 ? 1 : 0,
                commandRequest == 0 ? 1 : 0, commandRequest);
    }

    /**
     * 主题设备的控制接口
     *
     * @param uid
     * @param deviceId
     * @param command
     * @param response
     */
    public void controlTheme(String uid, String deviceId, String command, JSONObject response) {
        String userName = UserCache.getCurrentUserName(mContext);
        // All value slots and the delay are 0. The JSONObject is appended after an extra 0 that
        // follows the flags.
        startControlDevice(userName, uid, deviceId, command, 0, 0, 0, 0, 0, false, 1, 1, 0, response);
    }

    /**
     * 关闭窗帘
     *
     * @param uid
     * @param deviceId
     */
    public void curtainClose(String uid, String deviceId) {
        // Defaults hs and delay to 0.
        curtainClose(uid, deviceId, 0, 0);
    }

    /**
     * 关闭窗帘
     *
     * @param uid
     * @param deviceId
     * @param hs
     * @param delay
     */
    public void curtainClose(String uid, String deviceId, int hs, int delay) {
        String userName = UserCache.getCurrentUserName(mContext);
        // hs goes into the value2 slot while value1 stays 0.
        startControlDevice(userName, uid, deviceId, "close", 0, hs, 0, 0, delay, false, 1, 1);
    }

    /**
     * 窗帘电机减速
     *
     * @param uid
     * @param deviceId
     */
    public void curtainCoarseTuneLower(String uid, String deviceId) {
        String userName = UserCache.getCurrentUserName(mContext);
        startControlDevice(userName, uid, deviceId, "coarse tune lower", 0, 0,
                0, 0, 0, false, 1, 1);
    }

    /**
     * 删除窗帘上限位置点
     *
     * @param uid
     * @param deviceId
     */
    public void curtainDeleteLimitSet(String uid, String deviceId) {
        String userName = UserCache.getCurrentUserName(mContext);
        startControlDevice(userName, uid, deviceId, "delete limit point", 0, 0,
                0, 0, 0, false, 1, 1);
    }

    /**
     * 窗帘下限位置(上限位置)
     *
     * @param uid
     * @param deviceId
     */
    public void curtainLowerPosition(String uid, String deviceId) {
        String userName = UserCache.getCurrentUserName(mContext);
        startControlDevice(userName, uid, deviceId, "lower position", 0, 0, 0,
                0, 0, false, 1, 1);
    }

    /**
     * 打开窗帘
     *
     * @param uid
     * @param deviceId
     */
    public void curtainOpen(String uid, String deviceId) {
        curtainOpen(uid, deviceId, 0, 0);
    }

    /**
     * 打开窗帘
     */
    public void curtainOpen(String uid, String deviceId, int hs, int delay) {
        String userName = UserCache.getCurrentUserName(mContext);
        // Opening sends value1 = 100, and hs goes into value2, as in curtainClose.
        startControlDevice(userName, uid, deviceId, "open", 100, hs, 0, 0, delay, false, 1, 1);
    }

    /**
     * 窗帘外推
     *
     * @param uid
     * @param deviceId
     */
    public void curtainPagedown(String uid, String deviceId) {
        String userName = UserCache.getCurrentUserName(mContext);
        startControlDevice(userName, uid, deviceId, "page down", 0, 0, 0, 0, 0,
                false, 1, 1);
    }

    /**
     * 窗帘内拉
     *
     * @param uid
     * @param deviceId
     */
    public void curtainPageup(String uid, String deviceId) {
        String userName = UserCache.getCurrentUserName(mContext);
        startControlDevice(userName, uid, deviceId, "page up", 0, 0, 0, 0, 0,
                false, 1, 1);
    }

    /**
     * 调节窗帘
     *
     * @param uid
     * @param deviceId
     * @param value     0-100
     * @param delay
     */
    public void curtainPercentClose(String uid, String deviceId, int value, int delay) {
        final String userName = UserCache.getCurrentUserName(mContext);
        // No conversion is applied here. value goes into value1 of an "open" command exactly as in
        // curtainPercentOpen.
        startControlDevice(userName, uid, deviceId, "open", value, 0, 0, 0, delay, false, 1, 1);
    }

    /**
     * 调节窗帘
     *
     * @param uid
     * @param deviceId
     * @param value1    0-100
     * @param delay
     */
    public void curtainPercentOpen(String uid, String deviceId, int value1, int delay) {
        String userName = UserCache.getCurrentUserName(mContext);
        startControlDevice(userName, uid, deviceId, "open", value1, 0, 0, 0,
                delay, false, 1, 1);
    }

    /**
     * WS小清新窗帘暂停
     *
     * @param uid
     * @param deviceId
     */
    public void curtainPercentTurnTo(String uid, String deviceId) {
        String userName = UserCache.getCurrentUserName(mContext);
        // This toggle sends value1 = 0, whereas toggle(uid, deviceId, delay) sends value1 = 2 for
        // the same command string.
        startControlDevice(userName, uid, deviceId, "toggle", 0, 0, 0, 0, 0,
                false, 1, 1);
    }

    /**
     * WS小清新窗帘暂停
     *
     * @param uid
     * @param deviceId
     * @param command
     */
    public void curtainPercentTurnTo(String uid, String deviceId, String command) {
        String userName = UserCache.getCurrentUserName(mContext);
        // The command string comes from the caller, and all values and the delay are 0.
        startControlDevice(userName, uid, deviceId, command, 0, 0, 0, 0, 0,
                false, 1, 1);
    }

    /**
     * 窗帘停止
     *
     * @param uid
     * @param deviceId
     */
    public void curtainStop(String uid, String deviceId) {
        // Defaults the delay to 0.
        curtainStop(uid, deviceId, 0);
    }

    /**
     * 窗帘停止
     *
     * @param uid
     * @param deviceId
     * @param delay
     */
    public void curtainStop(String uid, String deviceId, int delay) {
        String userName = UserCache.getCurrentUserName(mContext);
        // Stop sends value1 = 50 rather than 0.
        startControlDevice(userName, uid, deviceId, "stop", 50, 0, 0, 0, delay, false, 1, 1);
    }

    /**
     * 停止窗帘运动
     *
     * @param uid
     * @param deviceId
     */
    public void curtainStopTuning(String uid, String deviceId) {
        String userName = UserCache.getCurrentUserName(mContext);
        startControlDevice(userName, uid, deviceId, "stop tuning", 0, 0, 0, 0,
                0, false, 1, 1);
    }

    /**
     * 窗帘高速电机点击执行设备上限位置点
     *
     * @param uid
     * @param deviceId
     */
    public void curtainUpperPosition(String uid, String deviceId) {
        String userName = UserCache.getCurrentUserName(mContext);
        startControlDevice(userName, uid, deviceId, "upper position", 0, 0, 0,
                0, 0, false, 1, 1);
    }

    /**
     * 控制调光灯
     *
     * @param uid
     * @param deviceId
     * @param value2
     */
    public void dimmingLight(String uid, String deviceId, int value2, boolean needResponse) {
        String userName = UserCache.getCurrentUserName(mContext);
        // A level below 5 is raised to 5 before sending. For example, 0 becomes 5 and 60 stays 60;
        // there is no upper bound.
        if (value2 < 5) {
            value2 = 5;
        }
        startControlDevice(userName, uid, deviceId, "move to level", 0, value2,
                0, 0, 2, needResponse, needResponse ? 1 : 0, needResponse ? 1 : 0);
    }

    /**
     * 撤防指定设备
     *
     * @param uid
     * @param deviceId
     */
    public void disarm(String uid, String deviceId) {
        disarm(uid, deviceId, 0);
    }

    /**
     * 撤防指定设备
     *
     * @param uid
     * @param deviceId
     * @param delay
     */
    public void disarm(String uid, String deviceId, int delay) {
        String userName = UserCache.getCurrentUserName(mContext);
        startControlDevice(userName, uid, deviceId, "disalarm", 0, 0, 0, 0, delay, false, 1, 1);
    }

    /**
     * 发" identify"指令控制设备,使设备闪烁,且值不变
     *
     * @param uid
     * @param deviceId
     */
    public void identify(String uid, String deviceId) {
        Action action;

        // Reads the stored status of the device so the identify command can carry its current
        // values.
        action = mDeviceStatusDao.selDeviceStatus(deviceId);

        int value1;
        int value2;
        int value3;
        int value4;

        // identify is sent with a fixed delay slot of 100, whereas the other commands here default
        // to 0.
        int delay = 100;

        // When no status record exists, all four values fall back to 0 instead of failing.
        if (action != null) {
            value1 = action.getValue1();
            value2 = action.getValue2();
            value3 = action.getValue3();
            value4 = action.getValue4();
        } else {
            value1 = 0;
            value2 = 0;
            value3 = 0;
            value4 = 0;
        }

        String userName = UserCache.getCurrentUserName(mContext);
        startControlDevice(userName, uid, deviceId, "identify", value1, value2, value3, value4, delay, false, 1, 1);
    }

    /**
     * 红外系列设备使用继电器方式控制
     *
     * @param uid
     * @param deviceId 需要控制的直连类设备HIDDEN-int(0-9)
     * @param command
     */
    public void irControl(String uid, String deviceId, String command) {
        String userName = UserCache.getCurrentUserName(mContext);
        // Uses the cached user name and flags false,1,1.
        startControlDevice(userName, uid, deviceId, command, 0, 0, 0, 0, 0,
                false, 1, 1);
    }

    /**
     * 红外系列设备使用继电器方式控制
     *
     * @param userName
     * @param uid
     * @param deviceId 需要控制的直连类设备HIDDEN-int(0-9)
     * @param command
     */
    public void irControl(String userName, String uid, String deviceId, String command) {
        // The caller supplies userName instead of the cache, and the flags are false,0,1,
        // differing from the other overload in the first flag.
        startControlDevice(userName, uid, deviceId, command, 0, 0, 0, 0, 0,
                false, 0, 1);
    }

    /**
     * 智能锁锁门
     *
     * @param uid
     * @param deviceId
     */
    public void lock(String uid, String deviceId) {
        // Defaults value1 to 1 and the delay to 0.
        lock(uid, deviceId, 1, 0);
    }

    /**
     * 智能锁锁门
     *
     * @param uid
     * @param deviceId
     * @param value1
     * @param delay
     */
    public void lock(String uid, String deviceId, int value1, int delay) {
        String userName = UserCache.getCurrentUserName(mContext);
        startControlDevice(userName, uid, deviceId, "lock door", value1, 0, 0,
                0, delay, false, 1, 1);
    }

    /**
     * 空调静音
     *
     * @param uid
     * @param deviceId
     */
    public void mute(String uid, String deviceId) {
        String userName = UserCache.getCurrentUserName(mContext);
        startControlDevice(userName, uid, deviceId, "mute", 0, 0, 0, 0, 0, false, 1, 1);
    }

    /**
     * 关插座或者开关关闭
     *
     * @param uid
     * @param deviceId
     */
    public void off(String uid, String deviceId) {
        // Defaults value1 to 1, whereas on sends value1 = 0.
        off(uid, deviceId, 1, 0);
    }

    /**
     * 发"off"指令关闭设备
     *
     * @param uid
     * @param deviceId
     * @param delay
     */
    public void off(String uid, String deviceId, int value1, int delay) {
        String userName = UserCache.getCurrentUserName(mContext);
        // value1 is placed in the first value slot, and the other values are 0.
        startControlDevice(userName, uid, deviceId, "off", value1, 0, 0, 0,
                delay, false, 1, 1);
    }

    /**
     * 打开插座和开关
     *
     * @param uid
     * @param deviceId
     */
    public void on(String uid, String deviceId) {
        // Defaults the delay to 0.
        on(uid, deviceId, 0);
    }

    /**
     * 发"on"指令打开设备
     *
     * @param uid
     * @param deviceId
     * @param delay
     */
    public void on(String uid, String deviceId, int delay) {
        String userName = UserCache.getCurrentUserName(mContext);
        startControlDevice(userName, uid, deviceId, "on", 0, 0, 0, 0, delay,
                false, 1, 1);
    }

    /**
     * 空调开机控制命令
     */
    public void acControl(String userName, String uid, String deviceId, String command, int value1, int value2, int value3, int value4) {
        // Logs every argument before sending, which helps trace which values reached the request.
        MyLogger.commLog().i("acControl()-uid:" + uid + ",deviceId:" + deviceId
                + ",order:" + command + ",value1:" + value1 + ",value2:"
                + value2 + ",value3:" + value3 + ",value4:" + value4);
        int commandRequest;
        int deviceStatus;
        // DeviceUtil decides from the command alone. When it returns true both flags are 0,
        // otherwise both are 1; either way the boolean slot is false and the delay is 0.
        if (DeviceUtil.isControlNoDefaultResponeByOrder(command)) {
            commandRequest = 0;
            deviceStatus = 0;
        } else {
            commandRequest = 1;
            deviceStatus = 1;
        }
        startControlDevice(userName, uid, deviceId, command, value1, value2, value3, value4,
                0, false, commandRequest, deviceStatus);
    }

    /**
     * Redeclared abstract here, so every concrete ControlDevice, including the one from
     * newInstance, must implement it.
     */
    @Override
    public abstract void onControlDeviceResult(String uid, String deviceId, int result);

    /**
     * 控制彩色灯
     *
     * @param uid
     * @param deviceId
     * @param value1
     * @param value2
     * @param value3
     * @param needResponse 是否要状态更新
     */
    public void rgbLight(String uid, String deviceId, int value1, int value2, int value3,
                         boolean needResponse) {
        String userName = UserCache.getCurrentUserName(mContext);
        // color control, value1:hue色调,value2:brightness亮度,value3:saturation饱和度
        // brightness不能为0,服务器不支持,得客户端处理
        int brightness = value1;
        // The method's value1 is clamped to at least 5 and sent in the value2 slot. For example,
        // (value1 = 2, value2 = 30, value3 = 40) yields value slots 0, 5, 30, 40, because value2
        // and value3 shift into the third and fourth slots.
        if (brightness < 5) {
            brightness = 5;
        }
        // Uses the fixed delay of 2 and needResponse-driven flags, as colorTempLight does.
        startControlDevice(userName, uid, deviceId, "color control", 0,
                brightness, value2, value3, 2, needResponse, needResponse ? 1 : 0, needResponse ? 1 : 0);
    }

    /**
     * 窗帘电机上限位置，往上点半圈就调好
     *
     * @param uid
     * @param deviceId
     */
    public void setCurtainCoarseTuneUpper(String uid, String deviceId) {
        String userName = UserCache.getCurrentUserName(mContext);
        // Sends a fixed command with all values and the delay at 0.
        startControlDevice(userName, uid, deviceId, "coarse tune upper", 0, 0, 0, 0, 0, false, 1, 1);
    }

    /**
     * 窗帘微调设备下限位置
     *
     * @param uid
     * @param deviceId
     */
    public void setCurtainFineTuneLower(String uid, String deviceId) {
        String userName = UserCache.getCurrentUserName(mContext);
        startControlDevice(userName, uid, deviceId, "fine tune lower", 0, 0, 0, 0, 0, false, 1, 1);
    }

    /**
     * 窗帘微调设备上限位置,如果上限位置已经调好，这里微调可以点半圈或者一圈
     *
     * @param uid
     * @param deviceId
     */
    public void setCurtainFineTuneUpper(String uid, String deviceId) {
        String userName = UserCache.getCurrentUserName(mContext);
        startControlDevice(userName, uid, deviceId, "fine tune upper", 0, 0, 0, 0, 0, false, 1, 1);
    }

    /**
     * 地暖温度控制
     *
     * @param value
     */
    public void setFloorHeatTemp(String uid, String deviceId, int value) {
        String userName = UserCache.getCurrentUserName(mContext);
        // value1 is always 8, and value2 is the argument minus 10. For example, value = 25 sends
        // 15, and any value under 10 produces a negative number since nothing clamps it.
        startControlDevice(userName, uid, deviceId, "temperature setting", 8, value - 10, 0, 0, 0, false, 1, 1);
    }

    /**
     * 空调开始本地报警
     *
     * @param uid
     * @param deviceId
     */
    public void startAlarm(String uid, String deviceId) {
        String userName = UserCache.getCurrentUserName(mContext);
        // Sends a fixed command with all values and the delay at 0.
        startControlDevice(userName, uid, deviceId, "start alarm", 0, 0, 0, 0, 0, false, 1, 1);
    }

    /**
     * 空调停止本地报警
     *
     * @param uid
     * @param deviceId
     */
    public void stopAlarm(String uid, String deviceId) {
        String userName = UserCache.getCurrentUserName(mContext);
        // Sends a fixed command with all values and the delay at 0.
        startControlDevice(userName, uid, deviceId, "stop alarm", 0, 0, 0, 0, 0, false, 1, 1);
    }


    /**
     * WS窗帘电机状态指令归为TOGGLE
     *
     * @param uid
     * @param deviceId
     */
    public void toggle(String uid, String deviceId) {
        // Defaults the delay to 0.
        toggle(uid, deviceId, 0);
    }

    /**
     * WS窗帘电机（手动也存在归为TOGGLE 的）
     *
     * @param uid
     * @param deviceId
     * @param delay
     */
    public void toggle(String uid, String deviceId, int delay) {
        String userName = UserCache.getCurrentUserName(mContext);
        // value1 is fixed at 2, unlike the two-argument curtainPercentTurnTo, which sends value1 =
        // 0 for the same command string.
        startControlDevice(userName, uid, deviceId, "toggle", 2, 0, 0, 0, delay, false, 1, 1);
    }

    /**
     * 智能锁开门
     *
     * @param uid
     * @param deviceId
     */
    public void unlock(String uid, String deviceId) {
        // Defaults path and delay to 0.
        unlock(uid, deviceId, 0, 0);
    }

    /**
     * 智能锁开门
     *
     * @param uid
     * @param deviceId
     * @param path
     * @param delay
     */
    public void unlock(String uid, String deviceId, int path, int delay) {
        String userName = UserCache.getCurrentUserName(mContext);
        // path is placed in the value1 slot.
        startControlDevice(userName, uid, deviceId, "unlock door", path, 0, 0,
                0, delay, false, 1, 1);
    }
}
