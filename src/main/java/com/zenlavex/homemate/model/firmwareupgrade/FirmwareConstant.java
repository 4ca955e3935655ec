/*
 * Constants for firmware upgrades: type names, plus 1/0 int flags for whether an update is forced
 * and whether a new version exists.
 */
package com.zenlavex.homemate.model.firmwareupgrade;

/**
 * @Describ 固件升级信息相关常量
 */
public class FirmwareConstant {
    /**
     * 固件类型
     */
    public static final String FIRMWARE_TYPE_ZIGBEE = "zigbee";
    public static final String FIRMWARE_TYPE_MCU = "mcu";
    public static final String FIRMWARE_TYPE_HOST = "host";
    public static final String FIRMWARE_TYPE_BLUETOOTH = "bluetooth";

    /**
     * 是否需要强制更新标识
     */
    public static final int FIRMWARE_FORCE_UPDATE = 1;

    public static final int FIRMWARE_NOT_FORCE_UPDATE = 0;


    /**
     * 是否有新版本标识
     */
    public static final int FIRMWARE_UPDATE_HAS_NEW_VERSION = 1;

    /**
     * QueryFirmwareVersion sends this 0 status when no upgrade entries were parsed.
     */
    public static final int FIRMWARE_TYPE_NO_NEW_VERSION = 0;
}
