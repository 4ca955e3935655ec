/*
 * Tells the plugin update view the unzip finished whenever a value arrives, ignoring the Boolean
 * itself. Any error goes to the view's failure callback.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.view.activity.WeexPluginUpdateActivity;

import app.http.error.BaseObserver2;

public class WeexPluginUpdateSubscriber extends BaseObserver2<Boolean> {

    public final WeexPluginUpdatePresenter presenter;

    public WeexPluginUpdateSubscriber(WeexPluginUpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Boolean success) {
        presenter.view.onUnzipPluginToLocalSuccess();
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onUnzipPluginToLocalFailed(e);
    }
}
