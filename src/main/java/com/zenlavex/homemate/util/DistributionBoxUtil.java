/*
 * Static helpers for distribution-box devices: they classify a Device by type and endpoint (main
 * switch versus branch circuit, older box versus V2), turn raw integer readings into display
 * strings, order device lists, read lock settings and build cache data. The classification checks
 * compare the endpoint with DISTRIBUTION_BOX_POINT_MAIN for the older type and with
 * DISTRIBUTION_BOX_POINT_MAIN_V2 for V2, so the main switch is endpoint 1 in one and 0 in the
 * other. Sorting, lock checks and cache building read per-device settings from DeviceSettingDao by
 * key name. The two load methods send an energyUploadMonth table request to LoadTable, using the
 * context field this class gets from BaseUtil.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.bo.DistributionBoxCacheData;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.loadtable.LoadTable;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.dao.DistributionBoxDao;
import com.zenlavex.homemate.data.DeviceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 智能配电箱工具类
 */
public class DistributionBoxUtil extends BaseUtil {
    public static final int TIME_UPDATE = 10 * 1000;
    public static final int VOLTAGE_TIME_UPDATE = 30 * 1000;
    public static final int MAX_ELECTRIC_VALUE = 24;
    public static final int MAX_ELECTRIC_VALUE_DEFAUT = 25;
    public static final int VOLTAGE_MIN = 0;
    /**
     * Main-switch endpoint for DISTRIBUTION_BOX_V2, which is 0 rather than the older type's 1.
     */
    public static final int DISTRIBUTION_BOX_POINT_MAIN_V2 = 0;
    public static final int AIR_BREAK_SWITCH_TYPE = 1;//空气开关
    public static final int COMMON_SWITCH_TYPE = 2;//分电路
    public static final int DISTRIBUTION_BOX_MAX_POINT_MAIN_V2 = 16;
    /**
     * Evaluates to 17: V2 endpoints counted from DISTRIBUTION_BOX_POINT_MAIN_V2 (0) up to
     * DISTRIBUTION_BOX_MAX_POINT_MAIN_V2 (16), with both ends included.
     */
    public static final int DISTRIBUTION_BOX_POINT_COUNT = DISTRIBUTION_BOX_MAX_POINT_MAIN_V2 + 1;
    /**
     * Main-switch endpoint for the older DISTRIBUTION_BOX type.
     */
    public static final int DISTRIBUTION_BOX_POINT_MAIN = 1;

    public static final int AIR_BREAK_SWITCH_DEFAULT = -2;


    /**
     * 0--正常
     */
    public static final int TAG_NORMAL = 0;
    /**
     * 低电压
     */
    public static final int TAG_VOLTAGE_LACK_MAIN = 1;
    /**
     * 过电压
     */
    public static final int TAG_VOLTAGE_OVERLOAD_MAIN = 2;
    /**
     * 过负荷
     */
    public static final int TAG_OVERLOAD = 0x10;
    /**
     * 电流过载报警
     */
    public static final int TAG_CURRENT_OVERLOAD_MAIN = 4;
    /**
     * 电流值
     */
    public static final int TAG_CURRENT = 0x1041;
    /**
     * 功率
     */
    public static final int TAG_POWER = 0x1042;
    /**
     * 功率因数
     */
    public static final int TAG_POWER_FACTOR = 0x1043;
    /**
     * 电压
     */
    public static final int TAG_VOLTAGE = 0x00;
    /**
     * 过电压报警
     */
    public static final int TAG_VOLTAGE_OVERLOAD = 0x1053;
    /**
     * 电流过载报警
     */
    public static final int TAG_CURRENT_OVERLOAD = 0x1052;
    /**
     * 最高电流
     */
    public static final int TAG_CURRENT_MAX = 0x1059;
    /**
     * 报警屏蔽位(16位)
     */
    public static final int TAG_ALARM_MASK_16BIT = 0x105c;

