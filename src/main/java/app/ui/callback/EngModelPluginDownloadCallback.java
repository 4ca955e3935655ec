/*
 * Download callback for one engineering-mode plugin out of several that share one progress bar.
 * Each progress report stores this plugin's sizes in the activity's per-name maps. The activity
 * then recomputes the combined sizes, and the bar shows the overall percentage. On success the
 * plugin is passed to the presenter to unzip, and the activity is marked finished once the
 * combined current size equals the combined total.
 */
package app.ui.callback;

import com.branoro.smart.rxretrofit.download.DownloadCallback;
import com.branoro.smart.rxretrofit.download.DownloadState;
import com.branoro.smart.smarthomelib.view.activity.WeexEngModelPluginUpdateActivity;

import app.home.presenter.WeexEngModelPluginUpdatePresenter;
import app.base.core.common.utils.ToastUtils;
import net.zendezo.DownloadEntity;

/**
 * 工程模式插件下载 回调
 */

public class EngModelPluginDownloadCallback implements DownloadCallback<DownloadEntity> {
    public final WeexEngModelPluginUpdateActivity activity;
    public DownloadState state;
    public final String pluginName;
    public final String pluginUrl;

    public EngModelPluginDownloadCallback(WeexEngModelPluginUpdateActivity activity, String pluginName, String pluginUrl) {
        this.activity = activity;
        this.pluginName = pluginName;
        this.pluginUrl = pluginUrl;
        state = DownloadState.NONE;
    }

    //DownloadCallback
    @Override
    public void onProgress(DownloadState state, long currentSize, long totalSize, float progress) {
        // The maps are keyed by plugin name, so a later report for the same plugin replaces its
        // earlier sizes instead of adding to them.
        activity.mCurrentSizeMap.put(pluginName, currentSize);
        activity.mTotalSizeMap.put(pluginName, totalSize);
        activity.mCurrentSize = activity.getCurrentSize();
        activity.mTotalSize = activity.getTotalSize();

        // This guards the division below while no plugin has reported a nonzero total yet.
        if (0 == activity.mTotalSize) {
            return;
        }

        // Example: 30 of 120 bytes gives 0.25, shown as 25; the int cast truncates, so 0.999 shows
        // as 99.
        float overallProgress = (float) activity.mCurrentSize / activity.mTotalSize;
        int currentProgress = (int) (overallProgress * 100);
        activity.mProgressBar.setProgress(currentProgress);
        activity.mProgressText.setText("功能更新中 " + (int) (overallProgress * 100) + "%");
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.show("插件：" + pluginName + ",下载失败");
    }

    @Override
    public void onSuccess(DownloadEntity object) {
        if (activity.mCurrentSize == activity.mTotalSize) {
            activity.isDownLoadFinish = true;
        }
        if (activity.isDownLoadFinish) {
            activity.mProgressText.setText("解压中，请稍后...");
        }
        activity.mBasePresenter.unzipPluginToLocal(pluginUrl, pluginName);
    }
}
