/*
 * Sends one command that modifies a list of remote-control bindings, and returns the result code
 * through onModifyRemoteBindResult. The request runs asynchronously through BaseRequest. Either a
 * reply or an async failure, reposted as a RemoteBindEvent with the MODIFY action and command 29,
 * reaches onEventMainThread. A matching event unsubscribes this object, then stops the request and
 * calls the subclass hook and eventDataListener, unless isUpdateData claims the result.
 */
package com.zenlavex.homemate.model.bind.remote;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.bindaction.remote.RemoteBindEvent;
import com.zenlavex.homemate.event.bindaction.remote.RemoteBindEventAction;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 修改遥控器绑定
 */
public abstract class ModifyRemoteBind extends BaseRequest {

    public static final String TAG = ModifyRemoteBind.class.getSimpleName();
    public Context mContext;

    /**
     * A null context fails here at construction rather than later, when the command is built.
     */
    public ModifyRemoteBind(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        mContext = context;
    }

    public void modify(String uid, String userName, final List<RemoteBind> remoteBinds) {
        Command command = CommandBuilder.buildModifyRemoteBindsCommand(mContext, uid, userName, remoteBinds);
        doRequestAsync(mContext, this, command);
    }

    public void cancel() {
        stopRequest();
        unregisterEvent(this);
    }

    @Override
    public final void onAsyncException(String uid, long reSerial, int result) {
        EventBus.getDefault().post(new RemoteBindEvent(RemoteBindEventAction.MODIFY, uid, 29, reSerial, result));
    }

    public abstract void onModifyRemoteBindResult(String uid, int result);

    /**
     * The action check runs first and logs any mismatch. For example, a DELETE event with command
     * 30 is logged here and returns.
     */
    public final void onEventMainThread(RemoteBindEvent event) {
        if (RemoteBindEventAction.MODIFY != event.getAction()) {
            MyLogger.hlog().e("NRemoteBindEvent action is:" + event.getAction() + ",not " + RemoteBindEventAction.MODIFY);
            return;
        }
        long reSerial = event.getSerial();
        // 29 matches the command that onAsyncException posts, so failures pass the same filter as
        // replies.
        if (needProcess(reSerial) && event.getCmd() == 29) {
            unregisterEvent(this);
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            stopRequest(reSerial);

            onModifyRemoteBindResult(event.getUid(), event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

}
