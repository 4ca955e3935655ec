/*
 * Unzips a plugin archive into the shared plugin directory and reports the outcome to the update
 * activity. The zip call is wrapped in Observable.create, with ZipEmitterListener turning its
 * success and failure callbacks into stream events. This lets the work start on the IO scheduler
 * while PluginUnzipSubscriber receives the result on the main thread.
 */
package app.home.presenter;

import com.branoro.smart.base.utils.RxZipTool;
import com.branoro.smart.base.view.BaseView;
import com.branoro.smart.smarthomelib.presenter.WeexEngModelPluginUpdateContract;
import com.branoro.smart.smarthomelib.view.activity.WeexEngModelPluginUpdateActivity;
import com.branoro.smart.smarthomelib.weex.WXPluginUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WeexEngModelPluginUpdatePresenter extends WeexEngModelPluginUpdateContract
        .WeexEngModelPluginUpdatePresenter<WeexEngModelPluginUpdateActivity> {

    public static BaseView accessViewOnUnzipSuccess(WeexEngModelPluginUpdatePresenter presenter) {
        return presenter.baseView;
    }

    public static BaseView accessViewOnUnzipFailure(WeexEngModelPluginUpdatePresenter presenter) {
        return presenter.baseView;
    }

    @Override
    public void unzipPluginToLocal(String zipFilePath, String pluginType) {
        // Every plugin type unzips into this same directory; pluginType only travels on to the
        // subscriber for its success callback.
        String destDirPath = WXPluginUtils.WEEX_PLUGIN_DIR;
        Disposable disposable = Observable.create((ObservableEmitter<Boolean> emitter) -> {
            RxZipTool.unzip(zipFilePath, destDirPath, new ZipEmitterListener(this, emitter));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new PluginUnzipSubscriber(this, pluginType));
        addDisposable(disposable);
    }
}
