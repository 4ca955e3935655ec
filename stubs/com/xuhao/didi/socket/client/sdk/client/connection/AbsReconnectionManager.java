// Stand-in for OkSocket (com.xuhao.didi, not served): what to do after a connection drops.
package com.xuhao.didi.socket.client.sdk.client.connection;

public abstract class AbsReconnectionManager {
    public abstract boolean shouldReconnect();
}
