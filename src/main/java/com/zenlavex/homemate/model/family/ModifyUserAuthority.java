/*
 * Sends the command that changes a member's authority of a given type over a list of users, and
 * routes the ModifyAuthroityUserEvent reply, or a locally posted failure, to
 * onModifyAuthroityUserResult and the optional eventDataListener. Replies are handled on the main
 * thread, and stopRequestMessage stops pending work and unregisters this object.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.authority.AuthorityChangeUser;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.ModifyAuthroityUserEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 修改成员权限
 * <p>
 * Modify member permissions
 */
public abstract class ModifyUserAuthority extends BaseRequest {

    public void modifyUserAuthority(String familyId, String uid, int authorityType, List<AuthorityChangeUser> list) {
        // authorityType and the list are passed to CommandBuilder unchanged; this class checks
        // neither of them.
        Command cmd = CommandBuilder.modifyUserAuthority(familyId, uid, authorityType, list);
        doRequestAsync(mContext, this, cmd);
    }

    @Override
    public void onAsyncException(String cmdKey, long serial, int result) {
        EventBus.getDefault().post(new ModifyAuthroityUserEvent(Cmd.VIHOME_CMD_MODIFY_FAMILY_USER_AUTHORITY, serial, result));
    }

    public final void onEventMainThread(ModifyAuthroityUserEvent event) {
        long serial = event.getSerial();
        if (!needProcess(serial)) {
            return;
        }
        // Only events for the user-authority command go on. Others of this type are ignored before
        // their serial's request is stopped.
        if (event.getCmd() == Cmd.VIHOME_CMD_MODIFY_FAMILY_USER_AUTHORITY) {
            stopRequest(serial);
        } else {
            return;
        }
        if (isUpdateData(serial, event.getResult())) {
            return;
        }
        onModifyAuthroityUserResult(event);
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }

    public abstract void onModifyAuthroityUserResult(BaseEvent event);

    /**
     * Stop request
     */
    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }
}
