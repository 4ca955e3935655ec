/*
 * Connection outcome hooks that BoShengTcpClient invokes from its socket event adapter.
 */
package com.branoro.smarthomesdk.bosheng.callback;

public interface BoShengConnectCallback {

    void onConnected(String msg);

    void onDisConnected(String msg);

    void onConnectionFailed(String msg);

}
