/*
 * Sends an invitation for an account to join a family with given permissions and returns the
 * server's invite id and token. startInvite records the account and sends the command.
 * onAsyncException reposts failures as an InviteFamilyMemberEvent with empty id and token.
 * onEventMainThread checks serial and command, stops the request and unregisters. It then passes
 * result, id and token to the subclass and any listener.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.InviteFamilyMemberEvent;

import de.greenrobot.event.EventBus;

public abstract class InviteFamilyMember extends BaseRequest {
    public static final String TAG = InviteFamilyMember.class.getSimpleName();
    /**
     * The context comes from the application, not from the constructor argument.
     */
    public Context mContext = ViHomeApplication.getAppContext();
    /**
     * Holds the account of the latest invitation; each startInvite overwrites it.
     */
    public String userName;

    public InviteFamilyMember(Context context) {
    }

    public void startInvite(String account, int familyId, String jurisdiction) {
        this.userName = account;
        Command command = CommandBuilder.createInviteFamilyMemberCommand(mContext, account, familyId, jurisdiction);
        doRequestAsync(mContext, this, command);
    }

    @Override
    public final void onAsyncException(String uid, long reSerial, int result) {
        // On failure, empty strings rather than null stand in for the invite id and token.
        EventBus.getDefault().post(new InviteFamilyMemberEvent(Cmd.VIHOME_CMD_IFM, reSerial, result, "", ""));
    }


    public final void onEventMainThread(InviteFamilyMemberEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_IFM) {
            stopRequest(reSerial);
            unregisterEvent(this);
            // The result is not filtered, so the subclass gets id and token even when the result
            // is non-zero.
            int result = event.getResult();
            String inviteId = event.getInviteId();
            String invitedToken = event.getInvitedToken();
            onInviteFamilyMemberResult(reSerial, result, inviteId, invitedToken);

            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial
                    + ",serial:" + mSerials);
        }
    }

    public abstract void onInviteFamilyMemberResult(long reSerial, int result, String inviteId, String invitedToken);

}
