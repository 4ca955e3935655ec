/*
 * Keeps one shared MINA UDP connector, which is built when getInstance first finds no instance.
 * createConnector attaches the message handler taken from the application context and appends a
 * codec filter named "codec". It sets a 60 s connect timeout that is checked every 10 s.
 * pendingConnects is a static map of connect futures keyed by string, shared by all callers.
 */
package com.zenlavex.homemate.socket;

import com.zenlavex.homemate.application.ViHomeApplication;

import java.util.concurrent.ConcurrentHashMap;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioDatagramConnector;

public class ConnectorManager {
    public static final String TAG = ConnectorManager.class.getSimpleName();
    public static ConcurrentHashMap<String, ConnectFuture> pendingConnects = new ConcurrentHashMap<>();
    public static ConnectorManager instance;
    public static NioDatagramConnector connector;

    public static ConnectorManager getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    public static synchronized void init() {
        createConnector();
        instance = new ConnectorManager();
    }

    public static void createConnector() {
        connector = new NioDatagramConnector();
        connector.setHandler(MinaMessageHandler.getHandler(ViHomeApplication.getContext()));
        // Because addLast is used, the codec filter runs after any filters already in the chain.
        connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new MinaCodecFactory()));
        connector.setConnectTimeoutMillis(60000L);
        connector.setConnectTimeoutCheckInterval(10000L);
    }
}
