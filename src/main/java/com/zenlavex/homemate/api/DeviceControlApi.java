package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.control.ControlDevice;
import com.zenlavex.homemate.util.ClickUtil;

/**
 * Static facade over one shared ControlDevice; every method first swaps in its own listener, so
 * with overlapping calls a result may go to the listener of the later call.
 */
public class DeviceControlApi extends ZenlavexApi {
    public static ControlDevice controlDevice = new ControlDevice(context) {
        @Override
        public void onControlDeviceResult(String srcUid, String uid, int result) {
        }
    };

    /**
     * 打开设备
     *
     * @param userName    用户名
     * @param uid         设备uid
     * @param operationId 操作Id
     */
    public static void deviceOpen(String userName, String uid, int operationId, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        controlDevice.on(userName, uid, operationId);
    }

    /**
     * 关闭设备
     *
     * @param userName    用户名
     * @param uid         设备uid
     * @param operationId 操作Id
     */
    public static void deviceClose(String userName, String uid, int operationId, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        // Off passes a fixed 1 to the lower layer, unlike on, which takes no such value.
        controlDevice.off(userName, uid, 1, operationId);
    }

    /**
     * 智能锁开锁
     *
     * @param userName    用户名
     * @param uid         设备uid
     * @param operationId 操作Id
     */
    public static void unlock(String userName, String uid, int operationId, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        // Unlock passes 0 and lock passes 1 in the same position.
        controlDevice.unlock(userName, uid, 0, operationId);
    }

    /**
     * 智能锁关锁
     *
     * @param userName    用户名
     * @param uid         设备uid
     * @param operationId 操作Id
     */
    public static void lock(String userName, String uid, int operationId, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        controlDevice.lock(userName, uid, 1, operationId);
    }

    /**
     * 设备设防控制
     *
     * @param userName    用户名
     * @param uid         设备uid
     * @param operationId 操作Id
     */
    public static void arm(String userName, String uid, int operationId, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        controlDevice.arm(userName, uid, operationId);
    }

    /**
     * 设备撤防控制
     *
     * @param userName    用户名
     * @param uid         设备uid
     * @param operationId 操作Id
     */
    public static void disarm(String userName, String uid, int operationId, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        controlDevice.disarm(userName, uid, operationId);
    }

    /**
     * 百分比窗帘 暂停
     *
     * @param userName
     * @param uid
     * @param operationId
     * @param baseResultListener
     */
    public static void percentageCurtainStop(String userName, String uid, int operationId, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        controlDevice.curtainStop(userName, uid, operationId);
    }

    /**
     * 百分比窗帘 打开
     *
     * @param userName
     * @param uid
     * @param operationId
     * @param baseResultListener
     */
    public static void percentageCurtainOpen(String userName, String uid, int operationId, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        // Open and close are percentage positions: 100 is fully open and 0 is fully closed.
        controlDevice.curtainPercentOpen(userName, uid, 100, operationId);
    }

    /**
     * 百分比窗帘 关闭
     *
     * @param userName
     * @param uid
     * @param operationId
     * @param baseResultListener
     */
    public static void percentageCurtainClose(String userName, String uid, int operationId, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        controlDevice.curtainPercentOpen(userName, uid, 0, operationId);
    }

    /**
     * 百分比窗帘 按百分比打开
     *
     * @param userName
     * @param uid
     * @param value       0-100
     * @param operationId
     * @param baseResultListener
     */
    public static void percentageCurtain(String userName, String uid, int value, int operationId, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        // value is expected in 0-100, matching the fixed ends used by open and close.
        controlDevice.curtainPercentOpen(userName, uid, value, operationId);
    }

    /**
     * 设备暂停 百叶窗、帘、卷
     *
     * @param userName
     * @param uid
     * @param operationId
     * @param baseResultListener
     */
    public static void curtainStop(String userName, String uid, int operationId, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        controlDevice.curtainStop(userName, uid, operationId);
    }

    /**
     * 设备关闭 百叶窗、帘、卷
     *
     * @param userName
     * @param uid
     * @param time
     * @param operationId
     * @param baseResultListener
     */
    public static void curtainClose(String userName, String uid, int time, int operationId, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        controlDevice.curtainClose(userName, uid, time, operationId);
    }

    /**
     * 设备打开 百叶窗、帘、卷
     *
     * @param userName
     * @param uid
     * @param time
     * @param operationId
     * @param baseResultListener
     */
    public static void curtainOpen(String userName, String uid, int time, int operationId, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        controlDevice.curtainOpen(userName, uid, time, operationId);
    }

    /**
     * 设备色温灯控制
     *
     * @param userName
     * @param uid
     * @param colour      色温
     * @param brightness  亮度
     * @param time
     * @param buttonFlag
     * @param baseResultListener
     */
    public static void colorTempLight(String userName, String uid, int colour, int brightness, int time, boolean buttonFlag, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        controlDevice.colorTempLight(userName, uid, colour, brightness, time, buttonFlag);
    }

