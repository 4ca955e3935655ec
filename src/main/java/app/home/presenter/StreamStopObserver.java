/*
 * Reports the result of stopping a camera stream to the SecurityPresenter view, passing the mac
 * and player it was built with on both success and failure, plus the error when the request fails;
 * the reply body itself is not read.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.widget.CoverVideoPlayer;

import app.http.error.BaseObserver2;

/**
 * 监控页面 - 停止推流Observer
 */
public class StreamStopObserver extends BaseObserver2<DataResponse> {
  public final SecurityPresenter presenter;
  public final String mac;
  public final CoverVideoPlayer player;

  public StreamStopObserver(SecurityPresenter presenter, String mac, CoverVideoPlayer player) {
    this.presenter = presenter;
    this.mac = mac;
    this.player = player;
  }

  @Override
  public void onNext(DataResponse response) {
    presenter.getView().onStopPushStreamSuccess(mac, player);
  }

  @Override
  public void onError(Throwable e) {
    presenter.getView().onStopPushStreamFailed(mac, player, e);
  }
}
