/*
 * Subscriber with no result handling: onNext and onComplete are empty, so only a failure leaves a
 * trace, as a log line.
 */
package app.device.weex;

import com.branoro.smart.smarthomelib.weex.CommunityModule;

import io.reactivex.observers.DisposableObserver;

import app.smart.core.util.log.Logger2;

/**
 * Ends a background job of the community module whose result nobody waits for (clearing the image disk cache);
 * a failure is only logged.
 */
public class NoopBooleanSubscriber extends DisposableObserver<Boolean> {
    public final CommunityModule module;

    public NoopBooleanSubscriber(CommunityModule module) {
        this.module = module;
    }

    @Override
    public void onNext(Boolean done) {
    }

    @Override
    public void onError(Throwable e) {
        // Only the exception's message is logged, not its stack trace.
        Logger2.error("clearImageCache error : " + e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
