/*
 * Observes the token refresh started by SplashPresenter.autoLogin and reports the outcome to the
 * splash activity. An emitted token calls onAutoLoginSuccess without using the token, and an error
 * goes to onAutoLoginFailed.
 */
package app.splash;

import app.http.error.BaseObserver2;
import com.branoro.smart.home.view.activity.SplashActivity;

/** See {@link SplashPresenter#autoLogin(String)} */
public class LoginCallback extends BaseObserver2<String> {
  public final SplashPresenter presenter;

  public LoginCallback(SplashPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onNext(String accessToken) {
    ((SplashActivity) SplashPresenter.getView(presenter)).onAutoLoginSuccess();
  }

  @Override
  public void onError(Throwable e) {
    ((SplashActivity) SplashPresenter.getDisplayView(presenter)).onAutoLoginFailed(e);
  }
}
