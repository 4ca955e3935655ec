/*
 * Per-request outcome hooks for BoShengTcpClient.send, including dropped connections.
 */
package com.branoro.smarthomesdk.bosheng.callback;

public interface BoshengRequestCallback {

    void onSuccess(int commandId, String message);

    void onFailure(int commandId, String error);

    void onDisConnected(String error);

}
