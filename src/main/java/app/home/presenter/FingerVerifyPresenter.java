/*
 * Runs two server calls on the io scheduler, fetching user info and logging out. Each result is
 * handed on the main thread to FingerUserInfoObserver or LoginOutObserver, respectively.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.presenter.FingerVerifyContract;
import com.branoro.smart.smarthomelib.view.activity.FingerVerifyActivity;

import app.home.api.FamilyApiFacade;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FingerVerifyPresenter extends FingerVerifyContract.FingerVerifyPresenter<FingerVerifyActivity> {

    @Override
    public void loadUserInfo() {
        addDisposable(FamilyApiFacade.getUserInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FingerUserInfoObserver(this)));
    }

    /**
     * Logout results, whether success or failure, go to LoginOutObserver.
     */
    @Override
    public void loginOut() {
        addDisposable(FamilyApiFacade.logout().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoginOutObserver(this)));
    }
}
