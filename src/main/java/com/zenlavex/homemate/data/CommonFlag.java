/*
 * Defines the two resend-flag values, 0 and 1; NORMAL equals CmdResendFlag.NORMAL, which its
 * comment points to.
 */
package com.zenlavex.homemate.data;

public class CommonFlag {

    /**
     * 当setCmdResendFlag(flag)只修改flag：CMD或者修改length长度,若为0,见CmdResendFlag类说明
     */
    public static final int NORMAL = 0;

    /**
     * 当setCmdResendFlag(flag)只修改flag：CMD或者修改length长度,若为1,则无论cmdMax值是多少都重发,并且打印log
     */
    public static final int COMMON = 1;

}
