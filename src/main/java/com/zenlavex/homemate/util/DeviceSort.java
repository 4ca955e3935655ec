/*
 * Orders lists of Device objects for display. Each device is put into a bucket chosen from its
 * device type and, in places, its app device id, model, sub type or hub, and the buckets are then
 * joined in a fixed order. sortDevices is the main path: its overloads feed it, it can fill a
 * caller-supplied allDeviceList with sensor and lock groups, and it calls itself once to order
 * devices that are neither Wi-Fi nor assigned to a room. sortHomeDevices, sortOtherDevices and
 * sortSecurityDevices each use their own set of buckets. When separators are requested, a blank
 * new Device() follows each non-empty block, so these blank entries appear in the result among the
 * real devices.
 */
package com.zenlavex.homemate.util;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.data.AppDeviceId;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.data.SubDeviceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 设备排序。
 */
public class DeviceSort {

    /**
     * 把一类设备加到结果列表中，需要时在后面加一个空设备作为分割
     */
    public static void addDevices(List<Device> device, List<Device> devices, boolean showSeparator) {
        // The first parameter is the output list and the second is the group being appended,
        // copied in its own order. An empty group adds nothing, not even a separator, so empty
        // groups leave no stray blanks. With showSeparator true the blank comes after the group,
        // so the last non-empty group also ends with one: groups of 2, 0 and 1 devices give A, A,
        // blank, C, blank.
        if (!devices.isEmpty()) {
            device.addAll(devices);
            if (showSeparator) {
                device.add(new Device());
            }
        }
    }

    /**
     * 是否为分类显示的设备类型
     *
     * @param deviceType 设备类型
     * @return
     */
    public static boolean isClassificationDeviceType(int deviceType) {
        // Returns true for 13 types: the four MAGNETIC variants, FLAMMABLE_GAS, INFRARED_SENSOR,
        // SMOKE_SENSOR, LOCK, TEMPERATURE_SENSOR, HUMIDITY_SENSOR, SOS_SENSOR, CO_SENSOR and
        // WATER_SENSOR. The four return-true blocks give the same answer and differ only in how
        // the cases are grouped. In sortDevices a true result keeps a non-Wi-Fi device without a
        // room out of the not-Wi-Fi block, so it still reaches its own type bucket.
        switch (deviceType) {
            case DeviceType.MAGNETIC_OTHER:
            case DeviceType.MAGNETIC_DRAWER:
            case DeviceType.MAGNETIC_WINDOW:
            case DeviceType.MAGNETIC:
                return true;
            case DeviceType.FLAMMABLE_GAS:
            case DeviceType.INFRARED_SENSOR:
            case DeviceType.SMOKE_SENSOR:
                return true;
            case DeviceType.LOCK:
            case DeviceType.TEMPERATURE_SENSOR:
            case DeviceType.HUMIDITY_SENSOR:
                return true;
            case DeviceType.SOS_SENSOR:
            case DeviceType.CO_SENSOR:
            case DeviceType.WATER_SENSOR:
                return true;
        }
        // Any other type gives false. This includes FORMALIN_DETECTOR, CO_DETECTOR and BLE_LOCK,
        // which sortDevices still moves into allDeviceList groups. A roomless non-Wi-Fi device of
        // those three types therefore lands in the not-Wi-Fi block instead of a group.
        return false;
    }

    /**
     * Control-list variant: separators on, top-level sort, and ALLONE parents shown. The caller's
     * allDeviceList is cleared and refilled with the sensor and lock groups, and those groups are
     * then left out of the returned list.
     */
    public static List<Device> sortControlDevices(List<Device> devices, List<List<Device>> allDeviceList) {
        return sortDevices(devices, allDeviceList, true, false, false);
    }

    /**
     * Flat variant with no separators and no allDeviceList. Sensors and locks therefore stay in
     * the single returned list, and only RF son devices are left out.
     */
    public static List<Device> sortDevices(List<Device> devices) {
        return sortDevices(devices, null, false, false, false);
    }

    /**
     * 对设备进行排序
     *
     * @param devices           需要排序的设备
     * @param hideAlloneParent  为true时只添加allone的子设备，不添加allone本身
     * @return
     */
    public static List<Device> sortDevices(List<Device> devices, boolean hideAlloneParent) {
        // Same as sortDevices(devices), but passes hideAlloneParent through. The flag also reaches
        // the recursive not-Wi-Fi sort.
        return sortDevices(devices, null, false, false, hideAlloneParent);
    }

