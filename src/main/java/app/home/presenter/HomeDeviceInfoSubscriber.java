/*
 * Sends a device info map to the home page view. Errors are only logged under the HttpLog tag.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.view.fragment.HomePageFragment;

import app.http.error.BaseObserver2;

import java.util.HashMap;

import app.smart.core.util.log.Logger2;

public class HomeDeviceInfoSubscriber extends BaseObserver2<HashMap<String, Object>> {
    public final HomePagePresenter presenter;

    public HomeDeviceInfoSubscriber(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(HashMap<String, Object> deviceInfo) {
        presenter.view.onGetDeviceInfoSuccess(deviceInfo);
    }

    @Override
    public void onError(Throwable e) {
        // This override does not call super, so BaseObserver2's shared handling is skipped and the
        // view hears nothing.
        Logger2.tag("HttpLog").error(e.getMessage());
    }
}
