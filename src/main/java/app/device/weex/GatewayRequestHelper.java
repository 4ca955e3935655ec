/*
 * Each request is registered in a shared pending list, then encrypted and published on an IO
 * thread. The MQTT client answers a PendingCall wrapper, which removes itself from the list and
 * forwards to the real callback unless release() has marked it. Closing the page calls release(),
 * which marks and clears every pending call, so late replies and failures are dropped.
 */
package app.device.weex;

import com.branoro.smarthomesdk.mqtt.MSmartMQTTCallback;
import com.branoro.smarthomesdk.mqtt.MSmartMQTTClientManager;
import com.branoro.smarthomesdk.mqtt.MSmartMQTTMessage;
import com.branoro.smarthomesdk.mqtt.MSmartMQTTUtils;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.eclipse.paho.client.mqttv3.MqttMessage;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import logging.core.Logger;

/**
 * Sends a page's gateway request over the gateway's MQTT broker: the JSON is encrypted with the
 * saved gateway key and published on the request topic (off the main thread, the connect blocks);
 * the reply goes to the JS callback through {@link MqttActionCallback}. {@link #release()} drops
 * the replies still pending when the page is closed.
 */
public class GatewayRequestHelper {

    /**
     * Always accessed under its own monitor: publish adds, and PendingCall.finish and release
     * remove.
     */
    private static final List<PendingCall> sPending = new ArrayList<>();

    /** gwAction of the device pages. */
    public static void execute(CompositeDisposable compositeDisposable, WXSDKInstance instance, String jsonStr, JSCallback callback) {
        publish(compositeDisposable, jsonStr, new MqttActionCallback(callback, instance));
    }

    /** Engineer-mode requests of a third-party gateway, {cmd, arg, deviceId}. */
    public static void sendRequest(CompositeDisposable compositeDisposable, WXSDKInstance instance, String json, JSCallback callback) {
        // Takes the same route as execute; only the JSON the page builds differs.
        publish(compositeDisposable, json, new MqttActionCallback(callback, instance));
    }

    public static void release() {
        synchronized (sPending) {
            for (PendingCall call : sPending) {
                // Marking before clearing matters: a call still in flight holds its own reference,
                // and finish() checks the flag, not list membership.
                call.released = true;
            }
            sPending.clear();
        }
    }

    private static void publish(CompositeDisposable compositeDisposable, String json, MSmartMQTTCallback target) {
        // The call is registered before publishing, so a release() that runs while the publish is
        // still queued silences it too.
        final PendingCall call = new PendingCall(target);
        synchronized (sPending) {
            sPending.add(call);
        }
        Logger.tag("gwAction").debug("publish request:" + json);
        // Adding to the page's CompositeDisposable lets disposing it stop a publish that has not
        // run yet. An exception from encryption or publishing reaches call::fail, so it passes
        // through the same pending-call gate as MQTT failures.
        compositeDisposable.add(Observable.just(json)
                .subscribeOn(Schedulers.io())
                .subscribe(text -> MSmartMQTTClientManager.getSingleMQTTClient().publishMessage(
                        new MSmartMQTTMessage(MSmartMQTTClientManager.TOPIC_REQUEST, MSmartMQTTUtils.encodeAES(text)), call),
                        call::fail));
    }

    private static final class PendingCall implements MSmartMQTTCallback {
        final MSmartMQTTCallback target;
        /**
         * volatile because release() sets it on the caller's thread, while replies may arrive on
         * another thread.
         */
        volatile boolean released;

        PendingCall(MSmartMQTTCallback target) {
            this.target = target;
        }

        /**
         * Removes the entry on every outcome, so answered calls do not pile up. The result is
         * false once release() has marked the call.
         */
        private boolean finish() {
            synchronized (sPending) {
                sPending.remove(this);
            }
            return !released;
        }

        @Override
        public void onFailure(Exception e) {
            if (finish()) {
                target.onFailure(e);
            }
        }

        void fail(Throwable e) {
            // Rx reports a Throwable, but the MQTT callback takes an Exception; an Error is
            // wrapped so it travels the same path.
            onFailure(e instanceof Exception ? (Exception) e : new Exception(e));
        }

        @Override
        public void onResponse(String topic, MqttMessage mqttMessage) {
            if (finish()) {
                target.onResponse(topic, mqttMessage);
            }
        }
    }
}
