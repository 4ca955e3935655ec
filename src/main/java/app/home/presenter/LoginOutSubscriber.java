/*
 * Completes sign-out for the settings screen, carrying the server type to switch to back to the
 * view.
 */
package app.home.presenter;

import app.http.error.BaseObserver2;

public class LoginOutSubscriber extends BaseObserver2<String> {
    public final SettingPresenter owner;
    public final String switchToServerType;

    public LoginOutSubscriber(SettingPresenter owner, String switchToServerType) {
        this.owner = owner;
        this.switchToServerType = switchToServerType;
    }

    @Override
    public void onNext(String data) {
        owner.view.onLoginOutSuccess(switchToServerType);
    }

    @Override
    public void onError(Throwable e) {
        // An error also goes to onLoginOutSuccess, so the screen gets the same callback however
        // the request ends.
        owner.view.onLoginOutSuccess(switchToServerType);
    }
}
