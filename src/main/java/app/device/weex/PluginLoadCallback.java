/*
 * Receives download and unzip events while WeexDistributeManager waits for its page plugin, and
 * starts rendering once the plugin is ready. After a successful unzip it stores the plugin's
 * version identifier in SharedPrefs under the plugin type. onPluginReady calls
 * owner.renderInstance with the mode this callback was built with. Download and unzip errors are
 * only logged and start nothing.
 */
package app.device.weex;

import com.branoro.smart.rxretrofit.download.DownloadState;
import com.branoro.smart.smarthomelib.weex.WXPluginUtils;

import app.base.utils.SharedPrefs;
import net.zendezo.DownloadEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import logging.core.Logger;

public class PluginLoadCallback implements WXPluginUtils.PluginDownloadAndZipCallback {
	public final WeexDistributeManager owner;
	public final String pluginType;
	/**
	 * Holds the DistributeMode value that onPluginReady passes to renderInstance.
	 */
	public final int flag;

	public PluginLoadCallback(WeexDistributeManager owner, String pluginType, int flag) {
		this.owner = owner;
		this.pluginType = pluginType;
		this.flag = flag;
	}

	@Override
	public void onUnzipStart() {

	}

	@Override
	public void onUnzipping() {

	}

	@Override
	public void onUnzipSuccess() {
		// Keyed by plugin type; the stored value is the version identifier WXPluginUtils reports
		// once unzipping has finished.
		SharedPrefs.save(owner.context,
				pluginType,
				WXPluginUtils.getInstance().getVersionIdentify(pluginType));
	}

	@Override
	public void onUnzipFailed(Throwable throwable) {
		Logger.error("on upzip error : " + throwable.getMessage());
	}

	@Override
	public void onStart(DownloadEntity downloadEntity) {
		Logger.debug("onStart");
	}

	@Override
	public void onProgress(DownloadState downloadState, long currentSize, long totalSize, float progress) {

	}

	@Override
	public void onError(Throwable throwable) {
		Logger.error("下载插件失败： " + throwable.getMessage());
	}

	@Override
	public void onSuccess(DownloadEntity downloadEntity, String s) {
		Logger.debug("onSuccess");
	}

	@Override
	public void onPluginReady() {
		Logger.debug("onPluginReady");
		// The Observable never emits; its body runs renderInstance when subscribed, and
		// subscribeOn moves that subscription onto the Android main thread.
		Observable.create(emitter -> owner.renderInstance(flag)).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
	}
}
