/*
 * Hands the opened-device map, or the error, from a home page request to the matching view
 * callbacks. It does no processing of its own and bypasses BaseObserver2's error handling.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.view.fragment.HomePageFragment;

import app.http.error.BaseObserver2;

import java.util.HashMap;

public class OpenedDeviceListSubscriber extends BaseObserver2<HashMap<String, Object>> {
    public final HomePagePresenter presenter;

    public OpenedDeviceListSubscriber(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(HashMap<String, Object> map) {
        presenter.view.onGetOpenedDeviceListSuccess(map);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onGetOpenedDeviceListFailed(e);
    }
}
