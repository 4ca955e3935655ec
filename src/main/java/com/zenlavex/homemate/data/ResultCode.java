/*
 * Two int result codes: FINISH is 1 and FINISH_REGISTER is 2.
 */
package com.zenlavex.homemate.data;

public class ResultCode {
    public static final int FINISH = 1;

    public static final int FINISH_REGISTER = 2;
}
