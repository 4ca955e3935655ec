/*
 * Drives the camera monitoring page: each method sends one FamilyApiFacade request (video list,
 * stream start, stream stop, screenshot or keep-alive) on the io scheduler, delivers the reply on
 * the Android main thread and registers the Disposable with addDisposable. Each observer is handed
 * values from its request, such as mac, mode, page index or the CoverVideoPlayer, and the
 * observers in this package pass these back to the view along with the reply.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.presenter.SecurityContract;
import com.branoro.smart.smarthomelib.view.fragment.SecurityFragment;
import com.branoro.smart.smarthomelib.view.widget.CoverVideoPlayer;

import app.home.api.FamilyApiFacade;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 监控页面
 *
 */
public class SecurityPresenter extends SecurityContract.SecurityPresenter<SecurityFragment> {

  @Override
  public void getVideoList(int pageIndex) {
    addDisposable(FamilyApiFacade.fetchVideoList(pageIndex)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new VideoListSubscriber(this, pageIndex)));
  }

  @Override
  public void startPushStream(String mac, String mode, CoverVideoPlayer coverVideoPlayer) {
    addDisposable(FamilyApiFacade.startStream(mac, mode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new StreamStartObserver(this, mac, coverVideoPlayer)));
  }

  @Override
  public void stopPushStream(String mac, String mode, CoverVideoPlayer coverVideoPlayer) {
    // mode goes to stopStream but not to StreamStopObserver, whose callbacks carry only mac and
    // player.
    addDisposable(FamilyApiFacade.stopStream(mac, mode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new StreamStopObserver(this, mac, coverVideoPlayer)));
  }

  @Override
  public void captureScreen(String mac) {
    addDisposable(FamilyApiFacade.captureImage(mac)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new CaptureScreenObserver(this, mac)));
  }

  @Override
  public void keepStreamAlive(String mac, String mode) {
    addDisposable(FamilyApiFacade.keepStreamAlive(mac, mode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new KeepAliveObserver(this, mac, mode)));
  }
}
