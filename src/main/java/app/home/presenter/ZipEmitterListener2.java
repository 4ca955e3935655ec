/*
 * Bridges RxZipTool's callbacks to an Observable emitter: success emits true and then completes,
 * while failure forwards the throwable as an error.
 */
package app.home.presenter;

import com.branoro.smart.base.utils.RxZipTool;

import io.reactivex.ObservableEmitter;

public class ZipEmitterListener2 implements RxZipTool.ZipOperationListener {
    public final ObservableEmitter emitter;
    public final WeexPluginUpdatePresenter presenter;

    public ZipEmitterListener2(WeexPluginUpdatePresenter presenter, ObservableEmitter emitter) {
        this.presenter = presenter;
        this.emitter = emitter;
    }

    /**
     * onComplete follows onNext, so the stream ends right after its true value.
     */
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
