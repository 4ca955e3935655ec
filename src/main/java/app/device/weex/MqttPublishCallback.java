/*
 * Reports the result of an MQTT publish to a page callback. A failure is logged and wrapped as a
 * "gwAction" error. Any response, whatever its topic or payload, is answered with a fixed JSON
 * object whose resultCode is 0, wrapped by GatewayCallbackHelper.
 */
package app.device.weex;

import com.branoro.smarthomesdk.mqtt.MSmartMQTTCallback;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

import logging.core.Logger;

public final class MqttPublishCallback implements MSmartMQTTCallback {
	public final JSCallback callback;
	public final WXSDKInstance instance;

	public MqttPublishCallback(JSCallback callback, WXSDKInstance instance) {
		this.callback = callback;
		this.instance = instance;
	}

	@Override
	public void onFailure(Exception e) {
		Logger.debug("publishMessage onFailure:" + e.getMessage());
		callback.invoke(WeexCallbackHelper.throwableCallback(instance, "gwAction", e));
	}

	@Override
	public void onResponse(String topic, MqttMessage mqttMessage) {
		// The message content is never read, so every response yields {"resultCode":0}.
		JSONObject response = new JSONObject();
		try {
			response.put("resultCode", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String cb = GatewayCallbackHelper.wrapResult(response.toString());
		callback.invoke(cb);
	}
}
