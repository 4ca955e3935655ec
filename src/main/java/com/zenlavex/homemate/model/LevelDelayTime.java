/*
 * Sets a light's level delay time and enabled flag on a device, and caches both settings locally
 * on success. Callers share one instance from getInstance. startLevelDelayTime builds two
 * DeviceSetting records in fields and then sends the command. For a matching serial and command,
 * onEventMainThread either returns early when isUpdateData is true, or goes on. It then stops the
 * request, inserts both records on result 0, and calls onLevelDelayTimeResult and the listener.
 * The pending records live in instance fields, so a second start before the reply replaces what
 * gets stored.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.LevelDelayTimeEvent;

import de.greenrobot.event.EventBus;

/**
 * 灯光的延时时间和是否打开状态
 */

public class LevelDelayTime extends BaseRequest {
    public final static String TAG = LevelDelayTime.class.getSimpleName();

    /**
     * Created eagerly and shared by every getInstance caller.
     */
    public static LevelDelayTime ourInstance = new LevelDelayTime();

    /**
     * Holds the last requested delay, which is echoed back in onLevelDelayTimeResult whatever the
     * result.
     */
    public int levelDalayTime;
    public int isEnable;
    //以下用于请求成功后存储

    public DeviceSetting deviceSettingTime;

    public DeviceSetting deviceSettingEnable;

    public static LevelDelayTime getInstance() {
        return ourInstance;
    }

    public void startLevelDelayTime(String uid, String userId, String deviceId, int levelDelayTime, boolean isEnable) {
        levelDalayTime = levelDelayTime;
        deviceSettingTime = new DeviceSetting();
        deviceSettingTime.setDeviceId(deviceId);
        deviceSettingTime.setParamId("level_delay_time");//灯光的延时时间
        // The parameter type is stored as the enum's ordinal: INT for the delay here and BOOL for
        // the flag below.
        deviceSettingTime.setParamType(DeviceSetting.ParmType.INT.ordinal());
        deviceSettingTime.setParamValue(String.valueOf(levelDelayTime));
        deviceSettingEnable = new DeviceSetting();
        deviceSettingEnable.setDeviceId(deviceId);
        deviceSettingEnable.setParamId("level_delay_enable");//灯光的延时是否打开
        deviceSettingEnable.setParamType(DeviceSetting.ParmType.BOOL.ordinal());
        // String.valueOf on a boolean stores the text "true" or "false".
        deviceSettingEnable.setParamValue(String.valueOf(isEnable));
        Command command = CommandBuilder.createLevelDelayTimeCommand(mContext, userId, uid, deviceId, levelDelayTime, isEnable);
        doRequestAsync(mContext, this, command);
    }

    @Override
    public final void onAsyncException(String uid, long reSerial, int result) {
        // A failure is reposted as the same event type, carrying the uid and the error code.
        EventBus.getDefault().post(new LevelDelayTimeEvent(Cmd.VIHOME_CMD_LD,reSerial,uid,result));
    }

    public final void onEventMainThread(LevelDelayTimeEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_LD) {
            unregisterEvent(this);
            // When isUpdateData is true, the handler exits after unregistering, but before
            // stopRequest and any callback.
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            stopRequest(reSerial);
            // Only result 0 writes to the database, and both settings are inserted together.
            if (event.getResult() == 0) {
                //延时时间存储
                DeviceSettingDao.getInstance().insertData(deviceSettingTime);
                //是否开启延时存储
                DeviceSettingDao.getInstance().insertData(deviceSettingEnable);
            }
            onLevelDelayTimeResult(event.getUid(), event.getResult(), levelDalayTime);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:"
                    + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * Empty hook for subclasses, called for every handled result, success or failure.
     */
    public void onLevelDelayTimeResult(String uid, int result, int levelDelayTime) {
    }
}