    /**
     * 设备RGB灯控制
     *
     * @param userName
     * @param uid
     * @param colour      颜色
     * @param brightness  亮度
     * @param time
     * @param buttonFlag
     * @param baseResultListener
     */
    public static void rgbLight(String userName, String uid, int colour, int brightness, int time, boolean buttonFlag, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        controlDevice.rgbLight(userName, uid, colour, brightness, time, buttonFlag);
    }

    /**
     * ‘全开’、‘全关’控制
     *
     * @param userName    用户名
     * @param uid         设备uid
     * @param operationId 操作Id
     * @param action      动作
     */
    public static synchronized void allOneControl(String userName, String uid, int operationId, int action, String roomName, boolean isRegion, BaseResultListener baseResultListener) {
        // Within 1000 ms of the last click a non-region request is refused with a fixed event and
        // not sent; region requests still go through.
        if (ClickUtil.isFastDoubleClick(1000)) {
            if (!isRegion) {
                //防止快速点击全开全关
                baseResultListener.onResultReturn(new BaseEvent(Cmd.VIHOME_CMD_CD, 0L, ErrorCode.CLICK_FAST));
                return;
            }

        }
        controlDevice.setEventDataListener(baseResultListener);
        controlDevice.alloneControl(userName, uid, operationId, action, roomName);

    }

    /**
     * 控制设备其他命令
     *
     * @param userName
     * @param uid
     * @param operationId
     * @param baseResultListener
     */
    public static void toggle(String userName, String uid, int operationId, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        controlDevice.toggle(userName, uid, operationId);
    }

    /**
     * 调节设备
     *
     * @param userName
     * @param uid
     * @param value       亮度
     * @param buttonFlag
     * @param baseResultListener
     */
    public static void dimmingLight(String userName, String uid, int value, boolean buttonFlag, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        controlDevice.dimmingLight(userName, uid, value, buttonFlag);
    }

    /**
     * 控制射频设备接口
     *
     * @param userName
     * @param uid
     * @param deviceId
     * @param cmdCode
     * @param key1Addr
     * @param key1Data
     * @param step
     * @param repeatTime
     * @param cycleNum
     * @param baseResultListener
     */
    public static void controlRfDevice(String userName, String uid, String deviceId, String cmdCode, int key1Addr, int key1Data, int step, int repeatTime, int cycleNum, BaseResultListener baseResultListener) {
        // Unlike allOneControl, every repeat within 1000 ms is refused, with the same fixed event.
        if (ClickUtil.isFastDoubleClick(1000)) {
            baseResultListener.onResultReturn(new BaseEvent(Cmd.VIHOME_CMD_CD, 0L, ErrorCode.CLICK_FAST));
            //防止快速点击
            return;
        }
        controlDevice.setEventDataListener(baseResultListener);
        // The trailing false, 1, 1 are fixed for every RF command sent through this method.
        controlDevice.startControlDevice(userName, uid, deviceId, cmdCode, key1Addr, key1Data, step, repeatTime, cycleNum, false, 1, 1);
    }

    /**
     * 识别设备
     *
     * @param userName
     * @param uid
     * @param baseResultListener
     */
    public static void identify(String userName, String uid, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        controlDevice.identify(userName, uid);
    }

    /**
     * 红外遥控特殊功能控制
     *
     * @param userName
     * @param uid
     * @param deviceId
     * @param baseResultListener
     */
    public static void irControl(String userName, String uid, String deviceId, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        controlDevice.irControl(userName, uid, deviceId);
    }

    /**
     * 普通控制
     *
     * @param userName        用户名
     * @param uid             网关UID
     * @param deviceId        设备Id
     * @param cmd             命令
     * @param value0          参数0
     * @param value1          参数1
     * @param sleepOrCarbMode 参数2
     * @param workMode        参数3
     * @param baseResultListener
     */
    public static void commonControl(String userName, String uid, String deviceId, String cmd, int value0, int value1, int sleepOrCarbMode, int workMode, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        // The last two values carry sleep or carb mode and work mode for this command.
        controlDevice.acControl(userName, uid, deviceId, cmd, value0, value1, sleepOrCarbMode, workMode);
    }

    /**
     * 场景控制接口
     *
     * @param userName   用户名
     * @param sceneId    场景Id
     * @param resultCode 回调
     */
    public static void controlScene(String userName, int sceneId, BaseResultListener resultCode) {
        controlDevice.setEventDataListener(resultCode);
        controlDevice.controlScene(userName, sceneId);
    }

    /**
     * 一键设防
     *
     * @param userName    用户名
     * @param operationId 操作Id
     */
    public static void allArm(String userName, int operationId, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        controlDevice.allArm(userName, operationId);
    }

    /**
     * 一键撤防
     *
     * @param userName    用户名
     * @param operationId 操作Id
     */
    public static void allDisarm(String userName, int operationId, BaseResultListener baseResultListener) {
        controlDevice.setEventDataListener(baseResultListener);
        controlDevice.allDisarm(userName, operationId);
    }


    /**
     * The null check only matters if the static instance has been cleared elsewhere.
     */
    public static void stopControl() {
        if (controlDevice != null) {
            controlDevice.stopControl();
        }
    }
}
