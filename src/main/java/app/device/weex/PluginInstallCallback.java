/*
 * Wraps a PluginDownloadAndZipCallback, and each of its methods passes its download or unzip event
 * to the wrapped callback unchanged. The one added step is on unzip success. After forwarding, it
 * resolves the plugin type for weexPath and saves that type's version identify from WXPluginUtils
 * in SharedPrefs, keyed by the type string, with the activity as the context.
 * WeexRouter.downloadPlugin creates it around the caller's callback when it asks WXPluginUtils to
 * make a plugin ready.
 */
package app.device.weex;

import android.app.Activity;

import com.branoro.smart.rxretrofit.download.DownloadState;
import com.branoro.smart.smarthomelib.weex.WXPluginUtils;

import app.base.utils.SharedPrefs;
import net.zendezo.DownloadEntity;

/**
 * WXPluginUtils 下载、安装状态回调
 */
public final class PluginInstallCallback implements WXPluginUtils.PluginDownloadAndZipCallback {
    public final WXPluginUtils.PluginDownloadAndZipCallback callback;
    public final String weexPath;
    public final Activity activity;

    public PluginInstallCallback(WXPluginUtils.PluginDownloadAndZipCallback callback, String weexPath, Activity activity) {
        this.callback = callback;
        this.weexPath = weexPath;
        this.activity = activity;
    }

    @Override
    public void onUnzipStart() {
        callback.onUnzipStart();
    }

    @Override
    public void onUnzipping() {
        callback.onUnzipping();
    }

    @Override
    public void onUnzipSuccess() {
        // The event is forwarded first, so the wrapped callback hears of the success even if the
        // type lookup or the preference write below throws.
        callback.onUnzipSuccess();
        String type = WXPluginUtils.getInstance().getPluginType(weexPath);
        SharedPrefs.put(activity, type, WXPluginUtils.getInstance().getVersionIdentify(type));
    }

    @Override
    public void onUnzipFailed(Throwable e) {
        callback.onUnzipFailed(e);
    }

    @Override
    public void onStart(DownloadEntity downloadEntity) {
        callback.onStart(downloadEntity);
    }

    @Override
    public void onProgress(DownloadState state, long currentSize, long totalSize, float progress) {
        callback.onProgress(state, currentSize, totalSize, progress);
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(e);
    }

    @Override
    public void onSuccess(DownloadEntity downloadEntity, String localUrl) {
        callback.onSuccess(downloadEntity, localUrl);
    }

    @Override
    public void onPluginReady() {
        callback.onPluginReady();
    }
}
