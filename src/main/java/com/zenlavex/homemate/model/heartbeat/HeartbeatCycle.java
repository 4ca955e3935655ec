/*
 * Ties a repeating HeartbeatTimer to a HeartBeatX. Each tick starts a heartbeat round if the user
 * is logged in, then tells the optional trick listener. Server results from HeartBeatX are passed
 * on to an optional IServerHeartbeatCallback. Both listeners are read when an event fires, so they
 * can be set before or after the cycle starts. The timer is created on the first
 * startHeartbeatCycle. stopHeartbeatCycle cancels pending ticks and stops outstanding heartbeat
 * requests.
 */
package com.zenlavex.homemate.model.heartbeat;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.UserManager;

/**
 * 周期心跳
 */
public class HeartbeatCycle {

    public OnTrickHeatbeatListener onTrickHeatbeatListener;
    public HeartBeatX heartBeatX;
    public HeartbeatTimer heartbeatTimer;
    public Context context;
    public IServerHeartbeatCallback mIServerHeartbeatCallback;

    public HeartbeatCycle(Context context) {
        this.context = context;
        // The anonymous subclass is the only link from HeartBeatX results to
        // mIServerHeartbeatCallback; offline NET_DISCONNECT results reach it as well.
        this.heartBeatX = new HeartBeatX(context) {
            @Override
            public void onServerHeatbeatResult(int result) {
                super.onServerHeatbeatResult(result);
                if (mIServerHeartbeatCallback != null) {
                    mIServerHeartbeatCallback.onServerHeartbeatResult(result);
                }
            }
        };
    }

    private void initHeartbeatTimer() {
        heartbeatTimer = new HeartbeatTimer() {
            @Override
            public void onHeartbeatTime(boolean immediately) {
                MyLogger.kLog().d("firstTime:" + immediately + ",heartbeatTimer:" + heartbeatTimer);
                if (UserManager.getInstance(context).isLogined()) {
                    if (heartBeatX != null) {
                        heartBeatX.startHeartBeat();
                    } else {
                        MyLogger.kLog().w("heartBeatX is null");
                    }
                } else {
                    MyLogger.kLog().w("User is logout");
                }
                // The listener is told about every tick, even when no heartbeat was sent because
                // the user is logged out.
                if (onTrickHeatbeatListener != null) {
                    onTrickHeatbeatListener.onTrickHeartbeat(immediately);
                }
            }
        };
    }

    /**
     * 设置定時心跳监听器。
     *
     * @param onTrickHeatbeatListener 定時心跳监听器。
     */
    public void setOnTrickHeatbeatListener(OnTrickHeatbeatListener onTrickHeatbeatListener) {
        this.onTrickHeatbeatListener = onTrickHeatbeatListener;
    }


    /**
     * @param immediately true:立即发送，马上触发事件
     */
    public void startHeartbeatCycle(boolean immediately) {
        // Later calls reuse the same timer, so its handler and any pending tick are kept.
        if (heartbeatTimer == null) {
            initHeartbeatTimer();
        }
        MyLogger.kLog().i("Start heartbeat now:" + immediately);
        heartbeatTimer.startTimer(immediately);
    }

    public void stopHeartbeatCycle() {
        MyLogger.kLog().w("Stop heartbeat");
        // Guards a stop before the first start, when no timer exists yet.
        if (heartbeatTimer != null) {
            heartbeatTimer.stopTimer();
        }

        if (heartBeatX != null) {
            heartBeatX.stopHeartBeat();
        }
    }

    /**
     * 服务器心跳结果回调
     */
    public interface IServerHeartbeatCallback {
        void onServerHeartbeatResult(int result);
    }

    /**
     * 设置服务器回调
     */
    public void setIServerHeartbeatCallback(IServerHeartbeatCallback iServerHeartbeatCallback) {
        this.mIServerHeartbeatCallback = iServerHeartbeatCallback;
    }
}
