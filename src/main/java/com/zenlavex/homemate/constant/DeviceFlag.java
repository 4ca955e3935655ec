/*
 * Groups device subtype codes in nested classes, one per device family; numbers repeat across
 * families, so a code only has meaning together with its family.
 */
package com.zenlavex.homemate.constant;

public class DeviceFlag {
    /**
     * 空气净化器类型
     */
    public class AcType {
        /**
         * Same value as AcPanelType.AIR_MASTER_PRO.
         */
        public static final int AIR_MASTER_PRO_PANEL = 4;
    }

    /**
     * 智能门锁类型
     */
    public class LockType {
        /**
         *  T1 C型锁
         */
        public static final int LOCK_T1C = 1;
        /**
         *  H1智能门锁
         */
        public static final int LOCK_H1 = 2;
        /**
         *  C1智能门锁
         */
        public static final int LOCK_C1 = 3;
        /**
         *  C1pro智能门锁
         */
        public static final int LOCK_C1_PRO = 4;
    }

    /**
     * 单品种类
     */
    public class AlloneType {
        /**
         * Wifi遥控圆圈
         */
        public static final int WIFI_REMOTE_CONTROL_CIRCLE = 1;
    }
}
