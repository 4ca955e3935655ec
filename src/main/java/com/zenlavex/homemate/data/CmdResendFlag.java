/*
 * Holds the resend-flag value for sending a command once, with no resend.
 */
package com.zenlavex.homemate.data;

public class CmdResendFlag {

    /**
     * 发送新命令,无需重发
     */
    public static final int NORMAL = 0;
}
