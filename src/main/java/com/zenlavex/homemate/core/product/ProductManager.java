/*
 * Classifies devices and gateways into product families by comparing model strings, device type
 * codes, and the device-flag, wifi-flag and endpoint-set values read from the device description
 * table, plus parent and binding records from the device tables. Most checks are static predicates
 * that only read their arguments. A lazily built singleton holds the DAOs and the instance
 * predicates. Three static concurrent maps are shared by every caller and filled as a side effect
 * of lookups: model by uid, wifi flag by uid, and a mixed memo of type markers. Hub and wifi
 * checks chain getModel (memory, preference cache, gateway table) into getWifiFlagByModel, so they
 * may touch storage on a cache miss.
 */
package com.zenlavex.homemate.core.product;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceDesc;
import com.zenlavex.homemate.bo.DeviceQueryUnbind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.constant.DeviceFlag;
import com.zenlavex.homemate.dao.CameraInfoDao;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceDescDao;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.data.SubDeviceType;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.GatewayCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.DistributionBoxUtil;
import com.zenlavex.homemate.util.LibIntelligentSceneTool;
import com.zenlavex.homemate.util.SceneLinkageOperateTool;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 产品管理类，根据型号、设备类型等判断产品
 */
public class ProductManager {

    public static final String LOCK = "ProductManageLock";
    /**
     * Device description DAO shared by static and instance lookups of wifi flag, device flag and
     * endpoint set. It is assigned only in the private constructor, so it stays null until
     * getInstance has run once; isWifiCurtain(String) and getWifiFlagByModel check for that null
     * before using it.
     */
    public static DeviceDescDao sDeviceDescDao;

    /**
     * First tier of getModel, keyed by gateway or device uid. It is written only through
     * saveModel, which writes GatewayCache at the same time so both tiers hold the same value.
     */
    public static ConcurrentHashMap<String, String> sModelMap = new ConcurrentHashMap<>();

    /**
     * Shared memo whose keys are of three kinds: device uids, device ids and model strings.
     * isAllonDevice, isRFDevice, isRFSonDevice and isAlloneSunDevice store the marker codes 30,
     * 30001, 67 and 67001. isMixpadByModel and isAlarmHost store device types derived from
     * endpoint sets. No method in this class removes an entry, so once a value is cached it is
     * returned without consulting the device tables again.
     */
    public static ConcurrentHashMap<String, Integer> sDeviceTypeMap = new ConcurrentHashMap<>();

    /**
     * Memo of wifi flags keyed by uid, filled by getWifiFlag(String). Only flags other than
     * WifiFlag.UNKNOWN are stored, so a failed resolution is retried on the next call.
     */
    public static ConcurrentHashMap<String, Integer> sWifiFlags = new ConcurrentHashMap<>();

    /**
     * Read by isCamera530 to fetch the camera record for a uid.
     */
    public CameraInfoDao mCameraInfoDao = new CameraInfoDao();
    /**
     * Used by isBackMusic(String), which fetches the instance again if this field has been set to
     * null.
     */
    public DeviceDao mDeviceDao = DeviceDao.getInstance();

