/*
 * Parses the shade flag out of the server's JSON reply and lets the device module build the page's
 * answer from it and the camera serial.
 */
package app.device.weex;

import com.branoro.smart.smarthomelib.weex.DeviceModule;
import com.taobao.weex.bridge.JSCallback;

import app.http.error.BaseObserver2;

import org.json.JSONObject;

import logging.core.Logger;

/**
 * Answers getCameraShieldStatus for an Oblatix camera: the cover (shield) setting the server
 * returns, with the camera's cached online state, as the page reads it.
 */
public class DeviceStatusSubscriber extends BaseObserver2<String> {

	public final DeviceModule module;
	public final JSCallback callback;
	public final String deviceSerial;

	public DeviceStatusSubscriber(DeviceModule module, JSCallback callback, String deviceSerial) {
		this.module = module;
		this.callback = callback;
		this.deviceSerial = deviceSerial;
	}

	@Override
	public void onNext(String data) {
		// Stays 0 when the reply cannot be parsed or lacks "enable" (optInt gives 0), so a bad
		// reply is reported as not shaded rather than as an error.
		int shade = 0;
		try {
			// The server answers with the value setCameraCover sends as "enable".
			shade = new JSONObject(data).optInt("enable");
		} catch (Exception e) {
			Logger.tag(DeviceModule.TAG).error("camera cover parse error : " + e.getMessage());
		}
		// returnStatusToWeex combines the shade value with the serial into the reply the callback
		// receives.
		callback.invoke(module.returnStatusToWeex(shade, deviceSerial));
	}
}
