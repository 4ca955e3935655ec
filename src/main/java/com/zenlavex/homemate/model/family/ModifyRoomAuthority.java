/*
 * Sends the command that grants or revokes one member's access to one room, and hands the
 * ModifyAuthroityRoomEvent reply, or a locally built failure, to onModifyAuthorityRoomResult and
 * then to the optional eventDataListener. Replies come in on the main thread through EventBus, and
 * stopRequestMessage ends pending work and unregisters this object.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.ModifyAuthroityRoomEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * [修改房间权限]
 * <p>Modify room permissions.
 */
public abstract class ModifyRoomAuthority extends BaseRequest {

    /**
     * 修改房间权限
     * <p>
     * Modify room permissions
     *
     * @param familyId     家庭ID<br>Family ID
     * @param uid          更新用户ID<br>   Updated user ID
     * @param roomId       房间ID<br>  Room ID
     * @param isAuthorized 是否有权限<br> Whether authorized
     */
    public void modifyRoomAuthority(String familyId, String uid, String roomId, int isAuthorized) {
        Command cmd = CommandBuilder.modifyRoomAuthority(familyId, uid, roomId, isAuthorized);
        doRequestAsync(mContext, this, cmd);
    }

    @Override
    public void onAsyncException(String cmdKey, long serial, int result) {
        // A failure event is built with the fixed extra arguments -1 and null, because no room
        // data exists to report when the send itself failed.
        EventBus.getDefault().post(new ModifyAuthroityRoomEvent(Cmd.VIHOME_CMD_MODIFY_FAMILY_AUTHORITY_ROOM, serial, result, -1, null));
    }

    public final void onEventMainThread(ModifyAuthroityRoomEvent event) {
        long serial = event.getSerial();
        if (!needProcess(serial)) {
            return;
        }
        if (event.getCmd() == Cmd.VIHOME_CMD_MODIFY_FAMILY_AUTHORITY_ROOM) {
            stopRequest(serial);
        } else {
            return;
        }
        // When isUpdateData returns true for this serial and result, neither the subclass nor the
        // listener is called. The pending request has already been stopped by this point.
        if (isUpdateData(serial, event.getResult())) {
            return;
        }
        onModifyAuthorityRoomResult(event);
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }

    public abstract void onModifyAuthorityRoomResult(BaseEvent event);

    /**
     * Stop request
     */
    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }
}
