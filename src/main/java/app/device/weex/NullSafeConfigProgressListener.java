/*
 * Performs the same translation as ConfigProgressListener. SDK progress becomes step 1 or 2,
 * completion becomes step 3 with the device id and the stored house id, and errors go out as a
 * code and a message. The difference is that a null progress step is accepted and reported as step
 * 1.
 */
package app.device.weex;

import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.smart.smarthomelib.weex.DeviceModule;
import com.branoro.smarthomesdk.configure.callback.DeviceConfigListener;

public class NullSafeConfigProgressListener implements DeviceConfigListener {

	public final DeviceModule module;
	public final String houseId;

	public NullSafeConfigProgressListener(DeviceModule module, String houseId) {
		this.module = module;
		this.houseId = houseId;
	}

	@Override
	public void onProgressUpdate(DeviceConfigStep deviceConfigStep) {
		// A null step short-circuits to 1; otherwise 2 or more maps to 2, so step 3 gives 2 and
		// null gives 1.
		int tempStep = deviceConfigStep != null && deviceConfigStep.getStep() >= 2 ? 2 : 1;
		module.connectDeviceFireGlobalEvent(0, null, module.getConnectDeviceJson(tempStep, null, null, null));
	}

	@Override
	public void onComplete(String s) {
		// s fills the device-id slot and the name slot is empty.
		module.connectDeviceFireGlobalEvent(0, null, module.getConnectDeviceJson(3, s, "", houseId));
	}

	@Override
	public void onError(MideaErrorMessage error) {
		// Error code 4356 reports its sub-error code in place of the top-level code.
		if (error.getErrorCode() == 4356) {
			module.connectDeviceFireGlobalEvent(error.getSubErrorCode(), error.getErrorMessage(), null);
		} else {
			module.connectDeviceFireGlobalEvent(error.getErrorCode(), error.getErrorMessage(), null);
		}
	}
}
