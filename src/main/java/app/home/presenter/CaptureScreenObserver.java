/*
 * Reports a camera screenshot result to the SecurityPresenter view, passing the mac it was built
 * with along with the returned image URL on success, or the error on failure.
 */
package app.home.presenter;

import app.http.error.BaseObserver2;

/**
 * 监控页面 - 截图Observer
 */
public class CaptureScreenObserver extends BaseObserver2<String> {
  public final SecurityPresenter presenter;
  public final String mac;

  public CaptureScreenObserver(SecurityPresenter presenter, String mac) {
    this.presenter = presenter;
    this.mac = mac;
  }

  @Override
  public void onNext(String url) {
    presenter.getView().onCaptureScreenSuccess(mac, url);
  }

  @Override
  public void onError(Throwable e) {
    presenter.getView().onCaptureScreenFailed(e);
  }
}
