/*
 * Receives the action of a server reconnect once it has completed.
 */
package com.zenlavex.homemate.core.reconnect;

public interface ReconnectCallback {
    void onServerReconnected(ReconnectAction reconnectAction);
}
