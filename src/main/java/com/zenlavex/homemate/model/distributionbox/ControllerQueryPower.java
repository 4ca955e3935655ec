/*
 * Queries a controller's average power and passes the matching ControllerQueryPowerEvent to the
 * listener without touching local data. The shared instance sends through doRequestAsync. The
 * handler accepts only events with one of this object's serials and the average power command, and
 * unregisters. It then drops the event if isUpdateData says so, or stops the request and notifies
 * the listener.
 */
package com.zenlavex.homemate.model.distributionbox;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.ControllerQueryPowerEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * Query the controller power info from server.
 */
public class ControllerQueryPower extends BaseRequest {

    public static ControllerQueryPower ourInstance = new ControllerQueryPower();

    public static ControllerQueryPower getInstance() {
        return ourInstance;
    }

    public void queryControllerPower(String familyId,String deviceId){
        Command command = CommandBuilder.createControllerQueryPowerCommand(mContext, familyId, deviceId);
        doRequestAsync(mContext, this, command);
    }


    @Override
    public void onAsyncException(String familyId, long serial, int result) {
        // The failure event carries the average power command code and a null data part, so it
        // passes the handler's command check.
        EventBus.getDefault().post(new ControllerQueryPowerEvent(Cmd.VIHOME_CMD_QUERY_AVERAGE_POWER, serial, familyId, result,null));
    }

    public final void onEventMainThread(ControllerQueryPowerEvent event){
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_QUERY_AVERAGE_POWER) {
            // Unregisters before isUpdateData, so a dropped event also ends the subscription.
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            stopRequest(serial);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }
}
