package app.home.presenter;

import com.branoro.smart.smarthomelib.view.activity.GestureVerifyActivity;

import app.http.error.BaseObserver2;

public class GestureUserObserver extends BaseObserver2<String> {
    public final GestureVerifyPresenter presenter;

    public GestureUserObserver(GestureVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(String user) {
        ((GestureVerifyActivity) presenter.view).onGetUserInfoSuccess(user);
    }

    @Override
    public void onError(Throwable e) {

    }
}
