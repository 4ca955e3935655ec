/*
 * Sends one query for new firmware versions of a family's devices and reports the outcome through
 * the overridable onQueryResult hook. request stores its arguments in fields, and getRequestObject
 * reads those fields to build the command body, so they must be set first. Both the success and
 * the fail callbacks go to handle. handle parses the deviceNewVersionArray text into
 * DeviceNewVersionInfo objects, fills in uid for ZigBee entries from the stored request list, then
 * calls onQueryResult.
 */
package com.zenlavex.homemate.model.device.queryDeviceVersion;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询指定家庭中指定设备的新版本信息
 */

public class QueryFamilyDeviceVersion extends BaseRequest {

    /**
     * Read with optString, which returns the array's JSON text, or an empty string when the key is
     * absent; in that case onQueryResult gets a null list.
     */
    public static final String DEVICE_NEW_VERSION_LIST = "deviceNewVersionArray";
    public static final String DEVICE_VERSION_ARRAY = "deviceVersionArray";

    public String familyId;
    public String uid;
    /**
     * Kept after request so handle can match uids when the reply arrives; a later request replaces
     * it.
     */
    public List<DeviceVersion> deviceVersionList;

    /**
     * Empty hook for subclasses. result is 0 on success, and the list is null on failure or when
     * the reply has no array.
     */
    public void onQueryResult(int result,List<DeviceNewVersionInfo> deviceNewVersionList){}

    public void request(String familyId,String uid,List<DeviceVersion> deviceVersionList){
        this.familyId = familyId;
        this.uid = uid;
        this.deviceVersionList = deviceVersionList;
        // cmd records this request's command code. Building the command here, after the
        // assignments above, lets getRequestObject see the new values.
        Command command=CommandBuilder.createCommand(Cmd.VIHOME_CMD_QUERY_FAMILY_DEVICE_VERSION, getRequestObject());
        cmd=command.getCmd();
        doRequestAsync(mContext, this, command);
    }

    private void handle(BaseEvent baseEvent){
        // Stops listening before the result is reported.
        unregisterEvent(this);
        // Defaults to 1, so a null event reports a non-zero result with a null list.
        int result = 1;
        JSONObject payload = null;
        if (baseEvent != null) {
            result = baseEvent.getResult();
        }
        // Success needs an event, result 0 and a JSON payload together; otherwise the result code
        // goes out with a null list. For example, result 0 with a null payload reports 0 and null.
        if (baseEvent != null && baseEvent.getResult() == 0 && ((payload = baseEvent.getPayloadJson()) != null)) {
            String deviceArrayStr = payload.optString(DEVICE_NEW_VERSION_LIST);
            List<DeviceNewVersionInfo> deviceNewVersionList = null;
            if (!TextUtils.isEmpty(deviceArrayStr)) {
                deviceNewVersionList = Json.get().toList(deviceArrayStr, DeviceNewVersionInfo[].class);
            }
            // matchUid changes the parsed objects in place, so the list passed to onQueryResult
            // already carries the matched uids.
            matchUid(deviceVersionList,deviceNewVersionList);
            onQueryResult(result,deviceNewVersionList);
        }else {
            onQueryResult(result,null);
        }
    }

    /**
     * 由于查询设备列表的结果不包含uid,所以需要根据zigbeeId与查询结果对应上uid
     * @param deviceVersionList
     * @param deviceNewVersionList
     */
    private void matchUid(List<DeviceVersion> deviceVersionList,List<DeviceNewVersionInfo> deviceNewVersionList) {
        // Does nothing unless both lists are non-empty. For each reply entry of target type 0,
        // every request entry with an equal target copies its uid; if several match, the last one
        // wins. For example, reply target A with request entries (A,u1) and (B,u2) gets uid u1.
        if(CollectionUtils.isNotEmpty(deviceVersionList) && CollectionUtils.isNotEmpty(deviceNewVersionList)){
            for (DeviceNewVersionInfo deviceNewVersionInfo : deviceNewVersionList){
                if(deviceNewVersionInfo.getTargetType() == DeviceVersion.ZIGBEE_TARGET){
                    String deviceId = deviceNewVersionInfo.getTarget();
                    for (DeviceVersion deviceVersion : deviceVersionList){
                        if(deviceId.equals(deviceVersion.getTarget())){
                            deviceNewVersionInfo.setUid(deviceVersion.getUid());
                        }
                    }
                }
            }
        }
    }

    @Override
    public final JSONObject getRequestObject() {
        // Produces {familyId, uid, deviceVersionArray:[{targetType, target, firmwareTypeArray},
        // ...]}. A null or empty deviceVersionList sends an empty array. The method is final, so
        // subclasses cannot change the body.
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("familyId", familyId);
            requestObject.put("uid", uid);
            JSONArray deviceVersionJsonList = new JSONArray();
            if (!CollectionUtils.isEmpty(deviceVersionList)) {
                for (DeviceVersion deviceVersion : deviceVersionList) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("targetType", deviceVersion.getTargetType());
                    jsonObject.put("target", deviceVersion.getTarget());
                    jsonObject.put("firmwareTypeArray",deviceVersion.getFirmwareArray());
                    deviceVersionJsonList.put(jsonObject);
                }
            }
            requestObject.put(DEVICE_VERSION_ARRAY,deviceVersionJsonList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestObject;
    }

    /**
     * Failure and success take the same path through handle, which decides from the event's result
     * code.
     */
    @Override
    public void onMainThreadFailResult(BaseEvent baseEvent) {
        super.onMainThreadFailResult(baseEvent);
        handle(baseEvent);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent baseEvent) {
        super.onMainThreadSuccessResult(baseEvent);
        handle(baseEvent);
    }
}
