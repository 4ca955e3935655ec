/*
 * Turns the outcome of the token refresh and user-info chain started by SmartHomeWebPresenter into
 * a success or failure callback on the web screen; the returned string is not read.
 */
package app.home.presenter;

import app.http.error.BaseObserver2;

public class AutoLoginSubscriber extends BaseObserver2<String> {

    public final SmartHomeWebPresenter owner;

    public AutoLoginSubscriber(SmartHomeWebPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(String dataResponse) {
        owner.view.onAutoLoginSuccess();
    }

    @Override
    public void onError(Throwable throwable) {
        owner.view.onAutoLoginFailed(throwable);
    }
}
