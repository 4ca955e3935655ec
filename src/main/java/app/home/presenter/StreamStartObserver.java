/*
 * Reports the result of starting a camera stream to the SecurityPresenter view: on success it
 * passes the mac, the returned rtmpUrl string and the player; on failure, only the player and the
 * error, without the mac.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.view.widget.CoverVideoPlayer;

import app.http.error.BaseObserver2;

/**
 * 监控页面 - 开启推流Observer
 */
public class StreamStartObserver extends BaseObserver2<String> {
  public final SecurityPresenter presenter;
  public final String mac;
  public final CoverVideoPlayer player;

  public StreamStartObserver(SecurityPresenter presenter, String mac, CoverVideoPlayer player) {
    this.presenter = presenter;
    this.mac = mac;
    this.player = player;
  }

  @Override
  public void onNext(String rtmpUrl) {
    presenter.getView().onStartPushStreamSuccess(mac, rtmpUrl, player);
  }

  @Override
  public void onError(Throwable e) {
    presenter.getView().onStartPushStreamFailed(player, e);
  }
}
