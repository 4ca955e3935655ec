/*
 * Asks the server to add a channel to the collection and, on success, writes the returned
 * collection entry to the local store. startCollectChannel builds and sends the command. The
 * reply, or a send failure reposted by onAsyncException, is handled on the main thread by
 * onEventMainThread, which checks the serial and command. The handler unregisters, may return
 * early on isUpdateData, stops the request, updates the store, and then notifies the subclass and
 * any EventDataListener. cancel unregisters and stops outstanding requests without any callback.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.ChannelCollection;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.ChannelCollectionDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.CollectChannelEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏通道。
 */
public abstract class CollectChannel extends BaseRequest{

    public abstract void onCollectChannelResult(int result);

    /**
     * 异步异常。
     */
    @Override
    public final void onAsyncException(String uid, long serial, int cmd) {
        // A send failure takes the same event path as a reply, with the code passed to this method
        // as the event's result.
        CollectChannelEvent collectChannelEvent = new CollectChannelEvent(Cmd.VIHOME_CMD_COLLECTION_CHANNEL, serial, cmd, null);
        EventBus.getDefault().post(collectChannelEvent);
    }

    /**
     * 收藏通道结果事件
     */
    public final void onEventMainThread(CollectChannelEvent collectChannelEvent) {
        long reSerial = collectChannelEvent.getSerial();
        if (needProcess(reSerial) && collectChannelEvent.getCmd() == Cmd.VIHOME_CMD_COLLECTION_CHANNEL) {
            // Unregistration comes first, so the early return below still leaves this instance off
            // the EventBus.
            unregisterEvent(this);
            // A true isUpdateData ends handling without stopRequest, the store update or any
            // callback.
            if (isUpdateData(reSerial, collectChannelEvent.getResult())) {
                return;
            }
            stopRequest(reSerial);
            if (collectChannelEvent.getResult() == 0) {
                // The single returned entry is wrapped in a one-element list to pass it to
                // updateListData, and only for result 0.
                List<ChannelCollection> channelCollections = new ArrayList<ChannelCollection>();
                channelCollections.add(collectChannelEvent.getChannelCollection());
                ChannelCollectionDao channelCollectionDao = new ChannelCollectionDao();
                channelCollectionDao.updateListData(channelCollections);
            }
            onCollectChannelResult(collectChannelEvent.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(collectChannelEvent);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 收藏通道。
     */
    public void startCollectChannel(Context context, ChannelCollection channelCollection) {
        Command command2 = CommandBuilder.buildCollectChannel(context, channelCollection);
        // The request config state is set to 2 before the command is sent.
        command2.getRequestConfig().state = 2;
        doRequestAsync(mContext, this, command2);
    }


    /**
     * Stops all outstanding requests without calling onCollectChannelResult or the listener.
     */
    public final void cancel() {
        unregisterEvent(this);
        stopRequest();
    }

}
