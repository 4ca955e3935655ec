/*
 * Asks the server to let the current user join a family as an administrator, using a random code.
 * The reply, or a failure posted by onAsyncException, comes back as a JoinFamilyAsAdminEvent on
 * the main thread and is matched by serial and command. The matched request is stopped, then
 * onJoinFamilyAsAdminResult and any eventDataListener are called. No home refresh is posted here,
 * and the handler does not unregister; stopRequestMessage stops all requests and unregisters.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.JoinFamilyAsAdminEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 作为管理员加入家庭
 */
public abstract class JoinFamilyAsAdmin extends BaseRequest {
    public String familyId;//记录加入的familyId

    /**
     * 作为管理员加入家庭
     *
     * @param randomCode
     * @param familyId        家庭id
     */
    public void joinFamilyAsAdmin(String randomCode, String familyId) {
        Command command = CommandBuilder.joinFamilyAsAdmin(randomCode, familyId);
        this.familyId = familyId;
        doRequestAsync(mContext, this, command);
    }

    @Override
    public void onAsyncException(String uid, long serial, int cmd) {
        EventBus.getDefault().post(new JoinFamilyAsAdminEvent(new BaseEvent(Cmd.VIHOME_CMD_REQUEST_JOIN_FAMILY_AS_ADMIN,
                serial, uid, cmd)));
    }

    public void stopRequestMessage() {
        stopRequest();// 请求也停止
        unregisterEvent(this);
    }

    public final void onEventMainThread(JoinFamilyAsAdminEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial)) {
            if (event.getCmd() == Cmd.VIHOME_CMD_REQUEST_JOIN_FAMILY_AS_ADMIN) {
                stopRequest(serial);
                // When isUpdateData returns true, neither callback runs for this event.
                if (isUpdateData(serial, event.getResult())) {
                    return;
                }
                onJoinFamilyAsAdminResult(event);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        }
    }

    /**
     * 作为管理员加入家庭
     *@param baseEvent
     * <p>返回{@link BaseEvent}</p>
     */
    public abstract void onJoinFamilyAsAdminResult(BaseEvent baseEvent);
}
