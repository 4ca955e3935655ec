/*
 * Forwards a map of camera online states from a home-page request straight to the presenter's
 * view.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.view.fragment.HomePageFragment;

import app.http.error.BaseObserver2;

import java.util.HashMap;

import app.smart.core.util.log.Logger2;

public class CameraOnlineSubscriber extends BaseObserver2<HashMap<String, Object>> {
    public final HomePagePresenter presenter;

    public CameraOnlineSubscriber(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(HashMap<String, Object> deviceMap) {
        presenter.view.onRefreshCameraOnlineStatusSuccess(deviceMap);
    }

    @Override
    public void onError(Throwable e) {
        // Only logs the message. No view method is called on failure, and BaseObserver2's own
        // onError is not invoked.
        Logger2.error("checkAndRefreshCameraOnlineStatus error：" + e.getMessage());
    }
}
