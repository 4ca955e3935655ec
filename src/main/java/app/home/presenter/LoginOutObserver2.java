/*
 * Observer for the logout request that resolves the gesture activity through
 * GestureVerifyPresenter's accessors and casts it to GestureVerifyContract.View before notifying
 * it.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.presenter.GestureVerifyContract;

import app.http.error.BaseObserver2;

/**
 * 退出账号的观察者
 */
public class LoginOutObserver2 extends BaseObserver2<String> {
    public final GestureVerifyPresenter presenter;

    public LoginOutObserver2(GestureVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(String s) {
        // The cast throws ClassCastException if the presenter's view does not implement
        // GestureVerifyContract.View.
        GestureVerifyContract.View activity = (GestureVerifyContract.View) GestureVerifyPresenter.getLogoutSuccessView(presenter);
        activity.onLoginOutSuccess();
    }

    @Override
    public void onError(Throwable throwable) {
        GestureVerifyContract.View activity = (GestureVerifyContract.View) GestureVerifyPresenter.getLogoutErrorView(presenter);
        activity.onLoginOutSuccess();
    }
}
