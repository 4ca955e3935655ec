/*
 * Receives the SDK's step, completion and error reports for an appliance access-point
 * configuration and forwards each as a connect event through the device module. On completion the
 * device is built from the result bundle, and its id and name are reported with the stored house.
 */
package app.device.weex;

import android.os.Bundle;

import com.branoro.smart.smarthomelib.weex.DeviceModule;
import com.branoro.smarthomesdk.configure.MSmartErrorMessage;
import com.branoro.smarthomesdk.configure.callback.MSmartStepDataCallback;
import com.branoro.smarthomesdk.configure.device.Device;

import logging.core.Logger;

/**
 * Turns appliance (access-point) configuration steps into connect events for the page; the
 * result carries the bound appliance and its house.
 */
public class ConnectDeviceStepCallback implements MSmartStepDataCallback<Bundle> {

	public final DeviceModule module;
	public final String houseId;

	public ConnectDeviceStepCallback(DeviceModule module, String houseId) {
		this.module = module;
		this.houseId = houseId;
	}

	@Override
	public void onStepChanged(int totalStep, int currentStep, Bundle stepInfo) {
		// SDK steps are folded into two page steps: 0 or 1 become 1, and anything from 2 up
		// becomes 2. Step 3 is kept for the result.
		int tempStep = currentStep >= 2 ? 2 : 1;
		module.connectDeviceFireGlobalEvent(0, null, module.getConnectDeviceJson(tempStep, null, null, null));
	}

	@Override
	public void onComplete(Bundle data) {
		Logger.tag(DeviceModule.TAG).debug("appliance config complete");
		// initBindDevice turns the result bundle into the bound device, whose id and name fill the
		// step-3 event.
		Device device = module.initBindDevice(data);
		module.connectDeviceFireGlobalEvent(0, null,
				module.getConnectDeviceJson(3, device.getDeviceID(), device.getDeviceName(), houseId));
	}

	@Override
	public void onError(MSmartErrorMessage error) {
		// For error code 4356 the sub-code is reported instead of the main code. Unlike the
		// gateway callbacks, no multicast lock is released here.
		if (error.getErrorCode() == 4356) {
			module.connectDeviceFireGlobalEvent(error.getSubErrorCode(), error.getErrorMessage(), null);
		} else {
			module.connectDeviceFireGlobalEvent(error.getErrorCode(), error.getErrorMessage(), null);
		}
	}
}
