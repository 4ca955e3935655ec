// Stands in for com.lorreno.opensdk.api.client.SdkConfigurator of the Lorreno open SDK: the Java
// face of its native library (libLorrenoSDK), which can't be had. The calls stay native.
package com.lorreno.opensdk.api.client;

public class SdkConfigurator {

    public static native void configure();

    public static native void configure(String protocolVersion, String sdkVersion, String platformVersion);
}
