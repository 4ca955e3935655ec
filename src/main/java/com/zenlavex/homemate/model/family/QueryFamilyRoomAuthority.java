/*
 * Sends the query for a family's room create and edit authority, and receives the reply event on
 * the main thread. A matching reply goes first to the abstract onQueryRoomAuthorityResult and then
 * to the optional eventDataListener. A send failure is posted as the same event type, carrying the
 * exception id as its result, so success and error both arrive through one handler.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryFamilyRoomAuthroityEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 查询家庭创建、编辑房间权限
 */
public abstract class QueryFamilyRoomAuthority extends BaseRequest {

    @Override
    public void onAsyncException(String userName, long serial, int exceptionId) {
        // The exception id is wrapped as the result of an event with this command and serial.
        // onEventMainThread then treats it like a server reply.
        EventBus.getDefault().post(new QueryFamilyRoomAuthroityEvent(new BaseEvent(Cmd.VIHOME_CMD_FAMILY_AUTHORITY_ROOM_QUERY, serial, exceptionId)));
    }

    /**
     * 查询家庭创建、编辑房间权限回调
     *
     * @param event 查询家庭创建、编辑房间权限
     */
    public final void onEventMainThread(QueryFamilyRoomAuthroityEvent event) {
        long serial = event.getSerial();
        // The serial test skips replies that belong to other requests on the shared bus. The
        // command test rejects any other command carried by this event type.
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_FAMILY_AUTHORITY_ROOM_QUERY) {
            stopRequest(serial);
            // When isUpdateData returns true the handler stops here, and neither the subclass nor
            // the listener hears of this reply.
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            onQueryRoomAuthorityResult(event);
            // Reading the field into a local once means the null check and the call use the same
            // reference.
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 查询家庭创建、编辑房间权限回调
     *
     * @param event 查询家庭创建、编辑房间权限
     */
    public abstract void onQueryRoomAuthorityResult(BaseEvent event);

    /**
     * 查询家庭创建、编辑房间权限
     *
     * @param userName 用户账号
     * @param familyId 家庭id
     */
    public void queryFamilyRoomAuthority(String userName, String familyId) {
        Command cmd = CommandBuilder.getQueryFamilyRoomAuthorityCmd(userName, familyId);
        doRequestAsync(mContext, this, cmd);
    }

    /**
     * 停止请求/反注册
     */
    public void stopRequestMessage() {
        // After unregistering, this object no longer receives bus events, so replies to earlier
        // queries are not handled.
        stopRequest();
        unregisterEvent(this);
    }
}
