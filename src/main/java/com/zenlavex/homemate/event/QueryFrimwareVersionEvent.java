package com.zenlavex.homemate.event;

import org.json.JSONObject;

public class QueryFrimwareVersionEvent extends BaseEvent {

    /**
     * @param cmd         命令
     * @param serial      序列号
     * @param result      错误码
     * @param payloadJson 负载
     */
    public QueryFrimwareVersionEvent(int cmd, long serial, int result, JSONObject payloadJson) {
        // The payload is kept through the base class setter; this class has no field of its own
        // for it.
        super(cmd, serial, result);
        setPayloadJson(payloadJson);
    }
}
