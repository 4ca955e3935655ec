/*
 * Sends the admin-family query for one user and handles the matching QueryAdminFamilyEvent on the
 * main thread. A reply goes to the abstract onQueryAdminFamilyResult and then to the optional
 * eventDataListener. A send failure is posted as the same event type with the exception id as its
 * result, so it passes through the same handler.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryAdminFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 查询家庭管理员设备权限
 */
public abstract class SearchAdminFamily extends BaseRequest {
    @Override
    public void onAsyncException(String userName, long serial, int exceptionId) {
        // Unlike the other family queries, this failure event also carries the user name.
        EventBus.getDefault().post(new QueryAdminFamilyEvent(new BaseEvent(Cmd.VIHOME_CMD_QUERY_ADMIN_FAMILY,serial, userName,exceptionId)));
    }

    /**
     * 查询家庭管理员设备权限回调
     * @param event 查询家庭管理员设备权限
     */
    public final void onEventMainThread(QueryAdminFamilyEvent event) {
        long serial = event.getSerial();
        // Only replies whose serial this request still expects, and whose command is the
        // admin-family query, are handled.
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_QUERY_ADMIN_FAMILY) {
            stopRequest(serial);
            // The serial is stopped before this test, so a reply consumed by isUpdateData still
            // ends the pending request.
            if (isUpdateData(serial, event.getResult())){
                return;
            }
            // The subclass is told first, and then the external listener.
            onQueryAdminFamilyResult(event);
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener!=null){
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 查询家庭管理员设备权限回调
     * @param event 查询家庭管理员设备权限
     */
    public abstract void onQueryAdminFamilyResult(BaseEvent event);

    /**
     * 查询家庭管理员设备权限
     * @param userName 用户账号
     */
    public void searchAdminFamilyList(String userName) {
        Command cmd = CommandBuilder.getSearchAdminFamilyCmd(userName);
        doRequestAsync(mContext, this, cmd);
    }
}
