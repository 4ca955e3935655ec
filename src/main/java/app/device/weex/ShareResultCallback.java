/*
 * Relays the share outcome to the page's share callback: success carries an empty JSON object, and
 * failure carries the share SDK's code and message unchanged.
 */
package app.device.weex;

import com.branoro.smart.smarthomelib.utils.UserShareManager;
import com.branoro.smart.smarthomelib.weex.CommunityModule;
import com.taobao.weex.bridge.JSCallback;

/**
 * Answers the page's share call with the share SDK's outcome.
 */
public class ShareResultCallback implements UserShareManager.ShareCallback {

	public final CommunityModule module;
	public final JSCallback callback;

	public ShareResultCallback(CommunityModule module, JSCallback callback) {
		this.module = module;
		this.callback = callback;
	}

	@Override
	public void onSuccess() {
		callback.invoke(WeexCallbackHelper.stringSuccessCallback(module.mWXSDKInstance, "share", "{}"));
	}

	@Override
	public void onFailed(int errorCode, String msg) {
		callback.invoke(WeexCallbackHelper.errorCallback(module.mWXSDKInstance, "share", errorCode, msg));
	}
}
