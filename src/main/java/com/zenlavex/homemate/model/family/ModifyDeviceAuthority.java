/*
 * Builds and sends the command that changes which devices a member may use, then routes the
 * ModifyAuthroityDeviceEvent reply, or a locally posted failure, to onModifyAuthroityDeviceResult
 * and the optional eventDataListener. The path runs from modifyDeviceAuthority through
 * doRequestAsync, then EventBus, then onEventMainThread.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.authority.AuthorityChangeDevice;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.ModifyAuthroityDeviceEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 修改设备权限
 * <p>
 * Modify the authority of the device
 */
public abstract class ModifyDeviceAuthority extends BaseRequest {

    public void modifyDeviceAuthority(String familyId, String uid, List<AuthorityChangeDevice> list) {
        Command cmd = CommandBuilder.modifyDeviceAuthority(familyId, uid, list);
        doRequestAsync(mContext, this, cmd);
    }

    @Override
    public void onAsyncException(String cmdKey, long serial, int result) {
        // Failures are turned into the same event type that a reply uses, so callers handle
        // success and failure in one place.
        EventBus.getDefault().post(new ModifyAuthroityDeviceEvent(Cmd.VIHOME_CMD_MODIFY_FAMILY_AUTHORITY_DEVICE, serial, result));
    }

    public final void onEventMainThread(ModifyAuthroityDeviceEvent event) {
        long serial = event.getSerial();
        if (!needProcess(serial)) {
            return;
        }
        // Events of this type that carry another command are dropped. A matching event ends the
        // pending request for its serial before anything is delivered.
        if (event.getCmd() == Cmd.VIHOME_CMD_MODIFY_FAMILY_AUTHORITY_DEVICE) {
            stopRequest(serial);
        } else {
            return;
        }
        if (isUpdateData(serial, event.getResult())) {
            return;
        }
        onModifyAuthroityDeviceResult(event);
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }

    public abstract void onModifyAuthroityDeviceResult(BaseEvent event);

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
