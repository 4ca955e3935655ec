// Stand-in for OkSocket (com.xuhao.didi, not served): never reconnects.
package com.xuhao.didi.socket.client.sdk.client.connection;

public class NoneReconnect extends AbsReconnectionManager {
    @Override
    public boolean shouldReconnect() {
        return false;
    }
}
