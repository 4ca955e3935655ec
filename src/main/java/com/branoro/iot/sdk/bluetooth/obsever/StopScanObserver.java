/*
 * Abstract observer for the end of a scan: update ignores null and passes any other argument to
 * onDataChange as a StopScanModel.
 */
package com.branoro.iot.sdk.bluetooth.obsever;

import com.branoro.iot.sdk.bluetooth.model.StopScanModel;
import app.smart.core.util.log.Logger2;

import java.util.Observable;

public abstract class StopScanObserver extends BaseObserver<StopScanModel> {
    public StopScanObserver(String key) {
        super(key);
    }

    public void onError(int code, String msg) {
        Logger2.error("xxx", "" + code + msg);
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (arg == null) {
            return;
        }
        try {
            // A failed cast or an exception thrown by onDataChange is printed and swallowed.
            onDataChange((StopScanModel) arg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public abstract void onDataChange(StopScanModel data);
}
