/*
 * Removes a family member. deleteFamilyUsers sends the command for the given id. The reply, or a
 * local failure posted as the same event type, is handled on the main thread for this request's
 * serial and command. The request is stopped and unsubscribed, and on result 0 the member row
 * named in the event is deleted locally. onDeleteFamilyMembersResult and any eventDataListener are
 * then called.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.DeleteFamilyUserEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 删除家庭用户
 */
public abstract class DeleteFamilyUsers extends BaseRequest {

    /**
     * 删除家庭成员
     *
     * @param userId familyUserId
     */
    public void deleteFamilyUsers(String userId) {
        Command cmd = CommandBuilder.deleteFamilyUsers(userId);
        doRequestAsync(mContext, this, cmd);
    }

    @Override
    public void onAsyncException(String uid, long serial, int result) {
        // Posts a DeleteFamilyUserEvent with null as its second argument, so a failed send still
        // reaches onEventMainThread.
        BaseEvent baseEvent = new BaseEvent(Cmd.VIHOME_CMD_DELETE_FAMILY_USERS, serial, uid, result);
        DeleteFamilyUserEvent deleteFamilyUserEvent = new DeleteFamilyUserEvent(baseEvent, null);
        EventBus.getDefault().post(deleteFamilyUserEvent);
    }

    /**
     * 删除家庭成员返回数据
     *
     * @param event eventbus
     */
    public final void onEventMainThread(DeleteFamilyUserEvent event) {
        long serial = event.getSerial();
        int cmd = event.getCmd();
        // Events with another serial or another command code pass through untouched.
        if (needProcess(serial) && cmd == Cmd.VIHOME_CMD_DELETE_FAMILY_USERS) {
            stopRequest(serial);
            unregisterEvent(this);
            int result = event.getResult();
            // When isUpdateData takes the result, the method returns after stopping the request,
            // with no local delete or callback.
            if (isUpdateData(serial, result)) {
                return;
            }
            if (event.getResult() == 0) {
                // The row to delete is taken from the event's familyUserId, not from the id passed
                // to deleteFamilyUsers.
                FamilyUsersDao.getInstance().deleteFamilyUserByFamilyUserId(event.getFamilyUserId());
            }
            onDeleteFamilyMembersResult(event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 删除家庭成员返回结果
     *
     * @param event eventbus
     */
    public abstract void onDeleteFamilyMembersResult(BaseEvent event);

    /**
     * 停止当前对象对应的请求并且解注册当前对象。
     * <p>
     * 仅用于子类取消时调用
     */
    public void stopRequestMessage() {
        // Stops and unsubscribes at once; a later reply is no longer delivered to this object.
        stopRequest();
        unregisterEvent(this);
    }
}
