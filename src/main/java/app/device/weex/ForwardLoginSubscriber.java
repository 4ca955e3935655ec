/*
 * Forwards a cloud reply back to the page like the plug-in request subscriber does, but also logs
 * the request path on both outcomes, so engineer-mode calls can be told apart in the log. The
 * callback tag stays forwardCommunityRequest, so the page sees the same reply shape.
 */
package app.device.weex;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.rxretrofit.model.exception.ServerHttpException;
import com.branoro.smart.smarthomelib.weex.CommunityModule;
import com.taobao.weex.bridge.JSCallback;

import app.http.error.BaseObserver2;
import logging.core.Logger;

/**
 * Answers a request the engineer-mode page forwards to the cloud for a first-party gateway: the
 * response's data, or the cloud's error, goes back to the page; the shared error toast is not
 * shown.
 */
public class ForwardLoginSubscriber extends BaseObserver2<DataResponse> {
	public final CommunityModule module;
	public final String path;
	public final JSCallback callback;

	public ForwardLoginSubscriber(CommunityModule module, String path, JSCallback callback) {
		this.module = module;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public void onNext(DataResponse dataResponse) {
		Logger.tag(CommunityModule.TAG).debug("forward engineer mode request done : " + path);
		callback.invoke(WeexCallbackHelper.dataSuccessCallback(module.mWXSDKInstance, "forwardCommunityRequest", dataResponse));
	}

	@Override
	public void onError(Throwable e) {
		Logger.tag(CommunityModule.TAG).error("forward engineer mode request failed : " + path);
		// A ServerHttpException carries the cloud's own error, so it gets the server-error shape.
		// Any other failure, such as a network or parse error, takes the generic throwable shape.
		if (e instanceof ServerHttpException) {
			callback.invoke(WeexCallbackHelper.serverErrorCallback(module.mWXSDKInstance, "forwardCommunityRequest", (ServerHttpException) e));
		} else {
			callback.invoke(WeexCallbackHelper.throwableCallback(module.mWXSDKInstance, "forwardCommunityRequest", e));
		}
	}
}
