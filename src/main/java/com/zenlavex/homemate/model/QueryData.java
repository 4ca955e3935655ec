/*
 * Requests a user's messages and, on success, writes the returned security and common message
 * lists to their local tables. queryData builds and sends the command. The reply, or an async
 * exception turned into the same event type, comes back as QueryUserMessageEvent on the main
 * thread. There the request is stopped, local data is updated, a home view refresh is posted if
 * any message arrived, and the listener is told.
 */
package com.zenlavex.homemate.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.MessageCommon;
import com.zenlavex.homemate.bo.MessageSecurity;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.MessageCommonDao;
import com.zenlavex.homemate.dao.MessageSecurityDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.event.QueryUserMessageEvent;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 功能：查询用户消息
 */

public class QueryData extends BaseRequest {

    public QueryData(Context context) {
        // Keeps the application context rather than the caller's; context must not be null.
        mContext = context.getApplicationContext();
    }

    @Override
    public void onAsyncException(String uid, long serial, int errorCode) {
        // The error code becomes the event's result, so the handler skips the database writes and
        // only passes the event to the listener.
        EventBus.getDefault().post(new QueryUserMessageEvent(Cmd.VIHOME_CMD_QUERY_USER_MESSAGE, serial, errorCode));

    }

    public final void onEventMainThread(QueryUserMessageEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial)) {
            // Unlike the other request handlers here, there is no command check or isUpdateData
            // step: every event whose serial is accepted is finished at once.
            stopRequest(serial);
            unregisterEvent(this);
            if (event.getResult() == 0) {
                List<MessageSecurity> messageSecurityList = event.getMessageSecurityList();
                if (messageSecurityList != null) {
                    new MessageSecurityDao().updateListData(messageSecurityList);
                }
                List<MessageCommon> messageCommonList = event.getMessageCommonList();
                if (messageCommonList != null) {
                    MessageCommonDao.getInstance().updateListData(messageCommonList);
                }
                // The refresh is posted only when at least one list holds messages; null or empty
                // lists on both sides post nothing.
                if (CollectionUtils.isNotEmpty(messageCommonList) || CollectionUtils.isNotEmpty(messageSecurityList)) {
                    EventBus.getDefault().post(new HomeViewRefreshEvent(3));
                }
            }
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }

        }
    }

    /**
     * @param uid       居住范围
     * @param userName  用户名
     * @param msgType   消息类型
     * @param deviceId  设备id
     * @param apiMethod 接口（未使用，始终传null）
     * @param lastTime  最后的时间
     * @param size      数量
     * @param flag      时间范围
     */
    public Command queryData(String uid, String userName, int msgType, String deviceId, String apiMethod, int lastTime, int size, int flag) {
        // apiMethod is never sent; null goes in its place. The builder takes size before lastTime,
        // the reverse of this method's parameter order.
        Command command = CommandBuilder.createQueryDataCommand(mContext, uid, userName, String.valueOf(msgType), deviceId, null, size, lastTime, flag);
        doRequestAsync(mContext, this, command);
        // The command has already been sent when it is returned; the caller gets it only for
        // reference.
        return command;
    }

    public void queryUserMessageRequest(String uid, String userName, String deviceId, int size, int lastTime, int flag) {
        int msgType = 0;
        // The userName argument is parsed as the message type: "2" gives msgType 2, while text
        // that isn't a number logs a warning and leaves 0, as does null or empty. The name itself
        // is not sent; null goes in its place.
        if (!TextUtils.isEmpty(userName)) {
            try {
                msgType = Integer.valueOf(userName);
            } catch (NumberFormatException e) {
                MyLogger.kLog().w(e);
            }
        }
        String apiMethod = null;
        queryData(uid, null, msgType, deviceId, apiMethod, lastTime, size, flag);
    }


    public void stopQueryUserMessage() {
        stopProcessResult();
    }
}
