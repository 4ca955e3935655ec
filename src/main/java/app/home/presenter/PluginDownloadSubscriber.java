/*
 * Takes a downloaded plugin path, looks up its plugin type, and asks the plugin utility to prepare
 * that path. It passes a callback that keeps this subscriber and the type.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.weex.WXPluginUtils;

import app.http.error.BaseObserver2;

public class PluginDownloadSubscriber extends BaseObserver2<String> {

    public final MainPresenter presenter;

    public PluginDownloadSubscriber(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(String weexPath) {
        String pluginType = WXPluginUtils.getInstance().getPluginType(weexPath);
        WXPluginUtils.getInstance().ensurePluginReady(weexPath, new PluginUnzipCallback(this,
                pluginType));
    }

    @Override
    public void onError(Throwable e) {

    }
}
