/*
 * Asks for the online status of hubs and mirrors the answer into OnlineCache. The command is sent
 * asynchronously. On success the payload's onlineStatus array is read into a uid-to-status map,
 * the cache is updated per uid, and a "device" view event is posted once if any hub's status was
 * unknown or changed. Both paths end in onQueryHubOnlineStatusResult, which subclasses can
 * override.
 */
package com.zenlavex.homemate.model.gateway;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.OnlineStatus;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.sharedPreferences.OnlineCache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询HUB在线状态
 */
public class QueryHubOnlineStatus extends BaseRequest {
    public static final String JSON_KEY_ONLINE_STATUS = "onlineStatus";

    public QueryHubOnlineStatus() {
        this.cmd = Cmd.VIHOME_CMD_GET_HUB_ONLINE_STATUS;
    }

    public void onQueryHubOnlineStatusResult(int result, Map<String, Integer> onlineStatusMap) {

    }

    public void queryHubOnlineStatus(String hubUid) {
        Command command = CommandBuilder.queryOnlineStatus(mContext, hubUid);
        doRequestAsync(mContext, this, command);
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        // A null event is reported as result 1; failures never carry a map.
        onQueryHubOnlineStatusResult(event != null ? event.getResult() : 1, null);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        boolean onOnline = false;
        Map<String, Integer> onlineStatusMap = new HashMap<String, Integer>();
        JSONObject payload = event.getPayloadJson();
        try {
            JSONArray onlineArray = payload.optJSONArray(JSON_KEY_ONLINE_STATUS);
            // A missing or empty array gives an empty map and no cache change.
            if(onlineArray != null && onlineArray.length() > 0) {
                int length = onlineArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject statusObject = onlineArray.getJSONObject(i);
                    String uid = statusObject.getString("uid");
                    int onlineStatus = statusObject.getInt("online");
                    onlineStatusMap.put(uid, onlineStatus);

                    // A uid with no cached status counts as a change even if its new status turns
                    // out the same.
                    if(!OnlineCache.hasOnlineStatus(mContext, uid)) {
                        onOnline = true;
                    }

                    // Example: a uid cached online and reported with any status other than ONLINE
                    // is set offline and flags a change, while one reported online and already
                    // online changes nothing.
                    if(onlineStatus == OnlineStatus.ONLINE) {
                        if(!OnlineCache.isOnline(mContext, uid)) {
                            onOnline = true;
                        }
                        OnlineCache.setOnline(mContext, uid);
                    } else {
                        if(OnlineCache.isOnline(mContext, uid)) {
                            onOnline = true;
                        }
                        OnlineCache.setOffline(mContext, uid);
                    }
                }

                // One view event for the whole batch, however many hubs changed.
                if(onOnline) {
                    ViewEvent.postViewEvent("device");
                }
            }
        } catch (JSONException e) {
            // On a malformed entry the loop stops: the map and cache keep the entries read so far,
            // no view event is posted, and the result callback still runs.
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        onQueryHubOnlineStatusResult(event.getResult(), onlineStatusMap);
    }
}
