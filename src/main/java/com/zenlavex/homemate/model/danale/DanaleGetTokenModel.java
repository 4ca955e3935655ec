/*
 * Asks the server, and only the server, for an access token from a user name and password, and
 * turns the reply into a DanaleGetTokenEvent carrying a DanaleGetTokenBean. One shared instance
 * serves every caller. Both success and failure are rebuilt by toResultEvent before BaseRequest's
 * own handling, so listeners always see the typed event.
 */
package com.zenlavex.homemate.model.danale;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.BeanJsonParser;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.danale.*;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务器取大拿的 access token（cmd 148）。
 */
public class DanaleGetTokenModel extends BaseRequest {

    public static final int CMD = 148;

    /**
     * Lazy holder: the instance is created on the first getInstance call, and class initialization
     * makes that creation happen only once.
     */
    private static class Holder {
        public static DanaleGetTokenModel sInstance = new DanaleGetTokenModel();
    }

    public static DanaleGetTokenModel getInstance() {
        return Holder.sInstance;
    }

    private DanaleGetTokenModel() {
        mContext = ViHomeApplication.getAppContext();
        cmd = CMD;
    }

    public void getDanaleAccessToken(String userName, String passWord) {
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("password", passWord);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        // The command is forced to the remote route. A JSONException above is only logged, and the
        // request still goes out.
        Command command = CommandBuilder.createCmd(mContext, json, CMD, CommandBuilder.DEFAULT_CMD_TYPE,
                RequestConfig.getOnlyRemoteConfig());
        doRequestAsync(mContext, this, command);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(toResultEvent(event));
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(toResultEvent(event));
    }

    /**
     * The reply as the event callers look for; a failed reply carries no data.
     */
    private BaseEvent toResultEvent(BaseEvent event) {
        // A non-zero result skips parsing and gives a null bean; uid and the raw payload are still
        // copied, so listeners can read either one on any outcome.
        JSONObject payload = event.getResult() == 0 ? event.getPayloadJson() : null;
        BaseEvent resultEvent = new DanaleGetTokenEvent(event.getCmd(), event.getSerial(), event.getResult(), parseToken(payload));
        resultEvent.setUid(event.getUid());
        resultEvent.setPayloadJson(event.getPayloadJson());
        return resultEvent;
    }

    private static DanaleGetTokenBean parseToken(JSONObject payload) {
        if (payload == null) {
            return null;
        }
        DanaleGetTokenBean bean = new DanaleGetTokenBean();
        // optString with a null fallback makes each missing key a null field instead of an empty
        // string.
        bean.setAccessToken(payload.optString("accessToken", null));
        bean.setTokenSecret(payload.optString("tokenSecret", null));
        bean.setDanaUID(payload.optString("danaUID", null));
        bean.setDanaUserName(payload.optString("danaUserName", null));
        return bean;
    }
}
