/*
 * Wraps a device reply without decoding it: parsing keeps the datagram body unchanged in mData and
 * returns the same instance.
 */
package com.branoro.smarthomesdk.configure.local.response;

import com.branoro.smarthomesdk.configure.device.DeviceDataResult;
import com.branoro.smarthomesdk.configure.device.WifiDatagram;

public class DataTransportResult extends DeviceDataResult {

    public byte[] mData;

    public byte[] getData() {
        return mData;
    }

    @Override
    public DeviceDataResult parseDataBytes(WifiDatagram data) {
        mData = data.getBody();
        return this;
    }

}
