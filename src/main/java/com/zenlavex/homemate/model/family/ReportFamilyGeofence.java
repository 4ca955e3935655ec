/*
 * Reports geofence data for all of a user's families. Each UserTerminalInfo is serialized into a
 * "data" array, and the list is kept in a map under the command serial. When the base class
 * signals success or failure on the main thread, the list is taken back out of the map and passed
 * with the result to onReportFamilyGeofenceResult. Subclasses override that hook; both handlers
 * are final.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过该指令上报用户所有家庭的地理围栏
 */
public class ReportFamilyGeofence extends BaseRequest {
    /**
     * An entry lives from sending until that serial's success or failure arrives. No entry is
     * added if building the JSON fails.
     */
    public Map<Long, List<UserTerminalInfo>> mUserTerminalInfoMap = new HashMap<>();

    public ReportFamilyGeofence() {
        cmd = Cmd.VIHOME_CMD_REPORT_FAMILY_GEOFENCE;
    }

    public void reportFamilyGeofence(String userName, List<UserTerminalInfo> userTerminalInfoList) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userName);
            JSONArray jsonArray = new JSONArray();
            // An empty list sends an empty data array.
            int size = userTerminalInfoList.size();
            for (int i = 0; i < size; i++) {
                // Each item is turned into a JSON string by the Json helper and then parsed again,
                // so it nests as an object rather than as a quoted string.
                JSONObject object = new JSONObject(Json.get().toJson(userTerminalInfoList.get(i)));
                jsonArray.put(object);
            }
            json.put("data", jsonArray);
            Command cmd = getCommand(json);
            mUserTerminalInfoMap.put(cmd.getSerial(), userTerminalInfoList);
            request(cmd);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            // JSON errors go through the base class's failure path with code 1, not straight to
            // onReportFamilyGeofenceResult.
            callbackFail(1);
        }
    }

    @Override
    public final void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        // The list is null when no entry was recorded for this serial.
        onReportFamilyGeofenceResult(event.getResult(), mUserTerminalInfoMap.remove(event.getSerial()));
    }

    @Override
    public final void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        // Removing the entry on success as well as failure keeps finished reports out of the map.
        onReportFamilyGeofenceResult(event.getResult(), mUserTerminalInfoMap.remove(event.getSerial()));
    }

    /**
     * 上报地理围栏结果
     *
     * @param result
     * @param userTerminalInfoList
     */
    public void onReportFamilyGeofenceResult(int result, List<UserTerminalInfo> userTerminalInfoList) {

    }


}
