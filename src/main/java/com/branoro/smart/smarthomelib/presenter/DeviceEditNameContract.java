/*
 * Renames a device. The view hears only success or a Throwable, with no name echoed back, so it
 * must keep the typed name itself to show it.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

public interface DeviceEditNameContract {

    interface View extends AppBaseView{
        void onEditDeviceNameSuccess();
        void onEditDeviceNameFailed(Throwable throwable);
    }

    abstract static class DeviceEditNamePresenter<V extends DeviceEditNameContract.View> extends DisposablePresenter<V> {
        /**
         * The device id comes first and the new name second.
         */
        public abstract void editDeviceName(String deviceId,String name);
    }
}
