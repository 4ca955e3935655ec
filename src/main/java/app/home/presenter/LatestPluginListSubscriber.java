/*
 * Stores a freshly fetched plugin list in the shared plugin utility before telling the main view
 * it succeeded, so the store is already updated when the view is notified. Errors go to the view's
 * failure callback.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.view.activity.MainActivity;
import com.branoro.smart.smarthomelib.weex.WXPluginUtils;

import app.http.error.BaseObserver2;

import java.util.HashMap;
import java.util.List;

public class LatestPluginListSubscriber extends BaseObserver2<List<HashMap<String, Object>>> {

    public final MainPresenter presenter;

    public LatestPluginListSubscriber(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<HashMap<String, Object>> pluginList) {
        WXPluginUtils.getInstance().updatePluginList(pluginList);
        presenter.view.onGetLatestPluginListSuccess();
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onGetLatestPluginListFailed(e);
    }
}
