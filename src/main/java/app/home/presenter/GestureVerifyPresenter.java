/*
 * Gesture-verification presenter that fetches user info and performs logout through
 * FamilyApiFacade, running each request on the io scheduler and delivering on the Android main
 * thread to GestureUserObserver or LoginOutObserver2, which reach the activity through the static
 * view getters.
 */
package app.home.presenter;

import com.branoro.smart.base.view.BaseView;
import com.branoro.smart.smarthomelib.presenter.GestureVerifyContract;
import com.branoro.smart.smarthomelib.view.activity.GestureVerifyActivity;

import app.home.api.FamilyApiFacade;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 手势校验业务类
 */
public class GestureVerifyPresenter extends GestureVerifyContract.Presenter<GestureVerifyActivity> {

    /**
     * These static accessors expose the presenter's view to the observer classes; all three return
     * the same object.
     */
    public static BaseView getUserInfoView(GestureVerifyPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getLogoutSuccessView(GestureVerifyPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getLogoutErrorView(GestureVerifyPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void loadUserInfo() {
        // The subscription is registered with addDisposable so it can be cancelled together with
        // the presenter.
        addDisposable(FamilyApiFacade.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new GestureUserObserver(this)));
    }

    @Override
    public void loginOut() {
        addDisposable(FamilyApiFacade.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoginOutObserver2(this)));
    }
}
