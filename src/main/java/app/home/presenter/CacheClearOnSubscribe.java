/*
 * Clears the application cache when subscribed, then emits a single true and completes;
 * SettingPresenter subscribes it on the io scheduler, so the clearing runs off the main thread.
 */
package app.home.presenter;

import app.device.status.CacheSizeUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CacheClearOnSubscribe implements ObservableOnSubscribe<Boolean> {
    public final SettingPresenter owner;

    public CacheClearOnSubscribe(SettingPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        CacheSizeUtils.clearCache(owner.view.getApplicationContext());
        emitter.onNext(true);
        emitter.onComplete();
    }
}
