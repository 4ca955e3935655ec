/*
 * Reports whether an MQTT connection attempt succeeded back to the page through one JavaScript
 * callback. Both outcomes build the same kind of payload with MSmartMQTTUtils, log it and invoke
 * the callback. The only difference is the boolean flag.
 */
package app.device.weex;

import com.branoro.smart.smarthomelib.weex.DeviceModule;
import com.branoro.smarthomesdk.mqtt.MSmartMQTTConnectCallback;
import com.branoro.smarthomesdk.mqtt.MSmartMQTTUtils;
import com.taobao.weex.bridge.JSCallback;

import org.eclipse.paho.client.mqttv3.IMqttToken;

import logging.core.Logger;

public class CheckWifiConnectCallback implements MSmartMQTTConnectCallback {

	public final DeviceModule module;
	public final JSCallback callback;

	public CheckWifiConnectCallback(DeviceModule module, JSCallback callback) {
		this.module = module;
		this.callback = callback;
	}

	@Override
	public void onConnectSuccess(IMqttToken asyncActionToken) {
		// The token is ignored, so the page learns only that the connection succeeded.
		String callBackData = MSmartMQTTUtils.buildBackCheckWifiInfoToH5(true);
		Logger.info("checkConnectGwWifi回调给H5 ： " + callBackData);
		callback.invoke(callBackData);
	}

	@Override
	public void onConnectFailed(IMqttToken asyncActionToken, Throwable exception) {
		// The exception is neither logged nor forwarded, so the page receives only the false flag.
		String callBackData = MSmartMQTTUtils.buildBackCheckWifiInfoToH5(false);
		Logger.info("checkConnectGwWifi回调给H5 ： " + callBackData);
		callback.invoke(callBackData);
	}
}
