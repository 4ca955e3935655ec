/*
 * Sends an invite-user command for a user name and reports the result code. startInvite sends the
 * command with its request state set to 2. Replies and failures both arrive in onEventMainThread
 * as an InviteUserEvent. That handler stops the request, unregisters, and calls onInviteUserResult
 * and any listener. cancel unregisters and stops outstanding requests without a callback.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.InviteUserEvent;

import de.greenrobot.event.EventBus;

/**
 * 邀请用户.
 */
public abstract class InviteUser extends BaseRequest {

    public static final String TAG = InviteUser.class.getSimpleName();

    public volatile String userName;

    public void startInvite(String userName) {
        this.userName = userName;
        // No constructor is declared, so mContext is the one inherited from BaseRequest.
        Command command = CommandBuilder.createInviteUserCommand(mContext, userName);
        //以状态 2 发送该请求
        command.getRequestConfig().state = 2;
        doRequestAsync(mContext, this, command);
    }

    @Override
    public final void onAsyncException(String uid, long reSerial, int errorCode) {
        // A failure is reposted as the same event type, so it reaches the handler below with its
        // error code as the result.
        EventBus.getDefault().post(new InviteUserEvent(Cmd.VIHOME_CMD_INVITE_USER, reSerial, errorCode));
    }


    public final void onEventMainThread(InviteUserEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_INVITE_USER) {
            stopRequest(reSerial);
            unregisterEvent(this);
            onInviteUserResult(event.getResult());

            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial
                    + ",serial:" + mSerials);
        }
    }

    /**
     * After cancel, neither onInviteUserResult nor the listener is called for the cancelled
     * request.
     */
    public final void cancel() {
        unregisterEvent(this);
        stopRequest();
    }

    public abstract void onInviteUserResult(int result);
}
