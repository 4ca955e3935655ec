/*
 * Fetches cached distribution box data for a device and, on success, writes the returned list
 * through DistributionBoxDao.updateListData before passing the event to the listener. The shared
 * instance sends through doRequestAsync. Failures are posted as a DistributionBoxCacheDataEvent
 * wrapping a BaseEvent with code 170 and null data, so they take the same handler path and skip
 * the save.
 */
package com.zenlavex.homemate.model.distributionbox;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.DistributionBoxDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.DistributionBoxCacheDataEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * Query the distribution box cache data from server.
 */
public class DistributionBoxCacheDataQuery extends BaseRequest {

    public static DistributionBoxCacheDataQuery ourInstance = new DistributionBoxCacheDataQuery();

    public static DistributionBoxCacheDataQuery getInstance() {
        return ourInstance;
    }

    public void queryDistributionBoxCacheData(String familyId, String wifiDeviceId, String uid){
        Command command = CommandBuilder.createDistributionBoxCacheDataQueryCommand(mContext, familyId, wifiDeviceId, uid);
        doRequestAsync(mContext, this, command);
    }


    @Override
    public void onAsyncException(String familyId, long serial, int result) {
        EventBus.getDefault().post(new DistributionBoxCacheDataEvent(new BaseEvent(170, serial, familyId, result), null));
    }

    public final void onEventMainThread(DistributionBoxCacheDataEvent event){
        long serial = event.getSerial();
        if (needProcess(serial)) {
            // Unregisters before isUpdateData, so even a dropped event ends the subscription.
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            if (event.isSuccess()) {
                // Only the success path reads the data list; the failure event built in
                // onAsyncException carries null here.
                MyLogger.jLog().d(event.getDistributionBoxCacheData().size());
                DistributionBoxDao.getInstance().updateListData(event.getDistributionBoxCacheData());
            }
            // stopRequest and the listener come after the save, so the listener runs once local
            // data holds the new rows.
            stopRequest(serial);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * Public form of the base unregister for callers outside this class; the handler also
     * unregisters on the first matching event.
     */
    public void unregisterEvent() {
        unregisterEvent(this);
    }
}
