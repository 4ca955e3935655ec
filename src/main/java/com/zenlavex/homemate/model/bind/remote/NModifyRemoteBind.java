/*
 * Modifies one remote binding and, on success, replaces the local copy. The binding passed to
 * modify is kept in a field, its id is removed from RemoteBindDao, and the binding from the reply
 * is inserted. Async failures become an NRemoteBindEvent with VIHOME_CMD_MODIFY_REMOTE_BIND_NEW
 * and null payloads, which the same serial and command filter handles. Only the last binding given
 * to modify is remembered, so one instance serves one modification at a time.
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

public class NModifyRemoteBind extends BaseRequest {
    public Context mContext;
    public RemoteBind remoteBind;

    public NModifyRemoteBind(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        mContext = context;
    }

    public void modify(String uid, String userName, RemoteBind remoteBind) {
        Command command = CommandBuilder.buildModifyRemoteBindCommand(mContext, uid, userName, remoteBind);
        doRequestAsync(mContext, this, command);
        // The field is set after doRequestAsync returns; the handler reads it to find the old id.
        this.remoteBind = remoteBind;
    }

    public void cancel() {
        stopRequest();
        unregisterEvent(this);
    }

    @Override
    public final void onAsyncException(String uid, long reSerial, int result) {
        EventBus.getDefault().post(new NRemoteBindEvent(new BaseEvent(Cmd.VIHOME_CMD_MODIFY_REMOTE_BIND_NEW, reSerial, uid, result), null, null));
    }

    public final void onEventMainThread(NRemoteBindEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_MODIFY_REMOTE_BIND_NEW) {
            unregisterEvent(this);
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            stopRequest(reSerial);
            // Deleting and then inserting removes the old row even when the reply's binding has a
            // different id. When remoteBind is null, only the insert runs.
            if (event.isSuccess()) {
                if (remoteBind != null) {
                    new RemoteBindDao().delRemoteBind(remoteBind.getRemoteBindId());
                }
                new RemoteBindDao().insertData(event.getRemoteBind());
            }
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

}
