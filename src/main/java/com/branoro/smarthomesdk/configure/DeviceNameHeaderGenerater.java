/*
 * Maps a device type code to a category label in Chinese or English, chosen from the app's current
 * locale. A two-character code is first given a 0x prefix and is then compared case-insensitively
 * against a fixed list of hex-style codes. The English branch checks the same codes in the same
 * order as the Chinese one. Empty input and unknown codes give null.
 */
package com.branoro.smarthomesdk.configure;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.smarthomesdk.base.SDKContext;

import java.util.Locale;

import app.smart.core.util.log.Logger2;

/**
 * 根据设备类型获取设备昵称的大类
 */

public class DeviceNameHeaderGenerater {

    /**
     * Returns null for null, empty or unrecognised types and otherwise the label for the current
     * language; every call except one with empty input is logged.
     */
    public static String getDeviceNameHeaderByType(String deviceType) {

        String deviceNameHeader = null;

        // This runs before the prefix step, so null never reaches length() or the comparisons.
        if (TextUtils.isEmpty(deviceType)) {
            Logger2.warn("getDeviceNameByType but deviceType is Null.....");
            return null;
        }

        // Normalises bare codes: "ac" becomes "0xac", which matches "0xAC" because every
        // comparison ignores case. Four-character input such as "0xAC" passes unchanged, and any
        // other length is compared as given, so "xAC" matches nothing.
        if (deviceType.length() == 2){
            deviceType = "0x" + deviceType;
        }

        // Needs SDKContext to already hold a Context, because its resources are read directly on
        // the next line.
        Context context = SDKContext.getInstance().getContext();
        // The locale is read again on each call, so a locale change is picked up by the next call.
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();

        // Locale.CHINESE.getLanguage() is "zh", so a language code ending in "zh" gets the Chinese
        // labels, and every other one, including an empty language, falls to English.
        if (language.endsWith(Locale.CHINESE.getLanguage())) {
            if ("0x16".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "智能网关";
            } else if ("0xAC".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "空调";
            } else if ("0xDA".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "洗衣机";
            } else if ("0xDB".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "洗衣机";
            } else if ("0xCA".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "冰箱";
            } else if ("0xE2".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "电热水器";
            } else if ("0xE3".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "燃气热水器";
            } else if ("0xCD".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "空气能热水器";
            } else if ("0xCC".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "中央空调";
            } else if ("0xDC".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "干衣机";
            } else if ("0xED".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "净水机";
            } else if ("0xFC".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "空气净化器";
            } else if ("0xFA".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "风扇";
            } else if ("0xB8".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "吸尘器";
            } else if ("0xA1".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "除湿机";
            } else if ("0xFD".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "加湿器";
            } else if ("0xFE".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "空调扇";
            } else if ("0xF1".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "破壁机";
            } else if ("0x15".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "电水壶";
            } else if ("0x10".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "智能插座";
            } else if ("0xB2".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "蒸汽炉";
            } else if ("0xB6".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "抽油烟机";
            } else if ("0xE1".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "洗碗机";
            } else if ("0xEA".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "电饭煲";
            } else if ("0xB0".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "微波炉";
            } else if ("0xB1".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "烤箱";
            } else if ("0xB4".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "烤箱";
            } else if ("0xB7".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "燃气炉";
            } else if ("0xEB".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "烹饪机";
            } else if ("0xCE".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "新风机";
            } else if ("0xCF".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "暖家地暖";
            }
        } else {
            // A code added here must also be added to the Chinese list above, or it will return
            // null for Chinese locales only.
            if ("0x16".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Gateway";
            } else if ("0xAC".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Air Conditioner";
            } else if ("0xDA".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Washing Machine";
            } else if ("0xDB".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Washing Machine";
            } else if ("0xCA".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Refrigerator";
            } else if ("0xE2".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Electric Water Heater";
            }else if ("0xE3".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Gas Water Heater";
            } else if ("0xCD".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Air Source Heat Pump Heater";
            } else if ("0xCC".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Central Air Conditioner";
            } else if ("0xDC".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Dryer";
            } else if ("0xED".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Water Purifier";
            } else if ("0xFC".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Air Purifier";
            } else if ("0xFA".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Fan";
            } else if ("0xB8".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Vacuum";
            } else if ("0xA1".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Dihumidifier";
            } else if ("0xFD".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Humidifier";
            } else if ("0xFE".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Air Cooler";
            } else if ("0xF1".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Blender";
            } else if ("0x15".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Electric Kettle";
            } else if ("0x10".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Smart Power Plug";
            } else if ("0xB2".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Steam Oven";
            } else if ("0xB6".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Range Hood";
            } else if ("0xE1".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Dish Washer";
            } else if ("0xEA".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Rice Cooker";
            } else if ("0xB0".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Microwave";
            } else if ("0xB1".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Oven";
            } else if ("0xB4".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Oven";
            } else if ("0xB7".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Gas Stove";
            } else if ("0xEB".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Cooking Machine";
            } else if ("0xCE".equalsIgnoreCase(deviceType)) {
                deviceNameHeader = "Fresh Air Ventilator";
            } else if ("0xCF".equalsIgnoreCase(deviceType)) {
                // A code absent from both lists leaves deviceNameHeader null.
                deviceNameHeader = "Floor Heating";
            }
        }

        // The logged deviceType is the normalised value, so a two-character input appears here
        // with its 0x prefix.
        Logger2.info("getDeviceNameHeaderByType deviceType : " + deviceType + " , deviceNameHeader : " + deviceNameHeader);

        return deviceNameHeader;
    }

}
