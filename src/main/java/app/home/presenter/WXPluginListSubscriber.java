/*
 * Delivers a plugin info list to the view of its WXPluginInfoPresenter. Both the success path and
 * the onPostError path dismiss the loading dialog first, then report the list or the error.
 */
package app.home.presenter;

import app.http.error.BaseObserver2;

import com.branoro.smart.smarthomelib.view.activity.WXPluginInfoActivity;

import java.util.HashMap;
import java.util.List;

public class WXPluginListSubscriber extends BaseObserver2<List<HashMap<String, Object>>> {
    public final WXPluginInfoPresenter owner;

    public WXPluginListSubscriber(WXPluginInfoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(List<HashMap<String, Object>> pluginInfoList) {
        owner.view.dismissLoadingDialog();
        owner.view.onGetWXPluginInfoListSuccesss(pluginInfoList);
    }

    @Override
    public void onPostError(Throwable e) {
        owner.view.dismissLoadingDialog();
        owner.view.onGetWXPluginInfoListFailed(e);
    }
}
