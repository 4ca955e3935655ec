/*
 * Unpacks a downloaded plugin archive into the fixed Weex plugin directory. ZipEmitterListener2
 * turns RxZipTool's listener callbacks into an Observable: a successful unzip emits true and
 * completes, and a failure emits the error. The unzip starts on the io scheduler, and
 * WeexPluginUpdateSubscriber receives the outcome on the main thread.
 */
package app.home.presenter;

import com.branoro.smart.base.utils.RxZipTool;
import com.branoro.smart.smarthomelib.presenter.WeexPluginUpdateContract;
import com.branoro.smart.smarthomelib.view.activity.WeexPluginUpdateActivity;
import com.branoro.smart.smarthomelib.weex.WXPluginUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WeexPluginUpdatePresenter extends WeexPluginUpdateContract.WeexPluginUpdatePresenter<WeexPluginUpdateActivity> {

    @Override
    public void unzipPluginToLocal(final String zipFilePath, final String pluginType) {
        final String destDirPath = WXPluginUtils.WEEX_PLUGIN_DIR;
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The unzip starts when the chain is subscribed, and the emitter is finished only
                // from the listener callbacks.
                RxZipTool.unzip(zipFilePath, destDirPath, new ZipEmitterListener2(WeexPluginUpdatePresenter.this, emitter));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WeexPluginUpdateSubscriber(this));
        addDisposable(disposable);
    }
}
