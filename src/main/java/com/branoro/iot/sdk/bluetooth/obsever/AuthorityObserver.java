/*
 * Deprecated observer for AuthorityBleModel events that leaves the reaction to subclasses through
 * onDataChange.
 */
package com.branoro.iot.sdk.bluetooth.obsever;

import com.branoro.iot.sdk.bluetooth.model.AuthorityBleModel;

import java.util.Observable;

/**
 * @description 获取ssdi 与deviced 的鉴权观察者
 **/
@Deprecated
public abstract class AuthorityObserver extends BaseObserver<AuthorityBleModel> {

    public AuthorityObserver(String mac) {
        super(mac);
    }


    /**
     * Passes the received object on.
     */
    @Override
    public void update(Observable observable, Object o) {
        // Adds nothing, so BaseObserver's null check, MAC filter and exception handling apply
        // unchanged.
        super.update(observable, o);
    }

    @Override
    public abstract void onDataChange(AuthorityBleModel data);

}
