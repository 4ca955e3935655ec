/*
 * Result hooks that BoShengUdpClient calls on the main thread, keyed by command id.
 */
package com.branoro.smarthomesdk.bosheng.callback;

public interface BoShengUdpCallback {
    void onSuccess(int commandId, String message);

    void onFailure(int commandId, String error);
}
