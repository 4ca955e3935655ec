/*
 * Queries which family members receive scene or linkage notifications for a given object, and
 * delivers the reply as a QueryNotificationAuthEvent to onQueryNotificationAuthorityResult and to
 * the optional eventDataListener. The query goes through doRequestAsync, and the reply or a
 * locally posted failure returns on the main thread through EventBus. The object unregisters
 * itself as soon as a matching reply arrives.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryNotificationAuthEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * Description:查询家庭成员联动或者场景推送权限列表
 *
 */
public abstract class QueryCustomNotificationAuthority extends BaseRequest {

    /**
     * 权限类型-场景推送权限
     */
    public static final int AUTHORITYTYPE_SCENE = 3;
    /**
     * 权限类型-联动推送权限
     */
    public static final int AUTHORITYTYPE_LINKAGE = 4;

    public static final transient String AUTHORITYTYPE = "authorityType";
    public static final transient String OBJID = "objId";

    /**
     * 查询家庭成员联动或者场景推送权限
     * @param authorityType 权限类型，3：场景推送权限，4：联动推送权限
     * @param objId         场景ID,联动ID
     */
    public void queryNotificationAuthority(String familyId, int authorityType,String objId) {
        // authorityType should be AUTHORITYTYPE_SCENE (3) or AUTHORITYTYPE_LINKAGE (4), with objId
        // the matching scene or linkage ID. The values are passed on without checks.
        Command cmd = CommandBuilder.queryNotificationAuthority(familyId,authorityType,objId);
        doRequestAsync(mContext, this, cmd);
    }

    @Override
    public void onAsyncException(String cmdKey, long serial, int result) {
        // The failure event carries the same command as a real reply, so onEventMainThread treats
        // it like any other reply.
        BaseEvent baseEvent = new BaseEvent(Cmd.VIHOME_CMD_QUERY_CUSTOM_NOTIFICATION_AUTHORITY, serial, result);
        EventBus.getDefault().post(new QueryNotificationAuthEvent(baseEvent));
    }

    public final void onEventMainThread(QueryNotificationAuthEvent event) {
        long serial = event.getSerial();
        if (!needProcess(serial)) {
            return;
        }
        if (event.getCmd() == Cmd.VIHOME_CMD_QUERY_CUSTOM_NOTIFICATION_AUTHORITY) {
            stopRequest(serial);
            // Unregistering here makes each query a single reply. A later query needs this object
            // registered with the bus again.
            unregisterEvent(this);
        } else {
            return;
        }
        if (isUpdateData(serial, event.getResult())) {
            return;
        }
        onQueryNotificationAuthorityResult(event);
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }

    public abstract void onQueryNotificationAuthorityResult(BaseEvent event);

    /**
     * 停止请求
     */
    public void stopRequestMessage() {
        stopRequest();
        unregisterEvent(this);
    }
}
