/*
 * Pair handed to publishMessage. The payload array is stored as given, not copied, so callers
 * leave it unchanged afterwards.
 */
package com.branoro.smarthomesdk.mqtt;

/** A message to publish: its topic and payload bytes. */
public class MSmartMQTTMessage {
    public final String topic;
    public final byte[] payload;

    public MSmartMQTTMessage(String topic, byte[] payload) {
        this.topic = topic;
        this.payload = payload;
    }
}
