/*
 * Completes the Observable of one MQTT request: a publish failure becomes onError, and a reply is
 * decrypted, reduced to its data by HomeRequests.parseResponseData, wrapped in a new DataResponse
 * and emitted once before completion.
 */
package app.home.api;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smarthomesdk.mqtt.MSmartMQTTCallback;
import com.branoro.smarthomesdk.mqtt.MSmartMQTTUtils;

import io.reactivex.ObservableEmitter;

import org.eclipse.paho.client.mqttv3.MqttMessage;

import app.smart.core.util.log.Logger2;

/**
 * 云端响应回调
 */
public class MqttResponseCallback implements MSmartMQTTCallback {
    public final MqttRequestSource owner;
    /**
     * Raw type, so onNext accepts any object; it is the emitter passed in from
     * MqttRequestSource.subscribe.
     */
    public final ObservableEmitter emitter;

    public MqttResponseCallback(MqttRequestSource owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onFailure(Exception e) {
        emitter.onError(e);
    }

    @Override
    public void onResponse(String topic, MqttMessage mqttMessage) {
            // The payload is AES-decoded by the SDK before parsing; an exception thrown here is
            // sent to the emitter as an error.
            DataResponse dataResponse;
            try {
                String responseMsg = MSmartMQTTUtils.decodeAES(mqttMessage.getPayload(), true);
                Logger2.log("decode message:" + responseMsg);
                String resultData =  HomeRequests.parseResponseData(responseMsg);
                dataResponse = new DataResponse();
                dataResponse.setData(resultData);
            } catch (Exception e) {
                emitter.onError(e);
                return;
            }
            // onNext and onComplete sit after the try, so they run only once parsing succeeded;
            // the early return keeps a failed reply from also completing.
            emitter.onNext(dataResponse);
            emitter.onComplete();
    }
}
