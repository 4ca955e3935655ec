/*
 * Sends the user's response to a family invitation and delivers the result. startResponse builds
 * the response command for the given app uid and response code and sends it asynchronously. The
 * matching reply, or a failure reposted by onAsyncException with the same serial, reaches
 * onEventMainThread. That handler stops the request, unregisters, then calls
 * onFamilyMemberResponseResult before any EventDataListener.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.FamilyMemberResponseEvent;

import de.greenrobot.event.EventBus;

/**
 * 家庭成员响应请求
 */
public abstract class FamilyMemberResponse extends BaseRequest {

    public Context mContext;

    /**
     * @param context 上下文
     */
    public FamilyMemberResponse(Context context) {
        this.mContext = context;
    }


    public void startResponse(String appUid, int response) {
        Command command = CommandBuilder.createFamilyMemberResponseCommand(mContext, appUid, response);
        doRequestAsync(mContext, this, command);
    }

    public abstract void onFamilyMemberResponseResult(long serial, int result);

    public final void onEventMainThread(FamilyMemberResponseEvent event) {
        final long serial = event.getSerial();
        // An event with another serial or command is only logged.
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_FAMILY_INVITE_RESPONSE) {
            stopRequest(serial);
            unregisterEvent(this);
            onFamilyMemberResponseResult(serial, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    @Override
    public final void onAsyncException(String uid, long serial, int result) {
        // Wraps the failure result in a FamilyMemberResponseEvent so that it reaches the handler
        // like a reply.
        EventBus.getDefault().post(new FamilyMemberResponseEvent(Cmd.VIHOME_CMD_FAMILY_INVITE_RESPONSE, serial, result));
    }
}
