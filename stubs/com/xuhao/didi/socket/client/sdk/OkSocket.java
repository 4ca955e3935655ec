// Stand-in for OkSocket (com.xuhao.didi, not served): opens connection managers.
package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.connection.ConnectionManagerImpl;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

public class OkSocket {
    public static IConnectionManager open(ConnectionInfo connectInfo) {
        // Builds a new manager on every call; OkSocket instead hands back the manager it already
        // holds for an equal connection info.
        return new ConnectionManagerImpl(connectInfo);
    }
}
