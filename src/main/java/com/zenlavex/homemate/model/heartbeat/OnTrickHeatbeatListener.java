package com.zenlavex.homemate.model.heartbeat;

/**
 * 定时心跳监听器
 *
 */
public interface OnTrickHeatbeatListener {
    /**
     * @param firstTime true:立即发送，马上触发事件
     */
    void onTrickHeartbeat(boolean firstTime);

}
