/*
 * Callback that gets received bytes, with error RESULT_OKAY or -1.
 */
package com.branoro.smarthomesdk.bosheng.udp;

public interface IReceiver extends IResult {
    public int onReceive(byte[] data, int error);
}
