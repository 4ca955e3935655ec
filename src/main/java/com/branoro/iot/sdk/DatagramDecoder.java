/*
 * Abstract base that turns a WifiDatagram into a typed value V.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.common.WifiDatagram;

public abstract class DatagramDecoder<V> {
      public abstract V decode(WifiDatagram wifiDatagram) throws IllegalAccessException, InstantiationException;
}
