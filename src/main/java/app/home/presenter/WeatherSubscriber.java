/*
 * Parses the weather data from the response with FamilyListParser.parseWeather and hands the map
 * to the home page view. Request errors and parse errors both end in onGetHomeWeatherFailed.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.fragment.HomePageFragment;

import app.util.FamilyListParser;
import app.http.error.BaseObserver2;

import java.util.HashMap;

public class WeatherSubscriber extends BaseObserver2<DataResponse> {
    public final HomePagePresenter presenter;

    public WeatherSubscriber(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        // The try also covers the success callback, so an exception thrown by
        // onGetHomeWeatherSuccess is reported to the view as a weather failure too.
        try {
            HashMap<String, Object> nowWeatherMap = FamilyListParser.parseWeather(dataResponse.getData());
            presenter.view.onGetHomeWeatherSuccess(nowWeatherMap);
        } catch (Exception e) {
            presenter.view.onGetHomeWeatherFailed(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onGetHomeWeatherFailed(e);
    }
}
