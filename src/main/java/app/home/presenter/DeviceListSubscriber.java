/*
 * Passes the home page's device list, or the failure, to the view, carrying along the isRefresh
 * flag given at construction.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.view.fragment.HomePageFragment;

import app.http.error.BaseObserver2;

import java.util.HashMap;
import java.util.List;

public class DeviceListSubscriber extends BaseObserver2<List<HashMap<String, Object>>> {
    public final HomePagePresenter presenter;
    public final boolean isRefresh;

    public DeviceListSubscriber(HomePagePresenter presenter, boolean isRefresh) {
        this.presenter = presenter;
        // The flag is echoed unchanged into onGetDeviceListSuccess. The failure callback does not
        // receive it.
        this.isRefresh = isRefresh;
    }

    @Override
    public void onNext(List<HashMap<String, Object>> deviceList) {
        presenter.view.onGetDeviceListSuccess(isRefresh, deviceList);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onGetDeviceListFailed(e);
    }
}
