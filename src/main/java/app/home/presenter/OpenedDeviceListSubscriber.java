package app.home.presenter;

import com.branoro.smart.smarthomelib.view.fragment.HomePageFragment;

import app.net.observer.BaseObserver2;

import java.util.HashMap;

public class OpenedDeviceListSubscriber extends BaseObserver2<HashMap<String, Object>> {
    public final HomePagePresenter presenter;

    public OpenedDeviceListSubscriber(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(HashMap<String, Object> map) {
        ((HomePageFragment) HomePagePresenter.getView4(presenter)).onGetOpenedDeviceListSuccess(map);
    }

    @Override
    public void onError(Throwable e) {
        ((HomePageFragment) HomePagePresenter.getView5(presenter)).onGetOpenedDeviceListFailed(e);
    }
}
