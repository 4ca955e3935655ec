/*
 * Sets the main gate value of a distribution box and, when the reply succeeds, stores it as a
 * general_gate DeviceSetting for the device. setDistributionBoxMainBreak saves deviceId and
 * generalGate in fields before sending, because the handler builds the setting from them when the
 * event arrives. The handler then notifies the listener whether or not it saved.
 */
package com.zenlavex.homemate.model.distributionbox;

import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.event.SetDistributionBoxMainBreakEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * Set distribution box's main gate brake.
 */
public class SetDistributionBoxMainBreak extends BaseRequest {

    public static SetDistributionBoxMainBreak ourInstance = new SetDistributionBoxMainBreak();

    public static SetDistributionBoxMainBreak getInstance() {
        return ourInstance;
    }

    /**
     * Hold only the latest call's values; a second call before the reply replaces what the reply
     * will save.
     */
    public String deviceId;
    public String generalGate;



    public void setDistributionBoxMainBreak(String uid, String gateWayId, String deviceId, String generalGate){
        this.deviceId = deviceId;
        this.generalGate = generalGate;
        Command command = CommandBuilder.createSetDistributionBoxMainBreakCommand(mContext, uid, gateWayId, deviceId, generalGate);
        doRequestAsync(mContext, this, command);

    }


    public final void onEventMainThread(SetDistributionBoxMainBreakEvent event){
        long serial = event.getSerial();
        if (needProcess(serial)) {
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            // The request is stopped before the save, but the listener is notified after it, so it
            // sees the stored value.
            stopRequest(serial);
            if(event.isSuccess()){
                DeviceSetting deviceSetting = new DeviceSetting();
                deviceSetting.setDeviceId(deviceId);
                deviceSetting.setParamId("general_gate");
                // Stored verbatim with the TEXT type, so generalGate needs no conversion.
                deviceSetting.setParamType(DeviceSetting.ParmType.TEXT.ordinal());
                deviceSetting.setParamValue(generalGate);
                DeviceSettingDao.getInstance().insertData(deviceSetting);
            }

            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    @Override
    public void onAsyncException(String familyId, long serial, int result) {
        // Failure is posted with code 169 and no data, so the same handler stops the request and
        // tells the listener without saving.
        EventBus.getDefault().post(new SetDistributionBoxMainBreakEvent(169, serial, familyId, result));
    }

    /**
     * Needed by callers because the handler never unregisters on its own.
     */
    public void unregisterEvent() {
        unregisterEvent(this);
    }
}
