/*
 * Observer for ReciverTransportDataModel updates; BaseObserver applies the null check and MAC
 * filter before calling the subclass's onDataChange.
 */
package com.branoro.iot.sdk.bluetooth.obsever;

import com.branoro.iot.sdk.bluetooth.model.ReciverTransportDataModel;

/**
 * @description 透传数据观察者
 **/
public abstract class ReciverTransportDataObserver extends BaseObserver<ReciverTransportDataModel> {

    public ReciverTransportDataObserver(String mac) {
        super(mac);
    }

    @Override
    public abstract void onDataChange(ReciverTransportDataModel data);

}
