/*
 * Callback for preparing one plugin. Of its hooks, only onUnzipSuccess does anything: it saves
 * that type's current version identifier in shared preferences.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.download.DownloadState;
import com.branoro.smart.smarthomelib.weex.WXPluginUtils;

import app.base.utils.SharedPrefs;
import net.zendezo.DownloadEntity;

public class PluginUnzipCallback implements WXPluginUtils.PluginDownloadAndZipCallback {
    /**
     * Holds the PluginDownloadSubscriber; the preference write reaches its context through
     * presenter.presenter.view.
     */
    public final PluginDownloadSubscriber presenter;
    public final String pluginType;

    public PluginUnzipCallback(PluginDownloadSubscriber presenter, String pluginType) {
        this.presenter = presenter;
        this.pluginType = pluginType;
    }

    @Override
    public void onPluginReady() {

    }

    @Override
    public void onStart(DownloadEntity downloadEntity) {

    }

    @Override
    public void onProgress(DownloadState state, long currentSize, long totalSize, float progress) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onSuccess(DownloadEntity downloadEntity, String localUrl) {

    }

    @Override
    public void onUnzipStart() {

    }

    @Override
    public void onUnzipping() {

    }

    /**
     * The preference key is the plugin type itself, the same key PluginVersionMapper reads back to
     * fill localVersionIdentify.
     */
    @Override
    public void onUnzipSuccess() {
        // 保存该类型的weex插件包的最新版本标识
        SharedPrefs.putString(presenter.presenter.view,
                this.pluginType, WXPluginUtils.getInstance().getVersionIdentify(this.pluginType));
    }

    @Override
    public void onUnzipFailed(Throwable e) {

    }
}
