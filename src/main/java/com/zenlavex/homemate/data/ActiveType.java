/*
 * Integer codes for the steps of a device joining the network, from a new device being detected to
 * the join being finished. The values run 0 to 6 in the order the steps are listed.
 */
package com.zenlavex.homemate.data;

public class ActiveType {
    /**
     * 有新设备加入
     */
    public static final int NEW_DEVICE_JOIN_IN = 0;
    /**
     * 找到设备端点
     */
    public static final int FOUND_ENPOINT = 1;
    /**
     * 设备端点可以请求加入
     */
    public static final int CAN_REQUEST_JOIN_IN = 2;
    /**
     * 同意加入命令
     */
    public static final int AGREE_JOIN_IN = 3;
    /**
     * 拒绝加入命令
     */
    public static final int REFUSE_JOIN_IN = 4;
    /**
     * 需要上传设备类型
     */
    public static final int NEED_DEVICE_TYPE = 5;
    /**
     * 完成加入
     */
    public static final int FINISH_JOIN_IN = 6;

}
