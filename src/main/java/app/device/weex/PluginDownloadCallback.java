/*
 * Adapts the download library's callback to a WXPluginUtils.PluginDownloadAndZipCallback and
 * passes progress and errors through unchanged. A finished download chains straight into
 * installing. First the wrapped callback is told about the saved file at localUrl. Then it is
 * stored in the WXPluginUtils instance's download-callback map under weexPath and told that
 * unzipping starts. Last, unzipPlugin extracts localUrl for weexPath.
 */
package app.device.weex;

import com.branoro.smart.rxretrofit.download.DownloadCallback;
import com.branoro.smart.rxretrofit.download.DownloadState;
import com.branoro.smart.smarthomelib.weex.WXPluginUtils;

import net.zendezo.DownloadEntity;

import app.smart.core.util.log.Logger2;

/**
 * HTTP 下载插件回调
 */
public class PluginDownloadCallback implements DownloadCallback<DownloadEntity> {
    public final WXPluginUtils.PluginDownloadAndZipCallback callback;
    public final String localUrl;
    public final WXPluginUtils pluginUtils;
    public final String weexPath;

    public PluginDownloadCallback(WXPluginUtils pluginUtils, WXPluginUtils.PluginDownloadAndZipCallback callback, String localUrl, String weexPath) {
        this.pluginUtils = pluginUtils;
        this.callback = callback;
        this.localUrl = localUrl;
        this.weexPath = weexPath;
    }

    @Override
    public void onProgress(DownloadState downloadState, long downloadSize, long totalSize, float progress) {
        Logger2.debug("downloadPlugin onProgress:currentSize=" + downloadSize + " and totalSize=" + totalSize);
        callback.onProgress(downloadState, downloadSize, totalSize, progress);
    }

    @Override
    public void onError(Throwable throwable) {
        callback.onError(throwable);
    }

    @Override
    public void onSuccess(DownloadEntity downloadEntity) {
        Logger2.debug("downloadPlugin onSuccess");
        callback.onSuccess(downloadEntity, localUrl);
        // The callback is registered under weexPath before unzipPlugin is called, so the map entry
        // exists for the whole unzip and later events for that path can be matched to it.
        WXPluginUtils.getDownloadCallbacks(pluginUtils).put(weexPath, callback);
        callback.onUnzipStart();
        WXPluginUtils.unzipPlugin(pluginUtils, weexPath, localUrl, callback);
    }

}
