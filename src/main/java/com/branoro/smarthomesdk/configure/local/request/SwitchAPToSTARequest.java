/*
 * Produces the fixed one-byte payload 0x02, a new array on each call.
 */
package com.branoro.smarthomesdk.configure.local.request;

public class SwitchAPToSTARequest {

    public byte[] toBytes(){
        byte[] result={0x02};
        return result;
    }
}
