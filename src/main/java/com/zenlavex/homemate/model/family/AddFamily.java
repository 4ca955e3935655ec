/*
 * Adds a family. addFamily sends the command asynchronously, and the reply, or a local failure
 * turned into the same event type, reaches onEventMainThread. After the serial and command checks,
 * the request is stopped and unsubscribed. On success the returned family is saved under the
 * current user and a home refresh is posted. The subclass callback and any eventDataListener run
 * after that.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.event.family.AddFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import de.greenrobot.event.EventBus;

/**
 * 添加家庭
 */
public abstract class AddFamily extends BaseRequest {
    /**
     * 添加家庭
     *
     * @param uid        用户id
     * @param familyName 家庭名字
     */
    public void addFamily(String uid, String familyName) {
        Command cmd = CommandBuilder.addFamily(uid, familyName);
        doRequestAsync(mContext, this, cmd);
    }

    @Override
    public void onAsyncException(String uid, long serial, int result) {
        // Posts an AddFamilyEvent with a null family, so a failed send still reaches
        // onEventMainThread but can never insert anything.
        BaseEvent baseEvent = new BaseEvent(Cmd.VIHOME_CMD_ADD_FAMILY, serial, uid, result);
        AddFamilyEvent addFamilyEvent = new AddFamilyEvent(baseEvent, null);
        EventBus.getDefault().post(addFamilyEvent);
    }

    /**
     * 添加家庭返回数据
     *
     * @param event eventbus
     */
    public final void onEventMainThread(AddFamilyEvent event) {
        // serial and cmd stay 0 for a null event, and the condition below also demands a non-null
        // event, so a null event is ignored entirely.
        long serial = 0;
        if (event != null) {
            serial = event.getSerial();
        }
        int cmd = 0;
        if (event != null) {
            cmd = event.getCmd();
        }
        if (needProcess(serial) && event != null && cmd == Cmd.VIHOME_CMD_ADD_FAMILY) {
            stopRequest(serial);
            unregisterEvent(this);
            int result = event.getResult();
            // When isUpdateData takes the result, nothing is stored and no callback runs, though
            // the request is already stopped.
            if (isUpdateData(serial, result)) {
                return;
            }
            if (event != null && event.isSuccess()) {
                Family family = event.getFamily();
                // The family is stamped with the cached current user id before insert, so the row
                // is stored under that user. A success with no family skips the insert but still
                // posts the refresh.
                if (family != null) {
                    String currentUserId = UserCache.getCurrentUserId(mContext);
                    family.setUserid(currentUserId);
                    FamilyDao.getInstance().insertData(family);
                }
                EventBus.getDefault().post(new HomeViewRefreshEvent(2));
            }
            // The database write and refresh happen before the callback, so the subclass already
            // sees the new family.
            onAddFamilyResult(event);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        }
    }

    /**
     * 添加家庭返回结果
     *
     * @param event eventbus
     */
    public abstract void onAddFamilyResult(BaseEvent event);
}
