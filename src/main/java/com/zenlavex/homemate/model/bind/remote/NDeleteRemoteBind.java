/*
 * Deletes one remote binding by id, using the user name from UserCache, and on success removes
 * that id from the local RemoteBindDao. No request is sent if CommandBuilder returns null. Async
 * failures become an NRemoteBindEvent with VIHOME_CMD_DELETE_REMOTE_BIND_NEW and an empty id
 * string, so the same handler processes them.
 */
package com.zenlavex.homemate.model.bind.remote;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.RemoteBindDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.bindaction.remote.NRemoteBindEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import de.greenrobot.event.EventBus;

public class NDeleteRemoteBind extends BaseRequest {
    public static final String TAG = NDeleteRemoteBind.class.getSimpleName();
    public Context mContext;

    public NDeleteRemoteBind(Context context) {
        mContext = context;
    }

    public void delete(String uid, String remoteBindId) {
        Command command = CommandBuilder.buildDeleteRemoteBindCommand(mContext, uid, UserCache.getCurrentUserName(mContext), remoteBindId);
        if (command != null) {
            doRequestAsync(mContext, this, command);
        }
    }

    @Override
    public final void onAsyncException(String uid, long reSerial, int result) {
        EventBus.getDefault().post(new NRemoteBindEvent(new BaseEvent(Cmd.VIHOME_CMD_DELETE_REMOTE_BIND_NEW, reSerial, uid, result), ""));
    }

    /**
     * stopRequest runs before the local delete. The id that is deleted comes from the event, not
     * from the argument given to delete, and eventDataListener is told last.
     */
    public final void onEventMainThread(NRemoteBindEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_DELETE_REMOTE_BIND_NEW) {
            unregisterEvent(this);
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            stopRequest(reSerial);
            if (event.isSuccess()) {
                new RemoteBindDao().delRemoteBind(event.getRemoteBindId());
            }
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

}
