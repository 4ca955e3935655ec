/*
 * Emits one Boolean saying whether the network is online and then completes. The check runs on
 * whatever thread the Observable is subscribed on.
 */
package app.home.presenter;

import app.util.NetworkUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class NetworkOnlineSource implements ObservableOnSubscribe<Boolean> {

    public final LoginPresenter presenter;

    public NetworkOnlineSource(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        boolean isOnline = NetworkUtils.isNetworkOnline();
        emitter.onNext(isOnline);
        emitter.onComplete();
    }
}
