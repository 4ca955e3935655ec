/*
 * Answers a web page's location request by running jsbridge.callbackFunction in the fragment's
 * WebView with a JSON argument tied to commandId. On success the province, city, district,
 * latitude and longitude are wrapped through WeexCallbackHelper together with the fragment's home
 * URL. On failure the callback builds errorCode 1, the message and commandId itself.
 */
package smarthome.view.listener;

import com.baidu.location.BDLocation;
import com.branoro.smart.smarthomelib.utils.BaiduLocationHelper;
import com.branoro.smart.smarthomelib.view.fragment.SmartHomeWebFragment;

import app.device.weex.WeexCallbackHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.smart.core.util.log.Logger2;

public class WebGeoLocationCallback implements BaiduLocationHelper.LocationCallback {

    public final SmartHomeWebFragment fragment;
    /**
     * Ties each reply to the web request that asked for it; it is passed on in both the success
     * and the failure reply.
     */
    public final int commandId;

    public WebGeoLocationCallback(SmartHomeWebFragment smartHomeWebFragment, int commandId) {
        this.fragment = smartHomeWebFragment;
        this.commandId = commandId;
    }

    @Override
    public void locationSuccess(BDLocation location, String describe) {
        Logger2.debug("getGeoLocation() locationSuccessed describe : " + describe);
        JSONObject cityJson = new JSONObject();
        // put throws JSONException here only for a non-finite latitude or longitude; the stack
        // trace is printed and the fields already added are still sent.
        try {
            cityJson.put("provinceName", location.getProvince());
            cityJson.put("cityName", location.getCity());
            cityJson.put("regionName", location.getDistrict());
            cityJson.put("latitude", location.getLatitude());
            cityJson.put("longitude", location.getLongitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // common回调
        Logger2.debug("getGeoLocation() locationSuccessed cityInfo : " + cityJson.toString());
        String callback = WeexCallbackHelper.webInfoSuccessCallback(fragment.getActivity(), commandId, fragment.homeUrl, cityJson.toString());
        fragment.webView.loadUrl("javascript:jsbridge.callbackFunction(" + callback + ")");
    }

    @Override
    public void locationFailed(int code, String errorMsg) {
        Logger2.error("getGeoLocation() locationFailed errorMsg :" + errorMsg);

        // common回调
        JSONObject callbackJSON = new JSONObject();
        try {
            callbackJSON.put("errorCode", 1);
            callbackJSON.put("msg", errorMsg);
            callbackJSON.put("commandId", commandId);
        } catch (JSONException e) {
        }
        // The failure JSON goes into the script URL as is, without the helper used on the success
        // path.
        fragment.webView.loadUrl("javascript:jsbridge.callbackFunction(" + callbackJSON.toString() + ")");
    }
}
