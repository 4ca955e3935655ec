/*
 * Exposes push-related calls as static helpers that use one application context. infoPush hands
 * the caller's listener to the InfoPush singleton for that context. setMessagePush instead builds
 * a one-off SetMessagePush request, attaches an event listener that unpacks the reply into a
 * params array, and then sends the request.
 */
package com.zenlavex.homemate.api;

import android.content.Context;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.api.listener.OnInfoPushListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.SetMessagePushEvent;
import com.zenlavex.homemate.model.SetMessagePush;
import com.zenlavex.homemate.model.push.InfoPush;

public class PushApi extends ZenlavexApi {

    /**
     * Application context read once when the class loads and reused by both methods.
     */
    public static final Context context = ViHomeApplication.getAppContext();

    /**
     * 设置数据推送监听器
     */
    public static void infoPush(OnInfoPushListener infoPushListener) {
        InfoPush.getInstance(context).registerInfoPush(infoPushListener);
    }

    public static void setMessagePush(MessagePush messagePush, final BaseResultListener.DataListListener dataListListener) {
        SetMessagePush setMessagePush = new SetMessagePush() {
            @Override
            public void onSetMessagePushResult(int result, MessagePush messagePush) {
                stopProcessResult();
            }

        };
        setMessagePush.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // Only SetMessagePushEvent results reach the caller, with params laid out as
                // [type, messagePush]; dataListListener must be non-null here because it is
                // invoked without a check.
                if (event instanceof SetMessagePushEvent) {
                    SetMessagePushEvent setMessagePushEvent = (SetMessagePushEvent) event;
                    Object[] params = new Object[]{setMessagePushEvent.getType(), setMessagePushEvent.getMessagePush()};
                    dataListListener.onResultReturn(event, params);
                }
            }
        });
        // The event listener is attached before this send call, so it is already in place when a
        // result comes back.
        setMessagePush.setMessagePush(messagePush);
    }
}
