/*
 * Ends the plugin check for the login screen by closing the loading dialog and passing on the
 * plugin types needing update. An error is reported as an empty list, the same as nothing to
 * update.
 */
package app.home.presenter;

import app.http.error.BaseObserver2;

import java.util.ArrayList;
import java.util.List;

public class PluginStatusSubscriber extends BaseObserver2<List<String>> {
    public final LoginPresenter owner;

    public PluginStatusSubscriber(LoginPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(List<String> needUpdatePluginList) {
        owner.view.dismissLoadingDialog();
        owner.view.onCheckEngModeLocalWXPluginStatus(needUpdatePluginList);
    }

    @Override
    public void onError(Throwable e) {
        owner.view.dismissLoadingDialog();
        owner.view.onCheckEngModeLocalWXPluginStatus(new ArrayList<>());
    }
}
