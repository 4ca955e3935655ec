/*
 * Asks the server to remove a channel collection and, on success, deletes the matching local
 * record. startCancelCollectChannel builds and sends the command. The reply, or a send failure
 * posted by onAsyncException as the same event type, is handled on the main thread by
 * onEventMainThread. That handler unregisters, may stop early on isUpdateData, stops the request,
 * updates the local store and then notifies the subclass and any EventDataListener. cancel
 * unregisters and stops outstanding requests without any callback.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.ChannelCollectionDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.CancelCollectChannelEvent;

import de.greenrobot.event.EventBus;

/**
 * 取消收藏通道。
 */
public abstract class CancelCollectChannel extends BaseRequest{

    public static final String TAG=CancelCollectChannel.class.getSimpleName();

    public abstract void onCancelCollectChannelResult(int result);

    /**
     * 异步异常。
     */
    @Override
    public final void onAsyncException(String uid, long serial, int cmd) {
        // A send failure goes through the same handler as a reply, with the code passed to this
        // method as the event's result.
        CancelCollectChannelEvent cancelCollectChannelEvent = new CancelCollectChannelEvent(Cmd.VIHOME_CMD_COLLECTION_CHANNEL_CANCLE, serial, cmd, null);
        EventBus.getDefault().post(cancelCollectChannelEvent);
    }

    /**
     * 取消收藏通道结果事件
     */
    public final void onEventMainThread(CancelCollectChannelEvent cancelCollectChannelEvent) {
        long reSerial = cancelCollectChannelEvent.getSerial();
        if (needProcess(reSerial) && cancelCollectChannelEvent.getCmd() == Cmd.VIHOME_CMD_COLLECTION_CHANNEL_CANCLE) {
            // Unregistering happens before the isUpdateData check, so even an early return leaves
            // this instance unsubscribed.
            unregisterEvent(this);
            // When isUpdateData returns true, the handler returns without stopping the request or
            // calling any callback.
            if (isUpdateData(reSerial, cancelCollectChannelEvent.getResult())) {
                return;
            }
            stopRequest(reSerial);
            if (cancelCollectChannelEvent.getResult() == 0) {
                ChannelCollectionDao channelCollectionDao = new ChannelCollectionDao();
                // The local record is deleted only for result 0, and before the callbacks run, so
                // they see the updated store.
                channelCollectionDao.delChannelCollection(cancelCollectChannelEvent.getChannelCollectionId());
            }
            onCancelCollectChannelResult(cancelCollectChannelEvent.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(cancelCollectChannelEvent);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 取消收藏通道。
     */
    public void startCancelCollectChannel(Context context, String uid) {
        Command command = CommandBuilder.buildCancelCollectChannel(context, uid);
        // The request config state is set to 2 before the command is sent.
        command.getRequestConfig().state = 2;
        doRequestAsync(mContext, this, command);
    }


    public final void cancel() {
        unregisterEvent(this);
        stopRequest();
    }

}
