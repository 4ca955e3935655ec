/*
 * Observer that forwards the opened-device map to the presenter's view unchanged, or the error on
 * failure. It never dismisses or shows a loading dialog.
 */
package app.home.presenter;

import app.http.error.BaseObserver2;

import java.util.HashMap;

/**
 * Hands the cached opened devices to the opened-devices screen.
 */
public class OpenedDeviceObserver extends BaseObserver2<HashMap<String, Object>> {
    public final HomeDeviceOpenedPresenter presenter;

    public OpenedDeviceObserver(HomeDeviceOpenedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(HashMap<String, Object> openedDeviceMap) {
        presenter.view.onGetOpenedDeviceListSuccess(openedDeviceMap);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onGetOpenedDeviceListFailed(e);
    }
}
