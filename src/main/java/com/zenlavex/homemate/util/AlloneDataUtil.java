/*
 * Sorts remote-control keys for a device type into keys with fixed on-screen slots and leftover
 * keys, and packs both into AlloneData. getKeys defines the fixed slots by device type: for most
 * types it adds the numberKeys table to the type's table, while FAN and ALLONE_LIGHT use their own
 * table alone. Downloaded IrData keys and learned KKDevice keys go through the same split but are
 * stored through separate setters. getLoadIrData turns a window of fids into a comma-separated
 * request string.
 */
package com.zenlavex.homemate.util;

import com.seldeno.app.data.IrData;
import com.zenlavex.homemate.bo.KKDevice;
import com.zenlavex.homemate.bo.KKIr;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.AlloneData;
import com.zenlavex.homemate.data.DeviceType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 替换全能遥控器数据的学习数据
 */
public class AlloneDataUtil {

    /**
     * Keys whose fid is in getKeys(deviceType) go into the map, where a later key with the same
     * fid replaces an earlier one. All other keys keep their order in the list. An unknown device
     * type gives no fixed keys, so every key ends up in the list.
     */
    public static AlloneData getAlloneData(IrData irData, int deviceType) {
        AlloneData alloneData = new AlloneData();
        List<IrData.IrKey> irKeys = new ArrayList<>();
        HashMap<Integer, IrData.IrKey> keyHashMap = new HashMap<>();
        List<Integer> keys = getKeys(deviceType);
        List<Integer> numberKeys = Arrays.asList(AlloneDataUtil.numberKeys);
        boolean hasNumber = false;
        for (IrData.IrKey irKey : irData.keys) {
            int keyFid = irKey.fid;
            // hasNumber turns true as soon as any key has a numberKeys fid, even one that then
            // goes into the map.
            if (!hasNumber && numberKeys.contains(keyFid)) {
                hasNumber = true;
                alloneData.setHasNumber(true);
            }
            if (keys.contains(keyFid)) {
                keyHashMap.put(keyFid, irKey);
            } else {
                irKeys.add(irKey);
            }
        }
        // With no leftover keys, setIrKeys is never called.
        if (irKeys.size() > 0) {
            // 灯：把头部按键移到列表最前面
            if (deviceType == DeviceType.ALLONE_LIGHT) {
                List<IrData.IrKey> baseIrKeys = new ArrayList<>();
                List<Integer> baseKeys = Arrays.asList(lightHeadKeys);
                // Matching keys are taken out through the iterator, so the list is not changed
                // during iteration. They are then put back at index 0 in their original relative
                // order.
                for (Iterator<IrData.IrKey> iterator = irKeys.iterator(); iterator.hasNext(); ) {
                    IrData.IrKey irKey = iterator.next();
                    if (baseKeys.contains(irKey.fid)) {
                        MyLogger.hlog().v("add fid to head:" + irKey.fid);
                        baseIrKeys.add(irKey);
                        iterator.remove();
                    }
                }
                if (!CollectionUtils.isEmpty(baseIrKeys)) {
                    irKeys.addAll(0, baseIrKeys);
                }
            }
            alloneData.setIrKeys(irKeys);
        }
        alloneData.setKeyHashMap(keyHashMap);
        return alloneData;
    }

    public static AlloneData getAlloneData(KKDevice device, int deviceType) {
        AlloneData alloneData = new AlloneData();
        List<KKIr> irKeys = new ArrayList<>();
        HashMap<Integer, KKIr> keyHashMap = new HashMap<>();
        List<Integer> keys = getKeys(deviceType);
        // Learned data is always marked as having number keys, whichever fids it holds.
        alloneData.setHasNumber(true);
        // A null learned-key list gives an empty map and no learn-key list.
        if (device.getKkIrList() != null) {
            for (KKIr irKey : device.getKkIrList()) {
                int keyFid = irKey.getFid();
                if (keys.contains(keyFid)) {
                    keyHashMap.put(keyFid, irKey);
                } else {
                    irKeys.add(irKey);
                }
            }
        }
        if (irKeys.size() > 0) {
            alloneData.setIrLearnKeys(irKeys);
        }
        alloneData.setKeyLearnHashMap(keyHashMap);
        return alloneData;
    }

    /**
     * 获取数字的fid
     */
    public static Integer[] numberKeys =
            {56, 61, 66, 71, 76, 81, 86, 91, 96, 101, 10195};

    /**
     * 电视遥控器的fid
     */
    public static Integer[] tvKeys = {1, 111, 45, 116, 136, 50,
            51, 106, 42, 46, 47, 48, 49, 43,
            44};

