/*
 * At most one method runs per publish: onFailure on a failed publish or a lost connection,
 * otherwise onResponse.
 */
package com.branoro.smarthomesdk.mqtt;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/** Answer to one message published through {@link MSmartMQTTClientManager#publishMessage}. */
public interface MSmartMQTTCallback {
    void onFailure(Exception e);

    void onResponse(String topic, MqttMessage mqttMessage);
}
