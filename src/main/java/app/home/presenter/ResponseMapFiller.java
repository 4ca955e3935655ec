/*
 * A map step bound to one HashMap. Each incoming DataResponse is passed with that map to
 * HomeDeviceOpenedPresenter.keepDeviceMap, and the same map instance is emitted every time.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import io.reactivex.functions.Function;

import java.util.HashMap;

public final class ResponseMapFiller implements Function {
    private final HashMap map;

    public ResponseMapFiller(HashMap map) {
        this.map = map;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        HomeDeviceOpenedPresenter.keepDeviceMap(map, (DataResponse) o);
        return map;
    }
}
