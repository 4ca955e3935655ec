package com.zenlavex.homemate.data;

/**
 * Description:产品类型
 */
public enum ProductType {
    /**
     * VC300
     */
    VICENTER_300,

    /**
     * COCO
     */
    COCO,

    /**
     * 温湿度传感器
     */
    CLH002,

    /**
     * S20
     */
    S20,

    /**
     * Allone
     */
    ALLONE,

    /**
     * Kepler
     */
    KEPLER,

    /**
     * Hub主机设备
     */
    HUB,

    /**
     * 不支持的设备
     */
    NONSUPPORT
}