    /**
     * allDeviceList, when non-null, is an output. It changes where the socket block goes and which
     * groups stay in the returned list. isSubSort marks the recursive call: it turns off not-Wi-Fi
     * collection, so the recursion stops after one level. The input list is only iterated, and a
     * new list is returned.
     */
    public static List<Device> sortDevices(List<Device> devices, List<List<Device>> allDeviceList, boolean showSeparator, boolean isSubSort,
                                           boolean hideAlloneParent) {
        List<Device> deviceList = new ArrayList<>();
        // Null or empty input still clears allDeviceList, so a reused list does not keep groups
        // from an earlier call. A new empty list is returned, not null.
        if (devices == null || devices.isEmpty()) {
            if (allDeviceList != null) {
                allDeviceList.clear();
            }
            return deviceList;
        }
        // Each bucket is filled in input order and appended whole, so devices of one kind keep
        // their relative input order in the result.
        List<Device> type20Devices = new ArrayList<>();
        List<Device> type57Devices = new ArrayList<>();
        List<Device> type120Devices = new ArrayList<>();
        List<Device> type1Devices = new ArrayList<>();
        List<Device> type0Devices = new ArrayList<>();
        List<Device> type38Devices = new ArrayList<>();
        List<Device> type19Devices = new ArrayList<>();
        List<Device> type116Devices = new ArrayList<>();
        List<Device> type2Devices = new ArrayList<>();
        List<Device> mergedDevices = new ArrayList<>();
        List<Device> type11Devices = new ArrayList<>();
        List<Device> type5Devices = new ArrayList<>();
        List<Device> type6Devices = new ArrayList<>();
        List<Device> type32Devices = new ArrayList<>();
        List<Device> type33Devices = new ArrayList<>();
        List<Device> type107Devices = new ArrayList<>();
        List<Device> type21Devices = new ArrayList<>();
        List<Device> curtainDevices = new ArrayList<>();//窗帘
        List<Device> type9Devices = new ArrayList<>();
        List<Device> type66Devices = new ArrayList<>();
        List<Device> type65Devices = new ArrayList<>();
        List<Device> type26Devices = new ArrayList<>();
        List<Device> type46Devices = new ArrayList<>();
        List<Device> type22Devices = new ArrayList<>();
        List<Device> type23Devices = new ArrayList<>();
        List<Device> type27Devices = new ArrayList<>();
        List<Device> type55Devices = new ArrayList<>();
        List<Device> type25Devices = new ArrayList<>();
        List<Device> type54Devices = new ArrayList<>();
        List<Device> type56Devices = new ArrayList<>();
        List<Device> type14Devices = new ArrayList<>();
        List<Device> type16Devices = new ArrayList<>();
        List<Device> type15Devices = new ArrayList<>();
        List<Device> otherDevices = new ArrayList<>();//其他
        List<Device> type43Devices = new ArrayList<>();
        List<Device> s20Devices = new ArrayList<>();
        List<Device> ydSocketDevices = new ArrayList<>();
        List<Device> clhDevices = new ArrayList<>();
        List<Device> alloneDevices = new ArrayList<>();
        List<Device> notWifiDevices = new ArrayList<>();
        List<Device> type36Devices = new ArrayList<>();
        List<Device> type108Devices = new ArrayList<>();
        List<Device> type112Devices = new ArrayList<>();
        ProductManager productManager = ProductManager.getInstance();
        DeviceDao deviceDao = DeviceDao.getInstance();
        for (Device device : devices) {
            int deviceType = device.getDeviceType();
            int appDeviceType = device.getAppDeviceId();
            String model = device.getModel();
            boolean isWifi = ProductManager.getInstance().isWifiDevice(device);
            // A device that is not Wi-Fi, is not a classification type and has an empty room id is
            // held back in notWifiDevices and skips every type check below. This happens only at
            // the top level; in the recursive call isSubSort is true, so the same devices go
            // through the type checks.
            if (!isWifi
                    && !isClassificationDeviceType(deviceType)
                    && TextUtils.isEmpty(device.getRoomId())
                    && !isSubSort) {
                notWifiDevices.add(device);
                continue;
            }

            // This check runs after the not-Wi-Fi test. An RF son device that met that test is
            // first collected in notWifiDevices and is dropped here only during the recursive
            // call.
            if (ProductManager.isRFSonDevice(device)) continue;// RF子从设备不参与排序
            // The chain is first-match, so earlier tests win. A device whose app device id is
            // VIDEO_INTERCOM goes to type20Devices whatever its device type. Any type for which
            // DeviceUtil.isCurtain is true goes to curtainDevices before the later type checks are
            // reached.
            if (deviceType == DeviceType.VIDEO_INTERCOM || appDeviceType == AppDeviceId.VIDEO_INTERCOM) {
                type20Devices.add(device);
            } else if (deviceType == DeviceType.IR_REPEATER || appDeviceType == AppDeviceId.IR_REPEATER) {
                type11Devices.add(device);
            } else if (deviceType == DeviceType.AC && appDeviceType != AppDeviceId.AC_WIIF) {
                type5Devices.add(device);
            } else if (DeviceUtil.isCurtain(deviceType)) {
                //窗帘
                curtainDevices.add(device);
            } else if (deviceType == DeviceType.REMOTE || appDeviceType == AppDeviceId.REMOTE) {
                type16Devices.add(device);
            } else if (deviceType == DeviceType.SCENE_KEYPAD || appDeviceType == AppDeviceId.SCENE_KEYPAD) {
                type15Devices.add(device);
            } else if (productManager.isS20(deviceType)) {
                // S20-type devices whose model passes either YD smart socket check go to
                // ydSocketDevices, and the rest go to s20Devices. Both are later appended to
                // type43Devices, so the split only fixes their order inside that block.
                if (productManager.isYDSmartSocket(model) || productManager.isYDSmartSocket_S31(model)) {
                    ydSocketDevices.add(device);
                } else {
                    s20Devices.add(device);
                }
            } else if (productManager.isCLH(deviceType)) {
                clhDevices.add(device);
            } else if (deviceType == DeviceType.AC_PANEL || (deviceType == DeviceType.AC && appDeviceType == AppDeviceId.AC_WIIF)) {
                type36Devices.add(device);
            } else if (deviceType == DeviceType.DIMMER) {
                type0Devices.add(device);
            } else if (deviceType == DeviceType.LAMP || deviceType == DeviceType.SINGLE_FIRE_SWITCH) {
                type1Devices.add(device);
            } else if (deviceType == DeviceType.OUTLET) {
                type2Devices.add(device);
            } else if (deviceType == DeviceType.CONTACT_RELAY || deviceType == DeviceType.SWITCH_RELAY || deviceType == DeviceType.REPEATER) {
                type9Devices.add(device);
            } else if (deviceType == DeviceType.STB) {
                type32Devices.add(device);
            } else if (deviceType == DeviceType.SELF_DEFINE_IR) {
                type33Devices.add(device);
            } else if (deviceType == DeviceType.FORMALIN_DETECTOR) {
                type65Devices.add(device);
            } else if (deviceType == DeviceType.CO_DETECTOR) {
                type66Devices.add(device);
            } else if (deviceType == DeviceType.BLE_LOCK) {
                type107Devices.add(device);
            } else if (deviceType == DeviceType.XINFENG_PANEL) {
                type108Devices.add(device);
            } else if (deviceType == DeviceType.TV) {
                type6Devices.add(device);
            } else if (deviceType == DeviceType.CAMERA) {
                type14Devices.add(device);
            } else if (deviceType == DeviceType.RGB) {
                type19Devices.add(device);
            } else if (deviceType == DeviceType.ALLONE) {
                // ALLONE devices are not added as a plain block; the loop near the end expands
                // each one together with its child devices.
                alloneDevices.add(device);
            } else if (deviceType == DeviceType.COLOR_TEMPERATURE_LAMP) {
                type38Devices.add(device);
            } else if (deviceType == DeviceType.COCO) {
                type43Devices.add(device);
            } else if (deviceType == DeviceType.YILIN_FLOOR_HEAT) {
                type112Devices.add(device);
            } else if (deviceType == DeviceType.RGB_LIGHT_WIFI_DEVICE) {
                type116Devices.add(device);
            } else if (deviceType == DeviceType.MUSIC_AISPEAKER) {
                type120Devices.add(device);
            } else if (deviceType == DeviceType.LOCK) {
                type21Devices.add(device);
            } else if (deviceType == DeviceType.TEMPERATURE_SENSOR) {
                type22Devices.add(device);
            } else if (deviceType == DeviceType.HUMIDITY_SENSOR) {
                type23Devices.add(device);
            } else if (deviceType == DeviceType.FLAMMABLE_GAS) {
                type25Devices.add(device);
            } else if (deviceType == DeviceType.INFRARED_SENSOR) {
                type26Devices.add(device);
            } else if (deviceType == DeviceType.SMOKE_SENSOR) {
                type27Devices.add(device);
            } else if (deviceType == DeviceType.MAGNETIC || deviceType == DeviceType.MAGNETIC_WINDOW || deviceType == DeviceType.MAGNETIC_DRAWER || deviceType == DeviceType.MAGNETIC_OTHER) {
                type46Devices.add(device);
            } else if (deviceType == DeviceType.WATER_SENSOR) {
                type54Devices.add(device);
            } else if (deviceType == DeviceType.CO_SENSOR) {
                type55Devices.add(device);
            } else if (deviceType == DeviceType.SOS_SENSOR) {
                type56Devices.add(device);
            } else if (deviceType == DeviceType.BACK_MUSIC) {
                type57Devices.add(device);
            } else {
                // Types with no branch above fall through to otherDevices, which is appended last.
                otherDevices.add(device);
            }
        }
        // 分组显示的设备放进allDeviceList，groupSize为剩下的设备个数
        int groupSize = devices.size();
        // groupSize starts at the full input size, which counts not-Wi-Fi and RF son devices too.
        // It drops by the size of each group moved into allDeviceList. Example: 6 input devices
        // including 2 TEMPERATURE_SENSOR and 1 LOCK give groupSize 6 - 2 - 1 = 3. The value is
        // read only when allDeviceList is non-null.
        if (allDeviceList != null) {
            // Cleared before refilling, so the list reflects only the current input.
            allDeviceList.clear();
            // Only non-empty groups are added, in this fixed order. Each entry is the bucket list
            // object itself rather than a copy.
            if (!type65Devices.isEmpty()) {
                allDeviceList.add(type65Devices);
                groupSize -= type65Devices.size();
            }
            if (!type66Devices.isEmpty()) {
                allDeviceList.add(type66Devices);
                groupSize -= type66Devices.size();
            }
            if (!type22Devices.isEmpty()) {
                allDeviceList.add(type22Devices);
                groupSize -= type22Devices.size();
            }
            if (!type23Devices.isEmpty()) {
                allDeviceList.add(type23Devices);
                groupSize -= type23Devices.size();
            }
            if (!type107Devices.isEmpty()) {
                allDeviceList.add(type107Devices);
                groupSize -= type107Devices.size();
            }
            if (!type21Devices.isEmpty()) {
                allDeviceList.add(type21Devices);
                groupSize -= type21Devices.size();
            }
            if (!type46Devices.isEmpty()) {
                allDeviceList.add(type46Devices);
                groupSize -= type46Devices.size();
            }
            if (!type26Devices.isEmpty()) {
                allDeviceList.add(type26Devices);
                groupSize -= type26Devices.size();
            }
            if (!type27Devices.isEmpty()) {
                allDeviceList.add(type27Devices);
                groupSize -= type27Devices.size();
            }
            if (!type55Devices.isEmpty()) {
                allDeviceList.add(type55Devices);
                groupSize -= type55Devices.size();
            }
            if (!type25Devices.isEmpty()) {
                allDeviceList.add(type25Devices);
                groupSize -= type25Devices.size();
            }
            if (!type54Devices.isEmpty()) {
                allDeviceList.add(type54Devices);
                groupSize -= type54Devices.size();
            }
            if (!type56Devices.isEmpty()) {
                allDeviceList.add(type56Devices);
                groupSize -= type56Devices.size();
            }
        }

        // type2MergedDevices starts with the OUTLET devices. In the else case below it also takes
        // the socket block, so outlets and sockets share one separated block.
        List<Device> type2MergedDevices = new ArrayList<>();
        type2MergedDevices.addAll(type2Devices);
        // type43Devices becomes the socket block: COCO devices first, then the non-YD S20 devices,
        // then the YD ones.
        type43Devices.addAll(s20Devices);
        type43Devices.addAll(ydSocketDevices);
        // 未分组的设备少于3个时，把插座类设备放在最前面
        if (allDeviceList != null && groupSize < 3) {
            // With allDeviceList given and fewer than 3 ungrouped devices, the socket block goes
            // to the very front of the result, ahead of the not-Wi-Fi block, and gets no
            // separator. If no group was produced either, a blank Device is placed first. Example:
            // no sensor groups and groupSize 2 give blank, sockets, then the other blocks.
            if (allDeviceList.isEmpty()) {
                deviceList.add(new Device());
            }
            deviceList.addAll(type43Devices);
        } else {
            // Otherwise the socket block follows the outlets inside type2MergedDevices.
            type2MergedDevices.addAll(type43Devices);
        }
        // mergedDevices joins the non-AC_WIIF AC, TV, STB, SELF_DEFINE_IR and IR_REPEATER buckets,
        // in that order, into one block with a single separator.
        mergedDevices.addAll(type5Devices);
        mergedDevices.addAll(type6Devices);
        mergedDevices.addAll(type32Devices);
        mergedDevices.addAll(type33Devices);
        mergedDevices.addAll(type11Devices);

        // The not-Wi-Fi devices are ordered by a recursive call with no allDeviceList and no
        // separators. They come back as one block with their sensors and locks kept inline, and
        // receive a single separator after them.
        if (!notWifiDevices.isEmpty() && !isSubSort) {
            notWifiDevices = sortDevices(notWifiDevices, null, false, true, hideAlloneParent);
        }
        // The not-Wi-Fi block comes first in the result, after the socket block if that was moved
        // to the front.
        addDevices(deviceList, notWifiDevices, showSeparator);
        addDevices(deviceList, type20Devices, showSeparator);
        addDevices(deviceList, type57Devices, showSeparator);
        addDevices(deviceList, type120Devices, showSeparator);
        addDevices(deviceList, type1Devices, showSeparator);
        addDevices(deviceList, type0Devices, showSeparator);
        addDevices(deviceList, type38Devices, showSeparator);
        addDevices(deviceList, type19Devices, showSeparator);
        addDevices(deviceList, type116Devices, showSeparator);
        addDevices(deviceList, type2MergedDevices, showSeparator);
        addDevices(deviceList, clhDevices, showSeparator);
        addDevices(deviceList, mergedDevices, showSeparator);
        // AC_PANEL and AC_WIIF devices come after the merged IR-style block, not beside the other
        // AC devices.
        addDevices(deviceList, type36Devices, showSeparator);
        addDevices(deviceList, type108Devices, showSeparator);
        addDevices(deviceList, type112Devices, showSeparator);
        // Lock groups are added here only when no allDeviceList was passed. Otherwise they have
        // already been handed over in allDeviceList and are left out of the flat result.
        if (null == allDeviceList) {
            addDevices(deviceList, type107Devices, showSeparator);
            addDevices(deviceList, type21Devices, showSeparator);
        }
        addDevices(deviceList, curtainDevices, showSeparator);// 窗帘
        addDevices(deviceList, type9Devices, showSeparator);
        // The sensor groups follow the same rule. Their order here differs from the order used for
        // allDeviceList above, so a group's position is not the same in the two outputs.
        if (null == allDeviceList) {
            addDevices(deviceList, type65Devices, showSeparator);
            addDevices(deviceList, type66Devices, showSeparator);
            addDevices(deviceList, type46Devices, showSeparator);
            addDevices(deviceList, type26Devices, showSeparator);
            addDevices(deviceList, type22Devices, showSeparator);
            addDevices(deviceList, type23Devices, showSeparator);
            addDevices(deviceList, type27Devices, showSeparator);
            addDevices(deviceList, type55Devices, showSeparator);
            addDevices(deviceList, type25Devices, showSeparator);
            addDevices(deviceList, type54Devices, showSeparator);
            addDevices(deviceList, type56Devices, showSeparator);
        }
        // CAMERA devices come after all curtain, relay and sensor blocks.
        addDevices(deviceList, type14Devices, showSeparator);

        // allone的子设备放在allone前面
        for (Device device : alloneDevices) {
            // Each ALLONE device forms its own block: the child devices returned by
            // deviceDao.getAlloneSunDevice first, then the parent unless hideAlloneParent is true,
            // then one separator. With hideAlloneParent true and no children, the block is empty
            // and addDevices adds nothing.
            List<Device> devices1 = new ArrayList<>();
            devices1.addAll(deviceDao.getAlloneSunDevice(device));
            if (!hideAlloneParent) {
                devices1.add(device);
            }
            addDevices(deviceList, devices1, showSeparator);
        }
        // REMOTE devices, SCENE_KEYPAD devices and unmatched types close the list, in that order,
        // each as its own block.
        addDevices(deviceList, type16Devices, showSeparator);
        addDevices(deviceList, type15Devices, showSeparator);
        addDevices(deviceList, otherDevices, showSeparator);

        return deviceList;
    }

