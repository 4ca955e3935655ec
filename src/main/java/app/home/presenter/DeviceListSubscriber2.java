/*
 * Hands a fetched device list straight to the device list screen; only onNext is overridden, so
 * errors take the base observer's handling.
 */
package app.home.presenter;

import app.http.error.BaseObserver2;

import java.util.HashMap;
import java.util.List;

public class DeviceListSubscriber2 extends BaseObserver2<List<HashMap<String, Object>>> {
    public final DeviceListPresenter owner;

    public DeviceListSubscriber2(DeviceListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(List<HashMap<String, Object>> deviceList) {
        owner.view.onGetDeviceListSuccess(deviceList);
    }

}
