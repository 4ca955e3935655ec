/*
 * Receives remote-bind report events on the main thread, answers each one with returnResult, and
 * saves successful binds through RemoteBindDao. It then passes the outcome to one registered
 * OnRemoteBindFinishListener. acceptRemoteBindData sets the listener and registers for events;
 * stop unregisters, after which no events arrive.
 */
package com.zenlavex.homemate.model.bind.remote;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnRemoteBindFinishListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.RemoteBindDao;
import com.zenlavex.homemate.event.bindaction.remote.RemoteBindReportEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;

/**
 * 遥控器绑定上报监听器。
 */
public class RemoteBindReport extends BaseAppToGatewayOrServer {
    /**
     * Holds a single listener, so each acceptRemoteBindData call replaces the one before.
     */
    public OnRemoteBindFinishListener mOnRemoteBindFinishListener;

    public RemoteBindReport(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null.");
        }
        mContext = context;
    }

    public void acceptRemoteBindData(OnRemoteBindFinishListener listener) {
        mOnRemoteBindFinishListener = listener;
        registerEvent(this);
    }

    public final void onEventMainThread(RemoteBindReportEvent event) {
        MyLogger.commLog().d("onEventMainThread()-event:" + event);
        long serial = event.getSerial();
        String uid = event.getUid();
        int result = event.getResult();
        int cmd = event.getCmd();
        // A reply with result 0 is sent for every event, before its own result is examined.
        returnResult(uid, cmd, serial, 0);
        // cmd 44 is treated as an add; every other cmd is treated as a modify.
        boolean isAdd = cmd == 44;
        List<RemoteBind> successBindList = null;
        List<BindFail> failBindList = null;
        // When the result is nonzero, both lists stay null, so the listener receives null lists.
        if (result == 0) {
            successBindList = event.getSuccessBinds();
            if (!CollectionUtils.isEmpty(successBindList)) {
                if (CollectionUtils.isNotEmpty(successBindList)) {
                    for (RemoteBind remoteBind : successBindList) {
                        MyLogger.wlog().i("处理遥控器绑定成功" + remoteBind);
                    }
                }

                // Successful binds are stored here before the listener is called.
                RemoteBindDao remoteBindDao = new RemoteBindDao();
                remoteBindDao.updateListData(successBindList);
            }
            failBindList = event.getFailBinds();
        }
        if (mOnRemoteBindFinishListener != null) {
            mOnRemoteBindFinishListener.onRemoteBindFinish(uid, isAdd, result, successBindList, failBindList);
        }
    }

    /**
     * 停止。
     */
    public void stop() {
        unregisterEvent(this);
    }

}
