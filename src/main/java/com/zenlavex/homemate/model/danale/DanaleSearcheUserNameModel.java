/*
 * Sends a list of access tokens to the server to look up the user names behind them, and turns the
 * reply into a DanaleSearchUserNameEvent. The request always uses the remote-only config, and one
 * shared instance serves all callers. Success and failure are both rebuilt by toResultEvent before
 * BaseRequest's own handling.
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
 * 按大拿 access token 查大拿用户名（cmd 145）。
 */
public class DanaleSearcheUserNameModel extends BaseRequest {

    public static final int CMD = 145;

    /**
     * Lazy holder: the instance is created on the first getInstance call, and class initialization
     * makes that creation happen only once.
     */
    private static class Holder {
        public static DanaleSearcheUserNameModel sInstance = new DanaleSearcheUserNameModel();
    }

    public static DanaleSearcheUserNameModel getInstance() {
        return Holder.sInstance;
    }

    private DanaleSearcheUserNameModel() {
        mContext = ViHomeApplication.getAppContext();
        cmd = CMD;
    }

    public void searchUserNameByDanaleAccessToken(List<String> accessTokens) {
        JSONObject json = new JSONObject();
        try {
            // The tokens go out as one JSON array under accessTokenList, one element per list
            // entry, in list order.
            json.put("accessTokenList", new JSONArray(accessTokens));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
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
        JSONObject payload = event.getResult() == 0 ? event.getPayloadJson() : null;
        // A non-zero result gives null data. On success, the "data" array goes to
        // BeanJsonParser.parseDanaleTokens, and optJSONArray yields null when that key is absent.
        BaseEvent resultEvent = new DanaleSearchUserNameEvent(event.getCmd(), event.getSerial(), event.getResult(), payload == null ? null : BeanJsonParser.parseDanaleTokens(payload.optJSONArray("data")));
        resultEvent.setUid(event.getUid());
        resultEvent.setPayloadJson(event.getPayloadJson());
        return resultEvent;
    }
}
