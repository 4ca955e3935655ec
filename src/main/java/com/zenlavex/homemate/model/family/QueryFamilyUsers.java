/*
 * Requests the member list of one family. On a successful reply it replaces that family's stored
 * members in FamilyUsersDao, then passes the list to two overridable hooks and to the
 * eventDataListener. queryFamilyUsers records the family id before sending, because the reply
 * handler uses it to choose which stored rows to delete. The handler unregisters from the event
 * bus as soon as a matching reply arrives.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryFamilyUsersEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 查询家庭成员列表
 */
public abstract class QueryFamilyUsers extends BaseRequest {

    /**
     * Set from the userName argument of queryFamilyUsers. Nothing in this class reads it.
     */
    public String userId;
    /**
     * Holds the id from the most recent queryFamilyUsers call. The reply handler deletes stored
     * members by this id.
     */
    public String familyId;

    @Override
    public void onAsyncException(String userName, long serial, int exceptionId) {
        EventBus.getDefault().post(new QueryFamilyUsersEvent(new BaseEvent(Cmd.VIHOME_CMD_QUERY_FAMILY_USERS, serial, exceptionId)));
    }

    /**
     * 查询家庭成员列表回调
     *
     * @param event 查询家庭成员列表
     */
    public final void onEventMainThread(QueryFamilyUsersEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_QUERY_FAMILY_USERS) {
            stopRequest(serial);
            // Unregistering right after the first matching reply, before isUpdateData is checked,
            // stops further bus events from reaching this object.
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            List<FamilyMember> familyUserList = event.getFamilyUsersList();
            // On success the family's old rows are deleted and then the new list is written, so
            // members missing from the reply also disappear locally. On failure the stored data is
            // left unchanged.
            if (event.isSuccess()) {
                FamilyUsersDao.getInstance().deleteFamilyUser(familyId);
                FamilyUsersDao.getInstance().updateListData(familyUserList);
            }
            // Both hooks run even on failure. The list hook then gets whatever list the event
            // holds, which may be null.
            onQueryFamilyUserResult(familyUserList, event.getResult());
            onQueryFamilysResult(event);
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 查询家庭成员列表回调
     *
     * @param familyUserList 家庭成员列表
     * @param result         result
     */
    public void onQueryFamilyUserResult(List<FamilyMember> familyUserList, int result) {

    }

    /**
     * 查询家庭列表回调
     *
     * @param event 查询家庭列表事件
     */
    public void onQueryFamilysResult(BaseEvent event) {

    }

    /**
     * 查询家庭成员列表
     *
     * @param userName 用户账号
     * @param familyId 家庭id
     */
    public void queryFamilyUsers(String userName, String familyId) {
        this.userId = userName;
        this.familyId = familyId;
        Command cmd = CommandBuilder.getQueryFamilyUsersCmd(userName, familyId);
        doRequestAsync(mContext, this, cmd);
    }

}
