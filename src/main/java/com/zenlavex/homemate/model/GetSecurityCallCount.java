/*
 * Requests the remaining security call count for a device uid, stores it locally and reports it.
 * startGetSecurityCallCount builds a command and sends it through the base request machinery. Both
 * server replies and failures reposted by onAsyncException arrive as a GetSecurityCallCountEvent
 * in onEventMainThread. There the serial and command are checked and the request is stopped. On
 * result 0 the returned record is written through SecLeftCallCountDao before
 * onGetSecurityCallCountResult and any eventDataListener are told.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.SecLeftCallCount;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.SecLeftCallCountDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.GetSecurityCallCountEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 获取短信呼出次数.
 */

public class GetSecurityCallCount extends BaseRequest {
    public static final String TAG = GetSecurityCallCount.class.getSimpleName();

    /**
     * The same context is used to build the command and to send it.
     */
    public Context mContext;

    public GetSecurityCallCount(Context context) {
        this.mContext = context;
    }


    public void startGetSecurityCallCount(String uid) {
        Command command = CommandBuilder.createGetSecurityCallCountCommand(mContext, uid);
        doRequestAsync(mContext, this, command);
    }

    @Override
    public final void onAsyncException(String uid, long reSerial, int result) {
        // A failure becomes the same event type with a null record, so it goes through the same
        // handler as a reply.
        EventBus.getDefault().post(new GetSecurityCallCountEvent(Cmd.VIHOME_CMD_GET_SECURITY_CALL_COUNT, reSerial, result, null));
    }

    /**
     * 解析返回的数据uid,result,serial,cmd 然后update SecLeftCallCount 到数据库中
     *
     * @param event
     */
    public final void onEventMainThread(GetSecurityCallCountEvent event) {
        long reSerial = event.getSerial();
        // An event with another serial or another command is only logged.
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_GET_SECURITY_CALL_COUNT) {
            stopRequest(reSerial);
            int result = event.getResult();
            // A non-zero result skips both the database write and onGetSecurityCallCountResult;
            // only the listener sees it.
            if (result == 0) {
                SecLeftCallCount secLeftCallCount = event.getSecLeftCallCount();
                // The DAO updates from a list, so the single record is wrapped in one.
                List<SecLeftCallCount> list = new ArrayList<>();
                list.add(secLeftCallCount);
                SecLeftCallCountDao secLeftCallCountDao = new SecLeftCallCountDao();
                secLeftCallCountDao.updateListData(list);
                onGetSecurityCallCountResult(reSerial, result, event.getSecLeftCallCount().getLeftCount());
            }
            // The listener gets every matched event, on success or failure.
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * Empty hook for subclasses, called only for result 0, with the left count from the stored
     * record.
     */
    public void onGetSecurityCallCountResult(long reSerial, int result, int leftCount) {
    }
}
