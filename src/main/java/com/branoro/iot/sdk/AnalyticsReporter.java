/*
 * Builds analytics events as string-keyed Bundles and hands each to the shared MSmartEventCenter
 * for dispatch. reportDeviceAction looks up the device's type and serial in DevicePoolManager,
 * builds a type_serial label and an action name, then passes them to reportBuryPoint.
 * reportLuaEvent builds its own bundle under a different event code.
 */
package com.branoro.iot.sdk;

import android.os.Bundle;

import com.branoro.iot.sdk.event.MSmartEvent;
import com.branoro.iot.sdk.event.MSmartEventCenter;
import com.branoro.iot.sdk.internal.DevicePoolManager;

public class AnalyticsReporter {
    /**
     * @param actionType    操作类型
     * @param actionPage    页面名称
     * @param actionRegion  区域名称
     * @param actionName    元素名称
     * @param deviceId      设备id
     * @param deviceName    设备/功能名称
     * @param deviceModel   型号编码
     * @param deviceVersion 固件版本
     * @param ssid          附加数据
     * @param errorCode     错误码
     * @param errorMsg      错误原因
     */
    public static void reportBuryPoint(String actionType, String actionPage, String actionRegion,
                                       String actionName, String deviceId, String deviceName, String deviceModel,
                                       String deviceVersion, String ssid, String errorCode, String errorMsg) {
        // The Bundle keys do not match the parameter names. actionRegion is stored as sub_action,
        // actionName as action_result, deviceName as widget_name, deviceModel as widget_version,
        // deviceVersion as extra1 and ssid as extra2.
        Bundle params = new Bundle();
        params.putString("action_type", actionType);
        params.putString("page_name", actionPage);
        params.putString("sub_action", actionRegion);
        params.putString("action_result", actionName);
        params.putString("iot_device_id", deviceId);
        params.putString("widget_name", deviceName);
        params.putString("widget_version", deviceModel);
        params.putString("extra1", deviceVersion);
        params.putString("extra2", ssid);
        params.putString("error_code", errorCode);
        params.putString("error_msg", errorMsg);

        MSmartEvent event = new MSmartEvent(1003, "Bury Point", params);
        MSmartEventCenter.getInstance().dispatchSDKEvent(event);
    }


    public static void reportLuaEvent(int errorCode, String errorDescription, String deviceSn,String  deviceType,String deviceSubType) {
        Bundle params = new Bundle();
        params.putInt("errorCode", errorCode);
        params.putString("errorDescription", errorDescription);
        // The serial must be registered in DevicePoolManager, because the device ID is read from
        // the pooled entry.
        params.putString("deviceId", DevicePoolManager.getInstance().getDeviceBySN(deviceSn).getDeviceID());
        params.putString("deviceType", deviceType);
        params.putString("deviceSubType", deviceSubType);
        // Takes characters 9 to 16 of the serial, so deviceSn must be at least 17 characters long
        // or substring throws.
        params.putString("deviceSn8", deviceSn.substring(9, 17));
        MSmartEvent event = new MSmartEvent(1000, "LUA Event", params);
        MSmartEventCenter.getInstance().dispatchSDKEvent(event);
    }


    /**
     * @param deviceSendType 0 二进制请求 1 查询 2 控制
     * @param actionRegion 事件步骤
     * @param actionName 事件步骤结果
     * @param deviceId 设备唯一ID
     * @param deviceVersion 设备版本
     * @param errorCode 错误码
     * @param errorMsg 错误描述
     */
    public static void reportDeviceAction(int deviceSendType, String actionRegion, String actionName,
                                               String deviceId, String deviceVersion,
                                               int errorCode, String errorMsg) {

        String deviceType = DevicePoolManager.getInstance().getDeviceByID(deviceId).getDeviceType();
        String sn8 = DevicePoolManager.getInstance().getDeviceByID(deviceId).getDeviceSN();
        // Only serials longer than 17 characters are cut. A 22-character serial yields its
        // characters 9 to 16, while a serial of 17 or fewer characters is kept whole.
        if (sn8.length() > 17){
            sn8 = sn8.substring(9, 17);
        }
        String liveModel = deviceType +"_"+ sn8;
        // Send type 0 is tagged binary_transfer; every other value is tagged json_transfer.
        String actionType = deviceSendType == 0 ? "binary_transfer" : "json_transfer";
        String bleActionName = "";
        // Type 1 yields "查询|" + actionName and type 2 yields "控制|" + actionName; any other type
        // keeps actionName unchanged.
        if (deviceSendType == 1){
            bleActionName = bleActionName  + "查询|";
        }else if (deviceSendType == 2){
            bleActionName = bleActionName  + "控制|";
        }
        bleActionName += actionName;
        // The type_serial label fills the deviceName slot, deviceModel and ssid are sent empty,
        // and the page is fixed to "sdk".
        AnalyticsReporter.reportBuryPoint(actionType,"sdk",actionRegion,bleActionName,deviceId,liveModel,"",deviceVersion,"",String.valueOf(errorCode),errorMsg);
    }
}
