/*
 * Observer for ReciverFirmwareDataModel updates; BaseObserver applies the null check and MAC
 * filter before calling the subclass's onDataChange.
 */
package com.branoro.iot.sdk.bluetooth.obsever;

import com.branoro.iot.sdk.bluetooth.model.ReciverFirmwareDataModel;

/**
 * @description 回传数据的观察者
 **/
public abstract class ReciverFirmwareDataObserver extends BaseObserver<ReciverFirmwareDataModel> {

    public ReciverFirmwareDataObserver(String mac) {
        super(mac);
    }

    @Override
    public abstract void onDataChange(ReciverFirmwareDataModel data);

}