    /**
     * 家庭页设备排序
     *
     * @param devices
     * @return
     */
    public static List<Device> sortHomeDevices(List<Device> devices) {
        // When the input is empty the same list object is returned. Otherwise a new list is built,
        // and the argument itself is not reordered, because sorting works on the local
        // normalDevices and serialDevices copies.
        if (CollectionUtils.isEmpty(devices)) {
            return devices;
        }
        //普通设备
        List<Device> normalDevices = new ArrayList<>();
        //系列化设备
        List<Device> serialDevices = new ArrayList<>();
        for (Device device : devices) {
            // A sequence of 0 marks a normal device; any other value, negative included, makes it
            // a serial device.
            if (device.getSequence() == 0) {
                normalDevices.add(device);
            } else {
                serialDevices.add(device);
            }
        }
        List<Device> deviceList = new ArrayList<>();
        // Type bucketing runs only when no device has a sequence. If even one does, the else
        // branch skips type grouping for all devices.
        if (serialDevices.isEmpty()) { //排序普通设备
            List<Device> type22Devices = new ArrayList<>();
            List<Device> type23Devices = new ArrayList<>();
            List<Device> type65Devices = new ArrayList<>();
            List<Device> type66Devices = new ArrayList<>();
            List<Device> type18Devices = new ArrayList<>();
            List<Device> xiaoOuCameraDevices = new ArrayList<>();
            List<Device> cameraDevices = new ArrayList<>();
            List<Device> camera530Devices = new ArrayList<>();
            List<Device> type1Devices = new ArrayList<>();
            List<Device> type0Devices = new ArrayList<>();
            List<Device> type38Devices = new ArrayList<>();
            List<Device> type19Devices = new ArrayList<>();
            List<Device> type116Devices = new ArrayList<>();
            List<Device> type43Devices = new ArrayList<>();
            List<Device> type29Devices = new ArrayList<>();
            List<Device> type2Devices = new ArrayList<>();
            List<Device> hubCurtainDevices = new ArrayList<>();
            List<Device> hubType52Devices = new ArrayList<>();
            List<Device> hubType77Devices = new ArrayList<>();
            List<Device> rfType119Devices = new ArrayList<>();
            List<Device> rfType5Devices = new ArrayList<>();
            List<Device> rfType7Devices = new ArrayList<>();
            List<Device> rfType58Devices = new ArrayList<>();
            List<Device> rfType32Devices = new ArrayList<>();
            List<Device> rfType6Devices = new ArrayList<>();
            List<Device> rfType59Devices = new ArrayList<>();
            List<Device> rfType60Devices = new ArrayList<>();
            List<Device> hubType67Devices = new ArrayList<>();
            List<Device> alloneType119Devices = new ArrayList<>();
            List<Device> alloneType5Devices = new ArrayList<>();
            List<Device> alloneType7Devices = new ArrayList<>();
            List<Device> alloneType58Devices = new ArrayList<>();
            List<Device> alloneType32Devices = new ArrayList<>();
            List<Device> alloneType6Devices = new ArrayList<>();
            List<Device> alloneType59Devices = new ArrayList<>();
            List<Device> alloneType60Devices = new ArrayList<>();
            List<Device> hubType33Devices = new ArrayList<>();
            List<Device> hubType30Devices = new ArrayList<>();
            List<Device> vrvAcDevices = new ArrayList<>();
            List<Device> type5Devices = new ArrayList<>();
            List<Device> type6Devices = new ArrayList<>();
            List<Device> type32Devices = new ArrayList<>();
            List<Device> type33Devices = new ArrayList<>();
            List<Device> type11Devices = new ArrayList<>();
            List<Device> type8Devices = new ArrayList<>();
            List<Device> type42Devices = new ArrayList<>();
            List<Device> type4Devices = new ArrayList<>();
            List<Device> type37Devices = new ArrayList<>();
            List<Device> type3Devices = new ArrayList<>();
            List<Device> type39Devices = new ArrayList<>();
            List<Device> type118Devices = new ArrayList<>();
            List<Device> type101Devices = new ArrayList<>();
            List<Device> type128Devices = new ArrayList<>();
            List<Device> type57Devices = new ArrayList<>();
            List<Device> type120Devices = new ArrayList<>();
            List<Device> type36Devices = new ArrayList<>();
            List<Device> type52Devices = new ArrayList<>();
            List<Device> distributionBoxDevices = new ArrayList<>();
            List<Device> type9Devices = new ArrayList<>();
            List<Device> type108Devices = new ArrayList<>();
            List<Device> type112Devices = new ArrayList<>();
            List<Device> type107Devices = new ArrayList<>(1);
            List<Device> c1LockDevices = new ArrayList<>(1);
            List<Device> c1ProLockDevices = new ArrayList<>(1);
            List<Device> otherDevices = new ArrayList<>();

            // Sorting before bucketing keeps DeviceCreateTimeSort order inside each bucket,
            // because buckets are filled in iteration order and appended whole.
            Collections.sort(normalDevices, new DeviceCreateTimeSort());
            for (Device device : normalDevices) {
                int deviceType = device.getDeviceType();
                if (deviceType == DeviceType.TEMPERATURE_SENSOR) {
                    type22Devices.add(device);
                } else if (deviceType == DeviceType.HUMIDITY_SENSOR) {
                    type23Devices.add(device);
                } else if (deviceType == DeviceType.FORMALIN_DETECTOR) {
                    type65Devices.add(device);
                } else if (deviceType == DeviceType.CO_DETECTOR) {
                    type66Devices.add(device);
                } else if (deviceType == DeviceType.LUMINANCE_SENSOR) {
                    type18Devices.add(device);
                } else if (deviceType == DeviceType.CAMERA) {
                    // Cameras are split three ways: the isXiaoOuCamera model check first, then
                    // isCamera530, then the rest. The output lists them in that same order.
                    if (ProductManager.isXiaoOuCamera(device.getModel())) {
                        xiaoOuCameraDevices.add(device);
                    } else if (ProductManager.getInstance().isCamera530(device)) {
                        camera530Devices.add(device);
                    } else {
                        cameraDevices.add(device);
                    }
                } else if (deviceType == DeviceType.LAMP || deviceType == DeviceType.SINGLE_FIRE_SWITCH) {
                    type1Devices.add(device);
                } else if (deviceType == DeviceType.DIMMER) {
                    type0Devices.add(device);
                } else if (deviceType == DeviceType.COLOR_TEMPERATURE_LAMP) {
                    type38Devices.add(device);
                } else if (deviceType == DeviceType.RGB) {
                    type19Devices.add(device);
                } else if (deviceType == DeviceType.RGB_LIGHT_WIFI_DEVICE) {
                    type116Devices.add(device);
                } else if (deviceType == DeviceType.COCO) {
                    type43Devices.add(device);
                } else if (deviceType == DeviceType.S20) {
                    type29Devices.add(device);
                } else if (deviceType == DeviceType.OUTLET) {
                    type2Devices.add(device);
                } else if (ProductManager.isAllonOrRfHubDevice(device)) {
                    if (DeviceUtil.isCurtain(deviceType)) {
                        hubCurtainDevices.add(device);
                    } else if (deviceType == DeviceType.CLOTHE_SHORSE) {
                        hubType52Devices.add(device);
                    } else if (deviceType == DeviceType.RF_SWITCH_STATUS || deviceType == DeviceType.RF_SWITCH_NO_STATUS) {
                        hubType77Devices.add(device);
                    } else if (deviceType == DeviceType.AC) {
                        // For these hub types isAllonDevice decides between the alloneType and
                        // rfType lists. In the output all rfType lists come before all alloneType
                        // lists.
                        if (ProductManager.isAllonDevice(device)) {
                            alloneType5Devices.add(device);
                        } else {
                            rfType5Devices.add(device);
                        }
                    } else if (deviceType == DeviceType.FAN) {
                        if (ProductManager.isAllonDevice(device)) {
                            alloneType58Devices.add(device);
                        } else {
                            rfType58Devices.add(device);
                        }
                    } else if (deviceType == DeviceType.SPEAKER_BOX) {
                        if (ProductManager.isAllonDevice(device)) {
                            alloneType7Devices.add(device);
                        } else {
                            rfType7Devices.add(device);
                        }
                    } else if (deviceType == DeviceType.STB) {
                        if (ProductManager.isAllonDevice(device)) {
                            alloneType32Devices.add(device);
                        } else {
                            rfType32Devices.add(device);
                        }
                    } else if (deviceType == DeviceType.TV) {
                        if (ProductManager.isAllonDevice(device)) {
                            alloneType6Devices.add(device);
                        } else {
                            rfType6Devices.add(device);
                        }
                    } else if (deviceType == DeviceType.TV_BOX) {
                        if (ProductManager.isAllonDevice(device)) {
                            alloneType59Devices.add(device);
                        } else {
                            rfType59Devices.add(device);
                        }
                    } else if (deviceType == DeviceType.PROJECTOR) {
                        if (ProductManager.isAllonDevice(device)) {
                            alloneType60Devices.add(device);
                        } else {
                            rfType60Devices.add(device);
                        }
                    } else if (deviceType == DeviceType.ALLONE_LIGHT) {
                        if (ProductManager.isAllonDevice(device)) {
                            alloneType119Devices.add(device);
                        } else {
                            rfType119Devices.add(device);
                        }
                    } else if (deviceType == DeviceType.SELF_DEFINE_IR) {
                        hubType33Devices.add(device);
                    } else if (deviceType == DeviceType.ALLONE) {
                        hubType30Devices.add(device);
                    } else if (deviceType == DeviceType.RF_HUB) {
                        hubType67Devices.add(device);
                    } else {
                        // A hub device of any type not listed above shares type8Devices with the
                        // plain CURTAIN and CURTAIN_PERCENT devices.
                        type8Devices.add(device);
                    }
                } else if (ProductManager.isVrvAc(device)) {
                    vrvAcDevices.add(device);
                } else if (deviceType == DeviceType.AC) {
                    type5Devices.add(device);
                } else if (deviceType == DeviceType.TV) {
                    type6Devices.add(device);
                } else if (deviceType == DeviceType.STB) {
                    type32Devices.add(device);
                } else if (deviceType == DeviceType.SELF_DEFINE_IR) {
                    type33Devices.add(device);
                } else if (deviceType == DeviceType.IR_REPEATER) {
                    type11Devices.add(device);
                } else if (deviceType == DeviceType.CURTAIN || deviceType == DeviceType.CURTAIN_PERCENT) {
                    type8Devices.add(device);
                } else if (deviceType == DeviceType.ROLLER_SHUTTERS || deviceType == DeviceType.ROLLER_SHADES_PERCENT) {
                    type42Devices.add(device);
                } else if (deviceType == DeviceType.WINDOW_SHADES) {
                    type4Devices.add(device);
                } else if (deviceType == DeviceType.PUSH_WINDOW || deviceType == DeviceType.PRECENT_PUSH_WINDOW) {
                    type37Devices.add(device);
                } else if (deviceType == DeviceType.SCREEN || deviceType == DeviceType.PRECENT_SCREEN) {
                    type3Devices.add(device);
                } else if (deviceType == DeviceType.ROLLING_GATE) {
                    type39Devices.add(device);
                } else if (deviceType == DeviceType.CUSTOM_CONTROL_BOX) {
                    type118Devices.add(device);
                } else if (deviceType == DeviceType.WATER_PURIFICATION) {
                    type101Devices.add(device);
                } else if (deviceType == DeviceType.MIXPAD_MUSIC) {
                    type128Devices.add(device);
                } else if (deviceType == DeviceType.BACK_MUSIC) {
                    type57Devices.add(device);
                } else if (deviceType == DeviceType.MUSIC_AISPEAKER) {
                    type120Devices.add(device);
                } else if (deviceType == DeviceType.AC_PANEL) {
                    type36Devices.add(device);
                } else if (deviceType == DeviceType.CLOTHE_SHORSE) {
                    type52Devices.add(device);
                } else if (DeviceUtil.isDistributionBox(device)) {
                    distributionBoxDevices.add(device);
                } else if (deviceType == DeviceType.CONTACT_RELAY || deviceType == DeviceType.SWITCH_RELAY) {
                    type9Devices.add(device);
                } else if (deviceType == DeviceType.XINFENG_PANEL) {
                    type108Devices.add(device);
                } else if (deviceType == DeviceType.YILIN_FLOOR_HEAT) {
                    type112Devices.add(device);
                } else if (deviceType == DeviceType.BLE_LOCK) {
                    // BLE_LOCK devices are split by two ProductManager lock checks. Those passing
                    // the outer check go to c1ProLockDevices or c1LockDevices, and the rest go to
                    // type107Devices. The output lists type107Devices before the other two.
                    if (ProductManager.getInstance().isWiFiC1OrC1ProLockByDevice(device)) {
                        if (ProductManager.getInstance().isZenlavexC1ProLockByDevice(device)) {//欧瑞博 C1pro 锁
                            c1ProLockDevices.add(device);
                        } else {//欧瑞博 C1 锁
                            c1LockDevices.add(device);
                        }
                    } else {
                        type107Devices.add(device);
                    }
                } else {
                    otherDevices.add(device);
                }
            }

            // The home-page order is: TEMPERATURE_SENSOR through LUMINANCE_SENSOR, then cameras,
            // BLE_LOCK lists, LAMP through RGB_LIGHT_WIFI_DEVICE, COCO, S20 and OUTLET. The hub
            // lists follow (rfType before alloneType), then the plain IR-style types, the
            // curtain-like types, the remaining types, and otherDevices last. No separators are
            // inserted.
            deviceList.addAll(type22Devices);
            deviceList.addAll(type23Devices);
            deviceList.addAll(type65Devices);
            deviceList.addAll(type66Devices);
            deviceList.addAll(type18Devices);
            deviceList.addAll(xiaoOuCameraDevices);
            deviceList.addAll(cameraDevices);
            deviceList.addAll(camera530Devices);
            deviceList.addAll(type107Devices);
            deviceList.addAll(c1ProLockDevices);
            deviceList.addAll(c1LockDevices);
            deviceList.addAll(type1Devices);
            deviceList.addAll(type0Devices);
            deviceList.addAll(type38Devices);
            deviceList.addAll(type19Devices);
            deviceList.addAll(type116Devices);
            deviceList.addAll(type43Devices);
            deviceList.addAll(type29Devices);
            deviceList.addAll(type2Devices);
            deviceList.addAll(hubCurtainDevices);
            deviceList.addAll(hubType52Devices);
            deviceList.addAll(hubType77Devices);
            deviceList.addAll(rfType119Devices);
            deviceList.addAll(rfType5Devices);
            deviceList.addAll(rfType58Devices);
            deviceList.addAll(rfType7Devices);
            deviceList.addAll(rfType32Devices);
            deviceList.addAll(rfType6Devices);
            deviceList.addAll(rfType59Devices);
            deviceList.addAll(rfType60Devices);
            deviceList.addAll(hubType67Devices);
            deviceList.addAll(alloneType119Devices);
            deviceList.addAll(alloneType5Devices);
            deviceList.addAll(alloneType58Devices);
            deviceList.addAll(alloneType7Devices);
            deviceList.addAll(alloneType32Devices);
            deviceList.addAll(alloneType6Devices);
            deviceList.addAll(alloneType59Devices);
            deviceList.addAll(alloneType60Devices);
            deviceList.addAll(hubType33Devices);
            deviceList.addAll(hubType30Devices);
            deviceList.addAll(vrvAcDevices);
            deviceList.addAll(type5Devices);
            deviceList.addAll(type6Devices);
            deviceList.addAll(type32Devices);
            deviceList.addAll(type33Devices);
            deviceList.addAll(type11Devices);
            deviceList.addAll(type8Devices);
            deviceList.addAll(type42Devices);
            deviceList.addAll(type4Devices);
            deviceList.addAll(type37Devices);
            deviceList.addAll(type3Devices);
            deviceList.addAll(type39Devices);
            deviceList.addAll(type118Devices);
            deviceList.addAll(type101Devices);
            deviceList.addAll(type128Devices);
            deviceList.addAll(type57Devices);
            deviceList.addAll(type120Devices);
            deviceList.addAll(type36Devices);
            deviceList.addAll(type108Devices);
            deviceList.addAll(type112Devices);
            deviceList.addAll(type52Devices);
            deviceList.addAll(distributionBoxDevices);
            deviceList.addAll(type9Devices);
            deviceList.addAll(otherDevices);
        } else {
            //联合排序
            Collections.sort(normalDevices, new DeviceCreateTimeSort());
            Collections.sort(serialDevices, new DeviceSequenceSort());
            // Normal devices come first in DeviceCreateTimeSort order, followed by all serial
            // devices in DeviceSequenceSort order, whatever their types.
            deviceList.addAll(normalDevices);
            deviceList.addAll(serialDevices);
        }
        return deviceList;
    }

