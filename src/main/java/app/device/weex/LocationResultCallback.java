/*
 * Turns the location helper's result into a reply on the page's getGeoLocation callback, built
 * against the module's Weex instance.
 */
package app.device.weex;

import com.baidu.location.BDLocation;
import com.branoro.smart.smarthomelib.utils.BaiduLocationHelper;
import com.branoro.smart.smarthomelib.weex.CommunityModule;
import com.taobao.weex.bridge.JSCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the page's getGeoLocation with the position found (latitude, longitude, address) or the
 * location error.
 */
public class LocationResultCallback implements BaiduLocationHelper.LocationCallback {

	public final CommunityModule module;
	public final JSCallback callback;

	public LocationResultCallback(CommunityModule module, JSCallback callback) {
		this.module = module;
		this.callback = callback;
	}

	@Override
	public void locationSuccess(BDLocation location, String address) {
		JSONObject data = new JSONObject();
		try {
			// Coordinates are put as doubles straight from the location; a null address becomes an
			// empty string, so all three keys are always present.
			data.put("latitude", location.getLatitude());
			data.put("longitude", location.getLongitude());
			data.put("address", address == null ? "" : address);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The data goes out as a JSON string, so the page has to parse it.
		callback.invoke(WeexCallbackHelper.stringSuccessCallback(module.mWXSDKInstance, "getGeoLocation", data.toString()));
	}

	@Override
	public void locationFailed(int errorCode, String msg) {
		// Location error codes and messages pass through unchanged.
		callback.invoke(WeexCallbackHelper.errorCallback(module.mWXSDKInstance, "getGeoLocation", errorCode, msg));
	}
}
