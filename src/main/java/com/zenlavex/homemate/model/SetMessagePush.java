/*
 * Saves a message-push setting. setMessagePush stores the bean in a field and sends it as JSON.
 * onResult reports that stored bean back to onSetMessagePushResult and, with its type, to the
 * event listener. Because the bean comes from the field and not from the reply, a second call
 * before the first reply arrives makes both results report the newer bean.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.*;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置消息推送（cmd 97）
 */
public abstract class SetMessagePush extends BaseRequest {

    /**
     * The last bean passed to setMessagePush, read again when the result arrives.
     */
    private MessagePush messagePush;

    public SetMessagePush() {
        cmd = Cmd.VIHOME_CMD_SP;
    }

    public abstract void onSetMessagePushResult(int result, MessagePush messagePush);

    public void setMessagePush(MessagePush messagePush) {
        this.messagePush = messagePush;
        JSONObject json = new JSONObject();
        try {
            // A null bean makes put remove the key, so the request body is empty.
            json.put("messagePush", messagePush == null ? null : new JSONObject(new Gson().toJson(messagePush)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        doRequestAsync(mContext, this, getCommand(json));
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
        onSetMessagePushResult(event.getResult(), messagePush);
        if (eventDataListener != null) {
            // type falls back to 0 when no bean was given.
            eventDataListener.onResultReturn(new SetMessagePushEvent(event.getCmd(), event.getSerial(), event.getResult(), messagePush == null ? 0 : messagePush.getType(), messagePush));
        }
    }
}
