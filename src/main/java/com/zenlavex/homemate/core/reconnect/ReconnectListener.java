/*
 * Receives the outcome of a reconnect, including whether it was local, and of a key re-request,
 * each together with its action.
 */
package com.zenlavex.homemate.core.reconnect;

/**
 * 重连结果的监听器
 */
public interface ReconnectListener {

    void onReconnectResult(ReconnectAction reconnectAction, int result, boolean isLocal);

    void onReRequestKeyResult(ReconnectAction reconnectAction, int result);


}
