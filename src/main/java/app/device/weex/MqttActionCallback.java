/*
 * Returns the reply to an MQTT gateway action to a page callback. A response payload is
 * AES-decoded, logged, wrapped by GatewayCallbackHelper and then passed to the callback. A failure
 * is turned by WeexCallbackHelper into an error payload tagged "gwAction".
 */
package app.device.weex;

import com.branoro.smarthomesdk.mqtt.MSmartMQTTCallback;
import com.branoro.smarthomesdk.mqtt.MSmartMQTTUtils;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.eclipse.paho.client.mqttv3.MqttMessage;

import logging.core.Logger;

public final class MqttActionCallback implements MSmartMQTTCallback {
	public final JSCallback callback;
	public final WXSDKInstance instance;

	public MqttActionCallback(JSCallback callback, WXSDKInstance instance) {
		this.callback = callback;
		this.instance = instance;
	}

	@Override
	public void onFailure(Exception e) {
		callback.invoke(WeexCallbackHelper.throwableCallback(instance, "gwAction", e));
	}

	@Override
	public void onResponse(String topic, MqttMessage message) {
		// The payload is decoded with the true flag to MSmartMQTTUtils.decodeAES; the topic is not
		// used.
		String decode = MSmartMQTTUtils.decodeAES(message.getPayload(), true);
		Logger.tag("gwAction").debug("decode message:" + decode);
		String cb = GatewayCallbackHelper.wrapResult(decode);
		callback.invoke(cb);
	}
}
