/*
 * Adds one remote binding and, on success, inserts the binding returned in the reply into the
 * local RemoteBindDao before notifying eventDataListener. Async failures are reposted as an
 * NRemoteBindEvent carrying VIHOME_CMD_ADD_REMOTE_BIND_NEW and an empty RemoteBind, so they reach
 * the same handler as a reply. There is no subclass hook; callers get the outcome only through
 * eventDataListener.
 */
package com.zenlavex.homemate.model.bind.remote;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.RemoteBindDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.bindaction.remote.NRemoteBindEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

public class NAddRemoteBind extends BaseRequest {

    public Context mContext;

    public NAddRemoteBind(Context context) {
        mContext = context;
    }

    public void addBinds(String uid, String userName, RemoteBind remoteBind) {
        Command command = CommandBuilder.buildAddRemoteBindCommand(mContext, uid, userName, remoteBind);
        doRequestAsync(mContext, this, command);
    }

    public void cancel() {
        stopRequest();
        unregisterEvent(this);
    }

    @Override
    public final void onAsyncException(String uid, long reSerial, int result) {
        EventBus.getDefault().post(new NRemoteBindEvent(new BaseEvent(Cmd.VIHOME_CMD_ADD_REMOTE_BIND_NEW, reSerial, uid, result), new RemoteBind()));
    }

    /**
     * Serial and command must both match, because modify and delete use the same event type. The
     * insert happens before stopRequest and only when isSuccess is true, so a failure event with
     * its empty RemoteBind writes nothing.
     */
    final public void onEventMainThread(NRemoteBindEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_ADD_REMOTE_BIND_NEW) {
            unregisterEvent(this);
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            if (event.isSuccess()) {
                new RemoteBindDao().insertData(event.getRemoteBind());
            }
            stopRequest(reSerial);

            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

}
