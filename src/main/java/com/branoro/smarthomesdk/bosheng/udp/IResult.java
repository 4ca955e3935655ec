/*
 * Integer result codes shared by the channel classes. RESULT_OKAY (0) is success, and
 * RESULT_INVALID (-1) is what ChannelUdp.send returns on failure.
 */
package com.branoro.smarthomesdk.bosheng.udp;

public interface IResult {
    public static final int RESULT_INVALID = -1;
    
    public static final int RESULT_OKAY = 0;
    public static final int RESULT_NG = 1;
    public static final int RESULT_MIS = 2;
    public static final int RESULT_PARAM_INVALID = 3;
    public static final int RESULT_END = 9;

    public static final int RESULT_CHANNEL_MISMATCH = 55;
    public static int RESULT_CHANNEL_INVALID = 56;

    public static final int RESULT_EXCEPTION = 90;
    public static final int RESULT_EXCEPTION_IO = 91;
}
