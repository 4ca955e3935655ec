/*
 * Callback interface that adds one no-argument onFinish notification to BaseCallback.
 */
package com.branoro.iot.sdk;

public interface ConfigCallback extends BaseCallback {
    void onFinish();
}
