/*
 * Sends a door-user bind taken from a lock without a gateway to the server, together with the
 * lock's user update time. Each caller creates its own instance, sets a listener and calls request
 * once. The body is the bind serialized by Gson plus userUpdateTime. Both reply hooks give the
 * listener only the integer result.
 */
package com.zenlavex.homemate.model.lock.ble;

import com.google.gson.Gson;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无网关门锁添加成员（cmd 242）：把门锁上的成员绑定发给服务器，结果交给 OnBleLockAddUserListener。
 */
public class BleLockAddUserRequest extends BaseRequest {

    public OnBleLockAddUserListener onBleLockAddUserListener;

    public BleLockAddUserRequest() {
        mContext = ViHomeApplication.getAppContext();
        cmd = Cmd.VIHOME_CMD_ZENLAVEX_LOCK_ADD_USER;
        // 无网关门锁只能经服务器
        requestConfig = RequestConfig.getOnlyRemoteConfig();
    }

    /**
     * @param doorUserBind   门锁成员
     * @param userUpdateTime 门锁的用户更新时间
     */
    public void request(DoorUserBind doorUserBind, long userUpdateTime) {
        JSONObject json;
        try {
            json = new JSONObject(new Gson().toJson(doorUserBind));
            // put replaces any field of the same name the serialized bind may carry, so the
            // argument always wins.
            json.put("userUpdateTime", userUpdateTime);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
            // The catch reassigns json, so after a parse failure the request still goes out with
            // an empty body and no userUpdateTime.
            json = new JSONObject();
        }
        doRequestAsync(mContext, this, getCommand(json));
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        onResult(event.getResult());
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        onResult(event.getResult());
    }

    private void onResult(int result) {
        // With no listener set the result is lost. Success and failure differ only in resultCode.
        if (onBleLockAddUserListener != null) {
            onBleLockAddUserListener.onAddResult(result);
        }
    }

    public void setOnBleLockAddUserListener(OnBleLockAddUserListener onBleLockAddUserListener) {
        this.onBleLockAddUserListener = onBleLockAddUserListener;
    }

    public interface OnBleLockAddUserListener {
        void onAddResult(int resultCode);
    }
}
