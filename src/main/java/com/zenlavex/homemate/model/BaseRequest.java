/*
 * Provides the send-and-wait machinery shared by every request model. A subclass sets cmd, builds
 * a Command and passes it to doRequestAsync. The per-serial maps then hold that command, its timer
 * and its resend state until stopRequest clears them. doRequestAsync registers the instance with
 * the default EventBus, which is how replies reach onEventBackgroundThread. stopProcessResult is
 * the matching teardown: it unregisters the instance, stops every serial and drops main-thread
 * work already posted.
 */
package com.zenlavex.homemate.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.RequestConf;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.core.reconnect.Reconnect;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.base.RequestTarget;
import com.zenlavex.homemate.model.base.RequestTimer;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.NetUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.mina.util.ConcurrentHashSet;
import org.json.JSONObject;

/**
 * Base of the requests sent to the server or a gateway over the socket. Each sent command is
 * tracked by its serial in mSerials until its reply, a failure or a stop ends it; a RequestTimer
 * resends it as its RequestConf says and reports a timeout (322) through onAsyncException.
 * Replies reach subclasses either through their own onEventMainThread methods or, when cmd is set,
 * through the generic onBackgroundThreadSuccessResult / onMainThreadSuccessResult /
 * onMainThreadFailResult hooks.
 */
public class BaseRequest {

    /**
     * Not used by the methods shown; the value is available as a message what-code for subclasses.
     */
    public static final int WHAT_CALLBACK = 1;

    /**
     * The application context unless the request sets its own.
     */
    public Context mContext = ViHomeApplication.getAppContext();
    /**
     * Command accepted by the generic hooks; -1 accepts none.
     */
    public int cmd = -1;
    public EventDataListener eventDataListener;
    /**
     * Serials sent by this instance and not yet answered or stopped.
     */
    public Set<Long> mSerials = new ConcurrentHashSet<Long>();
    /**
     * Keyed by serial; an entry is replaced when a command is sent again and removed by stopTimer.
     */
    public Map<Long, RequestTimer> mRequestTimers = new ConcurrentHashMap<Long, RequestTimer>();
    /**
     * Holds the sent command per serial so isUpdateData can send it again unchanged.
     */
    public Map<Long, Command> mCommands = new ConcurrentHashMap<Long, Command>();
    /**
     * Serials already sent again because the reply said the data must be updated first.
     */
    public Set<Long> mUpdatedSerials = new ConcurrentHashSet<Long>();
    /**
     * Config used for commands built without one; null keeps the command's own config.
     */
    public RequestConfig requestConfig;

