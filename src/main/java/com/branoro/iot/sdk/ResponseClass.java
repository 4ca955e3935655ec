/*
 * Wraps a result class so that each decoded reply becomes a new instance of it.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.common.WifiDatagram;

/**
 * Reads a device reply into a new instance of the given result class.
 */
public class ResponseClass<T extends BaseDatagram> extends DatagramDecoder<BaseDatagram> {

    public final Class<T> clazz;

    public ResponseClass(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public BaseDatagram decode(WifiDatagram wifiDatagram) throws IllegalAccessException, InstantiationException {
        // clazz needs an accessible no-argument constructor. Otherwise newInstance throws one of
        // the declared exceptions.
        return clazz.newInstance().fromDatagram(wifiDatagram);
    }
}
