/*
 * Observer that unpacks the preference answer. onNext reads the device_list and is_delete entries
 * through MapUtils and passes both to the view in a single call; failure passes the error alone.
 */
package app.home.presenter;

import app.device.status.MapUtils;
import app.http.error.BaseObserver2;

import java.util.HashMap;
import java.util.List;

/**
 * Hands the common (preferred) devices to the screen, with the flag telling whether stored devices were dropped
 * because they no longer exist.
 */
public class PrefDeviceObserver extends BaseObserver2<HashMap<String, Object>> {
    public final CommonDevicePresenter presenter;

    public PrefDeviceObserver(CommonDevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(HashMap<String, Object> result) {
        // Both keys must match the names written by whatever builds this map; otherwise the view
        // receives MapUtils' result for an absent entry.
        List<HashMap<String, Object>> deviceList = MapUtils.getList("device_list", result);
        presenter.view.onGetPrefDeviceSuccess(deviceList, MapUtils.getBoolean("is_delete", result));
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onGetPrefDeviceFailed(e);
    }
}
