package app.home.presenter;

import com.branoro.smart.smarthomelib.view.activity.GestureVerifyActivity;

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
        // The presenter's view must be a GestureVerifyActivity or this cast throws.
        GestureVerifyActivity activity = (GestureVerifyActivity) GestureVerifyPresenter.getLogoutSuccessView(presenter);
        activity.onLoginOutSuccess();
    }

    @Override
    public void onError(Throwable throwable) {
        // Both outcomes end in onLoginOutSuccess on the activity.
        GestureVerifyActivity activity = (GestureVerifyActivity) GestureVerifyPresenter.getLogoutErrorView(presenter);
        activity.onLoginOutSuccess();
    }
}
