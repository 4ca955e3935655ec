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

        void onCloseApplianceSuccess(String serial);

        void onCloseApplianceFailed(String serial, Throwable throwable);

        /**
         * nodeId and operateCode are echoed so the view can match the closed sub-device.
         */
        void onCloseGatewaySubDeviceSuccess(String position, int nodeId, int operateCode);

        void onCloseGatewaySubDeviceFailed(String position, Throwable throwable);

        void onCloseLightSuccess();
    }

    abstract static class Presenter<V extends HomeDeviceOpenedContract.View> extends DisposablePresenter<V> {
        public abstract void loadOpenedDeviceList();

        public abstract void closeAppliance(String serial);

        public abstract void closeGatewaySubDevice(HashMap<String, Object> hashMap, String position, String zigBeeID, int nodeId);

        /**
         * Closes several appliances in one call; there is no dedicated batch callback in the View.
         */
        public abstract void closeAllLights(List<HashMap<String, Object>> hashMaps);

        /**
         * Takes a JSON string rather than a map; onCloseLightSuccess reports completion.
         */
        public abstract void closeLight(String json);
    }
}
