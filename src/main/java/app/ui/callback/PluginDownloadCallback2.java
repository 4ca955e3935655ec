/*
 * Download callback for a single plugin. Each progress fraction updates the activity's bar and
 * percentage text. An error shows its message and closes the screen. Success shows an unzip notice
 * and asks the presenter to unpack the file under the activity's plugin type.
 */
package app.ui.callback;

import com.branoro.smart.rxretrofit.download.DownloadCallback;
import com.branoro.smart.rxretrofit.download.DownloadState;
import com.branoro.smart.smarthomelib.view.activity.WeexPluginUpdateActivity;

import app.home.presenter.WeexPluginUpdatePresenter;
import app.base.core.common.utils.ToastUtils;
import net.zendezo.DownloadEntity;

/**
 * 插件下载 回调
 */
public class PluginDownloadCallback2 implements DownloadCallback<DownloadEntity> {
    public final String pluginUrl;
    public final WeexPluginUpdateActivity activity;

    public PluginDownloadCallback2(WeexPluginUpdateActivity activity, String pluginUrl) {
        this.activity = activity;
        this.pluginUrl = pluginUrl;
    }

    @Override
    public void onProgress(DownloadState state, long currentSize, long totalSize, float progress) {
        // Progress is treated as a 0 to 1 fraction, so 0.456 becomes 45; the cast truncates
        // instead of rounding.
        activity.mProgressBar.setProgress((int) (progress * 100));
        activity.mProgressText.setText("功能更新中 " + (int) (progress * 100) + "%");
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.show(e.getMessage());
        // The screen closes on any download error, so an update cannot go on after a failure.
        activity.finish();
    }

    @Override
    public void onSuccess(DownloadEntity object) {
        activity.mProgressText.setText("解压中，请稍后...");
        activity.mBasePresenter.unzipPluginToLocal(pluginUrl, activity.pluginType);
    }
}
