/*
 * Handles the response to a device delete request. On success it tells the device list view which
 * id was removed. It intercepts one server error code before the shared handling in BaseObserver2.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.rxretrofit.model.exception.ServerHttpException;
import com.branoro.smart.smarthomelib.view.fragment.DeviceListFragment;

import app.base.core.common.utils.ToastUtils;
import app.http.error.BaseObserver2;

public class DeleteDeviceSubscriber extends BaseObserver2<DataResponse> {
    public final DeviceListPresenter presenter;
    public final String deviceId;

    public DeleteDeviceSubscriber(DeviceListPresenter presenter, String deviceId) {
        this.presenter = presenter;
        this.deviceId = deviceId;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        presenter.view.onDeleteDeviceSuccess(deviceId);
    }

    @Override
    public boolean handleServerHttpException(ServerHttpException e) {
        // For code 1002 it shows the offline toast and returns true, so the base handling is
        // skipped. Any other code falls through to BaseObserver2.
        if (e.getErrorCode() == 1002) {
            ToastUtils.show("设备已离线");
            return true;
        }
        return super.handleServerHttpException(e);
    }
}
