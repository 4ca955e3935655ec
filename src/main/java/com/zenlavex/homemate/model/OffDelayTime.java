/*
 * Sets a device's delayed power-off time and whether it is enabled, and saves both settings
 * locally once the reply reports success. startOffDelayTime builds two DeviceSetting records in
 * instance fields and sends the command. The reply, or an async exception turned into the same
 * event type, is handled on the main thread, which writes those records and passes the event to
 * the listener. Because the records live in fields of one shared instance, a second call made
 * before the first reply replaces what that reply will save.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.OffDelayTimeEvent;

import de.greenrobot.event.EventBus;

/**
 * 功能：设置延时断电
 */

public class OffDelayTime extends BaseRequest {

    public static OffDelayTime ourInstance = new OffDelayTime();
    public int offDelayTime;
    public DeviceSetting deviceSettingTime;
    public DeviceSetting deviceSettingEnable;

    public static OffDelayTime getInstance() {
        return ourInstance;
    }

    @Override
    public final void onAsyncException(String uuid, long serial, int errorCode) {
        // The error code becomes the event's result, so failures reach the listener through the
        // same handler as replies; the save step is skipped because the result is not 0.
        EventBus.getDefault().post(new OffDelayTimeEvent(Cmd.VIHOME_CMD_OD, serial, uuid, errorCode));
    }


    public final void onEventMainThread(OffDelayTimeEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial)) {
            if (event.getCmd() == Cmd.VIHOME_CMD_OD) {
                unregisterEvent(this);
                // When isUpdateData accepts this serial and result, the handler returns before
                // stopRequest, before saving and without calling the listener.
                if (isUpdateData(serial, event.getResult())) {
                    return;
                }
                stopRequest(serial);
                // Only a result of 0 saves the pending settings; any other result leaves the local
                // table unchanged but is still passed to the listener.
                if (event.getResult() == 0) {
                    DeviceSettingDao.getInstance().insertData(deviceSettingTime);
                    DeviceSettingDao.getInstance().insertData(deviceSettingEnable);
                }
                if (eventDataListener != null)
                    eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * @param userName    用户名
     * @param uuid        当前用户选择的家庭id
     * @param deviceId    设备id
     * @param delayTime   断电延时值
     * @param isTimeDelay 是否启用断电延时
     */
    public void startOffDelayTime(String userName, String uuid, String deviceId, int delayTime, boolean isTimeDelay) {

        deviceSettingTime = new DeviceSetting();
        deviceSettingTime.setDeviceId(deviceId);
        deviceSettingTime.setParamId("off_delay_time");
        deviceSettingTime.setParamType(DeviceSetting.ParmType.INT.ordinal());
        // Values are stored as text: delayTime 30 becomes "30", and isTimeDelay true becomes
        // "true" in the enable record.
        deviceSettingTime.setParamValue(String.valueOf(delayTime));

        deviceSettingEnable = new DeviceSetting();
        deviceSettingEnable.setDeviceId(deviceId);
        deviceSettingEnable.setParamId("off_delay_enable");
        deviceSettingEnable.setParamType(DeviceSetting.ParmType.BOOL.ordinal());
        deviceSettingEnable.setParamValue(String.valueOf(isTimeDelay));

        // The command is built from the same arguments as the two records, so what is saved
        // matches what was sent.
        Command command = CommandBuilder.createOffDelayTimeCommand(mContext, uuid, userName, deviceId, delayTime, isTimeDelay);
        doRequestAsync(mContext, this, command);
    }
}
