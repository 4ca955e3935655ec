/*
 * Requests a family's information and data by family ID and passes the QueryFamilyInfoEvent reply,
 * or a locally posted failure, to onQueryFamilyInfoResult and then to the optional
 * eventDataListener. Replies are handled on the main thread through EventBus, and
 * stopRequestMessage stops pending work and unregisters this object.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryFamilyInfoEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * Description:按家庭ID查询家庭的信息和数据
 *
 */
public abstract class QueryFamilyInfo extends BaseRequest {

    /**
     * 按家庭ID查询家庭的信息和数据
     */
    public void queryFamilyByFamilyId(String familyId) {
        Command cmd = CommandBuilder.queryFamilyByFamilyId(familyId);
        doRequestAsync(mContext, this, cmd);
    }

    @Override
    public void onAsyncException(String cmdKey, long serial, int result) {
        // The failure event keeps cmdKey and uses the same command as a reply, so it passes the
        // command check in onEventMainThread.
        BaseEvent event = new BaseEvent(Cmd.VIHOME_CMD_QUERY_FAMILY_BY_FAMILYID, serial, cmdKey, result);
        EventBus.getDefault().post(new QueryFamilyInfoEvent(event));
    }

    public final void onEventMainThread(QueryFamilyInfoEvent event) {
        long serial = event.getSerial();
        if (!needProcess(serial)) {
            return;
        }
        if (event.getCmd() == Cmd.VIHOME_CMD_QUERY_FAMILY_BY_FAMILYID) {
            stopRequest(serial);
        } else {
            return;
        }
        // When isUpdateData returns true, the request stays stopped but neither callback runs.
        if (isUpdateData(serial, event.getResult())) {
            return;
        }
        onQueryFamilyInfoResult(event);
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }


    public abstract void onQueryFamilyInfoResult(BaseEvent event);

    /**
     * 停止请求
     */
    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }
}
