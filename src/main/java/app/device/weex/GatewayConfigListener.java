/*
 * Relays gateway configuration progress to DeviceModule's global event and passes SDK step numbers
 * through unchanged. Success and error are the two terminal callbacks. Each one releases the Wi-Fi
 * multicast lock before firing its final event and releases module.mElianConfig after it. onStep
 * does neither.
 */
package app.device.weex;

import com.branoro.smart.smarthomelib.weex.DeviceModule;
import com.branoro.smarthomesdk.configure.MSmartErrorMessage;
import com.branoro.smarthomesdk.configure.callback.ConfigListener;
import com.branoro.smarthomesdk.configure.device.Device;

import logging.core.Logger;

public class GatewayConfigListener implements ConfigListener {
	public final DeviceModule module;

	public GatewayConfigListener(DeviceModule module) {
		this.module = module;
	}

	@Override
	public void onStep(int step) {
		Logger.tag("DeviceModule").debug("gatewayConfig onStep:" + step);
		// Unlike the other listeners here, the raw step is forwarded without clamping to 1 or 2.
		module.connectDeviceFireGlobalEvent(0, null, module.getConnectDeviceJson(step, null, null, null));
	}

	@Override
	public void onSuccess(Device device, String houseId) {
		Logger.tag("DeviceModule").info("gatewayConfig onSuccess houseId : " + houseId + " , device : " + device);
		module.releaseWifiMulticastLock();
		// Step 3 carries the device id, the device name and the house id supplied by the SDK, not
		// one stored on this listener.
		module.connectDeviceFireGlobalEvent(0,
				null,
				module.getConnectDeviceJson(3,
						device.getDeviceID(),
						device.getDeviceName(),
						houseId));
		// Done after the event is fired, and done the same way in onError.
		module.mElianConfig.release();
	}

	@Override
	public void onError(MSmartErrorMessage error) {
		Logger.tag("DeviceModule").info("gatewayConfig onError " + error);
		module.releaseWifiMulticastLock();
		// Code 4356 reports its sub-error code; every other code is reported as it stands.
		if (error.getErrorCode() == 4356) {
			module.connectDeviceFireGlobalEvent(error.getSubErrorCode(), error.getErrorMessage(), null);
		} else {
			module.connectDeviceFireGlobalEvent(error.getErrorCode(), error.getErrorMessage(), null);
		}
		module.mElianConfig.release();
	}
}
