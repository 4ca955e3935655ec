/*
 * Forwards Elian configuration progress to the page for a gateway Wi-Fi change. Steps pass through
 * unchanged. Either ending, success or error, releases the multicast lock, fires the final event
 * and then frees the module's shared mElianConfigChange session.
 */
package app.device.weex;

import com.branoro.smart.smarthomelib.weex.DeviceModule;
import com.branoro.smarthomesdk.configure.MSmartErrorMessage;
import com.branoro.smarthomesdk.configure.callback.ConfigListener;
import com.branoro.smarthomesdk.configure.device.Device;

import logging.core.Logger;

/**
 * Moves a bound gateway to another router by Elian broadcast: steps and the result go to the page
 * as connect events (the result in the gateway's original house), and the session is released
 * when it ends.
 */
public class ChangeGatewayWifiConfigListener implements ConfigListener {

	public final DeviceModule module;
	public final String gatewayID;
	public final String houseIDOriginal;

	public ChangeGatewayWifiConfigListener(DeviceModule module, String gatewayID, String houseIDOriginal) {
		this.module = module;
		this.gatewayID = gatewayID;
		this.houseIDOriginal = houseIDOriginal;
	}

	@Override
	public void onStep(int step) {
		// Unlike the access-point callback, the SDK's step number is sent as it is, without
		// folding.
		module.connectDeviceFireGlobalEvent(0, null, module.getConnectDeviceJson(step, null, null, null));
	}

	@Override
	public void onSuccess(Device device, String houseId) {
		Logger.tag(DeviceModule.TAG).info("changeGatewayWifi onSuccess gatewayId : " + gatewayID);
		module.releaseWifiMulticastLock();
		// The houseId the SDK reports is not used; the result names the house given at
		// construction. Step 3 marks the finished result.
		module.connectDeviceFireGlobalEvent(0, null, module.getConnectDeviceJson(3,
				gatewayID, device != null ? device.getDeviceName() : null, houseIDOriginal));
		// Release runs last, after the lock is freed and the page has been sent the result.
		release();
	}

	@Override
	public void onError(MSmartErrorMessage error) {
		Logger.tag(DeviceModule.TAG).info("changeGatewayWifi onError " + error);
		module.releaseWifiMulticastLock();
		// For error code 4356 the sub-code is reported instead of the main code; the message is
		// the same either way.
		if (error.getErrorCode() == 4356) {
			module.connectDeviceFireGlobalEvent(error.getSubErrorCode(), error.getErrorMessage(), null);
		} else {
			module.connectDeviceFireGlobalEvent(error.getErrorCode(), error.getErrorMessage(), null);
		}
		release();
	}

	/**
	 * The null check makes release harmless when repeated: a second ending, or a session already
	 * cleared, does nothing. Nulling the field lets the module start a fresh session.
	 */
	private void release() {
		if (module.mElianConfigChange != null) {
			module.mElianConfigChange.release();
			module.mElianConfigChange = null;
		}
	}
}
