package com.zenlavex.homemate.core;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.command.CommandDispatcher;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.base.BaseResult;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 把服务器/网关返回或上报的json分发出去：以 BaseEvent 发到 EventBus（请求模型按 cmd 过滤接收），
 * 并通知 CommandDispatcher 上注册的回调。
 */
public class ProtocolDispatcher {

    public Context mContext;

    public ProtocolDispatcher(Context context) {
        mContext = context;
    }

    public void dispatch(JSONObject jsonObject, String sessionId, String ip, int port) {
        if (jsonObject == null) {
            MyLogger.commLog().w("dispatch()-jsonObject is null.");
            return;
        }
        BaseResult baseResult = new BaseResult();
        baseResult.cmd = jsonObject.optInt("cmd", -1);
        baseResult.serial = jsonObject.optLong("serial");
        baseResult.uid = jsonObject.optString("uid", null);
        baseResult.result = jsonObject.optInt("status");
        MyLogger.commLog().d("dispatch()-cmd:" + baseResult.cmd + ",serial:" + baseResult.serial
                + ",uid:" + baseResult.uid + ",status:" + baseResult.result + ",sessionId:" + sessionId);
        EventBus.getDefault().post(new BaseEvent(baseResult, jsonObject));
        CommandDispatcher.getInstance().notifyCallbacks(baseResult.cmd, baseResult.result, 0, jsonObject);
    }

    /**
     * 同 dispatch，调试时模拟收到的数据
     */
    public void send(JSONObject jsonObject, String sessionId, String ip, int port) {
        dispatch(jsonObject, sessionId, ip, port);
    }
}
