/*
 * Shared limits, timeouts and key names for the data loading code, with times in milliseconds.
 * LOAD_MAX_COUNT caps the load attempts LoadManage counts per serial, and 90 * 1000 gives a
 * 90-second device load timeout.
 */
package com.zenlavex.homemate.core.load;

public class LoadConstant {

    public static final int LOAD_MAX_TABLE_PAGE = 1;
    /**
     * 检测数据丢失时间间隔(Ms)
     */
    public static final int CHECK_DATA_LOSE_INTERVAL_TIME = 3000;

    public static final int CHECK_DATA_LOSE_FLAG = 1;
    public static final String SHAREDPREFERENCE_KEY_SPLIT = "_";

    /**
     * 加载设备时最大设备数
     */
    public static final int LOAD_MAX_DEVICES = 3;

    /**
     * 加载设备时最大表数
     */
    public static final int LOAD_MAX_TABLES = 1;


    /**
     * 加载设备数据超时时间
     */
    public static final int TIMEOUT_DEVICE_LOAD = 90 * 1000;

    /**
     * 加载表数据超时时间
     */
    public static final int TIMEOUT_TABLE_LOAD = 30 * 1000;

    /**
     * 最多加载次数
     */
    public static final int LOAD_MAX_COUNT = 3;

    /**
     * Key names for message data; as compile-time constants they are read through the class name,
     * with no LoadConstant instance needed.
     */
    public class MessageKey {
        public static final String UID = "uid";
        public static final String TABLENAME = "tableName";
        public static final String RESULT = "result";
        public static final String CALLBACK_TYPE = "callBackType";
        public static final String NONE_UPDATE = "noneUpdate";

    }

    /**
     * Message codes; CALLBACK is the only one defined.
     */
    public class WHAT {
        public static final int CALLBACK = 0x1;
    }
}
