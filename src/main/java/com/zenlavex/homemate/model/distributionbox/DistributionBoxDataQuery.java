/*
 * Queries distribution box data for a user and gateway with a given order type, and passes the
 * DistributionBoxDataQueryEvent to the listener without saving anything. There is no static
 * instance, so callers create their own. Failures are posted as an event with code 169 and null
 * data, and the same method handles them.
 */
package com.zenlavex.homemate.model.distributionbox;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.DistributionBoxDataQueryEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * Query the distribution box data from server.
 */
public class DistributionBoxDataQuery extends BaseRequest {

    public void queryDistributionBoxData(String uid, String gateWayId, int orderType){
        Command command = CommandBuilder.createDistributionBoxDataQueryCommand(mContext, uid, gateWayId, orderType);
        doRequestAsync(mContext, this, command);
    }


    @Override
    public void onAsyncException(String familyId, long serial, int result) {
        EventBus.getDefault().post(new DistributionBoxDataQueryEvent(169, serial, familyId, result, null));
    }

    public final void onEventMainThread(DistributionBoxDataQueryEvent event){
        long serial = event.getSerial();
        // The handler does not unregister itself; callers do that through unregisterEvent(). If
        // isUpdateData returns true, the event is dropped before stopRequest.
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

    public void unregisterEvent() {
        unregisterEvent(this);
    }
}
