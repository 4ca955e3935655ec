/*
 * Queries the latest message of a family for a user and hands the reply to the registered
 * listener. The reply arrives as a QueryLastMessageEvent on the main thread. An async exception
 * skips the event bus and calls the listener directly with an event carrying the error code.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.QueryLastMessageEvent;

/**
 * 功能：查询最后一条消息
 */

public class QueryLastMessage extends BaseRequest {

    public QueryLastMessage(Context context) {
        this.mContext = context;

    }

    public static final String TAG = "QueryLastMessage";

    @Override
    public void onAsyncException(String uid, long serial, int errorCode) {
        // With no listener set, the failure is only logged.
        if (eventDataListener != null) {
            QueryLastMessageEvent queryLastMessageEvent = new QueryLastMessageEvent(Cmd.VIHOME_CMD_QUERY_LAST_MESSAGE, serial, errorCode);
            eventDataListener.onResultReturn(queryLastMessageEvent);
        } else {
            MyLogger.kLog().e("Use didn't set callback");
        }

    }

    public final void onEventMainThread(QueryLastMessageEvent event) {
        long serial = event.getSerial();
        // Both the serial and the command must match; otherwise the mismatch is logged together
        // with the pending serials, and nothing else happens.
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_QUERY_LAST_MESSAGE) {
            unregisterEvent(this);
            // When isUpdateData accepts the result, the handler returns before stopRequest and
            // does not call the listener.
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            stopRequest(serial);
            if (eventDataListener != null)
                eventDataListener.onResultReturn(event);
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * 查询最后一条消息
     *
     * @param uid     当前家庭
     * @param userId  用户id
     */
    public void queryLastMessage(String uid, long userId) {
        MyLogger.kLog().d();
        // The reply is matched to this request by the command's serial when it comes back through
        // onEventMainThread.
        Command command = CommandBuilder.createQueryLastMessageCommand(mContext, uid, userId);
        doRequestAsync(mContext, this, command);
    }

    /**
     * 停止请求
     */
    public void stopQuery() {
        unregisterEvent(this);
        stopRequest();
    }
}
