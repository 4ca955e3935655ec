/*
 * Sends one request to apply for and bind a cloud service for a camera, routed to the server only,
 * and turns the reply into a DanaleApplyServiceEven that carries a DanaleApplyServiceResponeBean.
 * One shared instance serves all callers. Success and failure both pass through toResultEvent
 * before BaseRequest's own handling, so listeners always receive the typed event rather than the
 * raw one.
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
 * 为大拿摄像头申请云服务并绑定（cmd 168）。
 */
public class DanaleApplyServiceModel extends BaseRequest {

    public static final int CMD = 168;

    /**
     * Lazy holder: the instance is created on the first getInstance call, and class initialization
     * makes that creation happen only once even with concurrent callers.
     */
    private static class Holder {
        public static DanaleApplyServiceModel sInstance = new DanaleApplyServiceModel();
    }

    public static DanaleApplyServiceModel getInstance() {
        return Holder.sInstance;
    }

    private DanaleApplyServiceModel() {
        mContext = ViHomeApplication.getAppContext();
        cmd = CMD;
    }

    public void applyServiceAndBind(int vendorId, String deviceNo, int cid, String password, int applyForDays) {
        JSONObject json = new JSONObject();
        try {
            json.put("vendorId", vendorId);
            json.put("deviceNo", deviceNo);
            json.put("cid", cid);
            json.put("password", password);
            json.put("applyForDays", applyForDays);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        // getOnlyRemoteConfig keeps this command off the local route. A JSONException above is
        // only logged, and the command still goes out with the keys that were put.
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
        // Only a result of 0 is parsed, so any non-zero result gives a null bean even when a
        // payload came back. The raw payload is still copied onto the new event in both cases.
        JSONObject payload = event.getResult() == 0 ? event.getPayloadJson() : null;
        BaseEvent resultEvent = new DanaleApplyServiceEven(event.getCmd(), event.getSerial(), event.getResult(), parseApply(payload));
        resultEvent.setUid(event.getUid());
        resultEvent.setPayloadJson(event.getPayloadJson());
        return resultEvent;
    }

    private static DanaleApplyServiceResponeBean parseApply(JSONObject payload) {
        if (payload == null) {
            return null;
        }
        // Missing keys become null rather than empty strings, and expireTime is kept exactly as
        // the server's string.
        DanaleApplyServiceResponeBean bean = new DanaleApplyServiceResponeBean();
        bean.setDeviceNo(payload.optString("deviceNo", null));
        bean.setServiceId(payload.optString("serviceId", null));
        bean.setExpireTime(payload.optString("expireTime", null));
        return bean;
    }
}