    /**
     * Bound to the main looper, so every runnable and message posted through it runs on the UI
     * thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onHandleMessage(msg);
        }
    };

    public void setEventDataListener(EventDataListener eventDataListener) {
        this.eventDataListener = eventDataListener;
    }

    public void setRequestConfig(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    public void registerEvent(Object subscriber) {
        // The isRegistered check makes repeated sends from one instance safe; EventBus throws on a
        // second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            try {
                EventBus.getDefault().register(subscriber);
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            }
        }
    }

    public void unregisterEvent(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            try {
                EventBus.getDefault().unregister(subscriber);
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * Sends the command for the request: registers the request for replies, tracks the serial and
     * starts the resend timer.
     */
    public void doRequestAsync(Context context, final BaseRequest request, final Command command) {
        if (context != null) {
            mContext = context;
        }
        if (command == null) {
            MyLogger.commLog().e("doRequestAsync()-Can't obtain command.");
            return;
        }
        final long serial = command.getSerial();
        final String uid = command.getUid();
        command.setRequest(request);
        RequestConfig config = command.getRequestConfig();
        if (config == null) {
            // Order of choice: the command's own config, then this instance's requestConfig, then
            // RequestConfig.getOnlyRemoteConfig().
            config = requestConfig != null ? requestConfig : RequestConfig.getOnlyRemoteConfig();
            command.setRequestConfig(config);
        }
        if (config.requestConf == null) {
            // Created once per config; a later resend through isUpdateData finds it already set.
            config.requestConf = new RequestConf(command);
        }
        // Registration and tracking come before the network check, because the failure reported
        // just below travels back as an EventBus event and is accepted only for a tracked serial.
        registerEvent(request);
        mSerials.add(serial);
        mCommands.put(serial, command);
        // isNoNeedNetwork skips the check, so such commands are sent even when NetUtil reports no
        // network.
        if (!config.isNoNeedNetwork && mContext != null && !NetUtil.isNetworkEnable(mContext)) {
            MyLogger.commLog().e("doRequestAsync()-Network disconnect.serial:" + serial);
            // No timer is created here; the posted BaseEvent reaches onEventBackgroundThread,
            // which stops the serial and routes it to onMainThreadFailResult.
            request.onAsyncException(uid, serial, ErrorCode.NET_DISCONNECT);
            return;
        }
        final RequestConfig sendConfig = config;
        // Example: a gateway target with uid null or an empty uid falls back to KEY_SERVER, and so
        // does any config whose target is SERVER.
        final String target = sendConfig.target == RequestTarget.SERVER || uid == null || uid.length() == 0
                ? MinaSocket.KEY_SERVER : uid;
        RequestTimer requestTimer = new RequestTimer(config.requestConf) {
            @Override
            public void onAsyncTick() {
                // Each tick first checks needProcess, since a reply or stopRequest may have ended
                // the serial between ticks.
                if (!needProcess(serial)) {
                    return;
                }
                int sendResult = MinaSocket.send(target, command.getPayload(), sendConfig, serial);
                // Any nonzero result from MinaSocket.send is treated as an error code and passed
                // on unchanged as the failure result.
                if (sendResult != 0) {
                    MyLogger.commLog().w("Fail to send " + command + ",result:" + sendResult);
                    // needProcess is checked again because a reply may have arrived while send was
                    // running.
                    if (needProcess(serial)) {
                        stopTimer(serial);
                        request.onAsyncException(uid, serial, sendResult);
                    }
                }
            }

            @Override
            public void onRequestTimeout() {
                if (needProcess(serial)) {
                    MyLogger.commLog().w("Request timeout." + command);
                    // Only the timer is stopped here; the serial stays tracked so the posted
                    // failure event is still accepted, and onEventBackgroundThread then clears it.
                    stopTimer(serial);
                    request.onAsyncException(uid, serial, ErrorCode.TIMEOUT);
                }
            }
        };
        // The timer is stored before it starts, so stopTimer can cancel it even while the server
        // connection is still pending.
        mRequestTimers.put(serial, requestTimer);
        if (MinaSocket.KEY_SERVER.equals(target)) {
            // No server link yet, or it dropped: it is opened first.
            Reconnect.getInstance().afterServerConnected(mContext, requestTimer::start);
        } else {
            requestTimer.start();
        }
    }

    /**
     * Sends the command for this request.
     */
    public void doRequestAsync(Command command) {
        doRequestAsync(mContext, this, command);
    }

    /**
     * Builds the command of this request's cmd from its json body.
     */
    public Command getCommand(JSONObject json) {
        return CommandBuilder.createCmd(mContext, json, cmd, CommandBuilder.DEFAULT_CMD_TYPE, requestConfig);
    }

    /**
     * Sends a command built by getCommand.
     */
    public void request(Command command) {
        doRequestAsync(mContext, this, command);
    }

