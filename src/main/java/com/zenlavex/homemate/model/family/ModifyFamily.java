/*
 * Sends modify-family commands, either a rename or a position and geofence update, and on a
 * successful reply stores the returned family record locally before handing the event on. Both
 * senders share a payload holding userId and familyId. Results arrive through the inherited
 * main-thread success and failure hooks, which wrap the event in a ModifyFamilyEvent for the base
 * class and then call onModifyFamilyResult with the original event.
 */
package com.zenlavex.homemate.model.family;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.ModifyFamilyEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ModifyFamily extends BaseRequest {

    /**
     * Sets the inherited cmd field in the constructor, so every instance is bound to the
     * modify-family command before any request is sent.
     */
    public ModifyFamily() {
        cmd = Cmd.VIHOME_CMD_MODIFY_FAMILY;
    }

    /**
     * 修改家庭名称。
     * <p>
     * Modify the family name.
     *
     * @param userId     家庭管理员 ID,
     *                   The family manager ID,
     * @param familyId   家庭 ID,
     *                   Family ID,
     * @param familyName 需要修改为的家庭名称,
     *                   The family name that needs to be modified,
     */
    public void modifyFamily(String userId, String familyId, String familyName) {
        try {
            JSONObject payloadJson = getCommonParam(userId, familyId);
            payloadJson.put("familyName", familyName);
            request(getCommand(payloadJson));
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            // A JSON error means nothing is sent, and the failure is reported through callbackFail
            // with code 1 instead.
            callbackFail(1);
        }
    }

    /**
     * Shared start of every payload: a fresh object holding userId and familyId, to which each
     * sender adds its own fields.
     */
    private JSONObject getCommonParam(String userId, String familyId) throws JSONException {
        JSONObject payloadJson = new JSONObject();
        payloadJson.put("userId", userId);
        payloadJson.put("familyId", familyId);
        return payloadJson;
    }

    /**
     * 用户位置修改
     *
     * @param userId    家庭管理员 ID,
     * @param familyId  家庭 ID,
     * @param geofence  geofence围栏设置.
     * @param position  用户当前所在家庭的位置.
     * @param longitude 经度.
     * @param latitude  维度.
     */
    public void modifyPosition(String userId, String familyId, String geofence,
                               String position, String longitude, String latitude) {
        try {
            JSONObject payloadJson = getCommonParam(userId, familyId);
            payloadJson.put("geofence", geofence);
            payloadJson.put("position", position);
            payloadJson.put("longitude", longitude);
            payloadJson.put("latotide", latitude);
            request(getCommand(payloadJson));
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * Serialises the three values into a JSON string for use as the geofence argument of
     * modifyPosition. A JSONException is only printed, so the string returned may lack keys.
     */
    public String getGeofence(String position, String longitude, int radius) {
        JSONObject object = new JSONObject();
        try {
            object.put("latitude", position);
            object.put("longitude", longitude);
            object.put("radius", radius);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    @Override
    public final void onMainThreadFailResult(BaseEvent event) {
        // The base class receives a ModifyFamilyEvent with no family, while the subclass callback
        // gets the unwrapped event.
        super.onMainThreadFailResult(new ModifyFamilyEvent(event, null));
        onModifyFamilyResult(event);
    }

    @Override
    public final void onMainThreadSuccessResult(BaseEvent event) {
        Family family = null;
        Gson gson = new Gson();
        try {
            JSONObject payloadJson = event.getPayloadJson();
            String familyJson = payloadJson.optString("family");
            // A missing "family" key gives an empty string, which Gson parses to null, so nothing
            // is stored in that case. A JsonSyntaxException also leaves family null.
            family = gson.fromJson(familyJson, Family.class);
            if (family != null) {
                String userId = family.getUserid();
                if (TextUtils.isEmpty(userId)) {
                    // When the reply lacks a userid, the current user's ID is filled in, and phone
                    // and email are taken from the stored record with the same familyId where the
                    // reply left them empty. This keeps insertData from overwriting those fields
                    // with blanks.
                    userId = UserCache.getCurrentUserId(mContext);
                    family.setUserid(userId);
                    // 需要将家庭表中记录的丢失字段补上
                    Family fm = FamilyDao.getInstance().getFamily(family.getFamilyId());
                    if (fm != null) {
                        if (TextUtils.isEmpty(family.getPhone())) {
                            family.setPhone(fm.getPhone());
                        }
                        if (TextUtils.isEmpty(family.getEmail())) {
                            family.setEmail(fm.getEmail());
                        }
                    }
                }
                // Stores the family after any backfilling. It is skipped only when parsing gave
                // null.
                FamilyDao.getInstance().insertData(family);
            }
        } catch (JsonSyntaxException e) {
            MyLogger.kLog().e(e);
        }
        // This runs even after a parse error, so the callback fires on every success reply, with a
        // null family when parsing failed.
        super.onMainThreadSuccessResult(new ModifyFamilyEvent(event, family));
        onModifyFamilyResult(event);
    }

    /**
     * {@link #modifyFamily(String, String, String)}之后的回调.
     * Callback will be called after {@link #modifyFamily(String, String, String)}
     *
     * @param event 修改家庭回调 event
     */
    public abstract void onModifyFamilyResult(BaseEvent event);
}
