/*
 * Hands a device list from the stream to the domain presenter's view, together with the refresh
 * flag fixed at construction. Any stream error goes to the view's failure callback.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.view.fragment.DomainFragment;

import app.http.error.BaseObserver2;

import java.util.HashMap;
import java.util.List;

public class DeviceListSubscriber3 extends BaseObserver2<List<HashMap<String, Object>>> {

    public final DomainPresenter presenter;
    /**
     * Fixed for each subscription and passed through unchanged with every list this subscriber
     * delivers.
     */
    public final boolean refresh;

    public DeviceListSubscriber3(DomainPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onNext(List<HashMap<String, Object>> sortedDeviceList) {
        presenter.view.onGetDeviceListSuccess(sortedDeviceList, refresh);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onGetDeviceListFailed(e);
    }
}
