/*
 * Builds a JSON request from a control map, a status map and a device-info object derived from the
 * subtype, then has LuaManager's script for the device type turn it into bytes, which go out
 * through SendDataHelper.sendDevData. queryDeviceState follows the same path with a query object
 * in place of the control and status objects. getLuaDeviceByMsg runs the reverse direction:
 * received bytes are hex-encoded into a msg object, and the script decodes them into a status map.
 * Both send methods return the message id, or -1 when encoding gives no bytes or sending fails.
 */
package com.branoro.smarthomesdk.configure.protocol;

import com.branoro.smarthomesdk.configure.callback.MSmartDataCallback;
import com.branoro.smarthomesdk.configure.protocol.common.InternalJsonUtils;
import com.branoro.smarthomesdk.configure.protocol.lua.LuaManager;
import com.branoro.iot.sdk.common.utils.Util;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.smart.core.util.log.Logger2;

public class ProtocolControlManager {
    public static final String TAG = "LuaManager";
    public static ProtocolControlManager instance;

    /**
     * These are the top-level keys of the JSON text passed to the Lua script; they are static but
     * not final, so reassigning one changes every later request.
     */
    public static String DEVICE_INFO   = "deviceinfo";
    public static String CONTROL       = "control";
    public static String QUERY         = "query";
    public static String STATUS        = "status";
    public static String MSG           = "msg";
    public static String DATA           = "data";

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static ProtocolControlManager getInstance(){
        if (instance==null){
            instance = new ProtocolControlManager();
        }
        return instance;
    }

    /**
     * The JSON sent to the script has the shape {"deviceinfo":…, "control":…, "status":…}. The
     * result is the message id from sendDataMessage, or -1 if the script returns null or a
     * JSONException occurs.
     */
    public int setDeviceState(Map controlStateMap,Map statusMap,String deviceType, String deviceSubType,String deviceID,
                               MSmartDataCallback<byte[]> callback){
        JSONObject control = InternalJsonUtils.convertMapToJson(controlStateMap);
        JSONObject deviceinfo = InternalJsonUtils.convertLuaDeviceToDeviceinfoJson(deviceSubType);
        JSONObject status = InternalJsonUtils.convertMapToJson(statusMap);
        int messageId = -1;
        try {
            JSONObject json=new JSONObject();
            json.put(DEVICE_INFO,deviceinfo);
            json.put(CONTROL,control);
            json.put(STATUS,status);
            byte[] data=LuaManager.getInstance().encodeJsonToByte(deviceType,json.toString());
            // A null result from the script means nothing is sent; -1 is returned.
            if (data == null) {
                Logger2.tag(TAG).d("Invock the lua method ‘jsonToData’,But get empty data!");
                return messageId;
            }
            // sendDevData itself returns -1 when no channel is registered for deviceID, so -1 can
            // also come from here.
            messageId = sendDataMessage(deviceID,data,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  messageId;
    }

    /**
     * Unlike setDeviceState, no status object is sent, and any Exception is caught, giving -1.
     */
    public int queryDeviceState(String deviceType, String deviceSubType,String deviceID,
                                 MSmartDataCallback<byte[]> callback){
        JSONObject deviceinfo = InternalJsonUtils.convertLuaDeviceToDeviceinfoJson(deviceSubType);
        JSONObject query =InternalJsonUtils.getQueryJson();
        int messageId = -1;
        try {
            JSONObject json=new JSONObject();
            json.put(DEVICE_INFO,deviceinfo);
            json.put(QUERY,query);
            byte[] data=LuaManager.getInstance().encodeJsonToByte(deviceType,json.toString());
            if (data == null) {
                Logger2.tag(TAG).d("Invock the lua method ‘jsonToData’,But get empty data!");
                return messageId;
            }
            messageId = sendDataMessage(deviceID,data,callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  messageId;
    }

    /**
     * The incoming bytes are sent as a hex string under msg.data, together with deviceinfo and the
     * current status. The method returns null if building that JSON throws.
     */
    public Map<String,Object> getLuaDeviceByMsg(Map statusMap,String deviceType, String deviceSubType,byte[] msg){
        String jsonString;
        try {
            JSONObject deviceinfo =InternalJsonUtils.convertLuaDeviceToDeviceinfoJson(deviceSubType);
            JSONObject status = InternalJsonUtils.convertMapToJson(statusMap);
            JSONObject msgJson = new JSONObject();
            msgJson.put(DATA,Util.bytesToHexString(msg));
            JSONObject json = new JSONObject();
            json.put(DEVICE_INFO,deviceinfo);
            json.put(MSG,msgJson);
            json.put(STATUS,status);
            jsonString = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return  null;
        }
        // Decoding and map conversion happen outside the try, so exceptions here propagate to the
        // caller.
        String newDeviceJson=LuaManager.getInstance().decodeByteToJson(deviceType, jsonString);
        Map<String,Object> sttatusMap = InternalJsonUtils.convertJsonToMap(newDeviceJson);
        return sttatusMap;
    }

    /**
     * Synchronized on the manager instance, so sends made through it run one at a time; logs the
     * bytes as hex before delegating.
     */
    private synchronized int sendDataMessage(String deviceID, byte[] data,MSmartDataCallback<byte[]> callback){
        Logger2.tag(TAG).d("Send src bytes:"+Util.bytesToHexString2(data));
        Logger2.tag(TAG).d("Send src deviceID:"+deviceID);
        return SendDataHelper.sendDevData(deviceID,data,callback);

    }
}
