/*
 * Receives the SDK's step, completion and error reports for an access-point Wi-Fi change and
 * forwards each one as a connect event through the device module. Completion and error both
 * release the Wi-Fi multicast lock; step reports do not.
 */
package app.device.weex;

import android.os.Bundle;

import com.branoro.smart.smarthomelib.weex.DeviceModule;
import com.branoro.smarthomesdk.configure.MSmartErrorMessage;
import com.branoro.smarthomesdk.configure.callback.MSmartStepDataCallback;

import logging.core.Logger;

/**
 * Moves a bound gateway to another router over its access point: steps and the result go to the
 * page as connect events; the result names the gateway and its house.
 */
public class ChangeGatewayWifiCallback implements MSmartStepDataCallback<Bundle> {

	public final DeviceModule module;
	public final String gatewayID;
	public final String houseId;

	public ChangeGatewayWifiCallback(DeviceModule module, String gatewayID, String houseId) {
		this.module = module;
		this.gatewayID = gatewayID;
		this.houseId = houseId;
	}

	@Override
	public void onStepChanged(int totalStep, int currentStep, Bundle stepInfo) {
		// SDK steps are folded into two page steps: 0 or 1 become 1, and anything from 2 up
		// becomes 2. For example, step 3 of 4 shows as 2, and page step 3 is kept for the final
		// result.
		int tempStep = currentStep >= 2 ? 2 : 1;
		module.connectDeviceFireGlobalEvent(0, null, module.getConnectDeviceJson(tempStep, null, null, null));
	}

	@Override
	public void onComplete(Bundle data) {
		module.releaseWifiMulticastLock();
		Logger.tag(DeviceModule.TAG).debug("change gateway wifi complete : " + gatewayID);
		// The bundle may be null; the name sent is then null, while the gateway id and house still
		// go out.
		String name = data != null ? data.getString("deviceName") : null;
		module.connectDeviceFireGlobalEvent(0, null, module.getConnectDeviceJson(3, gatewayID, name, houseId));
	}

	@Override
	public void onError(MSmartErrorMessage error) {
		module.releaseWifiMulticastLock();
		// For error code 4356 the sub-code is reported instead of the main code; the message is
		// the same either way.
		if (error.getErrorCode() == 4356) {
			module.connectDeviceFireGlobalEvent(error.getSubErrorCode(), error.getErrorMessage(), null);
		} else {
			module.connectDeviceFireGlobalEvent(error.getErrorCode(), error.getErrorMessage(), null);
		}
	}
}
