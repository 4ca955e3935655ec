/*
 * Bridges the SDK's one-shot Wi-Fi join result to the page's connectedSSID callback, built against
 * the module's Weex instance.
 */
package app.device.weex;

import com.branoro.smart.smarthomelib.weex.CommunityModule;
import com.branoro.smarthomesdk.configure.MSmartErrorMessage;
import com.branoro.smarthomesdk.configure.callback.MSmartCallback;
import com.taobao.weex.bridge.JSCallback;

/**
 * Answers the page's connectedSSID once the phone has joined the asked Wi-Fi, or with the task's
 * error when it could not.
 */
public class ConnectWifiCallback implements MSmartCallback {

	public final CommunityModule module;
	public final JSCallback callback;

	public ConnectWifiCallback(CommunityModule module, JSCallback callback) {
		this.module = module;
		this.callback = callback;
	}

	@Override
	public void onComplete() {
		// Success carries an empty JSON object: the page learns that the join worked, not which
		// network was joined.
		callback.invoke(WeexCallbackHelper.stringSuccessCallback(module.mWXSDKInstance, "connectedSSID", "{}"));
	}

	@Override
	public void onError(MSmartErrorMessage error) {
		// The SDK's error code and message pass through unchanged; 4356 sub-codes are not unpacked
		// here as they are in the connect callbacks.
		callback.invoke(WeexCallbackHelper.errorCallback(module.mWXSDKInstance, "connectedSSID",
				error.getErrorCode(), error.getErrorMessage()));
	}
}
