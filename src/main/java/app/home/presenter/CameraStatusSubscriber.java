/*
 * Passes the camera status map from the stream straight to the domain presenter's view. On error
 * only a log line is written, so the view is never told the status check failed.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.view.fragment.DomainFragment;

import app.http.error.BaseObserver2;

import java.util.HashMap;

import app.smart.core.util.log.Logger2;

public class CameraStatusSubscriber extends BaseObserver2<HashMap<String, Object>> {

    public final DomainPresenter presenter;

    public CameraStatusSubscriber(DomainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(HashMap<String, Object> deviceMap) {
        presenter.view.onRefreshCameraOnlineStatusSuccess(deviceMap);
    }

    @Override
    public void onError(Throwable e) {
        Logger2.error("checkAndRefreshCameraOnlineStatus error：" + e.getMessage());
    }
}
