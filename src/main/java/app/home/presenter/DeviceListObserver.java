/*
 * Handles the device list response only by closing the view's loading dialog; the response content
 * is not read here.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.fragment.DeviceListFragment;

import app.http.error.BaseObserver2;

public class DeviceListObserver extends BaseObserver2<DataResponse> {

    public final DeviceListPresenter presenter;

    public DeviceListObserver(DeviceListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(DataResponse response) {
        presenter.view.dismissLoadingDialog();
    }
}
