/*
 * Turns a saved ordering preference into device maps: each entry's devCode is looked up in the
 * device cache, and the cached maps are kept in preference order.
 */
package app.home.presenter;

import app.home.data.HomeCaches;
import app.device.status.MapUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrefDeviceMapFunction implements Function<List<HashMap<String, Object>>, ObservableSource<List<HashMap<String, Object>>>> {
    public final DeviceListPresenter presenter;

    public PrefDeviceMapFunction(DeviceListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ObservableSource<List<HashMap<String, Object>>> apply(List<HashMap<String, Object>> prefList) throws Exception {
        List<HashMap<String, Object>> prefDevMapList = new ArrayList<>();
        // A null or empty preference yields an empty list. Codes absent from the cache are
        // skipped, so a preference of A, B, C with only A and C cached gives A, C.
        if (prefList != null && prefList.size() > 0) {
            for (HashMap<String, Object> prefDevMap : prefList) {
                HashMap<String, Object> deviceMap = HomeCaches.DeviceCache.getInstance().getDeviceByCode(MapUtils.getString("devCode", prefDevMap));
                if (deviceMap != null) {
                    prefDevMapList.add(deviceMap);
                }
            }
        }
        return Observable.just(prefDevMapList);
    }
}
