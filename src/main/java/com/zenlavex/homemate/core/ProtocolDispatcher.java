/*
 * Turns each incoming protocol json into an EventBus event and a callback notification. dispatch
 * reads cmd, serial, uid and status into a BaseResult, then looks the serial up in sCommands. When
 * the recorded Command has the same cmd and a request, toRequestEvent rebuilds the payload as the
 * event subclass that the request's onEvent method takes; otherwise a plain BaseEvent is posted.
 * The cmd, status and json then go to the CommandDispatcher callbacks. send reuses dispatch to
 * feed in test data.
 */
package com.zenlavex.homemate.core;

import android.content.Context;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.command.CommandDispatcher;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.base.BaseResult;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 把服务器/网关返回或上报的json分发出去：发到 EventBus（请求模型按 cmd 过滤接收），
 * 并通知 CommandDispatcher 上注册的回调。回复的 serial 是某个请求发出的指令时，事件按该请求
 * onEvent*(XxxEvent) 等待的类型发出，其余以 BaseEvent 发出。
 */
public class ProtocolDispatcher {

    /**
     * Commands built by CommandBuilder by serial (the latest 512), so a reply finds the request
     * that sent it through Command.getRequest.
     */
    public static final Map<Long, Command> sCommands = Collections.synchronizedMap(new LinkedHashMap<Long, Command>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, Command> eldest) {
            // With insertion order, the eldest entry is the first command stored, so adding a
            // 513th drops it, and a late reply to that command is posted as a plain BaseEvent.
            return size() > 512;
        }
    });

    /**
     * Fills an event's own fields; BaseEvent's fields (which subclasses may hide) are set after.
     */
    public static final Gson EVENT_GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Gson leaves BaseEvent's own fields unset, so it does not trip over subclass fields
            // with the same names; toRequestEvent copies those values from the parsed header
            // afterwards.
            return f.getDeclaringClass() == BaseEvent.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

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
        // A missing cmd gives -1, while a missing serial or status gives 0.
        baseResult.cmd = jsonObject.optInt("cmd", -1);
        baseResult.serial = jsonObject.optLong("serial");
        baseResult.uid = jsonObject.optString("uid", null);
        baseResult.result = jsonObject.optInt("status");
        MyLogger.commLog().d("dispatch()-cmd:" + baseResult.cmd + ",serial:" + baseResult.serial
                + ",uid:" + baseResult.uid + ",status:" + baseResult.result + ",sessionId:" + sessionId);
        BaseEvent event = new BaseEvent(baseResult, jsonObject);
        Command command = sCommands.get(baseResult.serial);
        // Both serial and cmd must match, so a reply whose serial belongs to a different command
        // is posted as a plain BaseEvent.
        if (command != null && command.getCmd() == baseResult.cmd && command.getRequest() != null) {
            event = toRequestEvent(command.getRequest(), event, jsonObject);
        }
        EventBus.getDefault().post(event);
        // Callbacks receive the raw json whichever event type was posted, after the post call
        // returns.
        CommandDispatcher.getInstance().notifyCallbacks(baseResult.cmd, baseResult.result, 0, jsonObject);
    }

    /**
     * The reply as the event type the request's onEvent* method takes, its fields filled from the
     * json keys of the same names; the BaseEvent itself when the request takes BaseEvent.
     */
    private static BaseEvent toRequestEvent(Object request, BaseEvent baseEvent, JSONObject jsonObject) {
        // getMethods lists only public methods, inherited ones included, in no fixed order. If
        // several onEvent methods qualify, the first one whose type parses is used. Methods that
        // take BaseEvent itself are skipped because the plain event already serves them.
        for (Method method : request.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().startsWith("onEvent") || types.length != 1
                    || types[0] == BaseEvent.class || !BaseEvent.class.isAssignableFrom(types[0])) {
                continue;
            }
            try {
                // When parsing fails, the error is logged and the next method is tried; if none
                // succeed, the plain BaseEvent is returned.
                BaseEvent event = (BaseEvent) EVENT_GSON.fromJson(jsonObject.toString(), types[0]);
                // These header values must be copied over because EVENT_GSON skipped BaseEvent's
                // fields.
                event.setCmd(baseEvent.getCmd());
                event.setSerial(baseEvent.getSerial());
                event.setUid(baseEvent.getUid());
                event.setResult(baseEvent.getResult());
                event.setBaseResult(baseEvent.getBaseResult());
                event.setPayloadJson(jsonObject);
                return event;
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            }
        }
        return baseEvent;
    }

    /**
     * 同 dispatch，调试时模拟收到的数据
     */
    public void send(JSONObject jsonObject, String sessionId, String ip, int port) {
        dispatch(jsonObject, sessionId, ip, port);
    }
}
