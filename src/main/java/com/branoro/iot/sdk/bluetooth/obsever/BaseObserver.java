/*
 * Base observer that passes each non-null update to onDataChange, filtered by MAC when mMac is
 * set.
 */
package com.branoro.iot.sdk.bluetooth.obsever;

import android.text.TextUtils;

import com.branoro.iot.sdk.bluetooth.model.BaseBleModel;

import java.util.Observable;
import java.util.Observer;

/**
 * @Description 通用观察者
 **/

public abstract class BaseObserver<T extends BaseBleModel> implements Observer{

    public String mMac;

    public BaseObserver(String mac) {
        this.mMac = mac;
    }

    public String getMac() {
        return mMac;
    }

    @Override
    public void update(Observable observable, Object data) {
        if(null == data){
            return;
        }
        // Any exception, from a data object that is not the expected model or from onDataChange
        // itself, is caught and dropped.
        try {
            T model= (T) data;
            // Null or empty mMac accepts every device; with mMac "AA", a model with MAC "BB" is
            // ignored.
            if(TextUtils.isEmpty(mMac)){
                onDataChange((T)data);
            }
            else if(mMac.equals(model.getMac())){
                onDataChange((T)data);
            }
        }catch (Exception e){

        }
    }

    /**
     * 数据回调
     * @param data
     */
    public abstract void onDataChange(T data);


}
