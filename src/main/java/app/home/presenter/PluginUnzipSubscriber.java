/*
 * Delivers the unzip outcome to the plugin update activity. Success passes back the plugin type
 * captured at construction; failure passes the error.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.view.activity.WeexEngModelPluginUpdateActivity;

import app.http.error.BaseObserver2;

public class PluginUnzipSubscriber extends BaseObserver2<Boolean> {

    public final WeexEngModelPluginUpdatePresenter presenter;
    public final String pluginType;

    public PluginUnzipSubscriber(WeexEngModelPluginUpdatePresenter presenter, String pluginType) {
        this.presenter = presenter;
        this.pluginType = pluginType;
    }

    @Override
    public void onNext(Boolean success) {
        ((WeexEngModelPluginUpdateActivity) WeexEngModelPluginUpdatePresenter.accessViewOnUnzipSuccess(presenter))
                .onUnzipPluginToLocalSuccess(pluginType);
    }

    @Override
    public void onError(Throwable e) {
        ((WeexEngModelPluginUpdateActivity) WeexEngModelPluginUpdatePresenter.accessViewOnUnzipFailure(presenter))
                .onUnzipPluginToLocalFailed(e);
    }
}
