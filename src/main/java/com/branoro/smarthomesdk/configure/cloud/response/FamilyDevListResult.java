/*
 * Models the server's device list reply and turns each entry into the SDK's own Device. getDevice
 * runs the SN through decodeAES128 with the SDK data key. It takes the SSID from
 * Util.getSSIDFromSN, using the decoded SN and the byte parsed from the type string, and copies
 * the other fields across.
 */
package com.branoro.smarthomesdk.configure.cloud.response;

import android.text.TextUtils;

import com.branoro.smarthomesdk.base.SDKContext;
import com.branoro.iot.sdk.common.security.SecurityUtils;
import com.branoro.iot.sdk.common.utils.Util;

import java.util.List;

/**
 * 服务器返回设备列表协议结构
 */
public class FamilyDevListResult {

    public List<Device> list;

    /**
     * "applianceCode":"10020",        // 设备ID*
     * "sn":"534345345345345", // 设备SN*
     * "type":"8",        // 设备类型*
     * "activeStatus": "1", // 设备激活状态*：1：已激活（正常）0：未激活无法操作
     * "sn8":"00000000",     // 设备sn前8位（若设备协议版本不一样，会用到此内容为不同的sn生成规则，从而正常进行ap配网）*
     * "protocolVersion":"I",      // 设备所属协议版本 I,A,B,C,D,E,F,H,,X 等*（本版暂不需要）
     * "onlineStatus":"0"       // 设备在线状态：1：在线；0：离线；*
     * "modelNumber":"0123456789",    // 设备型号*
     * "name":"空调",         // 设备名称*
     * "des": "描述信息",      // 设备描述*
     */
    public class Device {

        public String id;
        public String sn;
        public String type; //设备类型
        public String activeStatus; //激活状态：1：已激活（正常）
        public String onlineStatus; //设备的在线状态
        public String modelNumber;
        public String name; //名字
        public String des; //描述

        /**
         * 激活状态不为空且设备在线状态为1
         *
         * @return If the active status is set and the device is online.
         */
        public boolean isActive() {
            return !TextUtils.isEmpty(activeStatus) && TextUtils.equals(onlineStatus, "1");
        }

        /**
         * Decoding happens on every call, so the data key in SDKContext must already be set. The
         * type goes through setDeviceType, which stores a two-character type such as ac as 0xac,
         * while the SSID lookup uses the byte parsed from the raw type.
         */
        public com.branoro.smarthomesdk.configure.device.Device getDevice() {
            String mSN = SecurityUtils.decodeAES128(sn, SDKContext.getInstance().getDataKey());
            byte deviceType = Util.hexStringToByte(type);
            String ssid = Util.getSSIDFromSN(mSN, deviceType);
            boolean isWanOnline = !TextUtils.isEmpty(onlineStatus) && onlineStatus.equals("1");

            // The name is fully qualified because this inner class is also named Device.
            com.branoro.smarthomesdk.configure.device.Device device = new com.branoro.smarthomesdk.configure.device.Device();
            device.setDeviceID(id);
            device.setDeviceSN(mSN);
            device.setWanOnline(isWanOnline);
            device.setDeviceType(type);
            device.setDeviceModelNum(modelNumber);
            device.setDeviceName(name);
            device.setDeviceDescription(des);
            device.setDeviceSSID(ssid);

            return device;
        }
    }
}
