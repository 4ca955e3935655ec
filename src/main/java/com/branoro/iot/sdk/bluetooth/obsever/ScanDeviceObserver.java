/*
 * Observer for BleDeviceModel scan results that splits each update into success and error paths by
 * the model's code, ignoring mMac.
 */
package com.branoro.iot.sdk.bluetooth.obsever;

import com.branoro.iot.sdk.SdkLogger;
import com.branoro.iot.sdk.bluetooth.model.BleDeviceModel;

import java.util.Observable;

/**
 * @description 设备扫描观察者
 **/
public abstract class ScanDeviceObserver extends BaseObserver<BleDeviceModel> {
    public ScanDeviceObserver(String mac) {
        super(mac);
    }


    /**
     * 对原始数据进行一次处理，业务处理回调基类方法不在做任何处理
     * @param observable
     * @param data
     */
    @Override
    public void update(Observable observable, Object data) {
        if(null == data){
            return;
        }
        try {
            BleDeviceModel bleDeviceModel= (BleDeviceModel) data;
            // Code 0 means success and goes to onDataChange; any other code, say 3, calls
            // onError(3, "scan failed").
            if(bleDeviceModel.getCode() == 0){
                onDataChange((BleDeviceModel)data);
            }
            else{
                onError(bleDeviceModel.getCode(),"scan failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public abstract void onDataChange(BleDeviceModel data);

    /**
     * Default only logs; with code 3 the text is "3scan failed". Subclasses may override it to
     * react to failures.
     */
    public void onError(int errorCode, String errorMsg){
        SdkLogger.error("xxx", errorCode + errorMsg);
    }
}
