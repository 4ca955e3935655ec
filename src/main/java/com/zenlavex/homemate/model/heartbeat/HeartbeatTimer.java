/*
 * Runs a repeating 3-minute tick on the main looper through a Handler message; subclasses supply
 * onHeartbeatTime. Each handled tick calls the hook and then schedules the next one, so the loop
 * runs until stopTimer clears the handler. At most one tick message is pending at a time.
 */
package com.zenlavex.homemate.model.heartbeat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * 心跳封装类
 */
public abstract class HeartbeatTimer {

    /**
     * 每3分钟发一次心跳
     */
    public static final int TIME_HEARTBEAT_INTERVAL = 3 * 60 * 1000;
    public static final int WHAT_START_HEARTBEAT = 1;
    public Handler handler;

    public HeartbeatTimer() {
    }

    /**
     * With immediately true the hook runs now and the next tick is rescheduled. With false, a
     * pending tick leaves the schedule as it is; otherwise a tick is scheduled 3 minutes out.
     */
    public void startTimer(boolean immediately) {
        if (handler == null) {
            initHandler();
        }
        if (immediately) {
            //立即执行
            onHeartbeatTime(immediately);
        } else {
            if (hasHeartbeat()) {
                MyLogger.kLog().d("Doing heartbeat...");
                return;
            } else {
                // 180000 / 60 / 1000 = 3, used only in the log.
                int min = TIME_HEARTBEAT_INTERVAL / 60 / 1000;
                MyLogger.kLog().i("Exec heartbeat after " + min + " mins");
            }
        }
        prepareNextTrick();
    }

    public abstract void onHeartbeatTime(boolean immediately);

    public void stopTimer() {
        if (handler != null) {
            // A null token removes all messages and callbacks, which ends the loop; a later
            // startTimer reuses the same handler.
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * 是否执行了心跳
     *
     * @return 执行了返回true
     */
    private boolean hasHeartbeat() {
        // A pending tick message means the cycle is already running.
        return handler != null && handler.hasMessages(WHAT_START_HEARTBEAT);
    }

    /**
     * 3分钟触发心跳
     */
    private void prepareNextTrick() {
        // Removing first keeps a single pending tick, so repeated starts do not stack timers.
        handler.removeMessages(WHAT_START_HEARTBEAT);
        handler.sendEmptyMessageDelayed(WHAT_START_HEARTBEAT, TIME_HEARTBEAT_INTERVAL);
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == WHAT_START_HEARTBEAT) {
                    // Scheduled ticks always pass false; only startTimer(true) passes true.
                    onHeartbeatTime(false);
                    prepareNextTrick();
                }
            }
        };
    }

}
