/*
 * Sends the modify-administrator-authority command asynchronously and delivers the result to
 * subclasses through onModifyAdminResult and then to the optional eventDataListener. A call to
 * modifyAdminAuthority starts the request, and the reply arrives later on the main thread as a
 * ModifyAdminAuthroityEvent through EventBus. stopRequestMessage cancels pending work and takes
 * this object off the bus, after which no further results reach it.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.ModifyAdminAuthroityEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * [修改管理员权限]
 * <p>Modify the administrator's authority
 */
public abstract class ModifyAdminAuthority extends BaseRequest {

    /**
     * 修改管理员权限
     *
     * @param familyId
     * @param uid
     * @param isAuthorized
     */
    public void modifyAdminAuthority(String familyId, String uid, int isAuthorized) {
        Command cmd = CommandBuilder.modifyAdminAuthority(familyId, uid, isAuthorized);
        doRequestAsync(mContext, this, cmd);
    }

    @Override
    public void onAsyncException(String cmdKey, long serial, int result) {
        // A send failure is posted as the same event type with the same command, so it goes
        // through onEventMainThread exactly as a server reply would and reaches the subclass with
        // its result code.
        EventBus.getDefault().post(new ModifyAdminAuthroityEvent(Cmd.VIHOME_CMD_MODIFY_FAMILY_ADMIN_AUTHORITY, serial, result));
    }

    public final void onEventMainThread(ModifyAdminAuthroityEvent event) {
        long serial = event.getSerial();
        if (!needProcess(serial)) {
            return;
        }
        if (event.getCmd() == Cmd.VIHOME_CMD_MODIFY_FAMILY_ADMIN_AUTHORITY) {
            stopRequest(serial);
        } else {
            return;
        }
        if (isUpdateData(serial, event.getResult())) {
            return;
        }
        onModifyAdminResult(event);
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }

    public abstract void onModifyAdminResult(BaseEvent event);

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
