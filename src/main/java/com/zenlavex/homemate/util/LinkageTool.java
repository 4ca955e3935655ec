/*
 * Turns linkage conditions, linkage outputs and scene binds into org.json objects and arrays for
 * requests. ADD_LINKAGE, MODIFY_LINKAGE and DELETE_LINKAGE choose which keys are written. Adds
 * send the shared fields; modifies also send the record id, plus createTime for conditions;
 * deletes send only the id and uid. The list builders loop over their input and hand each item to
 * the matching single-object builder, which fills shared fields through setCommonLinkageCondition
 * or setCommonLinkageOutput. Scene binds use a boolean delete flag instead of the action strings.
 */
package com.zenlavex.homemate.util;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.NotificationAuth;
import com.zenlavex.homemate.bo.SceneBind;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkageTool {

    /**
     * These keys are compared with equals in the condition and output builders; any other string
     * yields an empty object.
     */
    public final static String ADD_LINKAGE = "add_linkage";
    public final static String MODIFY_LINKAGE = "modify_linkage";
    public final static String DELETE_LINKAGE = "delete_linkage";

    /**
     * Each entry carries only sceneBindId and uid; the list must be non-null.
     */
    public static JSONArray getDeleteSceneBindJsonArray(List<SceneBind> sceneBindList) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        for (SceneBind sceneBind : sceneBindList) {
            jsonObject = new JSONObject();
            jsonObject.put("sceneBindId", sceneBind.getSceneBindId());
            jsonObject.put("uid", sceneBind.getUid());
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    /**
     * The array keeps the input order, one object per condition.
     */
    public static JSONArray getLinkageConditionJsonArray(List<LinkageCondition> linkageConditionList, String linkageAction) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        int size = linkageConditionList.size();
        for (int i = 0; i < size; i++) {
            LinkageCondition linkageCondition = linkageConditionList.get(i);
            JSONObject json = getLinkageConditionJsonObject(linkageCondition, linkageAction);
            jsonArray.put(json);
        }
        return jsonArray;
    }

    public static JSONObject getLinkageConditionJsonObject(LinkageCondition linkageCondition, String linkageAction) throws JSONException {
        JSONObject json = new JSONObject();
        // linkageAction is dereferenced here, so it must be non-null.
        if (linkageAction.equals(ADD_LINKAGE)) {
            setCommonLinkageCondition(json, linkageCondition);
        } else if (linkageAction.equals(MODIFY_LINKAGE)) {
            json.put("linkageConditionId", linkageCondition.getLinkageConditionId());
            // createTime is sent as the string that DateUtil.millisecondToDateString makes of it,
            // not as a number.
            json.put("createTime", DateUtil.millisecondToDateString(linkageCondition.getCreateTime()));
            setCommonLinkageCondition(json, linkageCondition);
        } else if (linkageAction.equals(DELETE_LINKAGE)) {
            json.put("linkageConditionId", linkageCondition.getLinkageConditionId());
            // uid is sent only for conditions tied to a device, so a condition with an empty
            // deviceId is deleted by linkageConditionId alone.
            if (!StringUtil.isEmpty(linkageCondition.getDeviceId())) {
                json.put("uid", linkageCondition.getUid());
            }
        }
        return json;
    }

    public static JSONArray getLinkageOutputJsonArray(List<LinkageOutput> linkageOutputList, String linkageAction) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        int size = linkageOutputList.size();
        for (int i = 0; i < size; i++) {
            LinkageOutput linkageOutput = linkageOutputList.get(i);
            JSONObject json = getLinkageOutputJsonObject(linkageOutput, linkageAction);
            jsonArray.put(json);
        }
        return jsonArray;
    }

    public static JSONObject getLinkageOutputJsonObject(LinkageOutput linkageOutput, String linkageAction) throws JSONException {
        JSONObject json = new JSONObject();
        if (linkageAction.equals(ADD_LINKAGE)) {
            setCommonLinkageOutput(json, linkageOutput);
        } else if (linkageAction.equals(MODIFY_LINKAGE)) {
            json.put("linkageOutputId", linkageOutput.getLinkageOutputId());
            setCommonLinkageOutput(json, linkageOutput);
        } else if (linkageAction.equals(DELETE_LINKAGE)) {
            json.put("linkageOutputId", linkageOutput.getLinkageOutputId());
            // Unlike condition deletes, output deletes always include uid.
            json.put("uid", linkageOutput.getUid());
        }
        return json;
    }

    public static void setCommonLinkageCondition(JSONObject json, LinkageCondition linkageCondition) throws JSONException {
        // In org.json, put with a null value removes the key, so getters that return null leave
        // their key out of the request.
        json.put("linkageType", linkageCondition.getLinkageType());
        json.put("condition", linkageCondition.getCondition());
        json.put("deviceId", linkageCondition.getDeviceId());
        json.put("statusType", linkageCondition.getStatusType());
        json.put("value", linkageCondition.getValue());
        json.put("authorizedId", linkageCondition.getAuthorizedId());
        // Same rule as the delete branch: uid is sent only with a non-empty deviceId.
        if (!StringUtil.isEmpty(linkageCondition.getDeviceId())) {
            json.put("uid", linkageCondition.getUid());
        }
        json.put("keyNo", linkageCondition.getKeyNo());
        json.put("keyAction", linkageCondition.getKeyAction());
    }

    public static void setCommonLinkageOutput(JSONObject json, LinkageOutput linkageOutput) throws JSONException {
        json.put("uid", linkageOutput.getUid());
        json.put("deviceId", linkageOutput.getDeviceId());
        // The command is sent under the key "order".
        json.put("order", linkageOutput.getCommand());
        json.put("value1", linkageOutput.getValue1());
        json.put("value2", linkageOutput.getValue2());
        json.put("value3", linkageOutput.getValue3());
        json.put("value4", linkageOutput.getValue4());
        json.put("delayTime", linkageOutput.getDelayTime());
        json.put("outputType", linkageOutput.getOutputType());
        json.put("freq", linkageOutput.getFreq());
        json.put("pluseNum", linkageOutput.getPluseNum());
        json.put("pluseData", linkageOutput.getPluseData());
        json.put("themeId", linkageOutput.getThemeId());
        // A non-empty name takes precedence over actionName.
        json.put("actionName", !TextUtils.isEmpty(linkageOutput.getName()) ? linkageOutput.getName() : linkageOutput.getActionName());
        // authList is added only when non-empty; each entry holds userId and isAuthorized.
        if (CollectionUtils.isNotEmpty(linkageOutput.getAuthList())) {
            JSONArray authList = new JSONArray();
            for (NotificationAuth auth : linkageOutput.getAuthList()) {
                JSONObject authUserObject = new JSONObject();
                authUserObject.put("userId", auth.getUserId());
                authUserObject.put("isAuthorized", auth.getIsAuthorized());
                authList.put(authUserObject);
            }
            json.put("authList", authList);
        }
    }

    public static JSONObject getSceneJsonObject(SceneBind sceneBind, boolean delete) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("deviceId", sceneBind.getDeviceId());
        // A delete still sends all action fields but leaves out sceneBindId.
        if (!delete) {
            json.put("sceneBindId", sceneBind.getSceneBindId());
        }
        json.put("uid", sceneBind.getUid());
        // Same name-over-actionName rule as for linkage outputs.
        json.put("actionName", !TextUtils.isEmpty(sceneBind.getName()) ? sceneBind.getName() : sceneBind.getActionName());
        json.put("order", sceneBind.getCommand());
        json.put("value1", sceneBind.getValue1());
        json.put("value2", sceneBind.getValue2());
        json.put("value3", sceneBind.getValue3());
        json.put("value4", sceneBind.getValue4());
        json.put("freq", sceneBind.getFreq());
        json.put("pluseNum", sceneBind.getPluseNum());
        json.put("pluseData", sceneBind.getPluseData());
        json.put("delayTime", sceneBind.getDelayTime());
        json.put("themeId", sceneBind.getThemeId());
        if (CollectionUtils.isNotEmpty(sceneBind.getAuthList())) {
            JSONArray authList = new JSONArray();
            for (NotificationAuth auth : sceneBind.getAuthList()) {
                JSONObject authUserObject = new JSONObject();
                authUserObject.put("userId", auth.getUserId());
                authUserObject.put("isAuthorized", auth.getIsAuthorized());
                authList.put(authUserObject);
            }
            json.put("authList", authList);
        }
        return json;
    }

    /**
     * Every bind uses the same delete flag, and the array keeps the input order.
     */
    public static JSONArray getSceneBindJsonArray(List<SceneBind> sceneBind, boolean delete) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        int size = sceneBind.size();
        for (int i = 0; i < size; i++) {
            SceneBind bind = sceneBind.get(i);
            JSONObject json = getSceneJsonObject(bind, delete);
            jsonArray.put(json);
        }
        return jsonArray;
    }

}
