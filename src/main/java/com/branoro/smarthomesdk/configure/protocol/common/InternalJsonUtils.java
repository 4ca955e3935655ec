/*
 * Translates between JSON text, org.json objects and Java maps for the configuration protocol.
 * convertJsonToMap reads only the nested "status" object of a message into a map. convertMapToJson
 * builds a JSONObject from any map, and the two other builders return small fixed-shape objects.
 * Every method catches JSONException, prints it and returns null, so callers have to check for
 * null.
 */
package com.branoro.smarthomesdk.configure.protocol.common;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class InternalJsonUtils {
 
     public static final String DEVICE_SUB_TYPE = "deviceSubType";

     public static final String STATUS = "status";

     public static final String DEVICE_TYPE = "deviceType";
     public static final String DEVICE_ID = "deviceID";

     /**
      * Returns a map only when the text parses and has a "status" entry that is an object. Empty
      * text, malformed JSON, a missing key or a non-object status all give null. Example:
      * {"deviceID":"1","status":{"power":"on"}} yields {power=on}, and deviceID is dropped.
      */
     public static Map<String,Object> convertJsonToMap(String jsonStr){
         
         if(TextUtils.isEmpty(jsonStr))
             return null;
         
         try {
             JSONObject jsonObject = new JSONObject(jsonStr);
             if(jsonObject.has(STATUS)){
                 JSONObject status = jsonObject.getJSONObject(STATUS);
                 Iterator<String> json =status.keys();
                 Map<String,Object> hashMap = new HashMap<String, Object>();
                 for(;json.hasNext();){
                     String key = json.next();
                     // Values are stored as parsed, so nested objects and arrays stay JSONObject
                     // or JSONArray.
                     hashMap.put(key, status.get(key));
                 }
                 return hashMap;
             }

         } catch (JSONException e) {
             e.printStackTrace();
         }
         return null;
     }


    public static JSONObject convertMapToJson(Map map) {
          
        try {
            JSONObject json = new JSONObject();
         
            // A null map yields an empty object rather than null.
            if(map==null)
                return json;
            Set<String> keys=map.keySet();
            for (String key:keys) {
                Object value=map.get(key);
                // A null value removes the key instead of storing it. A non-finite double throws,
                // which makes the method return null.
                json.put(key, value);
            }
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 转换LUA 连接的设备为内部协议json
     */
    public static JSONObject convertLuaDeviceToDeviceinfoJson(String subType) {

        try {
            JSONObject result = new JSONObject();
            result.put(DEVICE_SUB_TYPE, subType);

            return result;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static JSONObject getQueryJson() {
        try {
            JSONObject deviceTypeJsonObject = new JSONObject();
            // The payload is one fixed userInfo text, the same on every call.
            deviceTypeJsonObject.put("userInfo", "用户自定义房间，暂时为空，后续有场景再增加");   // 用户自定义房间
            return deviceTypeJsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
