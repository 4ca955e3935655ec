/*
 * Builds the getCameraShieldStatus reply itself from the online value, without the Weex callback
 * helpers.
 */
package app.device.weex;

import com.branoro.smart.smarthomelib.weex.DeviceModule;
import com.taobao.weex.bridge.JSCallback;

import app.http.error.BaseObserver2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers getCameraShieldStatus for a LeChange camera, which has no cover setting: only the
 * online state the server reports (1 online, anything else offline).
 */
public class OnlineStatusSubscriber extends BaseObserver2<Integer> {

	public final DeviceModule module;
	public final JSCallback callback;

	public OnlineStatusSubscriber(DeviceModule module, JSCallback callback) {
		this.module = module;
		this.callback = callback;
	}

	@Override
	public void onNext(Integer onLine) {
		JSONObject data = new JSONObject();
		try {
			// Shade is always reported off here.
			data.put("enableShade", 0);
			// A null, or any value other than 1, is reported as 0; for example, 2 becomes 0.
			data.put("online", onLine != null && onLine == 1 ? 1 : 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The bare JSON string is passed, without the errorCode/msg envelope the helper callbacks
		// add.
		callback.invoke(data.toString());
	}
}
