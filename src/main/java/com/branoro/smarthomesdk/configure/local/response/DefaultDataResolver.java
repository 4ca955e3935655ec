/*
 * Generic resolver that turns a device datagram into a result object by creating the configured
 * result class and letting that object parse itself.
 */
package com.branoro.smarthomesdk.configure.local.response;

import com.branoro.smarthomesdk.configure.Transport.TransportResultResolver;
import com.branoro.smarthomesdk.configure.device.DeviceDataResult;
import com.branoro.smarthomesdk.configure.device.WifiDatagram;

public class DefaultDataResolver<Result extends DeviceDataResult> extends TransportResultResolver<Result> {

    public DefaultDataResolver(Class<Result> resultClass) {
        super(resultClass);
    }

    @Override
    public Result resolverRespData(WifiDatagram data) throws IllegalAccessException, InstantiationException {
        if (mResultClass != null){
            // Needs a no-argument constructor. Reflection failures are thrown to the caller, and
            // the result is null whenever parseDataBytes returns null.
            return (Result) mResultClass.newInstance().parseDataBytes(data);
        }
        return null;
    }

}
