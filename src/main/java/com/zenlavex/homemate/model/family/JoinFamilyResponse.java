/*
 * Sends an accept or reject decision on a pending join request, given its join id and a process
 * type that goes into the command unchanged. The reply, or a failure posted by onAsyncException,
 * comes back as a JoinFamilyResponseEvent on the main thread, matched by serial and command. The
 * handler stops the request, unregisters, posts a home refresh on success, and then calls
 * onJoinFamilyResponse and any eventDataListener.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.event.family.JoinFamilyResponseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 加入家庭验证(同意或者回绝操作)
 */
public abstract class JoinFamilyResponse extends BaseRequest {
    public String familyJoinId;//加入家庭id

    /**
     * 加入家庭验证(同意或者回绝操作)

     * @param familyJoinId 加入家庭id
     * @param processType  处理类型
     */
    public void joinFamilyResponse(String familyJoinId, int processType) {
        Command command = CommandBuilder.joinFamilyResponse(familyJoinId, processType);
        // The join id is kept on the object after sending; nothing in this class reads it again.
        this.familyJoinId = familyJoinId;
        doRequestAsync(mContext, this, command);
    }

    @Override
    public void onAsyncException(String uid, long serial, int cmd) {
        EventBus.getDefault().post(new JoinFamilyResponseEvent(new BaseEvent(Cmd.VIHOME_CMD_RESPONSE_JOIN_FAMILY,
                serial, uid, cmd)));
    }

    public void stopRequestMessage() {
        stopRequest();// 请求也停止
        unregisterEvent(this);
    }

    public final void onEventMainThread(JoinFamilyResponseEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial)) {
            if (event.getCmd() == Cmd.VIHOME_CMD_RESPONSE_JOIN_FAMILY) {
                stopRequest(serial);
                // Unregistering happens before the isUpdateData check, so an early return still
                // leaves this object off the bus.
                unregisterEvent(this);
                if (isUpdateData(serial, event.getResult())) {
                    return;
                } else {

                    //加入家庭成功，首页的家庭刷新
                    if (event.isSuccess()) {
                        EventBus.getDefault().post(new HomeViewRefreshEvent(
                                2));
                    }
                }
                onJoinFamilyResponse(event);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        }
    }

    /**
     * 加入家庭验证(同意或者回绝操作)
     *
     * <p>返回{@link BaseEvent}</p>
     */
    public abstract void onJoinFamilyResponse(BaseEvent baseEvent);
}
