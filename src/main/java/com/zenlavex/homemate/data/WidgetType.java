/*
 * Page identifiers "device" and "scene", the same strings as TableName.DEVICE and TableName.SCENE.
 */
package com.zenlavex.homemate.data;

public class WidgetType {
    /**
     * 设备页面
     */
    public static final String DEVICE = "device";
    /**
     * 情景页面
     */
    public static final String SCENE = "scene";
}
