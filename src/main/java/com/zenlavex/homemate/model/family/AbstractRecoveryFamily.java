/*
 * Restores a deleted family. recoveryFamily builds and sends the command, and the base class
 * tracks it by serial. Server replies and local send failures both arrive as a RecoveryFamilyEvent
 * on the main thread. There only an event for this request's serial and the restore command is
 * handled: the request is stopped and unsubscribed, then onRecoveryFamilyResult and any
 * eventDataListener are called.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.RecoveryFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 恢复家庭
 */
public abstract class AbstractRecoveryFamily extends BaseRequest {

    /**
     * 恢复家庭
     *
     * @param uid    用户id
     * @param familyId 家庭id
     */
    public void recoveryFamily(String uid, String familyId) {
        Command cmd = CommandBuilder.recoveryFamily(uid, familyId);
        doRequestAsync(mContext, this, cmd);
    }

    /**
     * Wraps a local send failure in the same event type, with the serial and error code, so it
     * flows through onEventMainThread like a server reply.
     */
    @Override
    public void onAsyncException(String uid, long serial, int result) {
        BaseEvent baseEvent = new BaseEvent(Cmd.VIHOME_CMD_RESTORE_FAMILY_DELETED, serial, result);
        RecoveryFamilyEvent recoveryFamilyEvent = new RecoveryFamilyEvent(baseEvent);
        EventBus.getDefault().post(recoveryFamilyEvent);
    }

    /**
     * 恢复家庭返回数据
     *
     * @param event      eventbus
     */
    public final void onEventMainThread(RecoveryFamilyEvent event) {
        long serial = event.getSerial();
        int cmd = event.getCmd();
        // needProcess drops events whose serial is not this request's, and the command code must
        // also be the restore-family one.
        if (needProcess(serial) && cmd == Cmd.VIHOME_CMD_RESTORE_FAMILY_DELETED) {
            stopRequest(serial);
            unregisterEvent(this);
            int result = event.getResult();
            // If isUpdateData takes the result, the method returns after stopping and
            // unsubscribing, so neither the subclass callback nor the listener runs.
            if (isUpdateData(serial, result)) {
                return;
            }
            onRecoveryFamilyResult(event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 恢复家庭返回
     *
     * @param event eventbus
     */
    public abstract void onRecoveryFamilyResult(BaseEvent event);

    /**
     * 停止当前对象对应的请求并且解注册当前对象。
     * <p>
     * 仅用于子类取消时调用
     */
    public void stopRequestMessage() {
        // Stops and unsubscribes without waiting for a reply, so a reply that arrives later is not
        // delivered to this object.
        stopRequest();
        unregisterEvent(this);
    }
}
