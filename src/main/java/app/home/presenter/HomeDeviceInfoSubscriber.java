package app.home.presenter;

import com.branoro.smart.smarthomelib.view.fragment.HomePageFragment;

import app.net.observer.BaseObserver2;

import java.util.HashMap;

import app.log.Logger2;

public class HomeDeviceInfoSubscriber extends BaseObserver2<HashMap<String, Object>> {
    public final HomePagePresenter presenter;

    public HomeDeviceInfoSubscriber(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(HashMap<String, Object> deviceInfo) {
        ((HomePageFragment) HomePagePresenter.getView7(presenter)).onGetDeviceInfoSuccess(deviceInfo);
    }

    @Override
    public void onError(Throwable e) {
        Logger2.tag("HttpLog").error(e.getMessage());
    }
}
