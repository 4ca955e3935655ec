/*
 * Asks the server to remove the current user from a family, then updates local state when the
 * reply comes back. leaveFamily stores the family id and sends the command with doRequestAsync.
 * The reply, or a failure posted by onAsyncException, comes back as a LeaveFamilyEvent on the main
 * thread and is matched by serial and command. On success the local Family row is deleted and a
 * home refresh is posted before onLeaveFamilyResult and any eventDataListener are called.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.event.family.LeaveFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 离开家庭
 */
public abstract class LeaveFamily extends BaseRequest {
    public String familyId;
    /**
     * 离开家庭
     *
     * @param houseId
     * @param familyId
     */
    public void leaveFamily(String houseId, String familyId) {
        Command command = CommandBuilder.leaveFamily(houseId, familyId);
        // The id is stored before sending because the success branch deletes the row named by this
        // field. If leaveFamily is called again before a reply arrives, the field holds the later
        // id.
        this.familyId = familyId;
        doRequestAsync(mContext, this, command);
    }

    @Override
    public void onAsyncException(String uid, long serial, int cmd) {
        EventBus.getDefault().post(new LeaveFamilyEvent(new BaseEvent(Cmd.VIHOME_CMD_LEAVE_FAMILYS,
                serial, uid, cmd)));
    }

    public void stopRequestMessage() {
        stopRequest();// 请求也停止
        unregisterEvent(this);
    }

    public final void onEventMainThread(LeaveFamilyEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial)) {
            if (event.getCmd() == Cmd.VIHOME_CMD_LEAVE_FAMILYS) {
                stopRequest(serial);
                // The request is stopped and the object unregistered before the isUpdateData
                // check, so the early return still detaches it.
                unregisterEvent(this);
                if (isUpdateData(serial, event.getResult())) {
                    return;
                }else{
                    if (event.isSuccess()) {
                        // Only the Family row is deleted here. A failed reply leaves local data
                        // untouched but still reaches onLeaveFamilyResult.
                        FamilyDao.getInstance().deleteFamily(familyId);
                        EventBus.getDefault().post(new HomeViewRefreshEvent(
                                2));
                    }
                }
                onLeaveFamilyResult(event);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        }
    }

    /**
     * 离开家庭
     *  @param baseEvent
     * <p>返回{@link BaseEvent}</p>
     */
    public abstract void onLeaveFamilyResult(BaseEvent baseEvent);
}
