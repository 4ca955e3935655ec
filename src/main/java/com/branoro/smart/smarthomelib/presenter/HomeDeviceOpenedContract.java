package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.HashMap;
import java.util.List;

/**
 * Contract for the list of opened devices and the actions that turn them off.
 */
public interface HomeDeviceOpenedContract {

    interface View extends AppBaseView {
        void onGetOpenedDeviceListSuccess(HashMap<String, Object> hashMap);

        void onGetOpenedDeviceListFailed(Throwable throwable);

        void onCloseApplianceSuccess(String devCode);

        void onCloseApplianceFailed(String devCode, Throwable throwable);

        /**
         * endPoint and type are echoed so the view can match the closed sub-device.
         */
        void onCloseGatewaySubDeviceSuccess(String devCode, int endPoint, int type);

        void onCloseGatewaySubDeviceFailed(String devCode, Throwable throwable);

        void onCloseLightSuccess();
    }

    abstract static class Presenter<V extends HomeDeviceOpenedContract.View> extends DisposablePresenter<V> {
        public abstract void loadOpenedDeviceList();

        public abstract void closeAppliance(String devCode);

        public abstract void closeGatewaySubDevice(HashMap<String, Object> hashMap, String modelNumber, String devCode, int type);

        /**
         * Turns off every listed device in one call; onCloseLightSuccess reports completion.
         */
        public abstract void closeAllLights(List<HashMap<String, Object>> hashMaps);

        /**
         * Takes a devCode; the result comes back through onCloseApplianceSuccess or
         * onCloseApplianceFailed.
         */
        public abstract void closeLight(String devCode);
    }
}
