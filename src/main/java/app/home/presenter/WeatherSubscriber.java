package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.fragment.HomePageFragment;

import app.common.utils.FamilyListParser;
import app.net.observer.BaseObserver2;

import java.util.HashMap;

public class WeatherSubscriber extends BaseObserver2<DataResponse> {
    public final HomePagePresenter presenter;

    public WeatherSubscriber(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        try {
            HashMap<String, Object> nowWeatherMap = FamilyListParser.parseWeather(dataResponse.getData());
            ((HomePageFragment) HomePagePresenter.getView14(presenter)).onGetHomeWeatherSuccess(nowWeatherMap);
        } catch (Exception e) {
            ((HomePageFragment) HomePagePresenter.getView15(presenter)).onGetHomeWeatherFailed(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        ((HomePageFragment) HomePagePresenter.getView3(presenter)).onGetHomeWeatherFailed(e);
    }
}
