/*
 * Observer for RssiChangeModel updates that replaces BaseObserver's delivery with one lacking the
 * MAC check.
 */
package com.branoro.iot.sdk.bluetooth.obsever;

import com.branoro.iot.sdk.SdkLogger;
import com.branoro.iot.sdk.bluetooth.model.RssiChangeModel;

import java.util.Observable;

public abstract class RssiChangeObserver extends BaseObserver<RssiChangeModel> {

    public RssiChangeObserver(String mac) {
        super(mac);
    }

    /**
     * Every non-null update reaches onDataChange whatever mMac holds; a failed cast or handler
     * error is printed, not rethrown.
     */
    @Override
    public void update(Observable observable, Object data) {
        if(null == data){
            return;
        }
        try {
            onDataChange((RssiChangeModel)data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public abstract void onDataChange(RssiChangeModel data);

    /**
     * Logs code and message joined without a separator, so 5 and "x" give "5x".
     */
    public void onError(int errorCode, String errorMsg){
        SdkLogger.error("xxx", errorCode + errorMsg);
    }
}