    /**
     * Builds up to four separated blocks. The first holds MIXPAD, the three scene keypad types,
     * plain REMOTE and sticker REMOTE devices; the second AC_VRV; the third SENSOR_MODULE devices
     * of the ELECTRIC, OTHER and NO_USE sub types, in that order; the fourth everything else.
     * Separators follow the same rule as addDevices but are written inline.
     */
    public static List<Device> sortOtherDevices(List<Device> devices, boolean showSeparator) {
        List<Device> type114Devices = new ArrayList<>();
        List<Device> type15Devices = new ArrayList<>();
        List<Device> type16Devices = new ArrayList<>();
        List<Device> stickerDevices = new ArrayList<>();
        List<Device> firstGroupDevices = new ArrayList<>();
        List<Device> type81Devices = new ArrayList<>();
        List<Device> type93Devices = new ArrayList<>();
        List<Device> type93Sub96Devices = new ArrayList<>();
        List<Device> type93SubMinus1Devices = new ArrayList<>();
        List<Device> type93SubMinus2Devices = new ArrayList<>();
        List<Device> otherDevices = new ArrayList<>();
        for (Device device : devices) {
            int deviceType = device.getDeviceType();
            if (deviceType == DeviceType.MIXPAD) {
                type114Devices.add(device);
            } else if (deviceType == DeviceType.SCENE_KEYPAD || deviceType == DeviceType.FIVE_KEY_SCENE_KEYPAD || deviceType == DeviceType.SEVEN_KEY_SCENE_KEYPAD) {
                type15Devices.add(device);
            } else if (deviceType == DeviceType.REMOTE) {
                // A REMOTE counts as a sticker only when it has a non-empty model that
                // ProductManager.isStickers accepts. Stickers are listed after the plain remotes.
                if (!StringUtil.isEmpty(device.getModel()) && ProductManager.isStickers(device.getModel())) {
                    stickerDevices.add(device);
                } else {
                    type16Devices.add(device);
                }
            } else if (deviceType == DeviceType.AC_VRV) {
                type81Devices.add(device);
            } else if (deviceType == DeviceType.SENSOR_MODULE) {
                // 其他子类型的设备不显示
                int subDeviceType = device.getSubDeviceType();
                // A SENSOR_MODULE device matching none of these three sub types is added to no
                // list, so it is absent from the result.
                if (subDeviceType == SubDeviceType.ELECTRIC) {
                    type93Sub96Devices.add(device);
                } else if (subDeviceType == SubDeviceType.OTHER) {
                    type93SubMinus1Devices.add(device);
                } else if (subDeviceType == SubDeviceType.NO_USE) {
                    type93SubMinus2Devices.add(device);
                }
            } else {
                otherDevices.add(device);
            }
        }
        List<Device> deviceList = new ArrayList<>();
        firstGroupDevices.addAll(type114Devices);
        firstGroupDevices.addAll(type15Devices);
        firstGroupDevices.addAll(type16Devices);
        firstGroupDevices.addAll(stickerDevices);
        // The size check means an empty block leaves no separator, so with showSeparator true each
        // block is followed by exactly one blank.
        if (firstGroupDevices.size() > 0) {
            deviceList.addAll(firstGroupDevices);
            if (showSeparator) {
                deviceList.add(new Device());
            }
        }
        if (type81Devices.size() > 0) {
            deviceList.addAll(type81Devices);
            if (showSeparator) {
                deviceList.add(new Device());
            }
        }
        // The three kept sub types are joined in this fixed order, whatever their order in the
        // input.
        type93Devices.addAll(type93Sub96Devices);
        type93Devices.addAll(type93SubMinus1Devices);
        type93Devices.addAll(type93SubMinus2Devices);
        if (type93Devices.size() > 0) {
            deviceList.addAll(type93Devices);
            if (showSeparator) {
                deviceList.add(new Device());
            }
        }
        if (otherDevices.size() > 0) {
            deviceList.addAll(otherDevices);
            if (showSeparator) {
                deviceList.add(new Device());
            }
        }
        return deviceList;
    }

