package app.home.presenter;

import app.smart.core.rx.observer.BaseObserver2;

import java.util.HashMap;

import r.a.c_2;

/**
 * Reports user info to the view, logging any error first.
 */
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
        c_2.a("getUserInfo() onError errorMsg = " + e.getMessage(), new Object[0]);
        owner.view.onGetUserInfotFailed(e);
    }
}
