/*
 * Lists gateways and toggles their defence state. getGatewayList takes no arguments and yields
 * String-to-Object maps. Defence results carry the device id so the view can update that one
 * gateway.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.HashMap;
import java.util.List;

public interface GatewayListContract {

    interface View extends AppBaseView {
        void onGetGatewayListSuccess(List<HashMap<String, Object>> mapList);

        void onGetGatewayListFailed(Throwable throwable);

        void onSwitchGatewayDefenceSuccess(String deviceId, boolean isOpened);

        void onSwitchGatewayDefenceFailed(String deviceId, Throwable throwable);
    }

    abstract static class GatewayListPresenter<V extends GatewayListContract.View> extends DisposablePresenter<V> {
        public abstract void getGatewayList();

        public abstract void switchGatewayDefence(String deviceId, boolean isOpened);
    }
}
