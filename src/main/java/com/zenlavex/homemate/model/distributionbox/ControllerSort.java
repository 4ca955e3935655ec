/*
 * Sends a new operating order for a family's controllers and, on success, saves each controller's
 * position as a sort_weight setting. sortController turns the ordered id list into settings whose
 * weight is the 1-based index, keeps them in deviceSettings, and sends the command.
 * onEventMainThread writes them through updateListData when the matching sort event succeeds, then
 * notifies the listener.
 */
package com.zenlavex.homemate.model.distributionbox;

import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.ControllerSortEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Set controller operate sort.
 */
public class ControllerSort extends BaseRequest {
    public static ControllerSort ourInstance = new ControllerSort();
    /**
     * Rebuilt on each call; the entries of the latest call are written on success.
     */
    public List<DeviceSetting> deviceSettings = new ArrayList<>();

    public static ControllerSort getInstance() {
        return ourInstance;
    }

    /**
     * wightList must be non-null and its order is the new order. Each element, duplicates
     * included, gets its own setting, and an empty list sends the command with nothing to save.
     */
    public void sortController(String familyId, String uid, List<String> wightList){
        Command command = CommandBuilder.createControllerSortCommand(mContext, familyId, uid, wightList);
        deviceSettings = new ArrayList<>();
        for (int i = 0; i <wightList.size() ; i++) {
            DeviceSetting deviceSetting = new DeviceSetting();
            deviceSetting.setDeviceId(wightList.get(i));
            deviceSetting.setParamId("sort_weight");
            deviceSetting.setParamType(DeviceSetting.ParmType.INT.ordinal());
            // Weight is the index plus one; for example, ["a","b","c"] gives a=1, b=2, c=3.
            deviceSetting.setParamValue(String.valueOf(i+1));
            deviceSettings.add(deviceSetting);
        }
        doRequestAsync(mContext, this, command);
    }

    public final void onEventMainThread(ControllerSortEvent event){
        long serial = event.getSerial();
        // Requires the power sort command code, the same one onAsyncException posts.
        if (needProcess(serial) && event.getCmd()== Cmd.VIHOME_CMD_POWER_SORT) {
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            if (event.isSuccess()) {
                // Writes the whole batch through updateListData, while the other controller
                // setters insert single rows.
                DeviceSettingDao.getInstance().updateListData(deviceSettings);
            }
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }


    @Override
    public void onAsyncException(String familyId, long serial, int result) {
        // Posts a sort event with the same command code, so failures reach the listener through
        // the handler.
        EventBus.getDefault().post(new ControllerSortEvent(Cmd.VIHOME_CMD_POWER_SORT, serial, familyId, result));
    }
}
