/*
 * Sends a command that changes a family member's nickname and, on a successful reply, writes the
 * new nickname to the local family-users table before notifying the subclass and the listener. The
 * member ID and nickname of the latest call are kept in fields so that the main-thread handler can
 * apply them when the reply arrives.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.ModifyFamilyMemberEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * [修改家庭成员信息]
 * <p>Modify family member information.
 */
public abstract class ModifyFamilyMember extends BaseRequest {

    /**
     * These fields are overwritten on every call and read when a reply arrives. If calls overlap,
     * the local update uses the values of the most recent call, not the values of the call being
     * answered.
     */
    public String familyUserid;
    public String nickNameInFamily;

    /**
     * 修改家庭成员信息
     * <p>
     * Modify family member information
     *
     * @param familyUserid   用户ID<br>   User ID
     * @param nickNameInFamily 新的昵称<br>New nicknames
     */
    public void modifyFamilyMember(String familyUserid, String nickNameInFamily) {
        this.familyUserid = familyUserid;
        this.nickNameInFamily = nickNameInFamily;
        Command cmd = CommandBuilder.modifyFamilyMember(familyUserid, nickNameInFamily);
        doRequestAsync(mContext, this, cmd);
    }

    @Override
    public void onAsyncException(String cmdKey, long serial, int result) {
        BaseEvent baseEvent = new BaseEvent(Cmd.VIHOME_CMD_MODIFY_FAMILY_USERS, serial, cmdKey, result);
        EventBus.getDefault().post(new ModifyFamilyMemberEvent(baseEvent, null));
    }

    public final void onEventMainThread(ModifyFamilyMemberEvent event) {
        long serial = event.getSerial();
        if (!needProcess(serial)) {
            return;
        }
        if (event.getCmd() == Cmd.VIHOME_CMD_MODIFY_FAMILY_USERS) {
            stopRequest(serial);
            // Unlike the authority-changing requests, this one leaves the bus as soon as its reply
            // matches, so one instance handles only one reply unless it is registered again.
            unregisterEvent(this);
        } else {
            return;
        }
        if (isUpdateData(serial, event.getResult())) {
            return;
        }
        // The local table changes only on success. On failure the subclass still gets the event,
        // but no local data changes.
        if (event.isSuccess()) {
            FamilyUsersDao.getInstance().updFamilyUserName(familyUserid, nickNameInFamily);
        }

        onModifyMemberFamilyResult(event);
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }

    public abstract void onModifyMemberFamilyResult(BaseEvent event);

    /**
     * 停止请求
     * <p>
     * Stop request
     */
    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }
}
