/*
 * Integer codes for SDK events, numbered from 1000 to 1003, added to the keys inherited from
 * MSmartKey. Interface fields are implicitly public static final, whether or not they say so.
 */
package com.branoro.iot.sdk.event;

import com.branoro.iot.sdk.common.MSmartKey;

public interface MSmartEventCode extends MSmartKey {

    /** 脚本进程异常 */
    public static final int EVENT_CODE_LUA_PROCESS_EXCEPTION = 1000;

    /** TAG上报-添加TAG */
    public static final int EVENT_CODE_LOGTACKER_ADDTAGS = 1001;

    /** TAG上报-消费TAG */
    public static final int EVENT_CODE_LOGTACKER_END = 1002;

    /** SDK埋点上报事件 */
    int EVENT_CODE_BURY_POINT = 1003;
}
