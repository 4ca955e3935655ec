/*
 * Deletes a family. deleteFamily remembers the family id, then sends the delete command
 * asynchronously. The reply, or a local failure wrapped as the same event type, reaches
 * onEventMainThread on the main thread. For this request's serial, the request is stopped and
 * unsubscribed. On success the remembered family is removed locally and a home refresh is posted
 * before the subclass callback and any eventDataListener run.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.event.family.DeleteFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 删除家庭
 */
public abstract class DeleteFamily extends BaseRequest {

    /* 家庭id */
    public String familyId;


    /**
     * 删除家庭
     *
     * @param uid      用户id
     * @param familyId 家庭id
     */
    public void deleteFamily(String uid, String familyId) {
        Command cmd = CommandBuilder.deleteFamily(uid, familyId);
        // Kept because the reply handler deletes the local row by this field, not by data in the
        // event. A second call before the reply overwrites it.
        this.familyId = familyId;
        doRequestAsync(mContext, this, cmd);
    }

    @Override
    public void onAsyncException(String uid, long serial, int result) {
        // Wraps a local send failure as a DeleteFamilyEvent with serial, uid and error code, so it
        // goes through the normal handler.
        BaseEvent baseEvent = new BaseEvent(Cmd.VIHOME_CMD_DELETE_FAMILY, serial, uid, result);
        DeleteFamilyEvent deleteFamilyEvent = new DeleteFamilyEvent(baseEvent);
        EventBus.getDefault().post(deleteFamilyEvent);
    }

    /**
     * 删除家庭返回数据
     *
     * @param event eventbus
     */
    public final void onEventMainThread(DeleteFamilyEvent event) {
        long serial = event.getSerial();
        int cmd = event.getCmd();
        // Only an event carrying this request's serial and the delete-family command code is
        // handled; others are ignored.
        if (needProcess(serial) && cmd == Cmd.VIHOME_CMD_DELETE_FAMILY) {
            stopRequest(serial);
            unregisterEvent(this);
            int result = event.getResult();
            // If isUpdateData takes the result, the method returns with the request already
            // stopped, and no local delete or callback happens.
            if (isUpdateData(serial, result)) {
                return;
            }
            if (event.isSuccess()) {
                // The local row and the refresh are handled before the callback, so the subclass
                // sees the family already gone.
                FamilyDao.getInstance().deleteFamily(familyId);
                EventBus.getDefault().post(new HomeViewRefreshEvent(2));
            }
            onDeleteFamilyResult(event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 删除家庭返回结果
     *
     * @param event eventbus
     */
    public abstract void onDeleteFamilyResult(BaseEvent event);

    /**
     * 停止当前对象对应的请求并且解注册当前对象。
     * <p>
     * 仅用于子类取消时调用
     */
    public void stopRequestMessage() {
        // Cancels without waiting for a reply; a reply that arrives later is not delivered to this
        // object.
        stopRequest();
        unregisterEvent(this);
    }
}
