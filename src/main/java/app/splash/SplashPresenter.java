/*
 * Presenter for the splash screen that refreshes the login token. The request runs on an io thread
 * and its result is delivered on the main thread to a LoginCallback. The subscription is then
 * handed to addDisposable. getView and getDisplayView both return the same view field, for the
 * callback's use.
 */
package app.splash;

import com.branoro.smart.base.view.BaseView;
import com.branoro.smart.home.presenter.SplashContract;
import com.branoro.smart.home.view.activity.SplashActivity;

import app.home.api.FamilyApiFacade;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SplashPresenter extends SplashContract.LoginPresenter<SplashActivity> {
  public static BaseView getView(SplashPresenter presenter) {
    return presenter.view;
  }

  public static BaseView getDisplayView(SplashPresenter presenter) {
    return presenter.view;
  }

  @Override
  public void autoLogin(String refreshToken) {
    Disposable disposable = FamilyApiFacade.refreshToken(refreshToken, new int[0])
	    .subscribeOn(Schedulers.io())
	    .observeOn(AndroidSchedulers.mainThread())
	    .subscribeWith(new LoginCallback(this));
    addDisposable(disposable);
  }
}
