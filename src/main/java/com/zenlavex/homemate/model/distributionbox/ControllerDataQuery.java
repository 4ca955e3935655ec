/*
 * Sends a controller data query for a device and passes the matching ControllerDataQueryEvent to
 * the listener. A shared instance is held in a static field, and requests go through
 * BaseRequest.doRequestAsync. A failure is posted on the EventBus as an event with a null data
 * part, so the same handler reports it.
 */
package com.zenlavex.homemate.model.distributionbox;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.ControllerDataQueryEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * Query the controller data from server.
 */
public class ControllerDataQuery extends BaseRequest {
    public static ControllerDataQuery ourInstance = new ControllerDataQuery();

    public static ControllerDataQuery getInstance() {
        return ourInstance;
    }

    public void queryControllerData(String familyId,String deviceId){
        Command command = CommandBuilder.createControllerDataQueryCommand(mContext, familyId, deviceId);
        doRequestAsync(mContext, this, command);
    }


    @Override
    public void onAsyncException(String familyId, long serial, int result) {
        // Wraps the failure in a BaseEvent with code 206 and no data and posts it, so
        // onEventMainThread reports failures and replies alike.
        EventBus.getDefault().post(new ControllerDataQueryEvent(new BaseEvent(206, serial, familyId, result), null));
    }

    public final void onEventMainThread(ControllerDataQueryEvent event){
        long serial = event.getSerial();
        // needProcess skips events whose serial is not one of this object's requests. When
        // isUpdateData returns true, the event is dropped without calling stopRequest or the
        // listener.
        if (needProcess(serial)) {
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            stopRequest(serial);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * The event handler never unregisters on its own, so callers end the subscription through this
     * method.
     */
    public void unregisterEvent() {
        unregisterEvent(this);
    }
}
