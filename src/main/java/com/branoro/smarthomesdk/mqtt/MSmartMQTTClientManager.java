/*
 * The first publish or connectServer lazily creates a Paho client, connects it and subscribes to
 * the response topic; later calls reuse it. Callbacks queue in publish order. messageArrived pops
 * the head for each incoming message, and connectionLost fails and clears every queued callback.
 * Requests and responses are paired by order alone; the messages carry no request id here.
 */
package com.branoro.smarthomesdk.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.LinkedList;

/**
 * The one MQTT connection to the gateway's broker. Requests go to {@link #TOPIC_REQUEST}; each
 * message on {@link #TOPIC_RESPONSE} answers the oldest request still waiting.
 */
public class MSmartMQTTClientManager implements MqttCallback {
    public static final String TOPIC_REQUEST = "gateway/request";
    public static final String TOPIC_RESPONSE = "gateway/response";

    /** Broker address; a debug setting or test points it elsewhere. */
    public static String serverUri = "tcp://127.0.0.1:1883";

    private static MSmartMQTTClientManager instance;

    private MqttClient client;
    /**
     * Callbacks of published requests not yet answered, oldest first. The list is guarded by its
     * own lock, separate from the instance lock that connect holds.
     */
    private final LinkedList<MSmartMQTTCallback> waiting = new LinkedList<MSmartMQTTCallback>();

    public static synchronized MSmartMQTTClientManager getSingleMQTTClient() {
        if (instance == null) {
            instance = new MSmartMQTTClientManager();
        }
        return instance;
    }

    public void publishMessage(MSmartMQTTMessage message, MSmartMQTTCallback callback) {
        synchronized (waiting) {
            // The callback is queued before publishing, so a response that arrives right after the
            // publish already finds it waiting.
            waiting.add(callback);
        }
        try {
            // Publishes at QoS 1, not retained. connect() opens the connection on demand, so the
            // first publish also connects.
            connect().publish(message.topic, message.payload, 1, false);
        } catch (MqttException e) {
            synchronized (waiting) {
                // Takes this callback back out, so a later response is not paired with a request
                // that never went out.
                waiting.remove(callback);
            }
            callback.onFailure(e);
        }
    }

    /** Connects to the broker (if not yet connected) and reports the outcome to the callback. */
    public void connectServer(MSmartMQTTConnectCallback callback) {
        try {
            connect();
        } catch (MqttException e) {
            // The connection is made synchronously, so there is no token and null is passed.
            callback.onConnectFailed(null, e);
            return;
        }
        callback.onConnectSuccess(null);
    }

    private synchronized MqttClient connect() throws MqttException {
        if (client == null) {
            // In-memory persistence and a fresh random client id mean nothing survives a restart,
            // and each client is new to the broker.
            client = new MqttClient(serverUri, MqttClient.generateClientId(), new MemoryPersistence());
            client.setCallback(this);
        }
        if (!client.isConnected()) {
            client.connect();
            // Resubscribes after every connect: with Paho's default clean session, the broker
            // forgets earlier subscriptions.
            client.subscribe(TOPIC_RESPONSE, 1);
        }
        return client;
    }

    @Override
    public void connectionLost(Throwable cause) {
        LinkedList<MSmartMQTTCallback> lost;
        synchronized (waiting) {
            // Copies and clears the list under the lock, then calls back outside it. A callback
            // that publishes again queues into the emptied list instead of being failed by this
            // loop.
            lost = new LinkedList<MSmartMQTTCallback>(waiting);
            waiting.clear();
        }
        for (MSmartMQTTCallback callback : lost) {
            callback.onFailure(new Exception(cause));
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        MSmartMQTTCallback callback;
        synchronized (waiting) {
            // poll gives null when no request is waiting, and such a message is dropped.
            callback = waiting.poll();
        }
        if (callback != null) {
            callback.onResponse(topic, message);
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
