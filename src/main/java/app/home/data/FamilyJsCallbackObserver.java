/*
 * Answers a Weex JS callback once a family fetch finishes: on success it sends the current family
 * id and that family's info from the shared FamilyCache, and on error it forwards the throwable
 * through WeexCallbackHelper.
 */
package app.home.data;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import app.http.error.BaseObserver2;
import app.device.weex.WeexCallbackHelper;

public class FamilyJsCallbackObserver extends BaseObserver2<String> {

    public final HomeCaches.FamilyCache cache;
    public final JSCallback callback;
    public final WXSDKInstance wxInstance;

    public FamilyJsCallbackObserver(HomeCaches.FamilyCache cache, JSCallback callback, WXSDKInstance wxInstance) {
        this.cache = cache;
        this.callback = callback;
        this.wxInstance = wxInstance;
    }

    @Override
    public void onNext(String familyJSONString) {
        // The fetched string is ignored; the reply is built from what the cache holds now, and
        // getCurrentFamilyId is read twice from preferences.
        callback.invoke(WeexCallbackHelper.moduleSuccessCallback(wxInstance, "family", cache.getCurrentFamilyId(), cache.getFamilyInfo(cache.getCurrentFamilyId())));
    }

    @Override
    public void onError(Throwable e) {
        callback.invoke(WeexCallbackHelper.throwableCallback(wxInstance, "family", e));
    }
}
