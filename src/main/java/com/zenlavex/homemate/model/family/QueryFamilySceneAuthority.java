/*
 * Sends the query for a family's scene create and edit authority and handles the reply on the main
 * thread. The subclass hook onQuerySceneAuthorityResult runs first, then the optional
 * eventDataListener. A send failure is posted as the same event type, with the exception id as its
 * result, so errors reach the same handler as server replies.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryFamilySceneAuthroityEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 查询家庭创建、编辑情景权限
 */
public abstract class QueryFamilySceneAuthority extends BaseRequest {

    @Override
    public void onAsyncException(String userName, long serial, int exceptionId) {
        // The failure event carries this request's command and serial, so it passes the checks in
        // onEventMainThread like a real reply.
        EventBus.getDefault().post(new QueryFamilySceneAuthroityEvent(new BaseEvent(Cmd.VIHOME_CMD_FAMILY_AUTHORITY_SCENE_QUERY, serial, exceptionId)));
    }

    /**
     * 查询家庭创建、编辑情景权限回调
     *
     * @param event 查询家庭创建、编辑情景权限
     */
    public final void onEventMainThread(QueryFamilySceneAuthroityEvent event) {
        long serial = event.getSerial();
        // Replies with another serial, or with another command under this event type, are ignored.
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_FAMILY_AUTHORITY_SCENE_QUERY) {
            stopRequest(serial);
            // Once the pending serial has been stopped, a true result from isUpdateData ends the
            // handling before any callback runs.
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            // The subclass sees the result before the external listener does.
            onQuerySceneAuthorityResult(event);
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 查询家庭创建、编辑情景权限回调
     *
     * @param event 查询家庭创建、编辑情景权限
     */
    public abstract void onQuerySceneAuthorityResult(BaseEvent event);

    /**
     * 查询家庭创建、编辑情景权限
     *
     * @param userName 用户账号
     * @param familyId 家庭id
     */
    public void queryFamilySceneAuthority(String userName, String familyId) {
        Command cmd = CommandBuilder.getQueryFamilySceneAuthorityCmd(userName, familyId);
        doRequestAsync(mContext, this, cmd);
    }

    /**
     * 停止请求/反注册
     */
    public void stopRequestMessage() {
        stopRequest();
        // Stops pending requests and then leaves the event bus, so no later reply reaches
        // onEventMainThread.
        unregisterEvent(this);
    }
}