    /**
     * Runs once, through the holder class. Its only work is to assign the static sDeviceDescDao,
     * which is why static lookups that read that field depend on getInstance having been called
     * before.
     */
    private ProductManager() {
        sDeviceDescDao = new DeviceDescDao();
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds INSTANCE, on the first
     * access from getInstance. Class initialization runs only once, so no explicit locking is
     * needed.
     */
    private static class ProductManageHolder {
        public static final ProductManager INSTANCE = new ProductManager();

        public ProductManageHolder() {}
    }

    /**
     * Decides in a fixed order: first listed wifi types return true, then CAMERA returns false,
     * then more listed types return true, and only after that the uid's wifi flag is consulted.
     * For example, a type not listed whose gateway model starts with "SOC" resolves to
     * WifiFlag.WIFI in getWifiFlagByModel and returns true.
     */
    private boolean isWifiDevice(String uid, int deviceType) {
        if (deviceType == DeviceType.COCO || deviceType == DeviceType.CLOTHE_SHORSE || deviceType == DeviceType.S20 || deviceType == DeviceType.KEPLER
                || deviceType == DeviceType.ALLONE || deviceType == DeviceType.RF_HUB) {
            return true;
        }

        // Placed before the flag lookup so that a camera is never classed as wifi, whatever flag
        // its uid would resolve to.
        if (deviceType == DeviceType.CAMERA) {
            return false;
        }

        if (deviceType == DeviceType.BACK_MUSIC || deviceType == DeviceType.MUSIC_AISPEAKER || deviceType == DeviceType.CO_DETECTOR || deviceType == DeviceType.FORMALIN_DETECTOR) {
            return true;
        }

        // Reached only for types not listed above. The call can trigger a model lookup in memory,
        // the preference cache and then the gateway table.
        if (getWifiFlag(uid) == WifiFlag.WIFI) {
            return true;
        }

        return false;
    }

    public static final ProductManager getInstance() {
        return ProductManageHolder.INSTANCE;
    }

    /**
     * 不能设置声音侦测的摄像头
     */
    public static boolean cannotSetSoundDetectionCamera(String model) {
        // Union of the three pan-tilt models checked by isCradleCamera and the single model
        // checked by isSC11Camera. A null model returns false because both checks test for null.
        return isCradleCamera(model) || isSC11Camera(model);
    }

    /**
     * Four of the five checks match by model. isBLELockOrWiFiC1Lock matches by device type alone,
     * so any device of type BLE_LOCK counts as a smart lock, whatever its model.
     */
    public static boolean isSmartLock(Device device) {
        return isHTLLock(device) || isBLLock(device) || isEFUDLock(device) || isBLELockOrWiFiC1Lock(device) || isT1C(device);
    }

    public static boolean isT1C(Device device) {
        // The second model here is the same one isBLEC1Lock tests, so every device that passes
        // isBLEC1Lock also passes isT1C.
        return null != device && ("c5a37087a84c4110a998bff61a4a3527".equals(device.getModel()) || "77d7db0814894e96b14062f71c508c3a".equals(device.getModel()));
    }

    /**
     * 是否是鸿泰乐的门锁，型号为以下4个其中之一：
     * 9fbf0f1fc370403aae30886c2fcc6cf1
     * 569a0cf195154c4f8282ef931265d33c
     * 120cbaca18a54675ab501a696d469805
     * 5834462077cb41fdbea80c8b071e1e24
     *
     * @param device
     * @return
     */
    public static boolean isHTLLock(Device device) {
        // Exact, case-sensitive comparison against the device model. A device with a null model
        // returns false because the literal is the receiver of equals.
        return null != device && ("9fbf0f1fc370403aae30886c2fcc6cf1".equals(device.getModel()) || "569a0cf195154c4f8282ef931265d33c".equals(device.getModel()) || "120cbaca18a54675ab501a696d469805".equals(device.getModel()) || "5834462077cb41fdbea80c8b071e1e24".equals(device.getModel()));
    }

    /**
     * 是否是博亮的门锁
     *
     * @param device
     */
    public static boolean isBLLock(Device device) {
        // Includes the single model of is9113Lock, the model of isZhiXinLock and the one model
        // excluded by isServerAuthorizedUnlock. Each of those three models therefore also passes
        // isBLLock.
        return null != device && ("9f1b8a92e78d49b4ab8742a30b04e2c3".equals(device.getModel()) || "87f2c4c4623149b6a96cdbed54445596".equals(device.getModel()) ||
                "447f09f2bcf04b5d8d5696c56ae5dc95".equals(device.getModel()) || "cf31218e11c547179c9c9ade6a492799".equals(device.getModel()) ||
                "6e2f218bd0684a75886b2f9b543186b0".equals(device.getModel()) || "444d25f1e5824f0e949339e2bb8b9da0".equals(device.getModel()));
    }


    /**
     * 9113门锁
     *
     * @param device
     * @return
     */
    public static boolean is9113Lock(Device device) {
        // Its only model is also in the isBLLock list.
        return null != device && ("444d25f1e5824f0e949339e2bb8b9da0".equals(device.getModel()));
    }

    /**
     * 型号不是87f2c4c4623149b6a96cdbed54445596的门锁支持服务器授权开锁
     *
     * @return
     */
    public static boolean isServerAuthorizedUnlock(Device device) {
        // Returns true for every non-null device except that one model, including devices that are
        // not locks and devices with a null model. For a null model, the literal's equals(null) is
        // false, so the negation gives true.
        return null != device && !"87f2c4c4623149b6a96cdbed54445596".equals(device.getModel());
    }

    /**
     * 型号为447f09f2bcf04b5d8d5696c56ae5dc95的门锁
     *
     * @return
     */
    public static boolean isZhiXinLock(Device device) {
        // The same model also appears in isBLLock and in the lock list of shouldShowBatteryLevel.
        return null != device && "447f09f2bcf04b5d8d5696c56ae5dc95".equals(device.getModel());
    }

    /**
     * 是否是空气墙
     *
     * @param model 设备型号
     * @return true：是空气墙，false：不是空气墙
     */
    public static boolean isStickers(String model) {
        // Compares case-insensitively against three models. A null model returns false.
        return null != model && (model.equalsIgnoreCase("3c4e4fc81ed442efaf69353effcdfc5f") || model.equalsIgnoreCase("51725b7bcba945c8a595b325127461e9") || model.equalsIgnoreCase("ff79f9de706240269103bb6314eb2e7e"));
    }

    /**
     * 调光模块：设备类型为0或38，且deviceFlag为1
     */
    public static boolean isDimmerModule(Device device) {
        if (null == device) {
            return false;
        }
        // Builds a new DeviceDescDao on every call instead of using the shared static one, so this
        // works even before the singleton exists.
        DeviceDesc deviceDesc = new DeviceDescDao().selDeviceDesc(device.getModel());
        // Both conditions are required: the type is DIMMER or COLOR_TEMPERATURE_LAMP, and the
        // device description has deviceFlag 1. If the model has no description, the result is
        // false.
        return (device.getDeviceType() == DeviceType.DIMMER || device.getDeviceType() == DeviceType.COLOR_TEMPERATURE_LAMP) && deviceDesc != null
                && deviceDesc.getDeviceFlag() == 1;
    }

    /**
     * 是否是vrv空调
     * vrv 空调型号为 bf571aa9578d4e2d8519096ecd24085e
     *
     * @return
     */
    public static boolean isVrv(String gatewayModel) {

        // The null test comes before StringUtil.isEmpty. The match below is exact and
        // case-sensitive.
        if (null == gatewayModel || StringUtil.isEmpty(gatewayModel)) {
            return false;
        }

        //vrv型号
        String vrv001 = "bf571aa9578d4e2d8519096ecd24085e";
        return gatewayModel.equals(vrv001);
    }

    public static boolean isVrvAc(Device device) {
        if (null == device) {
            return false;
        } else {
            String model = device.getModel();
            // Stays 0 when the model has no description row. With 0, isAirMasterAcPanel is false,
            // so only the model match can make the result true.
            int deviceFlag = 0;
            DeviceDesc deviceDesc = new DeviceDescDao().selDeviceDesc(model);
            if (null != deviceDesc) {
                deviceFlag = deviceDesc.getDeviceFlag();
            }

            // True when either the model is a VRV or AirMaster Pro model, or the description's
            // flag marks an AirMaster Pro panel. For example, the AirMaster Pro model returns true
            // even when it has no description row.
            return isVrvAcByModel(model) || isAirMasterAcPanel(deviceFlag);
        }
    }

    /**
     * 是否VRV空调型号
     *
     * @param model
     * @return
     */
    public static boolean isVrvAcByModel(String model) {
        if (null == model || StringUtil.isEmpty(model)) {
            return false;
        }

        // Delegates to two exact, case-sensitive model comparisons.
        return isVrv(model) || isAirMasterPro(model);
    }

    /**
     * 是否是鑫丰空调
     * 空调型号为 43bebe0163dc4b90b1c1ee791e01a545
     *
     * @param device
     * @return
     */
    public static boolean isXinFengAc(Device device) {
        // A null device returns false; otherwise the result depends on the model alone.
        return null == device ? false : isXinFengAcByModol(device.getModel());
    }

    /**
     * 通过空调型号判断是否是鑫丰空调
     *
     * @param gatewayModel
     * @return
     */
    public static boolean isXinFengAcByModol(String gatewayModel) {
        if (null == gatewayModel || StringUtil.isEmpty(gatewayModel)) {
            return false;
        }

        String xinFeng = "43bebe0163dc4b90b1c1ee791e01a545";
        // Exact, case-sensitive comparison.
        return gatewayModel.equals(xinFeng);
    }

    /**
     * @param isDistributionBox true：配电箱不区分主从
     */
    public static boolean isMultipleMainDevice(Device device, boolean isDistributionBox) {
        // Conditions are checked in order. A null device returns false. A SkyRGBW device whose
        // type is not RGB returns false. Otherwise the result is true unless the device is a
        // distribution box that is not the main box and the caller passed false. For example, a
        // secondary distribution box with isDistributionBox false returns false; the same box with
        // true returns true.
        if (null == device) {
            return false;
        } else if (isSkyRGBW(device) && device.getDeviceType() != DeviceType.RGB) {
            return false;
        } else return !DeviceUtil.isDistributionBox(device) //不是配电箱
                || isDistributionBox
                || DistributionBoxUtil.isMainDistributionBox(device);//是主机配电箱
    }

    public boolean isCamera530(Device device) {
        if (null == device) {
            return false;
        } else {
            // Only the uid and type are used; the model does not affect the result.
            return isCamera530(device.getUid(), device.getDeviceType());
        }
    }

    public boolean isCamera530(String uid, int type) {
        // The camera table is queried only for type CAMERA. The result is true only when a stored
        // record exists and its type field is 0; a missing record gives false.
        if (type == DeviceType.CAMERA) {
            CameraInfo cameraInfo = mCameraInfoDao.selCameraInfoByDeviceId(uid);
            if (null != cameraInfo && cameraInfo.getType() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 云台摄像头
     *
     * @return
     */
    public static boolean isCradleCamera(String model) {
        // The explicit null test is repeated inside each helper; the three pan-tilt model checks
        // are combined with OR.
        return model != null && (isSC20PTCamera(model) || isSC30PTCamera(model) || isSC31PTCamera(model));
    }

    public static boolean isSC20PTCamera(String model) {
        // Case-insensitive exact match on two model names.
        return null != model && (model.equalsIgnoreCase("SC20-PT") || model.equalsIgnoreCase("SC20Test"));
    }

    /**
     * 是SC10或者SN10型号
     */
    public static boolean isXiaoOuCamera(String cameraModel) {
        // startsWith is case-sensitive, so the equalsIgnoreCase branches only add exact lower- or
        // mixed-case names. For example, "sc10" passes, "sc10x" fails, and "SC10W" passes by
        // prefix. Note that "SC10W" also passes isCo.
        return cameraModel != null && (cameraModel.startsWith("SC10") || cameraModel.equalsIgnoreCase("SC10")
                || cameraModel.startsWith("SN10") || cameraModel.equalsIgnoreCase("SN10"));
    }

    /**
     * 小欧型号摄像头或云台摄像头
     *
     * @param device
     * @return
     */
    public static boolean isDriftCamera(Device device) {
        // Same test as isDanaleCamera, applied to the device's model after a null check on the
        // device.
        return device != null && (isXiaoOuCamera(device.getModel()) || isCradleCamera(device.getModel()));
    }

    /**
     * 是否是大拿摄像头
     * 包括：{@link #isXiaoOuCamera(String)}
     * 及：{@link #isCradleCamera(String)}
     *
     * @param cameraModel
     * @return
     */
    public static boolean isDanaleCamera(String cameraModel) {
        // Same logic as isDriftCamera, but taking a model string directly.
        return cameraModel != null && (isXiaoOuCamera(cameraModel) || isCradleCamera(cameraModel));
    }

    public static boolean isSC30PTCamera(String model) {
        // Case-insensitive exact match on two model names.
        return null != model && (model.equalsIgnoreCase("SC30PT") || model.equalsIgnoreCase("SC-308BA"));
    }

    /**
     * 是否是sc31pt摄像头
     *
     * @return
     */
    public static boolean isSC31PTCamera(String model) {
        // Case-insensitive exact match on one model.
        return model != null && model.equalsIgnoreCase("62886a601bbd4dc6a613d1e2eef0f044");
    }

    /**
     * 是否是SC11摄像头
     */
    public static boolean isSC11Camera(String model) {
        // Case-insensitive exact match on one model; used by cannotSetSoundDetectionCamera.
        return model != null && model.equalsIgnoreCase("bd8e0c174f614d15bcfa73535d3cd41a");
    }


    /**
     * 是否是标准Co传感器
     * 33abb25852a6470d81143696b4ed9294
     *
     * @return
     */
    public boolean isCo(String model) {
        // Case-insensitive match. The first model is the one isZenlavexCoSensor compares
        // case-sensitively, so the two methods can differ only in letter case.
        return null != model && (model.equalsIgnoreCase("33abb25852a6470d81143696b4ed9294") || (model.equalsIgnoreCase("SC10W")));
    }

    /**
     * 是否是P2P摄像机
     */
    public boolean isP2pCamear(String uId) {
        // Prefix test only, and case-sensitive: "view123" returns false. Empty and null uids
        // return false.
        return !TextUtils.isEmpty(uId) && uId.startsWith("VIEW");
    }

    /**
     * 是否是支持T1的hub
     */
    public static boolean isHubSupprotT1(String uid) {
        // Fetches the hub version string for the uid and lets SceneLinkageOperateTool decide
        // support from that version alone.
        String gatewayVersion = LibIntelligentSceneTool.getHubVersion(uid); //hub 版本号
        return SceneLinkageOperateTool.isSupportT1(gatewayVersion);
    }

    /**
     * ffd65d82eae248a8a8bc08a2cb688a2b
     * 6aed061587f04620a17e057eeeb3c695
     * CT10型号
     */
    public boolean isAllone2(String model) {
        // Case-insensitive match on two model ids and the name "CT10".
        return null != model && (model.equalsIgnoreCase("ffd65d82eae248a8a8bc08a2cb688a2b") || model.equalsIgnoreCase("CT10")
                || model.equalsIgnoreCase("6aed061587f04620a17e057eeeb3c695"));
    }

    public static boolean isBLEC1Lock(Device device) {
        // This model is also the second model of isT1C.
        return device != null && "77d7db0814894e96b14062f71c508c3a".equals(device.getModel());
    }

    /**
     * 设备类型为107的门锁
     *
     * @param device
     * @return
     */
    public static boolean isBLELockOrWiFiC1Lock(Device device) {
        // Matches on device type only; a null device returns false.
        return device != null && DeviceType.BLE_LOCK == device.getDeviceType();
    }


    /**
     * 2d560e57434b4e1390b705f72a239b55为EFUDL智能门锁
     */
    public static boolean isEFUDLock(Device device) {
        // Exact, case-sensitive match on one model.
        return null != device && "2d560e57434b4e1390b705f72a239b55".equals(device.getModel());
    }

    /**
     * 判断是否是小方或中继器的子设备
     */
    public static boolean isAlloneOrRfHubSunDevice(Device subDevice) {
        // The RF check runs first and short-circuits. Both checks can query the parent device and
        // write markers into sDeviceTypeMap.
        return subDevice != null && (isRFSonDevice(subDevice) || isAlloneSunDevice(subDevice));
    }

    public static boolean isAllonDevice(Device device) {
        boolean isAlloneLightType = false;
        // True for the ALLONE host itself or for any of its sub-devices. The sub-device check may
        // hit the device table.
        if (device != null && (device.getDeviceType() == DeviceType.ALLONE || isAlloneSunDevice(device))) {
            isAlloneLightType = true;
        }

        // The device cannot be null here, because the flag is set only after a non-null check.
        // Storing 30 under the uid means a later isAlloneSunDevice call for a device with the same
        // uid and an uncached device id returns true from this entry. A later isRFSonDevice call
        // for such a device returns false, because 30 is not 67.
        if (isAlloneLightType && !TextUtils.isEmpty(device.getUid())) {
            sDeviceTypeMap.put(device.getUid(), 30);
        }
        return isAlloneLightType;
    }

    public static boolean isAllonOrRfHubDevice(Device device) {
        // Short-circuit OR: isRFDevice, and its write of 67 under the uid, runs only when the
        // allone check fails.
        return isAllonDevice(device) || isRFDevice(device);
    }

    /**
     * 是否是背景音乐
     */
    public boolean isBackMusic(Device device) {
        // Type check only; a null device returns false.
        return device != null && device.getDeviceType() == DeviceType.BACK_MUSIC;
    }

    /**
     * 是否是背景音乐
     *
     * @return
     */
    public boolean isBackMusic(String uid) {
        if (null == mDeviceDao) {
            mDeviceDao = DeviceDao.getInstance();
        }
        // Asks the device table for a device of type code 57 that has this uid. Any match means
        // true.
        return mDeviceDao.getDeviceByTypeAndIr(57, uid) != null;
    }

    /**
     * 型号为33abb25852a6470d81143696b4ed9294的CO传感器
     *
     * @param device
     * @return
     */
    public static boolean isZenlavexCoSensor(Device device) {
        if (device != null) {
            String coSensor = "33abb25852a6470d81143696b4ed9294";
            // Exact, case-sensitive comparison. The call is made on the device's model, so the
            // model is the receiver of equals.
            return device.getModel().equals(coSensor);
        }
        return false;
    }

    /**
     * 是否是甲醛传感器
     *
     * @param device
     * @return
     */
    public static boolean isZenlavexFormalinSensor(Device device) {
        if (device != null) {
            String formalinSensor = "740ea51b9b014df68850f61843f8818b";
            // The same model passes isMethanal, which compares case-insensitively.
            return device.getModel().equals(formalinSensor);
        }
        return false;
    }

    /**
     * 是否是海曼传感器
     */
    public static boolean isHeimanSensor(Device device) {
        if (device != null) {
            String model = device.getModel();
            // Exact, case-sensitive match against six models, with the device's model as the
            // receiver of equals.
            return model.equals("1ccaa94c49a84abaa9e38687913947ba") || model.equals("d0e857bfd54f4a12816295db3945a421")
                    || model.equals("987b1869e4944218aa0034750d4ac585")
                    || model.equals("b467083cfc864f5e826459e5d8ea6079")
                    || model.equals("b5db59bfd81e4f1f95dc57fdbba17931")
                    || model.equals("2f077707a13f4120846e0775df7e2efe");
        }
        return false;
    }

    /**
     * 是否是中继器的子设备
     */
    public static boolean isRFSonDevice(Device device) {
        // The hub itself, gateways and mini hubs are never sub-devices. The answer is then
        // resolved in three tiers: the device-id entry, the uid entry, and finally a parent lookup
        // in the device table.
        if (device == null || device.getDeviceType() == DeviceType.RF_HUB
                || device.getDeviceType() == DeviceType.VICENTER || device.getDeviceType() == DeviceType.MINIHUB) {
            return false;
        }

        String nodeId = device.getDeviceId();
        if (!TextUtils.isEmpty(nodeId) && sDeviceTypeMap.containsKey(nodeId)) {
            // The device-id entry takes precedence over the uid entry. Any cached value other than
            // 67001 means false, including 30001 written by isAlloneSunDevice.
            return sDeviceTypeMap.get(nodeId) == 67001;
        }

        if (!TextUtils.isEmpty(device.getUid()) && sDeviceTypeMap.containsKey(device.getUid())) {
            // Reached only when the device id has no entry. A uid entry of 30 from the allone
            // checks makes this return false.
            return sDeviceTypeMap.get(device.getUid()) == 67;
        }

        // Without a device id no parent can be looked up. The uid tier above is then the only
        // source of an answer.
        if (TextUtils.isEmpty(nodeId)) {
            return false;
        }
        // Only positive results are cached below. For example, with device id "d1" and uid "u1"
        // under an RF_HUB parent, the method stores d1→67001 and u1→67 and returns true. A device
        // whose parent is not an RF_HUB caches nothing, so the table is queried again on each
        // call.
        Device rfSwitchDevice = DeviceDao.getInstance().getMainDeviceBySubDeviceId(device.getDeviceId());
        boolean isRfSwitch = rfSwitchDevice != null && rfSwitchDevice.getDeviceType() == DeviceType.RF_HUB;
        if (isRfSwitch) {
            sDeviceTypeMap.put(nodeId, 67001);
            if (!TextUtils.isEmpty(device.getUid())) {
                sDeviceTypeMap.put(device.getUid(), 67);
            }
        }

        return isRfSwitch;
    }

    /**
     * 是否是中继器的子设备,排除了遥控等设备类型
     */
    public static boolean isRFSonExcludeRemote(Device device) {
        MyLogger.kLog().d(device);
        // Requires isRFDevice, which also accepts the RF hub itself, and then excludes the hub and
        // the remote-controlled appliance types. As a side effect, isRFDevice may write a marker
        // for the uid.
        return isRFDevice(device) && device.getDeviceType() != DeviceType.RF_HUB
                && device.getDeviceType() != DeviceType.STB
                && device.getDeviceType() != DeviceType.AC
                && device.getDeviceType() != DeviceType.TV
                && device.getDeviceType() != DeviceType.FAN
                && device.getDeviceType() != DeviceType.TV_BOX
                && device.getDeviceType() != DeviceType.SPEAKER_BOX
                && device.getDeviceType() != DeviceType.PROJECTOR
                && device.getDeviceType() != DeviceType.ALLONE_LIGHT;
    }

    /**
     * 是否是中继器或小方的子红外设备
     */
    public static boolean isAlloneOrRfHubInfraredSunDevice(Device device) {
        // True for an RF sub-device whose type is one of the types excluded by
        // isRFSonExcludeRemote (for example a TV under an RF hub), or for any allone sub-device.
        // The second operand is evaluated even when the device is null.
        return (device != null && ProductManager.isRFSonDevice(device) && !ProductManager.isRFSonExcludeRemote(device))
                || ProductManager.isAlloneSunDevice(device);
    }

    public static boolean isMagnetic(int deviceType) {
        // Covers the four magnetic sensor type codes.
        return deviceType == DeviceType.MAGNETIC || deviceType == DeviceType.MAGNETIC_DRAWER || deviceType == DeviceType.MAGNETIC_WINDOW
                || deviceType == DeviceType.MAGNETIC_OTHER;
    }


    /**
     * 是否是小方的子设备
     */
    public static boolean isAlloneSunDevice(Device device) {
        // Mirrors isRFSonDevice, using the markers 30001 for device ids and 30 for uids and an
        // ALLONE parent. The host itself, gateways and mini hubs are excluded first.
        if (device != null && device.getDeviceType() != DeviceType.ALLONE
                && device.getDeviceType() != DeviceType.VICENTER
                && device.getDeviceType() != DeviceType.MINIHUB) {

            String nodeId = device.getDeviceId();
            if (!TextUtils.isEmpty(nodeId) && sDeviceTypeMap.containsKey(nodeId)) {
                // The device-id entry decides first. A 67001 entry left by isRFSonDevice yields
                // false here without a table query.
                return sDeviceTypeMap.get(nodeId) == 30001;
            }

            if (!TextUtils.isEmpty(device.getUid()) && sDeviceTypeMap.containsKey(device.getUid())) {
                return sDeviceTypeMap.get(device.getUid()) == 30;
            }

            if (TextUtils.isEmpty(nodeId)) {
                return false;
            }
            // Asks for the main device that owns this sub-device id. Only when that owner is of
            // type ALLONE is the pair of markers cached.
            Device alloneSunDevice = DeviceDao.getInstance().getMainDeviceBySubDeviceId(device.getDeviceId());
            boolean isAlloneSunDevice = alloneSunDevice != null && alloneSunDevice.getDeviceType() == DeviceType.ALLONE;
            if (isAlloneSunDevice) {
                sDeviceTypeMap.put(nodeId, 30001);
                if (!TextUtils.isEmpty(device.getUid())) {
                    sDeviceTypeMap.put(device.getUid(), 30);
                }
            }

            return isAlloneSunDevice;
        }
        return false;
    }

    /**
     * 是否是小方的子设备，且公司id为-1
     */
    public static boolean isAlloneLearnDevice(Device device) {
        // Requires an allone sub-device whose company string equals "-1", compared
        // case-insensitively. A null company fails the comparison.
        return device == null ? false : (isAlloneSunDevice(device) && "-1".equalsIgnoreCase(device.getCompany()));
    }

    public static boolean isRFSonCurtain(Device device) {
        // Combines the RF sub-device check (with remote types excluded) with the list of RF
        // curtain and shutter types.
        return device != null && isRFSonExcludeRemote(device) && (device.getDeviceType() == DeviceType.CURTAIN_PERCENT
                || device.getDeviceType() == DeviceType.ROLLER_SHUTTERS
                || device.getDeviceType() == DeviceType.CURTAIN_AWNING
                || device.getDeviceType() == DeviceType.CURTAIN_RF_SCREEN
                || device.getDeviceType() == DeviceType.CURTAIN_RF_ROLLING_GATE
                || device.getDeviceType() == DeviceType.CURTAIN_RF_WINDOW_SHADES
                || device.getDeviceType() == DeviceType.CURTAIN_RF_PUSH_WINDOW
                || device.getDeviceType() == DeviceType.CURTAIN_RF_WIND_PROTECTION
                || device.getDeviceType() == DeviceType.CURTAIN_RF_WIND_ROLLER_SHUTTER);
    }

    public static boolean isRFSonCurtainOpposite(Device device) {
        // A narrower form of isRFSonCurtain, limited to awning and screen types.
        return device != null && isRFSonExcludeRemote(device)
                && (device.getDeviceType() == DeviceType.CURTAIN_AWNING
                || device.getDeviceType() == DeviceType.CURTAIN_RF_SCREEN);
    }


    /**
     * 是否是中继器的子设备,排除了部分设备类型
     */
    public static boolean isRFSonExcludeDeviceType(Device device) {
        // Differs from isRFSonExcludeRemote in two ways. It uses isRFSonDevice, so the RF hub
        // fails before any type is compared and no uid marker from isRFDevice is written. It also
        // excludes CLOTHE_SHORSE.
        return device != null && isRFSonDevice(device) && device.getDeviceType() != DeviceType.CLOTHE_SHORSE
                && device.getDeviceType() != DeviceType.FAN
                && device.getDeviceType() != DeviceType.SPEAKER_BOX
                && device.getDeviceType() != DeviceType.AC
                && device.getDeviceType() != DeviceType.TV
                && device.getDeviceType() != DeviceType.TV_BOX
                && device.getDeviceType() != DeviceType.STB
                && device.getDeviceType() != DeviceType.PROJECTOR
                && device.getDeviceType() != DeviceType.ALLONE_LIGHT;
    }

    /**
     * 是否是中继器或其子设备
     */
    public static boolean isRFDevice(Device device) {
        boolean isRFDevice = false;
        // True for the RF hub itself or for any device that isRFSonDevice resolves as its
        // sub-device.
        if (device != null && (device.getDeviceType() == DeviceType.RF_HUB || isRFSonDevice(device))) {
            isRFDevice = true;
        }
        if (isRFDevice && !TextUtils.isEmpty(device.getUid())) {
            // Writes 67 under the uid even for the hub itself. A later isRFSonDevice call for a
            // device with that uid and no cached device id then returns true from the uid tier.
            sDeviceTypeMap.put(device.getUid(), 67);
        }
        return isRFDevice;
    }

    public static boolean isGoSensorStatusRecord(int deviceType) {
        // Lists the sensor types that have a status record: infrared, the four magnetic types,
        // smoke, gas, CO, water, SOS and sensor module.
        return deviceType == DeviceType.INFRARED_SENSOR
                || deviceType == DeviceType.MAGNETIC
                || deviceType == DeviceType.MAGNETIC_WINDOW
                || deviceType == DeviceType.MAGNETIC_DRAWER
                || deviceType == DeviceType.MAGNETIC_OTHER
                || deviceType == DeviceType.SMOKE_SENSOR
                || deviceType == DeviceType.FLAMMABLE_GAS
                || deviceType == DeviceType.CO_SENSOR
                || deviceType == DeviceType.WATER_SENSOR
                || deviceType == DeviceType.SOS_SENSOR
                || deviceType == DeviceType.SENSOR_MODULE;
    }

    public boolean isCustomControlBox(Device device) {
        // Type check only.
        return device != null && DeviceType.CUSTOM_CONTROL_BOX == device.getDeviceType();
    }

    public boolean isColorfulLight(Device device) {
        // Type check only.
        return device != null && device.getDeviceType() == DeviceType.RGB_LIGHT_WIFI_DEVICE;
    }

    /**
     * 根据deviceType和子设备类型判断是否可以报警
     */
    public boolean canWarning(int deviceType, int subDeviceType) {
        // Plain alarm sensor types always return true. A sensor module depends on its sub-type and
        // also accepts the INFRARED sub-type, even though the INFRARED_SENSOR device type is not
        // listed. Every other type returns false.
        switch (deviceType) {
            case DeviceType.FLAMMABLE_GAS:
            case DeviceType.SMOKE_SENSOR:
            case DeviceType.WATER_SENSOR:
            case DeviceType.CO_SENSOR:
            case DeviceType.SOS_SENSOR:
                return true;
            case DeviceType.SENSOR_MODULE:
                return subDeviceType == SubDeviceType.GAS || subDeviceType == SubDeviceType.SMOKE || subDeviceType == SubDeviceType.WATER || subDeviceType == SubDeviceType.SOS
                        || subDeviceType == SubDeviceType.INFRARED;
            default:
                return false;
        }
    }

    public void saveModel(String uid, String model) {
        // An empty uid or empty model is ignored, so nothing blank is ever stored in either tier.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(model)) {
            sModelMap.put(uid, model);
            GatewayCache.saveGateway(uid, model);
        }
    }

    /**
     * 依次从内存、本地缓存、数据库中查找型号
     */
    public String getModel(String uid) {
        // Returns null for an empty uid. On a memory miss, the preference cache is read and then
        // the gateway table. A value found in either is written back to memory and to the
        // preference cache through saveModel. A miss in all three is logged and not cached, so the
        // next call searches again.
        String model = null;
        if (!TextUtils.isEmpty(uid)) {
            model = sModelMap.get(uid);
            if (TextUtils.isEmpty(model)) {
                model = GatewayCache.getGateway(uid);
                if (TextUtils.isEmpty(model)) {
                    model = GatewayDao.getInstance().selModel(uid);
                }
                if (!TextUtils.isEmpty(model)) {
                    saveModel(uid, model);
                } else {
                    MyLogger.kLog().w("Could not found model by " + uid);
                }
            }
        }
        return model;
    }

    /**
     * @param uid
     * @return
     */
    public String getSoftWareVersion(String uid) {
        // Reads the gateway table on every call, with no caching; an empty uid returns null.
        return !TextUtils.isEmpty(uid) ? GatewayDao.getInstance().selSoftwareVersion(uid) : null;
    }

    /**
     * @param uid
     * @return 无法获取时返回-1
     */
    public int getWifiFlag(String uid) {
        // An empty uid returns UNKNOWN. A known uid is served from sWifiFlags. Otherwise the flag
        // is derived from the uid's model and cached only if it resolved to something other than
        // UNKNOWN.
        int wifiFlag = WifiFlag.UNKNOWN;
        if (!TextUtils.isEmpty(uid)) {
            if (sWifiFlags.containsKey(uid)) {
                wifiFlag = sWifiFlags.get(uid);
            } else {
                wifiFlag = getWifiFlagByModel(getModel(uid));
                if (wifiFlag != WifiFlag.UNKNOWN) {
                    sWifiFlags.put(uid, wifiFlag);
                }
            }
        }
        return wifiFlag;
    }

    public int getWifiFlag(String uid, String gatewayModel) {
        // The model given by the caller is used only when the uid cannot be resolved, for example
        // for a gateway whose model is not stored yet. A flag found this way is not cached under
        // the uid.
        int wifiFlag = getWifiFlag(uid);
        if (wifiFlag == WifiFlag.UNKNOWN) {
            wifiFlag = getWifiFlagByModel(gatewayModel);
        }
        return wifiFlag;
    }


    public int getWifiFlagByModel(String model) {
        int wifiFlag = WifiFlag.UNKNOWN;
        // An empty or null model is logged and returns UNKNOWN.
        if (TextUtils.isEmpty(model)) {
            MyLogger.commLog().w("Could not get wifiFlag by " + model);
        } else {
            // Hub、VIH、报警主机、MixPad、E10/SOC/CLH，其余查数据库
            String model001 = model.toUpperCase();
            if (model001.indexOf("Hub".toUpperCase()) == 0) {
                wifiFlag = WifiFlag.MINIHUB;
            } else if (model001.indexOf("VIH".toUpperCase()) == 0) {
                wifiFlag = WifiFlag.HUB;
            } else if (isAlarmHost(model)) {
                wifiFlag = WifiFlag.ALARM_HOST;
            } else if (isMixpadByModel(model)) {
                wifiFlag = WifiFlag.MIXPAD_HOST;
            } else if (model001.indexOf("E10".toUpperCase()) == 0
                    || model001.indexOf("SOC".toUpperCase()) == 0
                    || model001.indexOf("CLH".toUpperCase()) == 0) {
                wifiFlag = WifiFlag.WIFI;
            } else if (sDeviceDescDao != null) {
                // Whatever the description table holds for the model is returned as is. If the
                // static DAO has not been set yet, the result stays UNKNOWN.
                wifiFlag = sDeviceDescDao.selWifiFlag(model);
            }
        }
        return wifiFlag;
    }

    /**
     * 是否设备是报警主机
     *
     * @param device
     */
    public boolean isAlarmHost(Device device) {
        // Type check only; a null device returns false.
        return device == null ? false : DeviceType.ALARM_HOST == device.getDeviceType();
    }

    /**
     * 是否是MixPad
     *
     * @param device
     * @return 无效的设备，则默认返回false
     */
    public boolean isMixPad(Device device) {
        // Type check only; a null device returns false.
        return null == device ? false : DeviceType.MIXPAD == device.getDeviceType();
    }

    /**
     * 当前家庭下uid对应的设备是否是MixPad
     *
     * @param uid
     * @return
     */
    public boolean isMixPad(String uid) {
        if (StringUtil.isEmpty(uid)) {
            return false;
        }
        // Only mixpads of the current family are searched, so a MixPad bound to another family
        // returns false.
        List<Device> mixpadList = DeviceDao.getInstance().getMixpads(FamilyManager.getCurrentFamilyId());
        if (CollectionUtils.isEmpty(mixpadList)) {
            return false;
        }
        for (Device mixpad : mixpadList) {
            if (uid.equals(mixpad.getUid())) {
                // The first entry with a matching uid decides the result through its device type.
                return isMixPad(mixpad);
            }
        }
        return false;
    }

    public static boolean isMixPadHub(String uid) {
        // Case-insensitive prefix test on whatever string is passed. isSupportNewKeyBind passes it
        // a model, not a uid.
        return !TextUtils.isEmpty(uid) && uid.toLowerCase().indexOf("MixpadHost".toLowerCase()) == 0;
    }

    /**
     * 是否支持新的按键绑定
     */
    public static boolean isSupportNewKeyBind(Context context, String gatewayId) {
        // The gateway's model is looked up here and again inside isEmberHub. Both lookups go
        // through the getModel caches, so the second one normally hits memory.
        String model = getInstance().getModel(gatewayId);
        return isEmberHub(context, gatewayId) || ProductManager.isMixPadHub(model);
    }

    /**
     * @param context
     * @param gatewayId
     * @return
     */
    public static boolean isEmberHub(Context context, String gatewayId) {
        // An empty id, or a gateway with no resolvable model, returns false.
        if (!TextUtils.isEmpty(gatewayId)) {
            String gatewayModel = getInstance().getModel(gatewayId);
            if (!TextUtils.isEmpty(gatewayModel)) {
                String tempGatewayModel = gatewayModel.toUpperCase();
                // HUB1 and VIH1 prefixes are tested case-insensitively. Otherwise the result comes
                // from the MixPad and alarm-host model checks, which may read and cache
                // endpoint-set types.
                return tempGatewayModel.indexOf("HUB1".toUpperCase()) == 0 ||
                        tempGatewayModel.indexOf("VIH1".toUpperCase()) == 0 ||
                        getInstance().isMixpadByModel(gatewayModel) || getInstance().isAlarmHost(gatewayModel);
            }
        }
        return false;
    }

    public static boolean isMixPadHub(Context context, String gatewayId) {
        // Same prefix test as isMixPadHub(String), but applied to the model found for the gateway
        // id rather than to the argument itself.
        String gatewayModel = getInstance().getModel(gatewayId);
        if (!TextUtils.isEmpty(gatewayModel)) {
            String tempGatewayModel = gatewayModel.toUpperCase();
            return tempGatewayModel.indexOf("MixpadHost".toUpperCase()) == 0;
        }
        return false;
    }

    /**
     * 是否是MixPad
     *
     * @param model
     * @return
     */
    public boolean isMixpadByModel(String model) {
        // The "MixpadHost" prefix here is case-sensitive, unlike in isMixPadHub. Other models are
        // classified by the device type derived from their endpoint set, which is memoized under
        // the model string in sDeviceTypeMap.
        if (TextUtils.isEmpty(model)) {
            return false;
        } else if (model.startsWith("MixpadHost")) {
            return true;
        }
        int deviceType;
        if (sDeviceTypeMap.containsKey(model)) {
            deviceType = sDeviceTypeMap.get(model);
        }else {
            String endpointSet = sDeviceDescDao.getEndpointSet(model);
            deviceType = DeviceUtil.getDeviceTypeByEndpointSet(endpointSet);
            //小于0时不缓存
            if (deviceType >=0){
                sDeviceTypeMap.put(model , deviceType);
            }
        }
        return DeviceType.MIXPAD == deviceType;
    }

    /**
     * 是否是报警主机
     *
     * @param model hub型号
     * @return true：是报警主机，false：不是
     */
    public boolean isAlarmHost(String model) {
        // Same flow as isMixpadByModel, with a case-sensitive "AlarmHost" prefix. Both methods
        // share the model keys in sDeviceTypeMap, so a type cached by one is reused by the other.
        if (TextUtils.isEmpty(model)) {
            return false;
        } else if (model.startsWith("AlarmHost")) {
            return true;
        }
        int deviceType;
        if (sDeviceTypeMap.containsKey(model)) {
            deviceType = sDeviceTypeMap.get(model);
        }else {
            String endpointSet = sDeviceDescDao.getEndpointSet(model);
            deviceType = DeviceUtil.getDeviceTypeByEndpointSet(endpointSet);
            if (deviceType >=0){
                sDeviceTypeMap.put(model , deviceType);
            }
        }
        return DeviceType.ALARM_HOST == deviceType;
    }

    public boolean isWifiOnOffDevice(Device device) {
        // A null device returns false; otherwise the overload taking a device type decides.
        return null == device ? false : isWifiOnOffDevice(device.getDeviceType());
    }

    public boolean isCOCO(Device device) {
        // A null device returns false; otherwise the overload taking a device type decides.
        return null == device ? false : isCOCO(device.getDeviceType());
    }

    public boolean isLight(int deviceType) {
        // Lists the light type codes, including single-fire switches and wifi RGB lights.
        return deviceType == DeviceType.DIMMER || deviceType == DeviceType.LAMP || deviceType == DeviceType.RGB || deviceType == DeviceType.COLOR_TEMPERATURE_LAMP || deviceType == DeviceType.SINGLE_FIRE_SWITCH
                || deviceType == DeviceType.RGB_LIGHT_WIFI_DEVICE;
    }

    public boolean isLiangBa(String model) {
        // Case-insensitive match on one model id and the name "SW50".
        return null != model && (model.equalsIgnoreCase("d4c7d528472e46edb694289300fa6fbb") || model.equalsIgnoreCase("SW50"));
    }

    public boolean isXiaoESmartSocket(String model) {
        // Case-insensitive match on two model names.
        return null != model && (model.equalsIgnoreCase("FD-12GKW") || model.equalsIgnoreCase("8ba8a22d4abd48c69fb4266ae1dcf146"));
    }

    public boolean isSockeUsMeasure(Device device) {
        // Case-insensitive match against one model; a null device or a null model gives false.
        return null == device ? false : (device != null && device.getModel() != null && device.getModel().equalsIgnoreCase("b0032863607d4dac80809d39ce36261e"));
    }

    public boolean isYDSmartSocket(String model) {
        // "SOC002" is compared case-sensitively; the other three names are compared
        // case-insensitively.
        return null != model && (model.equalsIgnoreCase("WFG-1") || model.equalsIgnoreCase("9cddfe4851ee47348e6e2df06fb9e945") || model.equals("SOC002") || model.equalsIgnoreCase("c33a2a0f781d4822ac1ccd7e7ca12ae7"));
    }

    public boolean isYDSmartSocket_S31(String model) {
        // Case-insensitive match on two model names.
        return null != model && (model.equalsIgnoreCase("WFU-3") || model.equalsIgnoreCase("46e8c4e5595546268d2d7fed853bf085"));
    }

    /**
     * 判断对应设备类型或型号是否需要显示电量
     *
     * @param deviceType
     * @return
     */
    public boolean shouldShowBatteryLevel(int deviceType, String model) {
        // True for listed battery-powered sensor types, or for listed lock models whatever the
        // type. The lock list holds all six isBLLock models plus five others. A null model is
        // accepted, because each literal is the receiver of equals.
        if (deviceType == DeviceType.INFRARED_SENSOR ||
                deviceType == DeviceType.MAGNETIC ||
                deviceType == DeviceType.MAGNETIC_WINDOW ||
                deviceType == DeviceType.MAGNETIC_DRAWER ||
                deviceType == DeviceType.MAGNETIC_OTHER ||
                deviceType == DeviceType.TEMPERATURE_SENSOR || deviceType == DeviceType.HUMIDITY_SENSOR ||
                deviceType == DeviceType.CO_SENSOR || deviceType == DeviceType.WATER_SENSOR ||
                deviceType == DeviceType.SMOKE_SENSOR || deviceType == DeviceType.SOS_SENSOR ||
                deviceType == DeviceType.LUMINANCE_SENSOR ||
                //门锁
                "9f1b8a92e78d49b4ab8742a30b04e2c3".equals(model) ||
                "87f2c4c4623149b6a96cdbed54445596".equals(model) ||
                "447f09f2bcf04b5d8d5696c56ae5dc95".equals(model) ||
                "cf31218e11c547179c9c9ade6a492799".equals(model) ||
                "6e2f218bd0684a75886b2f9b543186b0".equals(model) ||
                "444d25f1e5824f0e949339e2bb8b9da0".equals(model) ||
                "c8daea86aa9c415aa524365775b1218c".equals(model) ||
                "6d9f186f274f4c6194c1d9a325c8b1e4".equals(model) ||
                "2a103244da0b406fa51410c692f79ead".equals(model) ||
                "e168652579dd4a5786dad1ce3928ccdf".equals(model) ||
                "a9241f3104c1422b82c7ad2cbd5d6fe0".equals(model)) {
            return true;
        } else {
            return false;
        }
    }


    public boolean isCOCO(int deviceType) {
        // Type check only.
        return deviceType == DeviceType.COCO;
    }

    public boolean isZenlavexCOCO(Device device) {
        if (device != null) {
            // Only the model decides; the device type is not checked.
            return isZenlavexCOCO(device.getModel());
        }
        return false;
    }

    /**
     * @param
     * @return
     */
    public boolean isZenlavexCOCO(String model) {
        // Exact match on one model, or an "E10" prefix. Both tests are case-sensitive, whereas
        // getWifiFlagByModel accepts "e10" too.
        return (model != null && !StringUtil.isEmpty(model) && (model.equals("2a9131f335684966a86c54ca784520d7") || model.startsWith("E10")));
    }

    /**
     * 是否是标准甲醛传感器
     */
    public boolean isMethanal(String model) {
        // Case-insensitive match on one model id and the name "SH10W".
        return null != model && (model.equalsIgnoreCase("740ea51b9b014df68850f61843f8818b") || model.equalsIgnoreCase("SH10W"));
    }

    /**
     * 是否是直接控制设备
     */
    public boolean isWifiOnOffDevice(int deviceType) {
        // Lists the COCO, S20 and wifi RGB light types.
        return deviceType == DeviceType.COCO || deviceType == DeviceType.S20 || deviceType == DeviceType.RGB_LIGHT_WIFI_DEVICE;
    }

    public boolean isCLH(int deviceType) {
        // Type check only.
        return deviceType == DeviceType.CLOTHE_SHORSE;
    }

    public boolean isS20(int deviceType) {
        // Type check only.
        return deviceType == DeviceType.S20;
    }

    public boolean isS20(Device device) {
        // A null device returns false; otherwise the device type decides.
        return null == device ? false : isS20(device.getDeviceType());
    }

    public boolean isS20orS25(Device device) {
        if (device != null) {
            // Only the model decides; the device type is not checked.
            return isS20orS25(device.getModel());
        }
        return false;
    }

    public boolean isS20orS25(String model) {
        // Exact, case-sensitive match on two models.
        return model != null && !StringUtil.isEmpty(model)
                && (model.equals("56d124ba95474fc98aafdb830e933789") || model.equals("f8b11bed724647e98bd07a66dca6d5b6"));
    }

    /**
     * 判断小网关，大网关，报警主机和MixPad
     */
    public boolean isHubByUid(String uid) {
        // An empty uid returns false. The model comes from getModel and is used only if the uid's
        // wifi flag is not already resolvable.
        return TextUtils.isEmpty(uid) ? false : isHubByModel(uid, getModel(uid));
    }

    public boolean isHubByModel(String uid, String model) {
        boolean isHub = false;
        // A hub is any of four wifi flags. For example, a model beginning with "VIH" yields HUB
        // and returns true, while UNKNOWN returns false.
        int wifiFlag = getWifiFlag(uid, model);
        isHub |= wifiFlag == WifiFlag.HUB;
        isHub |= wifiFlag == WifiFlag.MINIHUB;
        isHub |= wifiFlag == WifiFlag.ALARM_HOST;
        isHub |= wifiFlag == WifiFlag.MIXPAD_HOST;
        return isHub;
    }

    public boolean isHubByDeviceType(int deviceType) {
        // Type-based form of the hub check, using the four matching device types.
        return deviceType == DeviceType.VICENTER || deviceType == DeviceType.MINIHUB || deviceType == DeviceType.ALARM_HOST || deviceType == DeviceType.MIXPAD;
    }

    public boolean isAlarmDevice(Device device) {
        return null == device ? false : DeviceType.ALARM_DEVICE == device.getDeviceType();
    }

    //排除mixpad
    public boolean isHubByUidExceptMixPad(String uid) {
        // An empty uid returns false; otherwise the model comes from getModel.
        return TextUtils.isEmpty(uid) ? false : isHubByModelExceptMixPad(uid, getModel(uid));
    }

    public boolean isHubByModelExceptMixPad(String uid, String model) {
        boolean isHub = false;
        // Same as isHubByModel, but MIXPAD_HOST is left out.
        int wifiFlag = getWifiFlag(uid, model);
        isHub |= wifiFlag == WifiFlag.HUB;
        isHub |= wifiFlag == WifiFlag.MINIHUB;
        isHub |= wifiFlag == WifiFlag.ALARM_HOST;
        return isHub;
    }

    public boolean isVicenter300Hub(String uid, String model) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        } else {
            // Only the HUB flag counts; MINIHUB, ALARM_HOST and MIXPAD_HOST return false.
            return getWifiFlag(uid, model) == WifiFlag.HUB;
        }
    }

    public boolean isVicenter300OrMiniHubByDeviceType(int deviceType) {
        // Type-based check for the two types VICENTER and MINIHUB.
        return deviceType == DeviceType.VICENTER || deviceType == DeviceType.MINIHUB;
    }

    public boolean isWifiDeviceByUid(String uid) {
        // An empty uid returns false; otherwise only the WIFI flag counts.
        return StringUtil.isEmpty(uid) ? false : getWifiFlag(uid) == WifiFlag.WIFI;
    }

    public boolean isWifiDeviceByModel(String model) {
        // Only the WIFI flag counts; an empty model resolves to UNKNOWN and returns false.
        return getWifiFlagByModel(model) == WifiFlag.WIFI;
    }

    public boolean isWifiDevice(Device device) {
        // Requires a non-null uid. The checks run in order: allone or RF family (which may write
        // markers into sDeviceTypeMap), wifi curtain, C1 lock by device flag, then the private
        // check by type and uid flag.
        if (device != null && device.getUid() != null) {
            if (isAllonOrRfHubDevice(device)) {
                return true;
            }
            if (isWifiCurtain(device)) {
                return true;
            }
            if (isZenlavexC1Lock(device.getModel())) {
                return true;
            }
            return isWifiDevice(device.getUid(), device.getDeviceType());
        }
        return false;
    }

    /**
     * 不是网关的未绑定设备即为wifi设备
     */
    public boolean isWifiDevice(DeviceQueryUnbind deviceQueryUnbind) {
        if (deviceQueryUnbind != null) {
            String model = deviceQueryUnbind.getModel();
            // Anything that does not resolve to a hub flag counts as wifi, including UNKNOWN. For
            // example, a unit whose model is in no table and matches no prefix returns true.
            return !isHubByModel(deviceQueryUnbind.getUid(), model);
        }
        return false;
    }

    /**
     * 判断是不是模拟开合帘
     *
     * @param device Device
     * @return boolean
     */
    public boolean isFakeAnimCurtain(Device device) {
        if (device == null) {
            return false;
        }
        // The result depends only on the device type, checked against the list of curtain,
        // shutter, screen and gate types.
        int deviceType = device.getDeviceType();
        return deviceType == DeviceType.SCREEN
                || deviceType == DeviceType.CURTAIN
                || deviceType == DeviceType.ROLLING_GATE
                || deviceType == DeviceType.ROLLER_SHUTTERS
                || deviceType == DeviceType.CURTAIN_AWNING
                || deviceType == DeviceType.PRECENT_SCREEN
                || deviceType == DeviceType.PRECENT_ROLLING_GATE
                || deviceType == DeviceType.CURTAIN_PERCENT
                || deviceType == DeviceType.ROLLER_SHADES_PERCENT
                || deviceType == DeviceType.CURTAIN_RF_WIND_PROTECTION
                || deviceType == DeviceType.CURTAIN_RF_WIND_ROLLER_SHUTTER
                || deviceType == DeviceType.CURTAIN_RF_SCREEN
                || deviceType == DeviceType.CURTAIN_RF_ROLLING_GATE
                || deviceType == DeviceType.CURTAIN_RF_WINDOW_SHADES;
    }

    /**
     * 是否是MiniHub 网关
     *
     * @param uid
     * @return
     */
    public boolean isMiniHub(String uid, String gatewayModel) {
        boolean isHub = false;
        int wifiFlag = getWifiFlag(uid, gatewayModel);
        // Logs the uid, the model and the symbolic name of the resolved flag before testing it.
        MyLogger.commLog().d("uid:" + uid + ",model:" + gatewayModel + ",wifiFlag" + WifiFlag.getWifiFlagName(wifiFlag));
        isHub |= wifiFlag == WifiFlag.MINIHUB;
        return isHub;
    }


    /**
     * 是否是S31智能插座
     */
    public boolean isS31SmartSocket(String model) {
        // Case-insensitive match on "S31" or one model id. isS31 accepts only that model id,
        // compared case-sensitively.
        return null != model && (model.equalsIgnoreCase("S31") || model.equalsIgnoreCase("e08553a4ac694effbee945307655d9dc"));
    }

    public boolean isS30(Device device) {
        // A null device returns false; otherwise the model decides.
        return null == device ? false : isS30(device.getModel());
    }

    public boolean isS30(String model) {
        // Case-insensitive match on one model; empty and null models return false.
        return !TextUtils.isEmpty(model) && model.equalsIgnoreCase("62f1da0474434509923b2dc947a0f14c");
    }

    public boolean isS30C(String model) {
        // Case-insensitive match on three models; empty and null models return false.
        return !TextUtils.isEmpty(model) && (model.equalsIgnoreCase("04aa419575be4714a853a82be3f22035")
                || model.equalsIgnoreCase("98431e8c9e834776b414a40b2d8ddefb")
                || model.equalsIgnoreCase("6e269db61b8345069a5dc8783c3b7093"));
    }

    public boolean isS31(Device device) {
        // A null device returns false; otherwise the model decides.
        return null == device ? false : isS31(device.getModel());
    }

    public boolean isS31(String model) {
        // Exact, case-sensitive match on one model.
        return null != model && !StringUtil.isEmpty(model) && model.equals("e08553a4ac694effbee945307655d9dc");
    }

    /**
     * deviceFlag为3的门锁
     *
     * @param model
     * @return
     */
    public boolean isZenlavexC1Lock(String model) {
        // Decided only by the model's device flag in the description table; the device type is not
        // checked.
        return model != null && sDeviceDescDao.selDeviceFlag(model) == DeviceFlag.LockType.LOCK_C1;
    }

    public boolean isZenlavexC1ProLockByDevice(Device device) {
        if (device != null && device.getDeviceType() == DeviceType.BLE_LOCK) {
            // Requires type BLE_LOCK and then the C1 Pro device flag for the model.
            return isWiFiC1ProLockByModel(device.getModel());
        }
        return false;
    }

    public boolean isWiFiC1OrC1ProLockByDevice(Device device) {
        if (device != null && device.getDeviceType() == DeviceType.BLE_LOCK) {
            // Requires type BLE_LOCK and then the model-level test below.
            return isWiFiC1OrC1ProLockByModel(device.getModel());
        }
        return false;
    }

    /**
     * endpointSet第一段的设备类型为107，且deviceFlag为3或4
     */
    public boolean isWiFiC1OrC1ProLockByModel(String model) {
        if (model != null) {
            int deviceFlag = sDeviceDescDao.selDeviceFlag(model);
            String endpointSet = sDeviceDescDao.getEndpointSet(model);
            if (!StringUtil.isEmpty(endpointSet)) {
                // Only the first "@" segment is read. It must split on "," into exactly three
                // fields, the third parsed as an integer equal to BLE_LOCK, and the device flag
                // must be C1 or C1 Pro. For example, a first segment "a,b,T", where T is
                // BLE_LOCK's value, with flag LOCK_C1 returns true. A non-numeric third field
                // makes Integer.valueOf throw NumberFormatException, which is not caught here.
                String[] endpoints = endpointSet.split("@");
                if (endpoints != null && endpoints.length > 0) {
                    String[] endpointFields = endpoints[0].split(",");
                    if (endpointFields != null && endpointFields.length == 3 && Integer.valueOf(endpointFields[2]).intValue() == DeviceType.BLE_LOCK
                            && (deviceFlag == DeviceFlag.LockType.LOCK_C1 || deviceFlag == DeviceFlag.LockType.LOCK_C1_PRO)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isWiFiC1ProLockByModel(String model) {
        // Decided only by the model's device flag.
        return model != null && sDeviceDescDao.selDeviceFlag(model) == DeviceFlag.LockType.LOCK_C1_PRO;
    }

    /**
     * 门锁的蓝牙地址已绑定到当前家庭
     */
    public boolean isValidBleLock(Device device) {
        // The type check also rejects null, so the lines below never see a null device. The lock
        // must have a bluetooth address, and that address must have a bind record in the current
        // family.
        if (!isBLELockOrWiFiC1Lock(device)) {
            return false;
        }
        if (StringUtil.isEmpty(device.getBlueExtAddr())) {
            return false;
        }
        String currentFamilyId = FamilyManager.getCurrentFamilyId();
        return UserGatewayBindDao.getInstance().selUserGatewayBind(currentFamilyId, device.getBlueExtAddr()) != null;
    }

    public boolean isSensorModuleOtherSubType(Device device) {
        if (device == null) {
            return false;
        }
        if (device.getDeviceType() != DeviceType.SENSOR_MODULE) {
            return false;
        }
        int subDeviceType = device.getSubDeviceType();
        // A sensor module counts only when its sub-type is NO_USE, OTHER, DB_DEFAULT or ELECTRIC.
        return subDeviceType == SubDeviceType.NO_USE || subDeviceType == SubDeviceType.OTHER || subDeviceType == SubDeviceType.DB_DEFAULT || subDeviceType == SubDeviceType.ELECTRIC;
    }

    public static boolean isSkyRGBW(Device device) {
        if (null == device) {
            return false;
        }
        // Case-insensitive match on one model; a null model gives false.
        return device.getModel() != null && device.getModel().equalsIgnoreCase("e1b7b3a1a82b4beda41481a3943d941d");
    }

    public static boolean isSkyRGBWByModelId(String model) {
        // The literal is the receiver, so a null model returns false.
        return "e1b7b3a1a82b4beda41481a3943d941d".equalsIgnoreCase(model);
    }

    public static boolean isSkyRGBW_WDevice(Device device) {
        boolean isSkyRGBW_WDevice = false;
        if (isSkyRGBW(device)) {
            // Reached only for the SkyRGBW model. The white channel is any such device whose type
            // is not RGB.
            isSkyRGBW_WDevice = device.getDeviceType() != DeviceType.RGB;
        }

        return isSkyRGBW_WDevice;
    }

    public static boolean isSkyRGBW_WDevice(String model, int deviceType) {
        // Same rule as the Device overload, taking the model and type directly.
        return isSkyRGBWByModelId(model) && deviceType != DeviceType.RGB;
    }

    public static boolean isSkyRGBW(String uid) {
        // Loads the device for the uid from the device table. If no device is found, the null
        // check in the overload returns false.
        return isSkyRGBW(DeviceDao.getInstance().getDevice(uid));
    }

    public static boolean isSkySingleLight(Device device) {
        if (null == device) {
            return false;
        }
        // Case-insensitive match on four models; a null model gives false.
        return device.getModel() != null && (device.getModel().equalsIgnoreCase("cdf36cb86b964b47855f0c188d79dbdf")
                || device.getModel().equalsIgnoreCase("1f7c51362dee4578bca9bd53d64a06fd")
                || device.getModel().equalsIgnoreCase("a9259fc37aad447ea6633a23f07bec7b")
                || device.getModel().equalsIgnoreCase("68c8441256624539bb71c10e0b8a0402"));
    }

    /**
     * 型号在列表中或deviceFlag的wifiFlag为1的窗帘
     */
    public static boolean isWifiCurtain(String model) {
        if (StringUtil.isEmpty(model)) {
            return false;
        }
        // The list is checked first with exact, case-sensitive comparisons. Only when no listed
        // model matches is the description table's wifi flag consulted.
        boolean isWifiCurtain = model.equals("cbf2ad4b5fd24f568ecabec7f07b0531") || model.equals("41654594ee0a44838e94c1818d3f564b")
                || model.equals("5ada958e51094db480eb2fa52964cdd0") || model.equals("7bf71c67d8494a78977d659043284a52")
                || model.equals("079d0aef983d4ee796769c8ed663a651") || model.equals("47f265ad94444080b63d6f13c17db1c3")
                || model.equals("5f92953cb8414fc59de51d269443d0a9");
        if (!isWifiCurtain) {
            DeviceDescDao deviceDescDao = ProductManager.sDeviceDescDao;
            // Before the singleton exists this DAO is null, and only the fixed list decides.
            if (deviceDescDao != null) {
                isWifiCurtain = deviceDescDao.selWifiFlag(model) == WifiFlag.WIFI;
            }
        }
        return isWifiCurtain;
    }

    public boolean isWifiCurtain(Device device) {
        if (device != null) {
            // Only the model decides; a null device returns false.
            return isWifiCurtain(device.getModel());
        }
        return false;
    }

    public static boolean isWifiRemoteControlCircle(int deviceFlag) {
        // Compares the flag with the wifi remote-control circle flag.
        return deviceFlag == DeviceFlag.AlloneType.WIFI_REMOTE_CONTROL_CIRCLE;
    }

    public static boolean isWifiRemoteControlCircle(Device device) {
        if (null == device) {
            return false;
        }
        String model = device.getModel();
        // Uses a fresh DAO. A model without a description is treated as flag 0, which does not
        // match.
        DeviceDesc deviceDesc = new DeviceDescDao().selDeviceDesc(model);
        return isWifiRemoteControlCircle(deviceDesc != null ? deviceDesc.getDeviceFlag() : 0);
    }

    public static boolean isWaterP3(Device device) {
        // Case-insensitive match on one model; a null device returns false.
        return device != null && "847d7a23c3234e978e57e446d7bf917d".equalsIgnoreCase(device.getModel());
    }

    public static boolean isWaterQ7(Device device) {
        // Case-insensitive match on one model; a null device returns false.
        return device != null && "fd3da8115bc3465aa6282e1f3f220b1c".equalsIgnoreCase(device.getModel());
    }

    public static boolean isSameAlloneOrAlloneProSunDevice(Action actionOne, Action actionTwo) {
        boolean isSameDevice = false;
        if (actionOne != null && actionTwo != null) {
            String deviceId1 = actionOne.getDeviceId();
            String deviceId2 = actionTwo.getDeviceId();
            if (!TextUtils.isEmpty(deviceId1) && !TextUtils.isEmpty(deviceId2)) {
                // Each action's device id is mapped to its owning main device. The result is true
                // only when both owners exist and have equal device ids. The owners' types are not
                // checked, so two sub-devices of any shared parent count as the same.
                Device alloneSun1 = DeviceDao.getInstance().getMainDeviceBySubDeviceId(deviceId1);
                Device alloneSun2 = DeviceDao.getInstance().getMainDeviceBySubDeviceId(deviceId2);
                if (alloneSun1 != null && alloneSun2 != null) {
                    if (StringUtil.isEqual(alloneSun1.getDeviceId(), alloneSun2.getDeviceId())) {
                        isSameDevice = true;
                    }
                }
            }
        }
        return isSameDevice;
    }

    public boolean isOuJia(String model) {
        // Case-insensitive match on one model.
        return null != model && (model.equalsIgnoreCase("5e9ccae98b1b47f6935072d8c6e36be3"));
    }

    public boolean isBanghe(String model) {
        // Case-insensitive match on one model.
        return null != model && (model.equalsIgnoreCase("de55d589998440e98e86088b10a7f282"));
    }

    public boolean isAoKe(String model) {
        // Case-insensitive match on one model.
        return null != model && (model.equalsIgnoreCase("68bb3f1a74284e2189227bc0259d3363"));
    }

    public boolean isMaiRun(String model) {
        // Case-insensitive match on one model id and the name "MR150".
        return null != model && (model.equalsIgnoreCase("6c1f4ae70bfa495c902204ab7b6dab0d") || model.equalsIgnoreCase("MR150"));
    }

    public static boolean isCurrentMixPad(String uid) {
        // Compares the uid with the MixPad hub uid stored in BaseCache under KEY_MIXPAD_HUB_UID.
        // An empty uid returns false.
        return !TextUtils.isEmpty(uid) && StringUtil.isEqual(uid, BaseCache.getString("KEY_MIXPAD_HUB_UID"));
    }

    public static boolean isAirMasterPro(String model){
        // Exact, case-sensitive comparison; null or empty models return false.
        return !(null == model || StringUtil.isEmpty(model)) && model.equals("b74dc613d57047ddad609b7b3d36e01c");
    }

    public static boolean isAirMasterAcPanel(int deviceFlag){
        // Compares the flag with the AirMaster Pro panel flag. isVrvAc passes 0 when a model has
        // no description.
        return deviceFlag == DeviceFlag.AcType.AIR_MASTER_PRO_PANEL;
    }

}
