/*
 * Carries a numeric error code and a message for door lock operations; it is a plain object, not a
 * Throwable, so it is passed around rather than thrown. A code given directly gets its Chinese
 * text from getMsg, while one built from a BleException has its low codes remapped onto local ones
 * and keeps that exception's description. updateErrorCode reuses getMsg to relabel an existing
 * instance.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.bean;

import com.branoro.smart.fastble.exception.BleException;

/**
 * Door lock error with code and message
 */

public class DoorLockException {
    /**
     * Holds a local ERROR_ value or, through the BleException constructor, a code passed through
     * unchanged.
     */
    public int errorCode; // 错误码
    public String errorMsg; // 错误信息

    /**
     * Local codes run from 1000 to 1024, clear of the 100 to 103 BleException codes that the
     * constructor remaps.
     */
    public static final int ERROR_FAIL = 1000;
    public static final int ERROR_UNKNOWN = 1001; // 未知错误
    public static final int ERROR_TIMEOUT = 1002;
    public static final int ERROR_PARAMS_ILLEGAL = 1003; // 参数非法
    public static final int ERROR_CODE_GATT = 1004;
    public static final int ERROR_CODE_NOT_FOUND_DEVICE = 1005;
    public static final int ERROR_SECURITY_KEY_AGREEMENT_FAILED = 1006; // 通讯密钥协商失败
    public static final int ERROR_SECURITY_IN_AUTHENTICATE = 1007; // 内部认证失败
    public static final int ERROR_SECURITY_OUT_AUTHENTICATE = 1008; // 外部认证失败
    public static final int ERROR_SECURITY_NO_HOME_ID = 1009; // 无HomeID
    public static final int ERROR_SECURITY_HOME_ID_NOT_RIGHT = 1010; // HomeId不一致
    public static final int ERROR_SECURITY_NO_ADMIN = 1011; // 无管理员
    public static final int ERROR_SECURITY_ADMIN_TIMEOUT = 1012; // 管理员密码认证超时
    public static final int ERROR_SECURITY_AUTH_FAIL = 1013; // 鉴权失败
    public static final int ERROR_BLE_UPGRADE_FAIL = 1014; // 蓝牙升级失败
    public static final int ERROR_BLE_UPGRADE_OK_BUT_CONNECT_FAIL = 1015; // 蓝牙升级成功，但是无法连接蓝牙，导致失败
    public static final int ERROR_BLE_UPGRADING = 1016; // 蓝牙升级中
    public static final int ERROR_MCU_UPGRADE_OK_BUT_CONNECT_FAIL = 1017; // MCU升级成功，但是无法连接蓝牙，导致升级失败
    public static final int ERROR_MCU_UPGRADING = 1018; // MCU升级中
    public static final int ERROR_MCU_OTA_ERR_LENGTH = 1019; // 升级固件长度超出可用存储区范围
    public static final int ERROR_MCU_OTA_UPGRADED_VERSION_NOT_MATCH = 1020; // 升级完成后门锁的固件版本不等于传输的固件的版本
    public static final int ERROR_ADD_EXIST_KEY = 1021; // 密码已存在
    public static final int ERROR_ADD_KEY = 1022; // 添加密码错误
    public static final int ERROR_DISCONNECTED = 1023; // 蓝牙断开
    public static final int ERROR_SECURITY_ADMIN_PWD_WRONG = 1024; // 管理员密码错误

    /**
     * For a code with no case in getMsg, the default branch returns the errorMsg field, still null
     * at this point, so the message is null.
     */
    public DoorLockException(int errorCode) {
        this.errorCode = errorCode;
        this.errorMsg = getMsg(errorCode);
    }

