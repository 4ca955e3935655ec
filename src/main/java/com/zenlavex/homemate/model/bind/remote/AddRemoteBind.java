/*
 * Sends one command that adds a list of remote-control key bindings, and hands back the outcome
 * through onAddRemoteResult. addBinds builds the command and starts the async request through
 * BaseRequest. A failure reported to onAsyncException is reposted as a RemoteBindEvent with the
 * ADD action and command 28, so both replies and failures end in onEventMainThread. cancel stops
 * the request and drops the event subscription before any reply.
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
 * 添加遥控器绑定
 */
public abstract class AddRemoteBind extends BaseRequest {
    public Context mContext;

    public AddRemoteBind(Context context) {
        mContext = context;
    }

    public void addBinds(String uid, String userName, final List<RemoteBind> remoteBinds) {
        Command command = CommandBuilder.buildAddRemoteBindsCommand(mContext, uid, userName, remoteBinds);
        doRequestAsync(mContext, this, command);
    }

    public void cancel() {
        stopRequest();
        unregisterEvent(this);
    }

    /**
     * Called on the main thread with the event's uid and result code, before eventDataListener
     * receives the same event.
     */
    public abstract void onAddRemoteResult(String uid, int result);

    @Override
    public final void onAsyncException(String uid, long reSerial, int result) {
        EventBus.getDefault().post(new RemoteBindEvent(RemoteBindEventAction.ADD, uid, 28, reSerial, result));
    }

    public final void onEventMainThread(RemoteBindEvent event) {
        // Add, modify and delete objects all subscribe to RemoteBindEvent, so events for other
        // actions are logged here and ignored.
        if (RemoteBindEventAction.ADD != event.getAction()) {
            MyLogger.hlog().e("NRemoteBindEvent action is:" + event.getAction() + ",not " + RemoteBindEventAction.ADD);
            return;
        }

        long reSerial = event.getSerial();
        // Only an event whose serial needProcess accepts, and which carries command 28, goes
        // further. Unsubscribing first means this object receives no more events afterwards.
        if (needProcess(reSerial) && event.getCmd() == 28) {
            unregisterEvent(this);
            // When isUpdateData claims the result, the subclass and the listener are not called,
            // and stopRequest is not reached.
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            stopRequest(reSerial);
            onAddRemoteResult(event.getUid(), event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

}
