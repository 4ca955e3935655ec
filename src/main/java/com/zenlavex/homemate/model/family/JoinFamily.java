/*
 * Asks the server to let the current user join a family as an ordinary member, using a random
 * code. joinFamily records the family id and sends the command with doRequestAsync. The reply, or
 * a failure posted by onAsyncException, comes back as a JoinFamilyEvent on the main thread, where
 * it is matched by serial and command. On success a HomeViewRefreshEvent is posted before
 * onJoinFamilyResult and any eventDataListener are called.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.event.family.JoinFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 加入家庭
 */
public abstract class JoinFamily extends BaseRequest {

    public String familyId;//记录加入的familyId

    /**
     * 加入家庭（普通家庭成员）
     *
     * @param randomCode
     * @param familyId        家庭id
     */
    public void joinFamily(String randomCode, String familyId) {
        Command command = CommandBuilder.joinFamily(randomCode, familyId);
        // The id is kept on the object after sending; the handler below does not read it.
        this.familyId = familyId;
        doRequestAsync(mContext, this, command);
    }

    @Override
    public void onAsyncException(String uid, long serial, int cmd) {
        EventBus.getDefault().post(new JoinFamilyEvent(new BaseEvent(Cmd.VIHOME_CMD_REQUEST_JOIN_FAMILY,
                serial, uid, cmd)));
    }

    public final void onEventMainThread(JoinFamilyEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial)) {
            if (event.getCmd() == Cmd.VIHOME_CMD_REQUEST_JOIN_FAMILY) {
                // Only the matched request is stopped. This handler does not call unregisterEvent,
                // unlike the invite, response and leave handlers.
                stopRequest(serial);
                boolean isFamilyRefresh = false;
                if (isUpdateData(serial, event.getResult())) {
                    return;
                } else {
                    // The home refresh is posted only when the event reports success. A failed
                    // join still reaches onJoinFamilyResult, but without the refresh.
                    if (event.isSuccess()) {
                        isFamilyRefresh = true;
                    }
                    //加入家庭成功，首页的家庭刷新
                    if (isFamilyRefresh) {
                        EventBus.getDefault().post(new HomeViewRefreshEvent(
                                2));
                    }
                }
                onJoinFamilyResult(event);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        }
    }

    /**
     * 加入家庭（普通家庭成员）
     *
     * @param baseEvent
     * <p>返回{@link BaseEvent}</p>
     */
    public abstract void onJoinFamilyResult(BaseEvent baseEvent);
}
