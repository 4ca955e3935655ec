/*
 * Observer for StateModel updates, using BaseObserver's MAC filtering and leaving handling to
 * subclasses' onDataChange.
 */
package com.branoro.iot.sdk.bluetooth.obsever;

import com.branoro.iot.sdk.bluetooth.model.StateModel;

/**
 * @description 连接状态观察者
 **/

public abstract class ConnectStateObserver extends BaseObserver<StateModel> {

    public ConnectStateObserver(String mac) {
        super(mac);
    }

    @Override
    public abstract void onDataChange(StateModel data);


}
