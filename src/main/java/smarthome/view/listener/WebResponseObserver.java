/*
 * Sends the result of a network request made for a web page back into the fragment's WebView. The
 * response and any error are each turned into a script argument by WeexCallbackHelper, using the
 * command id and home URL given at construction, and run through jsbridge.callbackFunction.
 */
package smarthome.view.listener;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.fragment.SmartHomeWebFragment;

import app.device.weex.WeexCallbackHelper;
import app.http.error.BaseObserver2;

public class WebResponseObserver extends BaseObserver2<DataResponse> {

    public final SmartHomeWebFragment fragment;
    public final int commandId;
    public final String homeUrl;

    /**
     * homeUrl is taken as an argument and stored, so both replies use the value given here rather
     * than reading it from the fragment later.
     */
    public WebResponseObserver(SmartHomeWebFragment fragment, int cmdId, String homeUrl) {
        this.fragment = fragment;
        this.commandId = cmdId;
        this.homeUrl = homeUrl;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        // 请求网络数据成功
        String callbackJsStr = WeexCallbackHelper.webDataSuccessCallback(fragment.getActivity(), commandId, homeUrl, dataResponse);
        fragment.webView.loadUrl("javascript:jsbridge.callbackFunction(" + callbackJsStr + ")");
    }

    @Override
    public void onError(Throwable e) {
        // 请求错误
        String callbackJSON = WeexCallbackHelper.webErrorCallback(fragment.getActivity(), commandId, homeUrl, e);
        fragment.webView.loadUrl("javascript:jsbridge.callbackFunction(" + callbackJSON + ")");
    }
}
