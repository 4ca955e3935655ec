/*
 * Helpers for scene, linkage and security editing that look up devices and gateways through the
 * DAOs. They reduce what they find to device types, hub versions and capability flags. Scenes are
 * read by sceneNo, or by family id for onOffFlag 0 and 1, and the bound device types are ordered
 * by a stored weight through ByValueComparator. The id "-1" or a null argument yields a fixed
 * default list, and sensor-type lists merge the four magnetic types into one entry. Capability
 * checks read each gateway's software version and leave the decision to SceneLinkageOperateTool.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageResult;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.dao.LinkageOutputDao;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.model.family.FamilyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class LibIntelligentSceneTool {

    public static final String LOCK = "LibIntelligentSceneTool";

    /**
     * 根据Action获取所属设备。音乐命令按设备类型和红外号查询设备
     *
     * @param action
     * @return
     */
    public static Device getDeviceByAction(Action action) {
        if (action == null) {
            return null;
        }
        String actionDeviceId = action.getDeviceId();
        DeviceDao deviceDao = DeviceDao.getInstance();
        Device device;
        // For commands accepted by isMusicByCommand, the action's deviceId is matched as the IR
        // number of a BACK_MUSIC device, not as a device id.
        if (isMusicByCommand(action.getCommand())) {
            //音乐设备，根据设备类型和红外号查询
            device = deviceDao.getDeviceByTypeAndIr(DeviceType.BACK_MUSIC, actionDeviceId);
        } else {
            // May be null when no device has this id.
            device = deviceDao.getDevice(actionDeviceId);
        }
        return device;
    }

    /**
     * 根据场景编号获取所包含的设备类型列表
     *
     * @param scene
     */
    public static List<Integer> getDeviceTypeList(Scene scene) {
        List<Integer> deviceTypeList;
        // A null scene or sceneNo "-1" gets the fixed list LAMP, TV, AC in that order, without
        // touching the database.
        if (scene == null || "-1".equals(scene.getSceneNo())) {
            deviceTypeList = new ArrayList<>();
            deviceTypeList.add(DeviceType.LAMP);
            deviceTypeList.add(DeviceType.TV);
            deviceTypeList.add(DeviceType.AC);
        } else {
            SceneBindDao sceneBindDao = new SceneBindDao();
            HashMap<Integer, Integer> map;
            // Flags 0 and 1 are the ones isSystemScene accepts; those scenes are looked up by
            // family id, all others by their own sceneNo.
            if (scene.getOnOffFlag() == 0 || scene.getOnOffFlag() == 1) {
                map = sceneBindDao.selDeviceTypeAndWeightByFamilySceneNo(scene.getFamilyId());
            } else {
                map = sceneBindDao.selDeviceTypeAndWeightBySceneNo(scene.getSceneNo());
            }
            ByValueComparator deviceTypeAndWeightMap = new ByValueComparator(map);
            deviceTypeList = new ArrayList<>(map.keySet());
            // Sorts the map keys by ascending weight, e.g. weights {A: 3, B: 1} give [B, A].
            // Collections.sort is stable, so equal weights keep the HashMap's key order.
            Collections.sort(deviceTypeList, deviceTypeAndWeightMap);
        }
        return deviceTypeList;
    }

    public static List<LinkageResult> getDeviceTypeList(Linkage linkage) {
        List<LinkageResult> deviceTypeList;
        // A null linkage or id "-1" yields a one-element list built from fixed constructor values;
        // otherwise the DAO result is returned as is.
        if (linkage == null || "-1".equals(linkage.getLinkageId())) {
            deviceTypeList = new ArrayList<>();
            deviceTypeList.add(new LinkageResult("", 0, 1, "", -1));
        } else {
            LinkageOutputDao linkageOutputDao = new LinkageOutputDao();
            deviceTypeList = linkageOutputDao.selLinkageResultByLinkageId(linkage.getLinkageId());
        }
        return deviceTypeList;
    }

    /**
     * 复制场景列表
     */
    public static List<Scene> filterScenes(List<Scene> scenes) {
        // Builds a new list holding the same Scene objects in the same order, so callers can add
        // or remove entries without touching the input; null or empty input gives an empty list.
        List<Scene> onLineScenes = new ArrayList<>();
        if (scenes != null && !scenes.isEmpty()) {
            for (Scene scene : scenes) {
                scene.getOnOffFlag();
                onLineScenes.add(scene);
            }
        }
        List<Scene> filterScenes = new ArrayList<>();
        filterScenes.addAll(onLineScenes);
        return filterScenes;
    }

    /**
     * 是否是系统情景
     *
     * @param type
     * @return
     */
    public static boolean isSystemScene(int type) {
        // Flags 0 and 1 mark system scenes, the same test getDeviceTypeList uses to choose the
        // family-wide query.
        return type == 0 || type == 1;
    }


    /**
     * 请看{@link FamilyManager#getCurrentFamilyHubUids()}
     *
     * @return
     */
    public static List<String> getNotSupportMultiConditionUids() {
        List<String> currentFamilyHubUids = FamilyManager.getCurrentFamilyHubUids();
        List<String> notSupportMultiConditionHubUids = new ArrayList<>();
        if (!CollectionUtils.isEmpty(currentFamilyHubUids)) {
            for (String uid : currentFamilyHubUids) {
                // One gateway lookup per hub uid; a uid with no gateway record is left out of the
                // result.
                Gateway gateway = GatewayDao.getInstance().selGatewayByUid(uid);
                if (gateway != null) {
                    // Only hubs whose software version fails isSupportMultiCondition are
                    // collected, so an empty result means every hub with a record supports
                    // multiple conditions.
                    if (!SceneLinkageOperateTool.isSupportMultiCondition(gateway.getSoftwareVersion())) {
                        notSupportMultiConditionHubUids.add(uid);
                    }
                }
            }
        }
        return notSupportMultiConditionHubUids;
    }

    /**
     * 获取安防条件中的传感器设备类型，46~49类设备只保留一个
     *
     * @param security
     * @return
     */
    public static List<Integer> getSensorDeviceTypeList(Security security) {
        List<Integer> sensorDeviceTypeList = new ArrayList<>();
        LinkageConditionDao dao = LinkageConditionDao.getInstance();
        DeviceDao deviceDao = DeviceDao.getInstance();
        List<LinkageCondition> linkageConditions;
        linkageConditions = new ArrayList<>();
        // Conditions are read with the security id used as the linkage id; security must be
        // non-null, since it is dereferenced here.
        linkageConditions = dao.selLinkageConditionsByLinkageId(security.getSecurityId());

        if (!linkageConditions.isEmpty()) {
            for (LinkageCondition linkageCondition : linkageConditions) {
                // A condition whose device is no longer found is skipped.
                Device device = deviceDao.getDevice(linkageCondition.getDeviceId());
                if (device != null) {
                    int type = device.getDeviceType();
                    // Each type appears at most once, in first-seen order.
                    if (sensorDeviceTypeList.contains(type)) {
                        continue;
                    }

                    // These four checks merge the magnetic types: once any of MAGNETIC,
                    // MAGNETIC_WINDOW, MAGNETIC_DRAWER or MAGNETIC_OTHER is listed, the others are
                    // skipped. E.g. devices of type MAGNETIC_WINDOW, MAGNETIC and SMOKE_SENSOR
                    // give [MAGNETIC_WINDOW, SMOKE_SENSOR].
                    if (sensorDeviceTypeList.contains(DeviceType.MAGNETIC)
                            && (type == DeviceType.MAGNETIC || type == DeviceType.MAGNETIC_WINDOW || type == DeviceType.MAGNETIC_DRAWER || type == DeviceType.MAGNETIC_OTHER)) {
                        continue;
                    }
                    if (sensorDeviceTypeList.contains(DeviceType.MAGNETIC_WINDOW)
                            && (type == DeviceType.MAGNETIC || type == DeviceType.MAGNETIC_WINDOW || type == DeviceType.MAGNETIC_DRAWER || type == DeviceType.MAGNETIC_OTHER)) {
                        continue;
                    }
                    if (sensorDeviceTypeList.contains(DeviceType.MAGNETIC_DRAWER)
                            && (type == DeviceType.MAGNETIC || type == DeviceType.MAGNETIC_WINDOW || type == DeviceType.MAGNETIC_DRAWER || type == DeviceType.MAGNETIC_OTHER)) {
                        continue;
                    }
                    if (sensorDeviceTypeList.contains(DeviceType.MAGNETIC_OTHER)
                            && (type == DeviceType.MAGNETIC || type == DeviceType.MAGNETIC_WINDOW || type == DeviceType.MAGNETIC_DRAWER || type == DeviceType.MAGNETIC_OTHER)) {
                        continue;
                    }
                    // A security of type 0 never lists the infrared sensor.
                    if (security.getSecType() == 0 && type == DeviceType.INFRARED_SENSOR) {
                        continue;
                    }
                    sensorDeviceTypeList.add(type);
                }
            }
        }

        return sensorDeviceTypeList;
    }

    /**
     * 获取家庭下所有具有Sensor功能的设备类型
     */
    public static List<Integer> getSensorDeviceTypeList(String uid) {
        List<Integer> sensorDeviceTypeList = new ArrayList<>();
        DeviceDao deviceDao = DeviceDao.getInstance();
        boolean hasIRSensor = deviceDao.hasDevice(uid, DeviceType.INFRARED_SENSOR);
        // Any of the four magnetic variants counts, and all are reported as the single MAGNETIC
        // entry below.
        boolean hasMagneticSensor = deviceDao.hasDevice(uid, DeviceType.MAGNETIC) || deviceDao.hasDevice(uid, DeviceType.MAGNETIC_WINDOW) || deviceDao.hasDevice(uid, DeviceType.MAGNETIC_DRAWER) || deviceDao.hasDevice(uid, DeviceType.MAGNETIC_OTHER);
        boolean hasSmokeSensor = deviceDao.hasDevice(uid, DeviceType.SMOKE_SENSOR);
        boolean hasCoSensor = deviceDao.hasDevice(uid, DeviceType.CO_SENSOR);
        boolean hasGasSensor = deviceDao.hasDevice(uid, DeviceType.FLAMMABLE_GAS);
        boolean hasWaterSensor = deviceDao.hasDevice(uid, DeviceType.WATER_SENSOR);
        if (hasIRSensor) {
            sensorDeviceTypeList.add(DeviceType.INFRARED_SENSOR);
        }

        if (hasMagneticSensor) {
            sensorDeviceTypeList.add(DeviceType.MAGNETIC);
        }
        if (hasSmokeSensor) {
            sensorDeviceTypeList.add(DeviceType.SMOKE_SENSOR);
        }
        // A CO sensor and a flammable-gas sensor are both reported as one CO_SENSOR entry.
        if (hasCoSensor || hasGasSensor) {
            sensorDeviceTypeList.add(DeviceType.CO_SENSOR);
        }
        if (hasWaterSensor) {
            sensorDeviceTypeList.add(DeviceType.WATER_SENSOR);
        }

        // The order is fixed: infrared, magnetic, smoke, CO, water.
        return sensorDeviceTypeList;
    }

    /**
     * 根据uid获取主机版本号
     *
     * @param uid
     * @return
     */
    public static String getHubVersion(String uid) {
        String version = "";
        // Returns "" when ProductManager says the uid is not a hub, or when the uid has no gateway
        // record.
        if (ProductManager.getInstance().isHubByUid(uid)) {
            Gateway gateway = GatewayDao.getInstance().selGatewayByUid(uid);
            if (gateway != null) {
                version = gateway.getSoftwareVersion();
            }
        }
        return version;
    }

    /**
     * Orders device type keys by their weight in base_map, ascending.
     */
    static class ByValueComparator implements Comparator<Integer> {
        public HashMap<Integer, Integer> base_map;

        public ByValueComparator(HashMap<Integer, Integer> base_map) {
            this.base_map = base_map;
        }

        @Override
        public int compare(Integer id1, Integer id2) {
            // A key missing from the map compares equal to everything; getDeviceTypeList only
            // sorts the map's own keys, so both lookups succeed there.
            if (!base_map.containsKey(id1) || !base_map.containsKey(id2)) {
                return 0;
            }
            // The weights are unboxed for <, so a null weight would throw NullPointerException;
            // equals checks equal weights without relying on Integer identity.
            if (base_map.get(id1) < base_map.get(id2)) {
                return -1;
            } else if (base_map.get(id1).equals(base_map.get(id2))) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * @param list LinkageConditions为同一个LinkageId,一般只有一个
     */
    public static boolean isNewCondition(List<LinkageCondition> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        // Only the first element is checked, since all conditions share one linkage id. An empty
        // linkageConditionId counts as new, and a null or empty list counts as not new.
        return StringUtil.isEmpty(list.get(0).getLinkageConditionId());
    }

    /**
     * 是否是联动Security的命令
     */
    public static boolean isSecurityByCommand(String command) {
        // Exact, case-sensitive match against the three commands; null returns false.
        return "outside security".equals(command) || "inside security".equals(command)
                || "cancel security".equals(command);
    }

    /**
     * 是否是音乐设备
     *
     * @param command
     * @return
     */
    public static boolean isMusicByCommand(String command) {
        // Exact match against the three music commands; getDeviceByAction uses this to switch to
        // the IR-number lookup.
        return "hope play".equals(command) || "hope pause".equals(command) || "hope order play".equals(command);
    }

    /**
     * 判断是否有支持双击指令的产品
     *
     * @param devices
     * @return
     */
    public static boolean hasAlloneSupportDoubleClick(List<Device> devices) {
        if (CollectionUtils.isEmpty(devices)) {
            return false;
        }
        boolean hasAlloneSupportDoubleClick = false;
        for (Device d : devices) {
            // One gateway query per device; a device with no gateway record is skipped.
            Gateway gateway = GatewayDao.getInstance().selGatewayByUid(d.getUid());
            if (gateway != null) {
                String mHubVersion = gateway.getSoftwareVersion();
                // Stops at the first gateway whose version passes isAlloneSupportDoubleClick, e.g.
                // with versions failing, passing, failing the loop ends at the second device and
                // returns true.
                hasAlloneSupportDoubleClick = SceneLinkageOperateTool.isAlloneSupportDoubleClick(mHubVersion);
                if (hasAlloneSupportDoubleClick) {
                    break;
                }
            }
        }
        return hasAlloneSupportDoubleClick;
    }

}
