/*
 * Subscribes to a request whose result is ignored. Both callbacks are empty, so even errors never
 * reach BaseObserver2's handling.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.http.error.BaseObserver2;

public class NoOpResponseSubscriber extends BaseObserver2<DataResponse> {
    public final DeviceListPresenter presenter;

    public NoOpResponseSubscriber(DeviceListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(DataResponse dataResponse) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
