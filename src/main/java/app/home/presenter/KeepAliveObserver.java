/*
 * Reports the result of a stream keep-alive request to the SecurityPresenter view, passing back
 * the mac and mode it was created with on both success and failure, plus the error when the
 * request fails.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.http.error.BaseObserver2;

/**
 * 监控页面 - 推流保活Observer
 */
public class KeepAliveObserver extends BaseObserver2<DataResponse> {
  public final SecurityPresenter presenter;
  public final String mac;
  public final String mode;

  public KeepAliveObserver(SecurityPresenter presenter, String mac, String mode) {
    this.presenter = presenter;
    this.mac = mac;
    this.mode = mode;
  }

  @Override
  public void onNext(DataResponse response) {
    presenter.getView().onKeepStreamAliveSuccess(mac, mode);
  }

  @Override
  public void onError(Throwable e) {
    presenter.getView().onKeepStreamAliveFailed(mac, mode, e);
  }
}
