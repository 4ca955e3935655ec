/*
 * Sets a controller's protection flag, electric value and time, and stores all three as
 * DeviceSetting rows when the reply succeeds. protectController builds the three settings into
 * fields before sending. onEventMainThread writes them after a successful event with command code
 * 156. onAsyncException posts an event with that same code, so failures reach the listener through
 * the same handler.
 */
package com.zenlavex.homemate.model.distributionbox;

import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.event.ControllerProtectEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * Turn on/off the protect of controller.
 */
public class ControllerProtect extends BaseRequest {
    public static ControllerProtect ourInstance = new ControllerProtect();

    /**
     * Shares its name with the boolean parameter of protectController, which is why that method
     * reaches this field through this.
     */
    public DeviceSetting enableProtect;
    public DeviceSetting valueSetting;
    /**
     * The three setting fields hold only the latest call's values; a later call before the reply
     * replaces them.
     */
    public DeviceSetting timeSetting;

    public static ControllerProtect getInstance() {
        return ourInstance;
    }

    public void protectController(String familyId, String gateWayId, String uid, boolean enableProtect, int value, int during){
        this.enableProtect = new DeviceSetting();
        this.enableProtect.setDeviceId(uid);
        this.enableProtect.setParamId("enable_protect");
        this.enableProtect.setParamType(DeviceSetting.ParmType.BOOL.ordinal());
        this.enableProtect.setParamValue(String.valueOf(enableProtect));

        valueSetting = new DeviceSetting();
        valueSetting.setDeviceId(uid);
        valueSetting.setParamId("electric_value");
        valueSetting.setParamType(DeviceSetting.ParmType.INT.ordinal());
        // Integers are stored as decimal text with the INT type ordinal; for example, value 30
        // gives "30".
        valueSetting.setParamValue(String.valueOf(value));

        timeSetting = new DeviceSetting();
        timeSetting.setDeviceId(uid);
        timeSetting.setParamId("eletric_time");
        timeSetting.setParamType(DeviceSetting.ParmType.INT.ordinal());
        timeSetting.setParamValue(String.valueOf(during));

        Command command = CommandBuilder.createControllerProtectCommand(mContext, familyId, gateWayId, uid, enableProtect,value, during);
        doRequestAsync(mContext, this, command);
    }


    public final void onEventMainThread(ControllerProtectEvent event){
        long serial = event.getSerial();
        // The command code must be 156, matching what onAsyncException posts; other commands on
        // this event type are ignored.
        if (needProcess(serial) && event.getCmd()== 156) {
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            if (event.isSuccess()) {
                // Only success writes the rows, in the order flag, value, time.
                DeviceSettingDao.getInstance().insertData(enableProtect);
                DeviceSettingDao.getInstance().insertData(valueSetting);
                DeviceSettingDao.getInstance().insertData(timeSetting);
            }
            // The listener is called after the writes, so it can read the new settings.
            stopRequest(serial);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }


    @Override
    public void onAsyncException(String familyId, long serial, int result) {
        EventBus.getDefault().post(new ControllerProtectEvent(156, serial, familyId, result));
    }
}
