/*
 * Wraps page JSON into a message for the request topic. Plain requests go as UTF-8 bytes;
 * encrypted ones go through MSmartMQTTUtils.encodeAES with the key saved at gateway login.
 */
package com.branoro.smarthomesdk.mqtt;

import java.nio.charset.Charset;

/** Builds the messages the app publishes to the gateway. */
public class MSmartMQTTMessageCollection {

    /** A request from a page (JSON text) for the gateway's request topic, AES-encrypted when asked. */
    public static MSmartMQTTMessage getMessageFromWeex(String json, boolean encrypt) {
        byte[] payload = encrypt ? MSmartMQTTUtils.encodeAES(json) : json.getBytes(Charset.forName("UTF-8"));
        return new MSmartMQTTMessage(MSmartMQTTClientManager.TOPIC_REQUEST, payload);
    }
}
