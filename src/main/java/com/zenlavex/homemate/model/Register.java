/*
 * Registers an account in two steps. The form fields are kept in mRegisterJson, and a server key
 * is requested through the shared RequestKeyX instance with this object as its listener. When
 * onServerKeyResult reports success, the stored JSON is sent as the register command; any other
 * code goes to callbackFail. Success and failure replies both end in onResult, which calls
 * onRegisterResult before the event listener. release detaches the listener from RequestKeyX and
 * stops result processing.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.google.gson.Gson;
import com.zenlavex.homemate.bo.*;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.*;
import com.zenlavex.homemate.model.base.OnRequestServerKeyListener;
import com.zenlavex.homemate.model.base.RequestKeyX;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册账号，手机号或邮箱二选一（cmd 34）；同登录一样先请求服务器key，成功后再发送注册。
 */
public abstract class Register extends BaseRequest implements OnRequestServerKeyListener {

    /**
     * 等待服务器key时的注册内容
     */
    public volatile JSONObject mRegisterJson;

    public Register(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_CU;
    }

    public abstract void onRegisterResult(int result);

    public void startRegister(String phone, String email, String password) {
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("email", email);
            json.put("password", password);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        requestServerKey(json);
    }

    /**
     * userName is sent under the phone key. country, state and city are added to the same body,
     * and both entry points share requestServerKey.
     */
    public void register(String userName, String email, String password, String country, String state, String city) {
        JSONObject json = new JSONObject();
        try {
            json.put("phone", userName);
            json.put("email", email);
            json.put("password", password);
            json.put("country", country);
            json.put("state", state);
            json.put("city", city);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        requestServerKey(json);
    }

    private void requestServerKey(JSONObject json) {
        // The body is stored before the key request because onServerKeyResult reads it later. A
        // second call before the key arrives replaces it, so only the latest form is sent.
        mRegisterJson = json;
        RequestKeyX requestKeyX = RequestKeyX.getInstance(mContext);
        requestKeyX.addRequestServerKeyListener(this);
        requestKeyX.requestServerKey(Register.class.getSimpleName(), true, true);
    }

    @Override
    public void onServerKeyResult(String key, int result) {
        // The listener is removed first, so this object reacts to one key result per request,
        // whether or not it succeeded.
        RequestKeyX.getInstance(mContext).removeRequestServerKeyListener(this);
        // A result of 0 sends the stored body with the inherited requestConfig. Any other code
        // goes to callbackFail unchanged, and no register command is sent.
        if (result == 0) {
            doRequestAsync(mContext, this, CommandBuilder.createCmd(mContext, mRegisterJson, cmd, CommandBuilder.DEFAULT_CMD_TYPE, requestConfig));
        } else {
            callbackFail(result);
        }
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        onResult(event, event.getPayloadJson());
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        onResult(event, null);
    }

    /**
     * payload is null for a failed or refused request.
     */
    private void onResult(BaseEvent event, JSONObject payload) {
        // onRegisterResult runs before the event listener. A failed request yields a RegisterEvent
        // with a null userId.
        onRegisterResult(event.getResult());
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(new RegisterEvent(event.getCmd(), event.getSerial(), event.getResult(), payload == null ? null : payload.optString("userId", null)));
        }
    }

    public void release() {
        RequestKeyX.getInstance(mContext).removeRequestServerKeyListener(this);
        stopProcessResult();
    }
}
