/*
 * Bridges zip callbacks into an Observable emitter. Success emits true and then completes; failure
 * ends the stream with the error. Each callback thus becomes a terminal event the subscriber can
 * act on.
 */
package app.home.presenter;

import com.branoro.smart.base.utils.RxZipTool;

import io.reactivex.ObservableEmitter;

public class ZipEmitterListener implements RxZipTool.ZipOperationListener {

    public final WeexEngModelPluginUpdatePresenter presenter;
    public final ObservableEmitter emitter;

    public ZipEmitterListener(WeexEngModelPluginUpdatePresenter presenter,
                              ObservableEmitter emitter) {
        this.presenter = presenter;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess() {
        emitter.onNext(true);
        emitter.onComplete();
    }

    @Override
    public void onFailed(Throwable throwable) {
        emitter.onError(throwable);
    }
}
