/*
 * Reports one plugin download-and-unzip run to WXPluginInfoActivity. The loading dialog opens on
 * start and shows whole-number percent progress while downloading. It is dismissed on error, unzip
 * failure, plugin ready and unzip success. On unzip success the callback also stores the new
 * version identifier in shared preferences and writes it into the adapter row at the stored
 * position, so that row is redrawn with it.
 */
package app.ui.callback;

import com.branoro.smart.rxretrofit.download.DownloadState;
import com.branoro.smart.smarthomelib.view.activity.WXPluginInfoActivity;
import com.branoro.smart.smarthomelib.weex.WXPluginUtils;

import app.base.utils.SharedPrefs;
import app.base.core.common.utils.ToastUtils;
import net.zendezo.DownloadEntity;

import java.util.HashMap;

public class PluginDownloadCallback implements WXPluginUtils.PluginDownloadAndZipCallback {

    public final WXPluginInfoActivity activity;
    public final String pluginType;
    public final int position;

    public PluginDownloadCallback(WXPluginInfoActivity activity, String pluginType, int position) {
        this.activity = activity;
        this.pluginType = pluginType;
        this.position = position;
    }

    @Override
    public void onStart(DownloadEntity downloadEntity) {
        activity.showLoadingDialog("更新中...", false);
    }

    @Override
    public void onProgress(DownloadState state, long downloadedSize, long totalSize, float progress) {
        progress = Float.NaN == progress ? 0.0f : progress;
        // The fraction is scaled by 100 and truncated toward zero, so 0.457 gives 45 and is shown
        // as 45%.
        int progressInt = (int) (progress * 100);
        // The message is updated only while the dialog exists and is showing; progress that
        // arrives after it is dismissed is dropped.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.setMessage(progressInt + "%");
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissLoadingDialog();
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

    @Override
    public void onUnzipSuccess() {
        ToastUtils.showToast("插件更新成功");
        // The local variable shadows the field, so this.pluginType is the raw value. The mapped
        // result is used as both the preference key and the lookup for the version identifier.
        String pluginType = WXPluginUtils.getInstance().getPluginType(this.pluginType);
        SharedPrefs.put(activity, pluginType, WXPluginUtils.getInstance().getVersionIdentify(pluginType));
        activity.dismissLoadingDialog();

        HashMap<String, Object> dataMap = activity.mAdapter.getItem(position);
        String versionIdentify = WXPluginUtils.getInstance().getVersionIdentify(pluginType);
        // WXPluginItemClickListener compares this key against versionIdentify on the next tap, so
        // the row's update prompt reflects the newly unzipped version.
        dataMap.put("localVersionIdentify", versionIdentify);

        activity.mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onPluginReady() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onUnzipFailed(Throwable throwable) {
        activity.dismissLoadingDialog();
    }
}
