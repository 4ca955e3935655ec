/*
 * Switches a controller's enable_shutdown flag and, when the reply succeeds, stores the new value
 * locally as a DeviceSetting. onOffController prepares the setting in the deviceSetting field
 * before sending. onEventMainThread writes it once the matching power on/off event arrives, then
 * stops the request and notifies the listener.
 */
package com.zenlavex.homemate.model.distributionbox;

import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.ControllerOnOffEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * Switch controller.
 */
public class ControllerOnOff extends BaseRequest {
    public static ControllerOnOff ourInstance = new ControllerOnOff();
    /**
     * Holds only the latest call's setting; a second call before the reply replaces it, so the
     * reply writes the newer value.
     */
    public DeviceSetting deviceSetting;

    public static ControllerOnOff getInstance() {
        return ourInstance;
    }

    public void onOffController(String familyId, String gateWayId, String uid, boolean enable){
        deviceSetting = new DeviceSetting();
        deviceSetting.setDeviceId(uid);
        deviceSetting.setParamId("enable_shutdown");
        deviceSetting.setParamType(DeviceSetting.ParmType.BOOL.ordinal());
        // Stored as text with the BOOL type ordinal; for example, enable=true gives paramValue
        // "true".
        deviceSetting.setParamValue(String.valueOf(enable));

        Command command = CommandBuilder.createControllerOnOffCommand(mContext, familyId, gateWayId, uid, enable);
        doRequestAsync(mContext, this, command);
    }


    public final void onEventMainThread(ControllerOnOffEvent event){
        long serial = event.getSerial();
        // Only events with one of this object's serials and the power on/off command are handled.
        // Unregistering comes before the isUpdateData check, so the subscription ends even when
        // that check drops the event.
        if (needProcess(serial) && event.getCmd()== Cmd.VIHOME_CMD_POWER_ONOFF) {
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            if (event.isSuccess()) {
                // Only success writes the setting; a failure leaves local data unchanged.
                DeviceSettingDao.getInstance().insertData(deviceSetting);
            }
            stopRequest(serial);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }


    @Override
    public void onAsyncException(String familyId, long serial, int result) {
        // Failure is posted as an on/off event with the same command code, so it passes the
        // handler's filter and reaches the listener.
        EventBus.getDefault().post(new ControllerOnOffEvent(Cmd.VIHOME_CMD_POWER_ONOFF, serial, familyId, result));
    }
}