    /**
     * Returns the security devices in a fixed type order with no separators. A device of any type
     * not tested below is left out of the result, and the input list is not changed. Unlike
     * sortDevices, each magnetic variant has its own bucket here, so the variants appear as
     * separate runs.
     */
    public static List<Device> sortSecurityDevices(List<Device> devices) {
        List<Device> type21Devices = new ArrayList<>();
        List<Device> type107Devices = new ArrayList<>();
        List<Device> type26Devices = new ArrayList<>();
        List<Device> type46Devices = new ArrayList<>();
        List<Device> type47Devices = new ArrayList<>();
        List<Device> type48Devices = new ArrayList<>();
        List<Device> type49Devices = new ArrayList<>();
        List<Device> type27Devices = new ArrayList<>();
        List<Device> type25Devices = new ArrayList<>();
        List<Device> type55Devices = new ArrayList<>();
        List<Device> type54Devices = new ArrayList<>();
        List<Device> type56Devices = new ArrayList<>();
        for (Device device : devices) {
            int deviceType = device.getDeviceType();
            if (deviceType == DeviceType.LOCK) {
                type21Devices.add(device);
            } else if (deviceType == DeviceType.BLE_LOCK) {
                type107Devices.add(device);
            } else if (deviceType == DeviceType.INFRARED_SENSOR) {
                type26Devices.add(device);
            } else if (deviceType == DeviceType.MAGNETIC) {
                type46Devices.add(device);
            } else if (deviceType == DeviceType.MAGNETIC_WINDOW) {
                type47Devices.add(device);
            } else if (deviceType == DeviceType.MAGNETIC_DRAWER) {
                type48Devices.add(device);
            } else if (deviceType == DeviceType.MAGNETIC_OTHER) {
                type49Devices.add(device);
            } else if (deviceType == DeviceType.SMOKE_SENSOR) {
                type27Devices.add(device);
            } else if (deviceType == DeviceType.FLAMMABLE_GAS) {
                type25Devices.add(device);
            } else if (deviceType == DeviceType.CO_SENSOR) {
                type55Devices.add(device);
            } else if (deviceType == DeviceType.WATER_SENSOR) {
                type54Devices.add(device);
            } else if (deviceType == DeviceType.SOS_SENSOR) {
                type56Devices.add(device);
            }
        }

        // BLE_LOCK devices come before LOCK devices here, the reverse of the order sortDevices
        // uses in its flat list. Within each type the input order is kept.
        List<Device> securityDeviceList = new ArrayList<>();
        securityDeviceList.addAll(type107Devices);
        securityDeviceList.addAll(type21Devices);
        securityDeviceList.addAll(type26Devices);
        securityDeviceList.addAll(type46Devices);
        securityDeviceList.addAll(type47Devices);
        securityDeviceList.addAll(type48Devices);
        securityDeviceList.addAll(type49Devices);
        securityDeviceList.addAll(type27Devices);
        securityDeviceList.addAll(type25Devices);
        securityDeviceList.addAll(type55Devices);
        securityDeviceList.addAll(type54Devices);
        securityDeviceList.addAll(type56Devices);
        return securityDeviceList;
    }
}