    /**
     * 是否是主空开
     *
     * @param device
     * @return
     */
    public static boolean isMainDistributionBox(Device device) {
        if (device == null) {
            return false;
        } else if (device.getDeviceType() == DeviceType.DISTRIBUTION_BOX) {
            // For the older type only endpoint 1 is the main switch, so endpoint 0 of that type
            // returns false here.
            return device.getEndpoint() == DISTRIBUTION_BOX_POINT_MAIN ? true : false;
        } else if (device.getDeviceType() == DeviceType.DISTRIBUTION_BOX_V2) {
            return device.getEndpoint() == DISTRIBUTION_BOX_POINT_MAIN_V2 ? true : false;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是主空开，是否是新版配电箱
     *
     * @param device
     * @return
     */
    public static boolean isV2MainDistriBox(Device device) {
        // Narrower than isMainDistributionBox: an older-type box on endpoint 1 returns false.
        return device != null && device.getDeviceType() == DeviceType.DISTRIBUTION_BOX_V2 && device.getEndpoint() == DISTRIBUTION_BOX_POINT_MAIN_V2;
    }

    /**
     * 设备是不是阳光小的分电路
     *
     * @param device
     * @return
     */
    public static boolean isSunDistributionBox(Device device) {
        if (device == null) {
            return false;
        }
        int deviceType = device.getDeviceType();
        int endpoint = device.getEndpoint();
        // Only endpoints strictly above the main one count, so an older-type device on endpoint 0
        // is rejected here but accepted by isAllSunDistributionBox.
        if (deviceType == DeviceType.DISTRIBUTION_BOX && endpoint > DISTRIBUTION_BOX_POINT_MAIN) {
            return true;
        }
        if (deviceType == DeviceType.DISTRIBUTION_BOX_V2 && endpoint > DISTRIBUTION_BOX_POINT_MAIN_V2) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是配电箱中非主空开的设备
     *
     * @param device
     * @return
     */
    public static boolean isAllSunDistributionBox(Device device) {
        if (device == null) {
            return false;
        }
        int deviceType = device.getDeviceType();
        int endpoint = device.getEndpoint();
        // Uses != instead of >, so endpoints below the main one count too, for example endpoint 0
        // of the older type.
        if (deviceType == DeviceType.DISTRIBUTION_BOX && endpoint != DISTRIBUTION_BOX_POINT_MAIN) {
            return true;
        }
        if (deviceType == DeviceType.DISTRIBUTION_BOX_V2 && endpoint != DISTRIBUTION_BOX_POINT_MAIN_V2) {
            return true;
        }
        return false;
    }

    /**
     * 判断配电箱设备的Endpoint是否小于主空开的Endpoint
     *
     * @param device
     * @return
     */
    public static boolean isUnableSunDistributionBox(Device device) {
        if (device == null) {
            return false;
        }
        int deviceType = device.getDeviceType();
        int endpoint = device.getEndpoint();
        // For the older type this matches endpoint 0 or a negative endpoint; for V2 it matches
        // only negative endpoints.
        if (deviceType == DeviceType.DISTRIBUTION_BOX && endpoint < DISTRIBUTION_BOX_POINT_MAIN) {
            return true;
        }
        if (deviceType == DeviceType.DISTRIBUTION_BOX_V2 && endpoint < DISTRIBUTION_BOX_POINT_MAIN_V2) {
            return true;
        }
        return false;
    }

    /**
     * 是否是新版智能配电箱
     *
     * @param device
     * @return
     */
    public static boolean isNewDistributionBox(Device device) {
        if (device == null) {
            return false;
        } else if (device.getDeviceType() == DeviceType.DISTRIBUTION_BOX_V2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是配电箱
     *
     * @param security
     * @return
     */
    public static boolean isDistribox(Security security) {
        // Matches two raw secType codes directly and does not consult DeviceType.
        return security != null && (security.getSecType() == 64 || security.getSecType() == 104);
    }

    /**
     * 将mc数据转换成 电流的字符串：
     *
     * @param ac
     * @return
     */
    public static String getElectricCurrent(int ac) {
        // Divides by 1000 and asks MathUtil for 2 digits; for example 1234 becomes 1.234f before
        // rounding.
        float x = (float) ac / 1000f;
        String result = MathUtil.getRoundDataFloat(x, 2);
        return result;
    }

    /**
     * 将mc数据转换成 电压的字符串：
     *
     * @param dc
     * @return
     */
    public static String getVoltage(int dc) {
        // Divides by 10 with 1 digit; for example 2205 becomes 220.5.
        float vo = (float) dc / 10f;
        String result = MathUtil.getRoundDataFloat(vo, 1);
        return result;
    }

    /**
     * 将mc数据转换成 功率的字符串：
     *
     * @param power
     * @return
     */
    public static String getPower(int power) {
        // Uses the same scale as voltage: 1234 becomes 123.4.
        String result = MathUtil.getRoundDataFloat(power / 10f, 1);
        return result;
    }

    /**
     * 将mc数据转换成 功率因素(Factor)的字符串：
     *
     * @param factor
     * @return
     */
    public static String getFactor(int factor) {
        // A negative factor returns "0" at once and never reaches MathUtil.
        if (factor < 0) {
            return "0";
        }
        // Divides by 100 with 3 digits; for example 95 becomes 0.95.
        String result = MathUtil.getRoundDataFloat(factor / 100f, 3);
        return result;
    }

    /**
     * 对设备进行重新组织排序。
     * <p>
     * 有权重时按权重排，否则按Endpoint排，其余设备放到最后
     * </p>
     *
     * @param srcDeviceIds
     * @return
     */
    public static List<String> getSortDeviceIds(
            List<String> srcDeviceIds) {
        List<String> ids = new ArrayList<String>();
        List<DeviceSetting> devices = new ArrayList<>();
        List<Device> list = new ArrayList<>();
        DeviceDao deviceDao = DeviceDao.getInstance();
        // Each id is looked up on its own; an id with no Device record can still carry a
        // sort_weight and be placed by weight.
        for (String id : srcDeviceIds) {
            if (deviceDao.getDevice(id) != null) {
                list.add(deviceDao.getDevice(id));
            }
            DeviceSetting deviceSetting = DeviceSettingDao.getInstance().getDeviceSetting(id, "sort_weight");
            if (deviceSetting != null) {
                devices.add(deviceSetting);
            }
        }
        // If any id has a weight, the endpoint sort is skipped entirely and unweighted ids keep
        // their input order after the weighted ones. Example: A (weight 2), B (no weight), C
        // (weight 1) gives C, A, B.
        if (!devices.isEmpty()) {
            Collections.sort(devices, new Comparator<DeviceSetting>() {
                @Override
                public int compare(DeviceSetting lhs, DeviceSetting rhs) {
                    // Weights are parsed with Integer.parseInt, so a non-numeric weight value
                    // throws NumberFormatException and the sort fails.
                    return Integer.valueOf(Integer.parseInt(lhs.getParamValue())).compareTo(Integer.parseInt(rhs.getParamValue()));
                }
            });
            for (DeviceSetting deviceSetting : devices) {
                String deviceid = deviceSetting.getDeviceId();
                // Changes the caller's list: each placed id is removed (first occurrence only), so
                // whatever remains at the end are the ids not yet placed; a duplicated id keeps
                // one extra copy.
                srcDeviceIds.remove(deviceid);
                ids.add(deviceid);
            }
        } else if (!list.isEmpty()) {
            Collections.sort(list, new Comparator<Device>() {
                @Override
                public int compare(Device lhs, Device rhs) {
                    return Integer.valueOf(lhs.getEndpoint()).compareTo(Integer.valueOf(rhs.getEndpoint()));
                }
            });
            for (Device device : list) {
                String deviceid = device.getDeviceId();
                srcDeviceIds.remove(deviceid);
                ids.add(deviceid);
            }
        }
        // Appends the leftovers, whether they had no weight or no Device record.
        ids.addAll(srcDeviceIds);
        return ids;
    }

    /**
     * 对设备进行重新组织排序。
     * <p>
     * 有权重时按权重排，否则按Endpoint排，其余设备放到最后
     * </p>
     *
     * @param srcDevices
     * @return
     */
    public static List<Device> getSortDevices(List<Device> srcDevices) {
        List<Device> ids = new ArrayList<>();
        List<DeviceSetting> devices = new ArrayList<>();
        DeviceDao deviceDao = DeviceDao.getInstance();
        // Null entries are skipped during the weight lookup but remain in srcDevices.
        for (Device device : srcDevices) {

            if (device != null) {
                DeviceSetting deviceSetting = DeviceSettingDao.getInstance().getDeviceSetting(device.getDeviceId(), "sort_weight");
                if (deviceSetting != null) {
                    devices.add(deviceSetting);
                }
            }
        }
        if (!devices.isEmpty()) {
            Collections.sort(devices, new Comparator<DeviceSetting>() {
                @Override
                public int compare(DeviceSetting lhs, DeviceSetting rhs) {
                    return Integer.valueOf(Integer.parseInt(lhs.getParamValue())).compareTo(Integer.parseInt(rhs.getParamValue()));
                }
            });

            for (DeviceSetting deviceSetting : devices) {
                // Fetches the Device again by id, so the remove below drops the source entry only
                // if Device.equals treats the fetched object as equal to it.
                Device device = deviceDao.getDevice(deviceSetting.getDeviceId());
                srcDevices.remove(device);
                ids.add(device);
            }
        } else if (!srcDevices.isEmpty()) {
            // Sorts the caller's list in place.
            Collections.sort(srcDevices, new Comparator<Device>() {
                @Override
                public int compare(Device lhs, Device rhs) {
                    return Integer.valueOf(lhs.getEndpoint()).compareTo(Integer.valueOf(rhs.getEndpoint()));
                }
            });
            // Loops over a copy because removing from srcDevices while iterating it would throw
            // ConcurrentModificationException; srcDevices ends up empty, so nothing is added at
            // the end.
            List<Device> newList = new ArrayList<>();
            newList.addAll(srcDevices);
            for (Device device : newList) {
                srcDevices.remove(device);
                ids.add(device);
            }
        }
        // In the weighted case, this appends the devices without a sort_weight in their input
        // order.
        ids.addAll(srcDevices);
        return ids;
    }

    /**
     * 加载设备的月统计数据
     *
     * @param uid
     * @param deviceId
     */
    public static void loadEnergyMonthData(String uid, String deviceId) {
        // Sends a load request for the energyUploadMonth table of one device, keyed by uid and
        // deviceId.
        LoadTable.getInstance(context).load(
                LoadParam.getLoadDeviceSingleTableParam(context, uid, deviceId, "energyUploadMonth"));
    }

    /**
     * 按extAddr加载配电箱的月统计数据
     *
     * @param uid
     * @param gatewayId
     * @param extAddr
     */
    public static void loadEnergyMonthDataByExtAddre(String uid, String gatewayId, String extAddr) {
        // Same table, but the device is identified by gateway id and extAddr instead of a device
        // id.
        LoadTable.getInstance(context).load(
                LoadParam.getLoadSingleTableParam(context, uid, gatewayId, extAddr, "energyUploadMonth"));
    }

    /**
     * 判断是否是硬件断网锁
     *
     * @param deviceId
     * @return
     */
    public static boolean isHardWareNetLock(String deviceId) {
        DeviceSetting deviceSetting = DeviceSettingDao.getInstance().getDeviceSetting(deviceId, "hw_onoff_status");
        // Only a stored value of exactly 1 counts; a non-numeric value makes parseInt throw.
        return deviceSetting != null && Integer.parseInt(deviceSetting.getParamValue()) == 1;
    }

    /**
     * 判断是否是软件断网锁
     *
     * @param deviceId
     * @return
     */
    public static boolean isSoftWareNetLock(String deviceId) {
        DeviceSetting deviceSetting = DeviceSettingDao.getInstance().getDeviceSetting(deviceId, "enable_shutdown");
        // Uses the setting's enable flag rather than parsing its value.
        return deviceSetting != null && deviceSetting.isEnable();
    }

    /**
     * 判断是否是网络锁
     *
     * @param device
     * @return
     */
    public static boolean isNetLock(Device device) {
        if (device == null) {
            return false;
        }
        // The hardware setting is read only for V2 boxes; every other device, and any V2 box
        // without the hardware lock, falls through to the software check.
        if (device.getDeviceType() == DeviceType.DISTRIBUTION_BOX_V2) {
            if (isHardWareNetLock(device.getDeviceId())) {
                return true;
            }
        }
        return isSoftWareNetLock(device.getDeviceId());
    }

    /**
     * 判断是否是空气开关
     *
     * @param device
     * @return
     */
    public static boolean isAirBreakSwitch(Device device) {
        if (device == null) {
            return false;
        }
        // Checks subDeviceType only, so the result does not depend on the device being a
        // distribution box.
        return device.getSubDeviceType() == AIR_BREAK_SWITCH_TYPE;
    }

    /**
     * 获取配电箱的部分数据
     *
     * @param deviceId
     * @return
     */
    public static DistributionBoxCacheData getDistributionBoxCacheData(String deviceId) {
        // Combines two sources: the power_alarm_mask setting and the cached box data from
        // DistributionBoxDao.
        DeviceSetting deviceSetting = DeviceSettingDao.getInstance().getDeviceSetting(deviceId, "power_alarm_mask");
        DistributionBoxCacheData distributionBoxCacheData = DistributionBoxDao.getInstance().getDistributionBoxCacheData(deviceId);
        if (deviceSetting != null) {
            if (distributionBoxCacheData != null) {
                // The mask is copied only when the setting is newer. Example: cache updateTime 100
                // and setting updateTime 200 overwrite both masks; if the cache is newer, it is
                // kept unchanged.
                if (distributionBoxCacheData.getUpdateTime() < deviceSetting.getUpdateTime()) {
                    distributionBoxCacheData.setMainsAlarmMask(Integer.parseInt(deviceSetting.getParamValue()));
                    distributionBoxCacheData.setAlarmMask_16bit(Integer.parseInt(deviceSetting.getParamValue()));
                }
            } else {
                // With no cached row, a new object is built from the setting alone; the voltage
                // and current overload fields start at TAG_NORMAL.
                distributionBoxCacheData = new DistributionBoxCacheData();
                distributionBoxCacheData.setMainsAlarmMask(Integer.parseInt(deviceSetting.getParamValue()));
                distributionBoxCacheData.setAlarmMask_16bit(Integer.parseInt(deviceSetting.getParamValue()));
                distributionBoxCacheData.setVoltageOverload(TAG_NORMAL);
                distributionBoxCacheData.setCurrentOverload(TAG_NORMAL);
            }
        }
        // Returns null when neither a cached row nor the setting exists; if only the cache exists,
        // it is returned unchanged.
        return distributionBoxCacheData;
    }
}
