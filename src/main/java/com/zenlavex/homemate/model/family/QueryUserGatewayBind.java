/*
 * Queries which gateways a user has bound within one family and reports them, with the family id,
 * to a single listener. query stores the family id under the command serial. On success the
 * gatewayList array is parsed with Gson on a background thread, and the list, result and family id
 * are handed over in a Message that onHandleMessage unpacks. Base-class failures arrive through
 * onMainThreadFailResult, and JSON errors are sent as a message with result 1. Both reach the same
 * listener with a null list.
 */
package com.zenlavex.homemate.model.family;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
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
 * 查询用户绑定的网关列表
 */

public class QueryUserGatewayBind extends BaseRequest {
    public static final String JSON_KEY_GATEWAY_LIST = "gatewayList";
    /**
     * Message的what值，回调
     */
    public static final int WHAT_CALLBACK = 1;
    /**
     * There is a single listener; setting a new one replaces the old.
     */
    public OnQueryUserGatewayBindListener mOnQueryUserGatewayBindListener;

    /**
     * Maps a request serial to the family id it asked about, so a reply without the id can still
     * be matched. The success and failure handlers remove the entry for their serial.
     */
    public Map<Long, String> mFamilyIds = new HashMap<>();

    /**
     * 查询回调
     */
    public interface OnQueryUserGatewayBindListener {
        /**
         * 回调
         *
         * @param result       操作结果
         * @param userGatewayBindList   网关绑定用户列表
         */
        public void onQueryUserGatewayBind(int result, String familyId, List<UserGatewayBind> userGatewayBindList);
    }

    /**
     * 设置查询网关绑定关系监听
     *
     * @param listener
     */
    public void setOnQueryUserGatewayBindListener(OnQueryUserGatewayBindListener listener) {
        mOnQueryUserGatewayBindListener = listener;
    }


    /**
     * 查询
     *  @param userName 用户账号
     * @param familyId  家庭id
     */

    public void query(String userName, String familyId) {
        // Sets the inherited cmd field. The local Command declared below is a different variable.
        cmd = Cmd.VIHOME_CMD_QUERY_USER_GATEWAY_BIND;
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userName);
            json.put("familyId", familyId);
            Command cmd = getCommand(json);
            // The entry is stored before sending, so it already exists when any reply for this
            // serial is handled.
            mFamilyIds.put(cmd.getSerial(), familyId);
            doRequestAsync(mContext, this, cmd);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            // A JSON build error is reported as result 1 with no list and no family id.
            sendMessage(WHAT_CALLBACK, 1, null);
        }
    }

    @Override
    public void onBackgroundThreadSuccessResult(BaseEvent event) {
        super.onBackgroundThreadSuccessResult(event);
        JSONObject json = event.getPayloadJson();
        try {
            // getJSONArray throws if the key is missing or is not an array, which leads to the
            // catch and result 1.
            JSONArray gatewayList = json.getJSONArray(JSON_KEY_GATEWAY_LIST);
            Gson gson = new Gson();
            List<UserGatewayBind> userGatewayBinds = gson.fromJson(gatewayList.toString(),
                    new TypeToken<List<UserGatewayBind>>() {
                    }.getType());
            MyLogger.kLog().d("userGatewayBinds:" + userGatewayBinds);
            Message message = new Message();
            message.what = WHAT_CALLBACK;
            message.arg1 = event.getResult();
            message.obj = userGatewayBinds;
            Bundle data = message.getData();
            // optString returns an empty string when the key is absent, and then the id saved for
            // this serial is used. If the payload has an id, that id wins, and the saved entry is
            // still removed.
            String familyId = json.optString("familyId");
            if(TextUtils.isEmpty(familyId)){
                familyId = mFamilyIds.remove(event.getSerial());
            }else{
                mFamilyIds.remove(event.getSerial());
            }
            data.putString("familyId",familyId);
            message.setData(data);
            sendMessage(message);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            sendMessage(WHAT_CALLBACK, 1, null);
        }
    }

    @Override
    public void onHandleMessage(Message message) {
        super.onHandleMessage(message);
        if (message.what == WHAT_CALLBACK) {
            List<UserGatewayBind> userGatewayBinds = null;
            Object obj = message.obj;
            // The null test is implied by instanceof. Any List is cast without checking its
            // elements.
            if(obj != null && obj instanceof List){
                userGatewayBinds = (List<UserGatewayBind>) obj;
            }
            Bundle data = message.getData();
            String familyId = null;
            // Without a familyId entry in the bundle, the listener receives a null family id.
            if(data.containsKey("familyId")){
                familyId = data.getString("familyId");
            }
            callback(message.arg1, familyId, userGatewayBinds);
        }
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        String familyId = null;
        // Both branches remove the serial's entry. familyId stays null if no query recorded this
        // serial.
        if(mFamilyIds.containsKey(event.getSerial())){
            familyId = mFamilyIds.remove(event.getSerial());
        }else{
            mFamilyIds.remove(event.getSerial());
        }
        callback(event.getResult(), familyId, null);
    }

    /**
     * 回调
     *
     * @param result     操作结果
     * @param userGatewayBindList 网关绑定用户列表
     */
    private void callback(int result, String familyId, List<UserGatewayBind> userGatewayBindList) {
        // With no listener set, the result is dropped.
        if (mOnQueryUserGatewayBindListener != null) {
            mOnQueryUserGatewayBindListener.onQueryUserGatewayBind(result, familyId, userGatewayBindList);
        }
    }

}
