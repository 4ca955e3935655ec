/*
 * Runs gateway and server reconnects one at a time on a single background thread. It tracks each
 * target uid in a concurrent set, so a second request for the same target is dropped unless
 * forced. The uid is entered in reconnect and removed in doReconnect. After that, the action's
 * listener gets the result, and a successful server reconnect is also passed to
 * ReconnectCallbackManager.
 */
package com.zenlavex.homemate.core.reconnect;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.HostManager;
import com.zenlavex.homemate.socket.MinaSocket;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 重连网关/服务器：在单独线程里按顺序执行，同一目标正在重连时不重复执行（forceReconnect 除外），
 * 结果通过 ReconnectAction 的 ReconnectListener 回调，服务器重连成功时再通知 ReconnectCallbackManager。
 */
public class Reconnect {

    public static final Reconnect INSTANCE = new Reconnect();

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Holds MinaSocket.KEY_SERVER for the server and a gateway uid otherwise.
     */
    public final Set<String> reconnecting = ConcurrentHashMap.newKeySet();

    public static Reconnect getInstance() {
        return INSTANCE;
    }

    /**
     * 服务器已连上且不在重连中时，才可以测服务器心跳
     */
    public boolean canTestServerHeartbeat() {
        return MinaSocket.isServerConnected() && !reconnecting.contains(MinaSocket.KEY_SERVER);
    }

    /**
     * 服务器未连上时先按 ReconnectHelper 重连服务器（已在重连则不重复），task 在其后于本线程执行；已连上则直接执行。
     */
    public void afterServerConnected(Context context, Runnable task) {
        if (MinaSocket.isServerConnected()) {
            // When already connected, the task runs synchronously on the caller's thread.
            task.run();
            return;
        }
        // The lock keeps the check and the reconnect start together. The task is queued on the
        // single executor, so it runs after any work already queued there.
        synchronized (this) {
            if (!reconnecting.contains(MinaSocket.KEY_SERVER)) {
                new ReconnectHelper(context).reconnectServer();
            }
            executor.execute(task);
        }
    }

    public void reconnect(final ReconnectAction reconnectAction) {
        if (reconnectAction == null) {
            return;
        }
        final String uid = reconnectAction.getUid();
        if (uid == null) {
            MyLogger.kLog().e("reconnect()-uid is null.");
            return;
        }
        // add returns false when the uid is already present, but a forced action still goes ahead.
        if (!reconnecting.add(uid) && !reconnectAction.isForceReconnect()) {
            MyLogger.kLog().w(uid + " is reconnecting.");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                doReconnect(reconnectAction);
            }
        });
    }

    public void doReconnect(ReconnectAction reconnectAction) {
        String uid = reconnectAction.getUid();
        boolean isServer = MinaSocket.KEY_SERVER.equals(uid);
        int result;
        try {
            if (isServer) {
                String host = HostManager.getCurrentServerHost();
                // When there is no current host, the result is 1 and no connection is tried.
                result = host == null ? 1 : MinaSocket.connectServer(host);
                reconnectAction.setReconnectServerResult(result);
            } else {
                result = MinaSocket.connectGateway(uid);
                reconnectAction.setReconnectHubResult(result);
            }
        } finally {
            // Removed in finally, so a connect that throws still frees the uid for the next
            // request.
            reconnecting.remove(uid);
        }
        MyLogger.kLog().i("Reconnect " + uid + " result:" + result);
        ReconnectListener listener = reconnectAction.getReconnectListener();
        if (listener != null) {
            // The last argument is true for a gateway and false for the server.
            listener.onReconnectResult(reconnectAction, result, !isServer);
        }
        if (isServer && result == 0) {
            ReconnectCallbackManager.getInstance().notifyServerReconnected(reconnectAction, result);
        }
    }
}
