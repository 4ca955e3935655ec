/*
 * Observes the device-list fetch and answers the page's JS callback. Success serializes the list
 * to a JSON string through FamilyListParser, and failure passes the throwable on. Both replies are
 * tagged getCacheDataDeviceList and built against the module's Weex instance.
 */
package app.device.weex;

import com.branoro.smart.smarthomelib.weex.CommunityModule;
import com.taobao.weex.bridge.JSCallback;

import app.http.error.BaseObserver2;
import app.util.FamilyListParser;

import java.util.HashMap;
import java.util.List;

/**
 * Answers the plug-in's getCacheDataDeviceList call with the device list (fetched because the cache was empty; listing fills the cache).
 */
public class CacheDeviceListSubscriber extends BaseObserver2<List<HashMap<String, Object>>> {
    public final CommunityModule module;
    public final JSCallback callback;

    public CacheDeviceListSubscriber(CommunityModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onNext(List<HashMap<String, Object>> list) {
        // The list goes out as a string, not as an object, so the page has to parse it.
        callback.invoke(WeexCallbackHelper.stringSuccessCallback(module.mWXSDKInstance, "getCacheDataDeviceList",
                FamilyListParser.toJsonString(list)));
    }

    @Override
    public void onError(Throwable e) {
        // Every failure, whatever its type, takes the generic throwable shape; server errors are
        // not singled out as they are for forwarded requests.
        callback.invoke(WeexCallbackHelper.throwableCallback(module.mWXSDKInstance, "getCacheDataDeviceList", e));
    }
}
