/*
 * Holds the string keys that name fields in key-value records: page and widget names, start/stop
 * actions and their success/failed results, error codes and messages, device identity fields, two
 * extra fields, and the key, value and transaction entries used when adding tags.
 */
package com.branoro.iot.sdk.common;

/**
 * Fields in an interface are implicitly public static final, so every key here is a compile-time
 * constant that callers share and cannot reassign.
 */
public interface MSmartKey {

    /**
     * IoT设备Id
     */
    String KEY_IOT_DEVICE_ID = "iot_device_id";
    /**
     * 页面名称
     */
    String KEY_PAGE_NAME = "page_name";
    /**
     * 点击事件
     */
    String KEY_SUB_ACTION = "sub_action";

    /**
     * 组件名称
     */
    String KEY_WIDGET_NAME = "widget_name";

    /**
     * 组件版本
     */
    String KEY_WIDGET_VERSION = "widget_version";

    /**
     * 操作类型： start/stop
     */
    String KEY_ACTION_TYPE = "action_type";
    /**
     * 操作结果： success/failed
     */
    String KEY_ACTION_RESULT = "action_result";

    /**
     * 结果错误码
     */
    String KEY_ERROR_CODE = "error_code";
    /**
     * 结果错误信息
     */
    String KEY_ERROR_MSG = "error_msg";
    /**
     * 设备ID
     */
    String KEY_DEVICE_ID = "deviceId";
    /**
     * 设备类型
     */
    String KEY_DEVICE_TYPE = "deviceType";
    /**
     * 设备子类型
     */
    String KEY_DEVICE_SUB_TYPE = "deviceSubType";
    /**
     * 设备SN8
     */
    String KEY_DEVICE_SN8 = "deviceSn8";

    /**
     * 无线连接设备错误码
     */
    String KEY_DEVICE_ERROR_CODE = "errorCode";
    /**
     * 无线连接设备错误信息
     */
    String KEY_DEVICE_ERROR_DESC = "errorDescription";

    String KEY_EXTRA1 = "extra1";

    String KEY_EXTRA2 = "extra2";
    /**
     * 添加标签：标签值
     */
    String KEY_LOGTACKER_ADDTAGS_VALUE = "value";
    /**
     * 添加标签：交易码
     */
    String KEY_LOGTACKER_ADDTAGS_TRANSACTION = "transaction";
    /**
     * 添加标签：标签名
     */
    String KEY_LOGTACKER_ADDTAGS_KEY = "key";
}
