/*
 * Keeps one shared list of connection listeners and the last seen server state. requestCheck reads
 * MinaSocket.isServerConnected. Only when that value differs from lastConnected does it store the
 * new value and call every listener with it. Listeners may be added or removed under the list's
 * lock from any thread, and the callbacks run on whichever thread called requestCheck.
 */
package com.zenlavex.homemate.core;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.socket.MinaSocket;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器连接状态变化的通知：连上服务器后 requestCheck，状态与上次不同时通知监听者。
 */
public class ServerStatusNotifier {

    public interface OnServerStatusListener {
        void onServerStatusChanged(boolean connected);
    }

    public static final ServerStatusNotifier INSTANCE = new ServerStatusNotifier();

    public final List<OnServerStatusListener> listeners = new ArrayList<>();

    /**
     * Starts false, so a first check that finds the server down notifies no one.
     */
    public volatile boolean lastConnected;

    public static ServerStatusNotifier getInstance() {
        return INSTANCE;
    }

    public void addListener(OnServerStatusListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(OnServerStatusListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void requestCheck() {
        boolean connected = MinaSocket.isServerConnected();
        MyLogger.commLog().d("requestCheck()-server connected:" + connected + ",last:" + lastConnected);
        if (connected == lastConnected) {
            return;
        }
        lastConnected = connected;
        // Listeners are called on a copy taken under the lock, so a callback can add or remove
        // listeners without changing the list being iterated.
        List<OnServerStatusListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (OnServerStatusListener listener : copy) {
            listener.onServerStatusChanged(connected);
        }
    }
}
