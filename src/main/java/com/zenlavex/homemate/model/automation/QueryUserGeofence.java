/*
 * Asks the server for a user's family geofences as seen from one phone identifier and turns the
 * "dataList" response into FamilyGeofence objects. The command code is fixed in the constructor;
 * queryUserGeofence sends userId and identifier as a JSON body. Success passes the parsed list
 * with the event's result to onQueryUserGeofenceResult, failure passes the result with null, and
 * that method does nothing unless a subclass overrides it. Each FamilyGeofence keeps its fence as
 * a raw JSON string and parses centre and radius from it on every call.
 */
package com.zenlavex.homemate.model.automation;

import com.amap.api.location.DPoint;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询终端地理围栏
 */
public class QueryUserGeofence extends BaseRequest {

    /**
     * Key for the latitude in the geofence JSON, read by getDPoint.
     */
    public static final transient String LATITUDE = "latitude";

    public QueryUserGeofence() {
        // Every instance issues this one command.
        this.cmd = Cmd.VIHOME_CMD_QUERY_USER_GEOFENCE;
    }

    /**
     * 查询终端地理围栏
     *
     * @param userId     用户id
     * @param identifier 当前手机的uuid
     */
    public void queryUserGeofence(String userId, String identifier) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("identifier", identifier);
            // The JSON body is wrapped into a command by getCommand and sent.
            request(getCommand(jsonObject));
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            // A failure to build the body is reported through callbackFail with code 1.
            callbackFail(1);
        }
    }

    @Override
    public final void onMainThreadFailResult(BaseEvent baseEvent) {
        super.onMainThreadFailResult(baseEvent);
        onQueryUserGeofenceResult(baseEvent.getResult(), null);
    }

    /**
     * callback
     *
     * @param familyGeofences 家庭地理围栏
     *                        见{@link FamilyGeofence}
     */
    public void onQueryUserGeofenceResult(int result, List<FamilyGeofence> familyGeofences) {

    }

    @Override
    public final void onMainThreadSuccessResult(BaseEvent baseEvent) {
        super.onMainThreadSuccessResult(baseEvent);
        JSONObject jsonObject = baseEvent.getPayloadJson();
        // optJSONArray returns null when "dataList" is missing; that is treated as an empty list.
        JSONArray jsonArray = jsonObject.optJSONArray("dataList");
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        //解析得到地理围栏
        List<FamilyGeofence> familyGeofences = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<FamilyGeofence>>() {
        }.getType());
        // The event's own result is passed on, not a fixed 0.
        onQueryUserGeofenceResult(baseEvent.getResult(), familyGeofences);
    }

    /**
     * Non-static inner class holding one family's fence as raw JSON; its getters parse that string
     * on each call, so bad JSON is only noticed when they run.
     */
    public class FamilyGeofence implements Serializable {

        /**
         * 家庭Id
         */
        public String familyId;
        /**
         * 地理围栏json字符串
         */
        public String geofence;


        /**
         * 获取地理围栏坐标
         *
         * @return 地理围栏坐标
         */
        public DPoint getDPoint() {
            // Returns null when the string is not valid JSON or a coordinate is missing: optString
            // then yields "", and Double.valueOf("") throws a NumberFormatException caught by the
            // general catch.
            try {
                JSONObject jsonObject = new JSONObject(geofence);
                String longitude = jsonObject.optString("longitude");
                String latitude = jsonObject.optString(LATITUDE);
                DPoint dPoint = new DPoint();
                dPoint.setLongitude(Double.valueOf(longitude));
                dPoint.setLatitude(Double.valueOf(latitude));
                return dPoint;
            } catch (JSONException e) {
                MyLogger.kLog().e(e);
            } catch (Exception e) {
                MyLogger.kLog().e(e);
            }
            return null;
        }

        /**
         * 获取地理围栏半径
         *
         * @return 地理围栏半径
         */
        public int getRadius() {
            try {
                JSONObject jsonObject = new JSONObject(geofence);
                // A missing, zero or negative radius falls back to 200; for example {"radius":0}
                // gives 200 while {"radius":150} gives 150.
                int radius = jsonObject.optInt("radius");
                return (radius <= 0) ? 200 : radius;
            } catch (JSONException e) {
                MyLogger.kLog().e(e);
            } catch (Exception e) {
                MyLogger.kLog().e(e);
            }
            // Reached only when parsing failed, so unparseable JSON also gives the 200 default.
            return 200;
        }

        @Override
        public String toString() {
            return "FamilyGeofence{" +
                    "familyId='" + familyId + '\'' +
                    ", geofence='" + geofence + '\'' +
                    '}';
        }
    }
}
