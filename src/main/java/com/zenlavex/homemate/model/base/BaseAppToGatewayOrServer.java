/*
 * Base class for request models that send socket commands and receive replies as EventBus events.
 * Subclasses register with registerEvent, naming the command codes they accept.
 * onEventBackgroundThread filters incoming BaseEvents by mAcceptCmds or the single cmd field and
 * hands matches to onBackgroundThreadReport. Results reach the UI through callbackOnUIThread,
 * which posts a WHAT_CALLBACK message on mHandler so that onUIThreadCallback runs on the handler's
 * thread. doRequestAsync sends a Command's payload on a new thread, and the routing depends on
 * whether the command carries a uid.
 */
package com.zenlavex.homemate.model.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import org.apache.mina.util.ConcurrentHashSet;

public class BaseAppToGatewayOrServer implements Handler.Callback {

    public Context mContext;

    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that constructs
     * this object; constructing on a thread that has no Looper throws, and UI callbacks run on the
     * constructing thread.
     */
    public Handler mHandler = new Handler(this);
    public ConcurrentHashSet<Integer> mAcceptCmds = new ConcurrentHashSet<>();
    public static final int WHAT_CALLBACK = 10001;
    public EventDataListener eventDataListener;
    public int cmd = -1;

    public void setEventDataListener(EventDataListener eventDataListener) {
        this.eventDataListener = eventDataListener;
    }

    public void registerEvent(BaseAppToGatewayOrServer requestModel) {
        if (!EventBus.getDefault().isRegistered(requestModel)) {
            EventBus.getDefault().register(requestModel);
        }
    }

    /**
     * Registers the model only if it is not registered yet, and adds cmd to this instance's accept
     * set even if registration throws; a repeated cmd is stored once because the collection is a
     * set.
     */
    public void registerEvent(BaseAppToGatewayOrServer requestModel, int cmd) {
        if (!EventBus.getDefault().isRegistered(requestModel)) {
            try {
                EventBus.getDefault().register(requestModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.mAcceptCmds.add(cmd);
    }

    public void unregisterEvent(BaseAppToGatewayOrServer requestModel) {
        if (EventBus.getDefault().isRegistered(requestModel)) {
            try {
                EventBus.getDefault().unregister(requestModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.mAcceptCmds.clear();
    }

    /**
     * 在后台线程响应上报
     *
     * @param baseEvent
     */
    public void onBackgroundThreadReport(BaseEvent baseEvent) {

    }

    /**
     * EventBus calls this on a background thread because of its name; it is final so subclasses
     * override onBackgroundThreadReport and cannot skip the command filter.
     */
    public final void onEventBackgroundThread(BaseEvent baseEvent) {
        if (baseEvent != null && (mAcceptCmds.contains(baseEvent.getCmd()) || cmd == baseEvent.getCmd())) {
            onBackgroundThreadReport(baseEvent);
        }
    }

    /**
     * 在UI线程响应上报
     *
     * @param msg 消息
     */
    public void onUIThreadCallback(Message msg) {

    }


    /**
     * 在UI线程上回调函数
     *
     * @param data   回传的数据
     * @param arg1   回传的int值
     * @param arg2   回传的int值
     * @param bundle 回传的bundle数据
     */
    public void callbackOnUIThread(Bundle bundle, Object data, int arg1, int arg2) {
        Message message = mHandler.obtainMessage(WHAT_CALLBACK);
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = data;
        message.setData(bundle);
        callbackOnUIThread(message);
    }

    /**
     * 在UI线程上回调函数
     *
     * @param msg 消息
     */
    public void callbackOnUIThread(Message msg) {
        mHandler.sendMessage(msg);
    }

    /**
     * 在UI线程上回调函数
     *
     * @param obj
     * @param arg1
     * @param arg2
     */
    public void callbackOnUIThread(Object obj, int arg1, int arg2) {
        callbackOnUIThread(null, obj, arg1, arg2);
    }

    /**
     * 在UI线程上回调函数
     *
     * @param obj
     */
    public void callbackOnUIThread(Object obj) {
        callbackOnUIThread(null, obj, -1, -1);
    }


    /**
     * Returns a message already tagged WHAT_CALLBACK, for callers that fill it in themselves and
     * then pass it to callbackOnUIThread(Message).
     */
    public Message getCallbackMessage() {
        return mHandler.obtainMessage(BaseAppToGatewayOrServer.WHAT_CALLBACK);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == WHAT_CALLBACK) {
            onUIThreadCallback(msg);
        }
        // Returning false lets the Handler also run its own handleMessage, which is the default
        // no-op here.
        return false;
    }

    /**
     * 返回小循环或大循环错误的消息
     *
     * @param uid
     * @param command
     * @param serial
     * @param errorCode
     */
    public void returnResult(String uid, int errorCode, long serial, int command) {

    }

    /**
     * 执行请求
     *
     * @param command
     */
    public synchronized void doRequestAsync(Command command) {
        // With no context the network check is skipped; with the network down the request is
        // dropped after a log line, and no callback fires.
        if (mContext != null && !NetUtil.isNetworkEnable(mContext)) {
            MyLogger.commLog().e("doRequestAsync()-Network disconnect.");
            return;
        }
        // This check runs after the network test, so a null command is rejected only while the
        // network is up.
        if (command == null) {
            MyLogger.commLog().e("doRequestAsync()-Can't obtain command.");
            throw new NullPointerException("Command is empty.");
        }
        Thread socketThread = new Thread() {
            @Override
            public void run() {
                String uid = command.getUid();
                byte[] cmd = command.getPayload();
                // An empty uid sends with state 2 (server) and the SERVER target; otherwise state
                // is 0 (all) and target keeps its default 0, which is RequestTarget.GATEWAY; type
                // 1 prints as onlyRequest in RequestConfig.toString.
                boolean isServer = StringUtil.isEmpty(uid);
                RequestConfig requestConfig = new RequestConfig();
                requestConfig.type = 1;
                if (isServer) {
                    requestConfig.target = RequestTarget.SERVER;
                    requestConfig.state = 2;
                } else {
                    requestConfig.state = 0;
                }
                MinaSocket.send("server", cmd, requestConfig, command.getSerial());
            }
        };
        socketThread.start();
    }
}