    public DoorLockException(BleException bleException) {
        // A null cause becomes ERROR_UNKNOWN; getMsg reads the field just assigned and returns its
        // text.
        if (bleException == null) {
            this.errorCode = ERROR_UNKNOWN;
            this.errorMsg = getMsg(errorCode);
        } else {
            // Codes 100 to 103 map in order to ERROR_TIMEOUT, ERROR_CODE_GATT, ERROR_FAIL and
            // ERROR_CODE_NOT_FOUND_DEVICE; any other code, such as 105, is kept as it is.
            if (bleException.getCode() == 100) {
                errorCode = ERROR_TIMEOUT;
            } else if (bleException.getCode() == 101) {
                errorCode = ERROR_CODE_GATT;
            } else if (bleException.getCode() == 102) {
                errorCode = ERROR_FAIL;
            } else if (bleException.getCode() == 103) {
                errorCode = ERROR_CODE_NOT_FOUND_DEVICE;
            } else {
                errorCode = bleException.getCode();
            }
            // The message always comes from the BleException's description, never from getMsg,
            // even when the code was remapped.
            this.errorMsg = bleException.getDescription();
        }
    }

    /**
     * Returns fixed text for each known local code; any other code returns the current errorMsg,
     * so the result depends on what the instance already holds.
     */
    private String getMsg(int errorCode) {
        switch (errorCode) {
            case ERROR_FAIL:
                return "失败";

            case ERROR_UNKNOWN:
                return "未知错误";

            case ERROR_TIMEOUT:
                return "超时";

            case ERROR_PARAMS_ILLEGAL:
                return "参数非法";

            case ERROR_CODE_GATT:
                return "系统蓝牙模块GATT错误";

            case ERROR_CODE_NOT_FOUND_DEVICE:
                return "扫描不到设备";

            case ERROR_SECURITY_KEY_AGREEMENT_FAILED:
                return "门锁回复秘钥协商失败";

            case ERROR_SECURITY_IN_AUTHENTICATE:
                return "门锁内部认证失败";

            case ERROR_SECURITY_OUT_AUTHENTICATE:
                return "门锁外部认证失败";

            case ERROR_SECURITY_NO_HOME_ID:
                return "门锁没有HomeID";

            case ERROR_SECURITY_HOME_ID_NOT_RIGHT:
                return "HomeId不一致";

            case ERROR_SECURITY_ADMIN_PWD_WRONG:
                return "门锁管理员密码错误";

            case ERROR_SECURITY_NO_ADMIN:
                return "门锁没有管理员";

            case ERROR_SECURITY_ADMIN_TIMEOUT:
                return "门锁管理员密码认证超时";

            case ERROR_SECURITY_AUTH_FAIL:
                return "鉴权失败";

            case ERROR_BLE_UPGRADE_FAIL:
                return "蓝牙升级失败";

            case ERROR_BLE_UPGRADE_OK_BUT_CONNECT_FAIL:
                return "蓝牙升级成功，但是无法连接蓝牙，导致失败";

            case ERROR_BLE_UPGRADING:
                return "蓝牙升级中";

            case ERROR_MCU_UPGRADE_OK_BUT_CONNECT_FAIL:
                return "MCU升级成功，但是无法连接蓝牙，导致升级失败";

            case ERROR_MCU_UPGRADING:
                return "MCU升级中";

            case ERROR_MCU_OTA_ERR_LENGTH:
                return "升级固件长度超出可用存储区范围";

            case ERROR_MCU_OTA_UPGRADED_VERSION_NOT_MATCH:
                return "升级完成后门锁的固件版本不等于传输的固件的版本";

            case ERROR_ADD_EXIST_KEY:
                return "密码已存在";

            case ERROR_ADD_KEY:
                return "添加密码错误";

            case ERROR_DISCONNECTED:
                return "蓝牙断开";

            default:
                return errorMsg;
        }
    }

    @Override
    public String toString() {
        return "DoorLockException{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * A known code replaces the message; an unknown one, such as 105, leaves the previous message
     * in place while the code changes.
     */
    public void updateErrorCode(int errorCode) {
        this.errorCode = errorCode;
        this.errorMsg = getMsg(errorCode);
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
