package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.rxretrofit.model.exception.ServerHttpException;
import com.branoro.smart.smarthomelib.view.fragment.DeviceListFragment;

import app.common.utils.ToastUtils;
import app.net.observer.BaseObserver2;

public class DeleteDeviceSubscriber extends BaseObserver2<DataResponse> {
    public final DeviceListPresenter presenter;
    public final String deviceId;

    public DeleteDeviceSubscriber(DeviceListPresenter presenter, String deviceId) {
        this.presenter = presenter;
        this.deviceId = deviceId;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        ((DeviceListFragment) DeviceListPresenter.accessView6(presenter)).onDeleteDeviceSuccess(deviceId);
    }

    @Override
    public boolean handleServerHttpException(ServerHttpException e) {
        if (e.getErrorCode() == 1002) {
            ToastUtils.show("设备已离线");
            return true;
        }
        return super.handleServerHttpException(e);
    }
}
