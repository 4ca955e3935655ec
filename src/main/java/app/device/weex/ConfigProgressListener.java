/*
 * Turns device configuration progress from the SDK into global events on DeviceModule. Progress is
 * collapsed to step 1 or 2. Completion is reported as step 3 with the device id and the stored
 * house id. Errors are forwarded as a code and a message with no data.
 */
package app.device.weex;

import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.smart.smarthomelib.weex.DeviceModule;
import com.branoro.smarthomesdk.configure.callback.DeviceConfigListener;

public class ConfigProgressListener implements DeviceConfigListener {

	public final DeviceModule module;
	public final String houseId;

	public ConfigProgressListener(DeviceModule module, String houseId) {
		this.module = module;
		this.houseId = houseId;
	}

	@Override
	public void onProgressUpdate(DeviceConfigStep deviceConfigStep) {
		// Any SDK step of 2 or more maps to 2, and anything lower maps to 1; for example, step 5
		// becomes 2 and step 0 becomes 1.
		int tempStep = deviceConfigStep.getStep() >= 2 ? 2 : 1;
		module.connectDeviceFireGlobalEvent(0, null, module.getConnectDeviceJson(tempStep, null, null, null));
	}

	@Override
	public void onComplete(String s) {
		// Step 3 marks completion; s fills the device-id slot and the name slot gets an empty
		// string.
		module.connectDeviceFireGlobalEvent(0, null, module.getConnectDeviceJson(3, s, "", houseId));
	}

	@Override
	public void onError(MideaErrorMessage error) {
		// For error code 4356 the sub-error code is reported in place of the top-level code.
		if (error.getErrorCode() == 4356) {
			module.connectDeviceFireGlobalEvent(error.getSubErrorCode(), error.getErrorMessage(), null);
		} else {
			module.connectDeviceFireGlobalEvent(error.getErrorCode(), error.getErrorMessage(), null);
		}
	}
}
