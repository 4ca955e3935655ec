/*
 * Integer codes for the arming state and for whether a device is normal or triggered.
 */
package com.zenlavex.homemate.data;

public class ArmType {
    /** 布防 */
    public static final int ARMING = 0;
    /** 撤防 */
    public static final int DISARMING = 1;
    /** 倒计时布防 */
    public static final int ARMING_60S = 2;

    /** 设备状态 */
    public static final int NORMAL = 0;// 正常状态
    public static final int HAPPENING = 1;// 触发状态

}
