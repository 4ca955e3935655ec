/*
 * A process-wide registry of ReconnectCallback objects. addCallback and removeCallback keep the
 * list free of nulls and duplicates, and notifyServerReconnected passes the reconnect action to
 * each registered callback in the order they were added.
 */
package com.zenlavex.homemate.core.reconnect;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.ArrayList;
import java.util.List;

public class ReconnectCallbackManager {

    /**
     * Created eagerly and returned by getInstance; the public constructor still allows separate
     * instances, each with its own list.
     */
    public static final ReconnectCallbackManager INSTANCE = new ReconnectCallbackManager();

    public final List<ReconnectCallback> callbacks;

    public ReconnectCallbackManager() {
        callbacks = new ArrayList<>(1);
    }

    public static ReconnectCallbackManager getInstance() {
        return INSTANCE;
    }

    public void notifyServerReconnected(final ReconnectAction reconnectAction, int result) {
        for (ReconnectCallback reconnectCallback : callbacks) {
            // Logs once for each callback, printing the whole list each time.
            MyLogger.kLog().d("Callback reconnect server success." + callbacks);
            if (reconnectCallback != null) {
                reconnectCallback.onServerReconnected(reconnectAction);
            }
        }
    }

    public void addCallback(ReconnectCallback reconnectCallback) {
        // contains uses equals, so each callback is held at most once and a repeated add does
        // nothing.
        if (reconnectCallback != null && !callbacks.contains(reconnectCallback)) {
            callbacks.add(reconnectCallback);
        }
    }

    public void removeCallback(ReconnectCallback reconnectCallback) {
        if (reconnectCallback != null && callbacks.contains(reconnectCallback)) {
            callbacks.remove(reconnectCallback);
        }
    }

}
