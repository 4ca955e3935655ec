/*
 * Asks the server which accounts a device is shared with and turns the reply into a
 * DanaleQueryShareUsersEvent carrying a DeviceShareBean. The request always uses the remote-only
 * config, and one shared instance serves all callers. Success and failure both go through
 * toResultEvent, so BaseRequest's handling always receives the typed event.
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
 * 查询设备分享给了哪些用户（cmd 146）。
 */
public class DanaleQueryShareUsersModel extends BaseRequest {

    public static final int CMD = 146;

    /**
     * Lazy holder: the instance is created on the first getInstance call, and class initialization
     * makes that creation happen only once.
     */
    private static class Holder {
        public static DanaleQueryShareUsersModel sInstance = new DanaleQueryShareUsersModel();
    }

    public static DanaleQueryShareUsersModel getInstance() {
        return Holder.sInstance;
    }

    private DanaleQueryShareUsersModel() {
        mContext = ViHomeApplication.getAppContext();
        cmd = CMD;
    }

    public void queryShareUsersList(String deviceNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceNo", deviceNo);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        // The command is forced to the remote route; a JSONException above is only logged, and the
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
        // Only a result of 0 is parsed; otherwise the bean is null, while uid and the raw payload
        // are still carried on the new event.
        JSONObject payload = event.getResult() == 0 ? event.getPayloadJson() : null;
        BaseEvent resultEvent = new DanaleQueryShareUsersEvent(event.getCmd(), event.getSerial(), event.getResult(), parseShare(payload));
        resultEvent.setUid(event.getUid());
        resultEvent.setPayloadJson(event.getPayloadJson());
        return resultEvent;
    }

    private static DeviceShareBean parseShare(JSONObject payload) {
        if (payload == null) {
            return null;
        }
        DeviceShareBean bean = new DeviceShareBean();
        bean.deviceNo = payload.optString("deviceNo", null);
        // shareUsers is null when "data" is missing or is not an array; otherwise the list comes
        // from BeanJsonParser.parseShareAccounts.
        JSONArray users = payload.optJSONArray("data");
        bean.shareUsers = users == null ? null : BeanJsonParser.parseShareAccounts(users);
        return bean;
    }
}
