/*
 * Handles the result of step-based gateway configuration and forwards it to the page through
 * DeviceModule's global event. Steps are clamped to 1 or 2. On completion, module.initBindDevice
 * turns the result Bundle into a Device, and step 3 is reported with the stored house id. Every
 * error releases the Wi-Fi multicast lock and then takes one of three paths. Error 111105 goes out
 * with code 0 and a JSON body holding the step and Wi-Fi name, so the page receives it as data
 * rather than as a nonzero code.
 */
package app.device.weex;

import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.smart.smarthomelib.weex.DeviceModule;
import com.branoro.smarthomesdk.configure.MSmartErrorMessage;
import com.branoro.smarthomesdk.configure.callback.MSmartStepDataCallback;
import com.branoro.smarthomesdk.configure.device.Device;

import org.json.JSONException;
import org.json.JSONObject;

import logging.core.Logger;

public class GatewayConfigStepCallback implements MSmartStepDataCallback<Bundle> {

	public final DeviceModule module;
	public final String houseId;

	public GatewayConfigStepCallback(DeviceModule module, String houseId) {
		this.module = module;
		this.houseId = houseId;
	}

	@Override
	public void onStepChanged(int totalStep, int currentStep, Bundle stepInfo) {
		// A currentStep of 2 or more becomes 2 and anything lower becomes 1; totalStep and
		// stepInfo are not used.
		int tempStep = currentStep >= 2 ? 2 : 1;
		module.connectDeviceFireGlobalEvent(0, null, module.getConnectDeviceJson(tempStep, null, null, null));
	}

	@Override
	public void onComplete(Bundle data) {
		// The lock is released before initBindDevice runs, so it is freed even if building the
		// device throws.
		module.releaseWifiMulticastLock();
		Logger.debug("gateway config by own complete");
		Device device = module.initBindDevice(data);
		module.connectDeviceFireGlobalEvent(0,
				null,
				module.getConnectDeviceJson(3,
						device.getDeviceID(),
						device.getDeviceName(),
						houseId));
	}

	@Override
	public void onError(MSmartErrorMessage msmartErrorMessage) {
		module.releaseWifiMulticastLock();
		if (msmartErrorMessage.getErrorCode() == 4356) {
			module.connectDeviceFireGlobalEvent(msmartErrorMessage.getSubErrorCode(), msmartErrorMessage.getErrorMessage(), null);
		} else if (msmartErrorMessage.getErrorCode() == 111105) {
			Logger.tag("DeviceModule").error("连接wifi失败 ，通知weex,显示重连逻辑");
			// For this error code the extras are read as a Bundle carrying the step and ssid
			// entries.
			Bundle bundle = (Bundle) msmartErrorMessage.getExtras();
			org.json.JSONObject jsonObject = new org.json.JSONObject();
			try {
				// A missing step entry defaults to 0.
				int step = bundle.getInt("step", 0);
				jsonObject.put("step", step);
				String wifiName = bundle.getString("ssid");
				// The wifiName key is left out when the SSID is null or empty.
				if (!TextUtils.isEmpty(wifiName)) {
					jsonObject.put("wifiName", wifiName);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Logger.tag("DeviceModule").debug("weex return data :" + jsonObject.toString());
			// Sent with code 0, the message and the JSON as data; the other branches send the real
			// code with null data.
			module.connectDeviceFireGlobalEvent(0, msmartErrorMessage.getErrorMessage(), jsonObject);
		} else {
			module.connectDeviceFireGlobalEvent(msmartErrorMessage.getErrorCode(), msmartErrorMessage.getErrorMessage(), null);
		}
	}
}
