package com.branoro.iot.sdk;

import com.branoro.iot.sdk.common.WifiDatagram;

/**
 * Base of the results read from a device datagram's body. A subclass overrides one of the parse
 * forms: fromDatagram leads to parse, parse to {@link #parseDatagram(WifiDatagram)}.
 */
public abstract class BaseDatagram {

    public BaseDatagram parseDatagram(WifiDatagram wifiDatagram) {
        return null;
    }

    public BaseDatagram parse(WifiDatagram wifiDatagram) {
        return parseDatagram(wifiDatagram);
    }

    public BaseDatagram fromDatagram(WifiDatagram wifiDatagram) {
        return parse(wifiDatagram);
    }
}
