/*
 * Sends one command over the SDK's shared MQTT client when subscribed and lets
 * MqttResponseCallback finish the stream. It wraps cmd and arg in a JSON envelope with deviceId
 * "0", logs it, converts it with MSmartMQTTMessageCollection.getMessageFromWeex and publishes it.
 */
package app.home.api;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smarthomesdk.mqtt.MSmartMQTTClientManager;
import com.branoro.smarthomesdk.mqtt.MSmartMQTTMessage;
import com.branoro.smarthomesdk.mqtt.MSmartMQTTMessageCollection;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONException;
import org.json.JSONObject;

import app.smart.core.util.log.Logger2;

/**
 * 从MQTT下发请求
 */
public final class MqttRequestSource implements ObservableOnSubscribe<DataResponse> {
    public final String cmd;
    public final JSONObject arg;

    public MqttRequestSource(String cmd, JSONObject arg) {
        this.cmd = cmd;
        this.arg = arg;
    }

    @Override
    public void subscribe(ObservableEmitter<DataResponse> emitter) {
        JSONObject gwInputJSON = new JSONObject();
        try {
            gwInputJSON.put("cmd", cmd);
            gwInputJSON.put("arg", arg);
            gwInputJSON.put("deviceId", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.log("doMqttRequest() params = " + gwInputJSON.toString());
        MSmartMQTTMessage message = MSmartMQTTMessageCollection.getMessageFromWeex(gwInputJSON.toString(), true);
        MSmartMQTTClientManager.getSingleMQTTClient().publishMessage(message, new MqttResponseCallback(this, emitter));
    }
}
