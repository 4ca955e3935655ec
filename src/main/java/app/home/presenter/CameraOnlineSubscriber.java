package app.home.presenter;

import com.branoro.smart.smarthomelib.view.fragment.HomePageFragment;

import app.net.observer.BaseObserver2;

import java.util.HashMap;

import app.log.Logger2;

public class CameraOnlineSubscriber extends BaseObserver2<HashMap<String, Object>> {
    public final HomePagePresenter presenter;

    public CameraOnlineSubscriber(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(HashMap<String, Object> deviceMap) {
        ((HomePageFragment) HomePagePresenter.getView6(presenter)).onRefreshCameraOnlineStatusSuccess(deviceMap);
    }

    @Override
    public void onError(Throwable e) {
        Logger2.error("checkAndRefreshCameraOnlineStatus error：" + e.getMessage());
    }
}
