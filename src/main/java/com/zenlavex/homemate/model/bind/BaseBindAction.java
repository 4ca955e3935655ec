/*
 * Base class for bind operations that run a timeout on a Handler. sendBindTimeoutMessage schedules
 * a 10-second message whose arrival calls onBindTimeOut, and any other message id goes to
 * onHandlerMessage. Subclasses override these two hooks and must remove the timeout when a result
 * arrives first.
 */
package com.zenlavex.homemate.model.bind;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class BaseBindAction {
    public Context context;
    public static final int TIMEOUT_BIND = 10 * 1000;
    public static final int WHAT_BIND_TIMEOUT = 1;
    public volatile String uid;
    public Handler mHandler;

    public BaseBindAction(Context context) {
        this.context = context;
        initHandler(context);
    }

    private void initHandler(Context context) {
        // The no-argument Handler binds to the Looper of the thread that constructs it, so the
        // action must be created on a thread that has one, and both hooks run on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == WHAT_BIND_TIMEOUT) {
                    onBindTimeOut();
                } else {
                    onHandlerMessage(msg);
                }
            }
        };
    }

    public void onHandlerMessage(Message msg) {
    }

    public boolean isContainMessage(int what) {
        return mHandler.hasMessages(what);
    }

    public void onBindTimeOut() {
    }

    /**
     * Clearing any pending timeout first restarts the 10-second window instead of queuing a second
     * timeout.
     */
    public void sendBindTimeoutMessage() {
        removeMessage(WHAT_BIND_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(WHAT_BIND_TIMEOUT, TIMEOUT_BIND);
    }

    public void removeTimeoutMessage() {
        mHandler.removeMessages(WHAT_BIND_TIMEOUT);
    }

    /**
     * The same restart rule applies per message id: calling this twice with what 2 leaves only the
     * latest delay pending.
     */
    public void sendDelayMessage(int what, int delay) {
        removeMessage(what);
        mHandler.sendEmptyMessageDelayed(what, delay);
    }

    public void removeMessage(int what) {
        mHandler.removeMessages(what);
    }

}