    /**
     * Reports a failure of cmd that happened before anything was sent, through the usual fail
     * path on the main thread.
     */
    public void callbackFail(final int result) {
        // Serial 0 is never tracked, so this skips onEventBackgroundThread and goes straight to
        // the main-thread fail hook.
        final BaseEvent event = new BaseEvent(cmd, 0L, result);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onMainThreadFailResult(event);
            }
        });
    }

    /**
     * Same as callbackFail(result) for a given cmd (-1: this request's cmd) and serial.
     */
    public void callbackFail(int cmd, long serial, final int result) {
        // Example: callbackFail(-1, 5L, code) builds an event with this request's cmd and serial
        // 5.
        final BaseEvent event = new BaseEvent(cmd == -1 ? this.cmd : cmd, serial, result);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onMainThreadFailResult(event);
            }
        });
    }

    /**
     * @return true while the serial was sent by this instance and is not finished yet
     */
    public boolean needProcess(long serial) {
        // This is false after stopRequest, and also for serials sent by another instance, so
        // shared EventBus events are filtered per instance.
        return mSerials.contains(serial);
    }

    /**
     * A reply saying the data must be updated (70) makes the request send its command once more
     * under the same serial; the caller then stops handling this reply.
     *
     * @return true when the command was sent again
     */
    public boolean isUpdateData(long serial, int result) {
        if (result != ErrorCode.DATA_NEED_UPDATE) {
            return false;
        }
        Command command = mCommands.get(serial);
        // add returns false if the serial is already present, so each serial is resent at most
        // once; a second update reply for it goes down the normal failure path.
        if (command == null || !mUpdatedSerials.add(serial)) {
            return false;
        }
        MyLogger.commLog().i("Data need update,send again." + command);
        // The old timer is cancelled first; otherwise the put in doRequestAsync would replace it
        // while it kept ticking and could still report a timeout.
        stopTimer(serial);
        doRequestAsync(mContext, this, command);
        return true;
    }

    private void stopTimer(long serial) {
        RequestTimer timer = mRequestTimers.remove(serial);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Ends the request of this serial: no more resends, timeouts or replies for it.
     */
    public void stopRequest(long serial) {
        mSerials.remove(serial);
        mCommands.remove(serial);
        mUpdatedSerials.remove(serial);
        stopTimer(serial);
    }

    /**
     * Ends every pending request of this instance.
     */
    public void stopRequest() {
        // The concurrent set allows stopRequest to remove entries during this loop.
        for (Long serial : mSerials) {
            stopRequest(serial);
        }
        // This also cancels any timer still mapped after its serial was removed from mSerials.
        for (Long serial : mRequestTimers.keySet()) {
            stopTimer(serial);
        }
        mSerials.clear();
        mCommands.clear();
        mUpdatedSerials.clear();
    }

    /**
     * Stops every request and drops the results still on their way.
     */
    public void stopProcessResult() {
        unregisterEvent(this);
        stopRequest();
        // Clears every pending runnable and message, including posted success or fail hooks that
        // have not run yet.
        mHandler.removeCallbacksAndMessages(null);
    }

    public static void stopRequests(BaseRequest... requests) {
        if (requests != null) {
            for (BaseRequest request : requests) {
                if (request != null) {
                    request.stopProcessResult();
                }
            }
        }
    }

    /**
     * A failure of the request before any reply: sending failed, the network is off or it timed
     * out. The default reports it as a failed reply of cmd.
     */
    public void onAsyncException(String uid, long serial, int result) {
        // The posted event returns to this instance through onEventBackgroundThread with the error
        // as its result, so subclasses see it in onMainThreadFailResult.
        EventBus.getDefault().post(new BaseEvent(cmd, serial, uid, result));
    }

    /**
     * Replies of cmd for the serials of this instance: success is first handed over on this
     * background thread, then both outcomes reach the main thread.
     */
    public void onEventBackgroundThread(BaseEvent event) {
        // Drops events of other commands or of serials not sent or already finished by this
        // instance; with cmd -1 nothing passes.
        if (event == null || cmd == -1 || event.getCmd() != cmd || !needProcess(event.getSerial())) {
            return;
        }
        // A resent command keeps its serial tracked and its hooks unrun until the next reply
        // arrives.
        if (isUpdateData(event.getSerial(), event.getResult())) {
            return;
        }
        // The serial is stopped before any hook runs, so a timer tick or timeout can no longer
        // fire for a reply already received.
        stopRequest(event.getSerial());
        // Only result 0 counts as success; every other result goes to the fail hook.
        if (event.getResult() == 0) {
            onBackgroundThreadSuccessResult(event);
        }
        // Posting moves the hooks to the main thread; if stopProcessResult runs before the post
        // executes, the hook never runs.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (event.getResult() == 0) {
                    onMainThreadSuccessResult(event);
                } else {
                    onMainThreadFailResult(event);
                }
            }
        });
    }

    /**
     * Runs on the EventBus background thread before the main-thread hook and only for result 0,
     * which makes it the place for slow work on the reply.
     */
    public void onBackgroundThreadSuccessResult(BaseEvent event) {

    }

    /**
     * Hands the reply to the caller's listener; subclasses call super to keep that.
     */
    public void onMainThreadSuccessResult(BaseEvent event) {
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }

    /**
     * By default this hands a failure to the listener unchanged, the same way success is handed
     * on.
     */
    public void onMainThreadFailResult(BaseEvent event) {
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }

    /**
     * The request body, for requests that build it themselves.
     */
    public JSONObject getRequestObject() {
        // The base returns null; only subclasses that keep their own body override it.
        return null;
    }

    /**
     * A failure handed to onHandleMessage: what, with the result in arg1.
     */
    public void sendFailMessage(int what, int result) {
        // obtainMessage takes a message from the shared pool and binds it to mHandler.
        Message message = mHandler.obtainMessage(what);
        message.arg1 = result;
        mHandler.sendMessage(message);
    }

    public void sendMessage(Message msg) {
        mHandler.sendMessage(msg);
    }

    public void sendMessage(int what, Object obj) {
        Message message = mHandler.obtainMessage(what);
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    public void sendMessage(int what, int arg1, Object obj) {
        Message message = mHandler.obtainMessage(what);
        message.arg1 = arg1;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    /**
     * Messages sent with sendMessage, on the main thread.
     */
    public void onHandleMessage(Message msg) {

    }
}
