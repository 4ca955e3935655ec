/*
 * Sends a command that removes one or more remote-control bindings, and reports the outcome
 * through onDeleteResult. Both delete overloads take the user name from UserCache, while
 * deleteInterface takes it from the caller. All three send nothing when CommandBuilder returns
 * null, so no result callback follows in that case. Async failures are reposted as a
 * RemoteBindEvent with the DELETE action and command 30, so one main-thread handler deals with
 * both replies and failures and filters them by action, serial and command.
 */
package com.zenlavex.homemate.model.bind.remote;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.bindaction.remote.RemoteBindEvent;
import com.zenlavex.homemate.event.bindaction.remote.RemoteBindEventAction;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class DeleteRemoteBind extends BaseRequest {
    public static final String TAG = DeleteRemoteBind.class.getSimpleName();
    public Context mContext;

    public DeleteRemoteBind(Context context) {
        mContext = context;
    }

    /**
     * Wraps the single id in a one-element list, so both overloads build the same batch command.
     */
    public void delete(String uid, String remoteBindId) {
        List<String> remoteBindIds = new ArrayList<String>();
        remoteBindIds.add(remoteBindId);
        delete(uid, remoteBindIds);
    }

    public void delete(String uid, List<String> remoteBindIds) {
        Command command = CommandBuilder.buildDeleteRemoteBindsCommand(mContext, uid, UserCache.getCurrentUserName(mContext), remoteBindIds);
        if (command != null) {
            doRequestAsync(mContext, this, command);
        }
    }

    public void deleteInterface(String uid, String userName, List<String> remoteBindIds) {
        Command command = CommandBuilder.buildDeleteRemoteBindsCommand(mContext, uid, userName, remoteBindIds);
        if (command != null) {
            doRequestAsync(mContext, this, command);
        }
    }

    @Override
    public final void onAsyncException(String uid, long reSerial, int result) {
        EventBus.getDefault().post(new RemoteBindEvent(RemoteBindEventAction.DELETE, uid, 30, reSerial, result));
    }

    public abstract void onDeleteResult(String uid, int result);

    public final void onEventMainThread(RemoteBindEvent event) {
        if (RemoteBindEventAction.DELETE != event.getAction()) {
            MyLogger.hlog().e("NRemoteBindEvent action is:" + event.getAction() + ",not " + RemoteBindEventAction.DELETE);
            return;
        }

        long reSerial = event.getSerial();
        // 30 is the same command number that onAsyncException stamps on failure events, so a
        // failure and a real reply both pass this check.
        if (needProcess(reSerial) && event.getCmd() == 30) {
            unregisterEvent(this);
            // isUpdateData may claim the result; in that case onDeleteResult is skipped and
            // stopRequest is not called here.
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            stopRequest(reSerial);

            onDeleteResult(event.getUid(), event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

}
