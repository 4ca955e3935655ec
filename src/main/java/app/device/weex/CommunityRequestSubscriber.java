/*
 * Observes one forwarded cloud call and answers the page's callback: the response data on success,
 * or an error shaped by the kind of failure. Every reply is tagged forwardCommunityRequest against
 * the module's Weex instance.
 */
package app.device.weex;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.rxretrofit.model.exception.ServerHttpException;
import com.branoro.smart.smarthomelib.weex.CommunityModule;
import com.taobao.weex.bridge.JSCallback;

import app.http.error.BaseObserver2;

/**
 * Answers a plug-in's forwarded cloud request: the response's data, or the cloud's error, goes back to the
 * plug-in; the shared error toast is not shown.
 */
public class CommunityRequestSubscriber extends BaseObserver2<DataResponse> {
    public final CommunityModule module;
    public final JSCallback callback;

    public CommunityRequestSubscriber(CommunityModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        callback.invoke(WeexCallbackHelper.dataSuccessCallback(module.mWXSDKInstance, "forwardCommunityRequest", dataResponse));
    }

    @Override
    public void onError(Throwable e) {
        // A ServerHttpException carries the cloud's own error, so it gets the server-error shape.
        // Any other failure, such as a network or parse error, goes through the generic throwable
        // callback.
        if (e instanceof ServerHttpException) {
            callback.invoke(WeexCallbackHelper.serverErrorCallback(module.mWXSDKInstance, "forwardCommunityRequest", (ServerHttpException) e));
        } else {
            callback.invoke(WeexCallbackHelper.throwableCallback(module.mWXSDKInstance, "forwardCommunityRequest", e));
        }
    }
}
