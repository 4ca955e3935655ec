/*
 * Reports the outcome of a user info request to its screen.
 */
package app.home.presenter;

import app.http.error.BaseObserver2;

import java.util.HashMap;

import timber.log.Timber;

public class UserInfoSubscriber extends BaseObserver2<String> {
    public final UserInfoPresenter owner;

    public UserInfoSubscriber(UserInfoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(String userInfoData) {
        // The response is not parsed; an empty map is reported.
        owner.view.onGetUserInfotSuccess(new HashMap<>());
    }

    @Override
    public void onError(Throwable e) {
        // Errors are logged with their message before the failure callback reaches the view.
        Timber.d("getUserInfo() onError errorMsg = " + e.getMessage());
        owner.view.onGetUserInfotFailed(e);
    }
}