    /**
     * 机顶盒的fid
     */
    public static Integer[] stbKeys = {1, -100, 42, 45, 2267, 116,
            106, 50, 51, 46,
            47, 48, 49, 43, 44, 10195};
    /**
     * 风扇的fid
     */
    public static Integer[] fanKeys = {1, 9367, 9362,
            9372};

    /**
     * 电视盒子的fid
     */
    public static Integer[] tvBoxKeys = {1, -100, 45, 116, 136, 50,
            51, 42, 46, 47, 48, 49};

    /**
     * 投影仪的fid
     */
    public static Integer[] projectorKeys = {1, 45, 116, 50, 51, 2807, 2812,
            42, 46, 47, 48, 49};

    /**
     * 音箱的fid
     */
    public static Integer[] speakerBoxKeys = {1, 45, 106, 161, 146, 166,
            141, 151, 201, 206, 50, 51,
            42, 46, 47, 48, 49};

    /**
     * 灯
     */
    public static Integer[] lightKeys = {1, 5907, 5912, 379, 288, 1980, 1981, 2202, 2207, 2207,
            1128, 297, 318,
    };
    /**
     * 灯头部关键字
     */
    public static Integer[] lightHeadKeys = {
            1128, 477, 297
    };

    /**
     * Linear search that returns the first key with this fid, or null.
     */
    public static IrData.IrKey getTvPower(IrData irData, int fid) {
        for (IrData.IrKey irKey : irData.keys) {
            if (irKey.fid == fid) {
                return irKey;
            }
        }
        return null;
    }

    /**
     * 获取设备的按键(作为判定数字不被存起来的一个标识)
     */
    public static List<Integer> getKeys(int deviceType) {
        // Device types not listed leave keys null, and an empty mutable list is returned.
        Integer[] keys = null;
        switch (deviceType) {
            case DeviceType.TV_BOX:
                keys = concat(tvBoxKeys, numberKeys);
                break;
            case DeviceType.PROJECTOR:
                keys = concat(projectorKeys, numberKeys);
                break;
            case DeviceType.TV:
                keys = concat(tvKeys, numberKeys);
                break;
            case DeviceType.STB:
                keys = concat(stbKeys, numberKeys);
                break;
            case DeviceType.FAN:
                keys = fanKeys;
                break;
            case DeviceType.SPEAKER_BOX:
                keys = concat(speakerBoxKeys, numberKeys);
                break;
            case DeviceType.ALLONE_LIGHT:
                keys = lightKeys;
                break;
        }
        List<Integer> keysList = new ArrayList<>();

        if (keys != null) {
            // Arrays.asList returns a fixed-size view backed by the array, so callers must not add
            // to it. For FAN and ALLONE_LIGHT, that array is the shared static table itself.
            keysList = Arrays.asList(keys);
        }
        return keysList;
    }

    public static <T> T[] concat(T[] first, T[] second) {
        // For {1, 2} and {3}, copyOf gives {1, 2, null}, and arraycopy fills index 2 to make {1,
        // 2, 3}.
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * 判断学习的fid是否在主界面
     *
     * @return true 在主界面
     * false 不在
     */
    public static boolean isInMainPage(int fid, int deviceType) {
        // For a TV, fid 56 is in getKeys but is a number key, so the result is false; fid 1 gives
        // true.
        return getKeys(deviceType).contains(fid) && !isInNumber(fid);
    }

    /**
     * 判    断是否在number界面
     */
    public static boolean isInNumber(int fid) {
        return Arrays.asList(numberKeys).contains(fid);
    }

    /**
     * 获取拼接后的要下载数据的fid
     */
    public static String getLoadIrData(List<Integer> loadFids, int start) {
        // Uses a default window of four fids.
        return getLoadIrData(loadFids, 4, start);
    }

    /**
     * 获取拼接后的要下载数据的fid
     */
    public static String getLoadIrData(List<Integer> loadFids, int count, int start) {
        StringBuffer idData = new StringBuffer();
        if (loadFids != null && loadFids.size() > 0) {
            // With [10, 20, 30, 40, 50], count 4 and start 2, the loop stops at the list end after
            // 30, 40 and 50. The trailing comma is then cut off, giving 30,40,50. start must be
            // below the list size, or the buffer stays empty and substring(0, -1) throws.
            for (int i = start; i < start + count && i < loadFids.size(); i++) {
                idData.append(loadFids.get(i)).append(",");
            }
        } else {
            return "";
        }
        return idData.substring(0, idData.lastIndexOf(","));
    }
}
