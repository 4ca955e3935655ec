/*
 * Forwards the user string from the gesture-verify flow to the view returned by
 * GestureVerifyPresenter.getUserInfoView, cast to GestureVerifyContract.View, through
 * onGetUserInfoSuccess.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.presenter.GestureVerifyContract;

import app.http.error.BaseObserver2;

public class GestureUserObserver extends BaseObserver2<String> {
    public final GestureVerifyPresenter presenter;

    public GestureUserObserver(GestureVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(String user) {
        ((GestureVerifyContract.View) GestureVerifyPresenter.getUserInfoView(presenter)).onGetUserInfoSuccess(user);
    }

    @Override
    public void onError(Throwable e) {

    }
}
