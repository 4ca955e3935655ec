/*
 * connectServer connects synchronously and passes null as the token in both methods, so
 * implementations cannot use it.
 */
package com.branoro.smarthomesdk.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttToken;

/** Outcome of {@link MSmartMQTTClientManager#connectServer}. */
public interface MSmartMQTTConnectCallback {
    void onConnectSuccess(IMqttToken asyncActionToken);

    void onConnectFailed(IMqttToken asyncActionToken, Throwable exception);
}
