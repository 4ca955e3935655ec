/*
 * Maps numeric category codes to lists of device type ids, and answers yes/no questions about a
 * single device type or device record. getDeviceTypes holds every category list. The getXxxTypes
 * and SQL helpers call it and join the result into a comma-separated string for a caller's IN
 * clause. The second half works through the DAO singletons and the current user and family caches:
 * it deletes a device together with the rows that point at it, and derives online status and
 * energy-reminder candidates. It does not cache any result, so each call reflects the current
 * family and database state.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.ble.utils.DeviceDataCleaner;
import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.AbstractBaseDao;
import com.zenlavex.homemate.dao.CustomChannelDao;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceIrDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.FrequentlyModeDao;
import com.zenlavex.homemate.dao.KKIrDao;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.dao.LinkageOutputDao;
import com.zenlavex.homemate.dao.MessageCommonDao;
import com.zenlavex.homemate.dao.MessageDao;
import com.zenlavex.homemate.dao.MessagePushDao;
import com.zenlavex.homemate.dao.RemoteBindDao;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.dao.ThemeDao;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.data.AppDeviceId;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.data.OnlineStatus;
import com.zenlavex.homemate.data.SubDeviceType;
import com.zenlavex.homemate.model.family.FamilyCache;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 设备工具类
 */
public class DeviceUtil {
    //根据获取设备数据差别显示：首页设备，安防场景专用设备 等
    public static final int HOME_DEVICES = 0;// 列表中显示的设备（首页、房间设备）
    /**
     * Each of these codes selects one case in getDeviceTypes. The bare literals 1, 3, 4, 5 and 7
     * used there are case keys too. A new code must differ from all of them, or the switch gets a
     * duplicate case label and fails to compile.
     */
    public static final int SECURITY_DEVICE = 10;// 安防设备
    /**
     * Selects a short list that mixes IR appliance types with a few other types. It is read only
     * through getDeviceTypes(HUB_ALL_DEVICES).
     */
    public static final int HUB_ALL_DEVICES = 2;// 所有需要显示的设备
    /**
     * Category used by getWidgetDeviceTypes. WIDGET_NEED_SOCKET_LAMP (8) is a separate, smaller
     * list of lamp and outlet types.
     */
    public static final int WIGDET_DEVICES = 19;// 小部件设备
    public static final int MIXPAD_DEVICES = 18;// mixpad 支持设备
    public static final int MIXPAD_FAST_CONTROL_DEVICE = 20;// mixpad 支持快捷设备
    public static final int SCENE_BIND_DEVICES = 16;// 场景绑定设备
    public static final int SCENE_PANEL_DEVICES = 17;// 场景面板设备
    public static final int LINKAGE_CONDITION_DEVICE = 15;// 联动条件设备
    /**
     * Its list is a subset of the widget list: dimmer, lamp, single-fire switch, RGB, colour
     * temperature lamp, outlet and S20 types.
     */
    public static final int WIDGET_NEED_SOCKET_LAMP = 8;// 小部件需要用到socket发指令的设备
    public static final int MAGNETIC = 9;// 磁场设备
    public static final int OTHER_DEVICE = 11;// 其它设备
    public static final int OTHER_DEVICE_EXCLUDE_MIXPAD = 22;// 其它设备（排除mixpad）
    /**
     * Unlike most codes here, this one returns SubDeviceType values (ELECTRIC, OTHER, NO_USE).
     * Compare its result only against a sub-device type, never against Device.getDeviceType().
     */
    public static final int OTHER_SUB_DEVICE = 14;
    /**
     * Category behind isSecurityMessage. Its list holds sensor types but no camera or lock.
     */
    public static final int SECURITY_MESSAGE = 13;// 安防消息
    /**
     * Category behind isCanArm. It lists the five sensor types that also make up
     * isNewFiveSensorDevice.
     */
    public static final int DEVICE_CAN_ARM = 12;// 可以布防的设备listDeviceType
    /**
     * Hub-like types that getDeviceTypes returns for this code. No method in this class reads it
     * except through the switch.
     */
    public static final int DEVICE_HOME_NOT_SHOW = 6;// 不需要在首页列表显示的设备
    /**
     * Also a SubDeviceType list, like OTHER_SUB_DEVICE. Its values come from the sub-device
     * numbering, not from DeviceType.
     */
    public static final int SECURITY_SUB_DEVICE = 21;// 安防子设备

    /**
     * 获取首页设备类型
     *
     * @return
     */
    public static int[] getDeviceControlListTypes() {
        // 家庭设备
        return getDeviceTypes(HOME_DEVICES);
    }

    /**
     * 获取安防配置的设备类型
     *
     * @return
     */
    public static int[] getSecurityControlListTypes() {
        // Uses the unnamed key 1, which yields camera, flammable gas, infrared and smoke sensor
        // types. This differs from SECURITY_DEVICE (10), which has a much longer list that also
        // includes locks.
        return getDeviceTypes(1);
    }

    /**
     * 获取其它设备类型
     *
     * @return
     */
    public static int[] getDeviceOtherListTypes() {
        // The OTHER_DEVICE list includes DeviceType.MIXPAD. OTHER_DEVICE_EXCLUDE_MIXPAD returns
        // the same six remaining types without it.
        return getDeviceTypes(OTHER_DEVICE);
    }

    /**
     * 获取可以用来添加传感器的设备（即主控设备）
     *
     * @return
     */
    public static int[] getDeviceSensorListTypes() {
        // Key 3 returns the infrared sensor plus the four magnetic types. This is the same set
        // that isSensorDevice tests.
        return getDeviceTypes(3);
    }

    /**
     * 获取可以用来添加传感器的设备Sql（即主控设备）
     *
     * @return
     */
    public static String getDeviceSensorSQL() {
        // Joins the key-3 types with commas and no brackets, so a caller must wrap the result in
        // IN (...). Example: [a, b, c] gives "a,b,c". For an empty array the loop never runs and
        // the buffer stays empty.
        int[] deviceTypes = getDeviceSensorListTypes();
        StringBuffer deviceTypeBuffer = new StringBuffer();
        int nums = deviceTypes.length;
        for (int i = 0; i < nums; i++) {
            // Only the final element is appended without a trailing comma. This keeps the list
            // valid SQL inside IN (...).
            if (i == nums - 1) {
                deviceTypeBuffer.append(deviceTypes[i]);
            } else {
                deviceTypeBuffer.append(deviceTypes[i] + ",");
            }
        }
        return deviceTypeBuffer.toString();
    }

    /**
     * The HOME_DEVICES list changes with the admin check in getDeviceTypes. The string can differ
     * between calls made while different families are current.
     */
    public static String getHomeDeviceTypeSQL() {
        int[] deviceTypes = getDeviceTypes(HOME_DEVICES);
        StringBuffer deviceTypeBuffer = new StringBuffer();
        int nums = deviceTypes.length;
        for (int i = 0; i < nums; i++) {
            if (i == nums - 1) {
                deviceTypeBuffer.append(deviceTypes[i]);
            } else {
                deviceTypeBuffer.append(deviceTypes[i] + ",");
            }
        }
        return deviceTypeBuffer.toString();
    }

    /**
     * 获取APP显示的设备排序字段
     *
     * @return
     */
    public static String getSortSQL() {
        // The spaces at both ends let callers concatenate this list of sort columns straight into
        // a larger query string without adding separators.
        return " createTime,appDeviceId,extAddr,endpoint ";
    }

    /**
     * 获取APP显示的设备排序字段
     *
     * @return
     */
    public static String getOrderBySQL() {
        // Sorts newest first by createTime only. Rows with equal createTime come back in whatever
        // order the database chooses.
        return " ORDER BY createTime DESC";
    }

    /**
     * 获取小部件设备类型Sql
     *
     * @return
     */
    public static String getWidgetDeviceTypes() {
        // WIGDET_DEVICES is spelled that way in the constant, and this method must use the same
        // name.
        return getTypeSQL(WIGDET_DEVICES);
    }

    /**
     * 获取场景绑定设备类型Sql
     *
     * @return
     */
    public static String getSceneBindDeviceTypes() {
        return getTypeSQL(SCENE_BIND_DEVICES);
    }

    /**
     * 获取场景面板设备类型Sql
     *
     * @return
     */
    public static String getScenePanelDeviceTypes() {
        return getTypeSQL(SCENE_PANEL_DEVICES);
    }

    /**
     * Equivalent to getTypeSQL(getDeviceTypes(typesOwner)). A code with no case in the switch
     * produces an empty list and therefore an empty string.
     */
    public static String getTypeSQL(int typesOwner) {
        StringBuffer deviceTypeBuffer = new StringBuffer();
        int[] deviceTypes = getDeviceTypes(typesOwner);
        int nums = deviceTypes.length;
        for (int i = 0; i < nums; i++) {
            if (i == nums - 1) {
                deviceTypeBuffer.append(deviceTypes[i]);
            } else {
                deviceTypeBuffer.append(deviceTypes[i] + ",");
            }
        }
        return deviceTypeBuffer.toString();
    }

    /**
     * Same comma join as the code-based overload, for an array the caller already holds. A null
     * array throws NullPointerException when .length is read.
     */
    public static String getTypeSQL(int[] deviceTypes) {
        StringBuffer deviceTypeBuffer = new StringBuffer();
        int nums = deviceTypes.length;
        for (int i = 0; i < nums; i++) {
            if (i == nums - 1) {
                deviceTypeBuffer.append(deviceTypes[i]);
            } else {
                deviceTypeBuffer.append(deviceTypes[i] + ",");
            }
        }
        return deviceTypeBuffer.toString();
    }

    /**
     * Returns the SECURITY_DEVICE (10) list. isSecurityDevice searches this array linearly.
     */
    public static int[] getSecurityTypes() {
        return getDeviceTypes(SECURITY_DEVICE);
    }

    /**
     * 获取联动条件设备类型Sql
     *
     * @return
     */
    public static String getLinkageConditionDeviceTypeSQL() {
        // Joins the four LINKAGE_CONDITION_DEVICE types the same way as getTypeSQL(int). Calling
        // getTypeSQL(LINKAGE_CONDITION_DEVICE) would return the same string.
        StringBuffer deviceTypeBuffer = new StringBuffer();
        int[] deviceTypes = getDeviceTypes(LINKAGE_CONDITION_DEVICE);
        int nums = deviceTypes.length;
        for (int i = 0; i < nums; i++) {
            if (i == nums - 1) {
                deviceTypeBuffer.append(deviceTypes[i]);
            } else {
                deviceTypeBuffer.append(deviceTypes[i] + ",");
            }
        }
        return deviceTypeBuffer.toString();
    }

    /**
     * 获取联动条件设备类型
     *
     * @return
     */
    public static int[] getLinkageConditionDeviceTypes() {
        return getDeviceTypes(LINKAGE_CONDITION_DEVICE);
    }

    /**
     * 根据类别获取对应的设备类型列表
     *
     * @return
     */
    public static int[] getDeviceTypes(int typesOwner) {
        // Builds a new list on every call and copies it into a new int[]. Callers may change the
        // returned array freely. The order of types matches the order of the add calls below.
        List<Integer> list = new ArrayList<Integer>();
        // A code with no matching case skips every add and returns an array of length 0, not null.
        // Callers can loop over the result without a null check.
        switch (typesOwner) {
            case HOME_DEVICES: {
                list.add(DeviceType.TEMPERATURE_SENSOR);
                list.add(DeviceType.HUMIDITY_SENSOR);
                list.add(DeviceType.FORMALIN_DETECTOR);
                list.add(DeviceType.CO_DETECTOR);
                list.add(DeviceType.LUMINANCE_SENSOR);
                list.add(DeviceType.CAMERA);
                list.add(DeviceType.LAMP);
                list.add(DeviceType.SINGLE_FIRE_SWITCH);
                list.add(DeviceType.DIMMER);
                list.add(DeviceType.COLOR_TEMPERATURE_LAMP);
                list.add(DeviceType.RGB);
                list.add(DeviceType.RGB_LIGHT_WIFI_DEVICE);
                list.add(DeviceType.COCO);
                list.add(DeviceType.OUTLET);
                list.add(DeviceType.S20);
                // The three hub types join the home list only when the current family is an admin
                // family. Checking happens on each call, so switching families changes the result
                // without any cache refresh.
                if (FamilyManager.isAdminFamilyByCurrentFamily()) {
                    list.add(DeviceType.RF_HUB);
                    list.add(DeviceType.ALLONE);
                    list.add(DeviceType.IR_REPEATER);
                }
                list.add(DeviceType.CURTAIN);
                list.add(DeviceType.CLOTHE_SHORSE);
                list.add(DeviceType.RF_SWITCH_STATUS);
                list.add(DeviceType.RF_SWITCH_NO_STATUS);
                list.add(DeviceType.AC);
                list.add(DeviceType.FAN);
                list.add(DeviceType.SPEAKER_BOX);
                list.add(DeviceType.STB);
                list.add(DeviceType.TV);
                list.add(DeviceType.TV_BOX);
                list.add(DeviceType.PROJECTOR);
                list.add(DeviceType.SELF_DEFINE_IR);
                list.add(DeviceType.AC_PANEL);
                list.add(DeviceType.CURTAIN_PERCENT);
                list.add(DeviceType.CURTAIN_AWNING);
                list.add(DeviceType.CURTAIN_RF_SCREEN);
                list.add(DeviceType.CURTAIN_RF_ROLLING_GATE);
                list.add(DeviceType.CURTAIN_RF_WINDOW_SHADES);
                list.add(DeviceType.CURTAIN_RF_PUSH_WINDOW);
                list.add(DeviceType.CURTAIN_RF_WIND_PROTECTION);
                list.add(DeviceType.CURTAIN_RF_WIND_ROLLER_SHUTTER);
                list.add(DeviceType.ROLLER_SHUTTERS);
                list.add(DeviceType.ROLLER_SHADES_PERCENT);
                list.add(DeviceType.WINDOW_SHADES);
                list.add(DeviceType.PUSH_WINDOW);
                list.add(DeviceType.PRECENT_PUSH_WINDOW);
                list.add(DeviceType.SCREEN);
                list.add(DeviceType.PRECENT_SCREEN);
                list.add(DeviceType.ROLLING_GATE);
                list.add(DeviceType.PRECENT_ROLLING_GATE);
                list.add(DeviceType.MIXPAD_MUSIC);
                list.add(DeviceType.BACK_MUSIC);
                list.add(DeviceType.DISTRIBUTION_BOX);
                list.add(DeviceType.DISTRIBUTION_BOX_V2);
                list.add(DeviceType.CONTACT_RELAY);
                list.add(DeviceType.SWITCH_RELAY);
                list.add(DeviceType.REPEATER);
                list.add(DeviceType.VIDEO_INTERCOM);
                list.add(DeviceType.WATER_PURIFICATION);
                list.add(DeviceType.XINFENG_PANEL);
                list.add(DeviceType.YILIN_FLOOR_HEAT);
                list.add(DeviceType.SLIDING_PANEL);
                list.add(DeviceType.VERTICAL_WINDOW_SHADES);
                list.add(DeviceType.BLE_LOCK);
                list.add(DeviceType.ALLONE_LIGHT);
                list.add(DeviceType.CUSTOM_CONTROL_BOX);
                list.add(DeviceType.MUSIC_AISPEAKER);
                list.add(DeviceType.C1_LOCK);
                break;
            }
            // This list is the one isSecurityDevice checks. Adding a type here makes
            // isSecurityDevice return true for it.
            case SECURITY_DEVICE: {
                list.add(DeviceType.CAMERA);
                list.add(DeviceType.LOCK);
                list.add(DeviceType.BLE_LOCK);
                list.add(DeviceType.INFRARED_SENSOR);
                list.add(DeviceType.MAGNETIC);
                list.add(DeviceType.MAGNETIC_WINDOW);
                list.add(DeviceType.MAGNETIC_DRAWER);
                list.add(DeviceType.MAGNETIC_OTHER);
                list.add(DeviceType.SMOKE_SENSOR);
                list.add(DeviceType.FLAMMABLE_GAS);
                list.add(DeviceType.CO_SENSOR);
                list.add(DeviceType.WATER_SENSOR);
                list.add(DeviceType.SOS_SENSOR);
                list.add(DeviceType.ALARM_DEVICE);
                list.add(DeviceType.C1_LOCK);
                break;
            }
            // Only getDeviceTypes(HUB_ALL_DEVICES) reaches this case.
            case HUB_ALL_DEVICES:
                list.add(DeviceType.AC);
                list.add(DeviceType.TV);
                list.add(DeviceType.SPEAKER_BOX);
                list.add(DeviceType.STB);
                list.add(DeviceType.SELF_DEFINE_IR);
                list.add(DeviceType.COCO);
                list.add(DeviceType.S20);
                list.add(DeviceType.ALLONE);
                list.add(DeviceType.CLOTHE_SHORSE);
                list.add(DeviceType.BACK_MUSIC);
                break;
            case WIGDET_DEVICES:
                list.add(DeviceType.DIMMER);
                list.add(DeviceType.LAMP);
                list.add(DeviceType.OUTLET);
                list.add(DeviceType.SWITCH_RELAY);
                list.add(DeviceType.RGB);
                list.add(DeviceType.S20);
                list.add(DeviceType.COLOR_TEMPERATURE_LAMP);
                list.add(DeviceType.COCO);
                list.add(DeviceType.RGB_LIGHT_WIFI_DEVICE);
                list.add(DeviceType.SINGLE_FIRE_SWITCH);
                break;
            // isMixpadSupportDevice accepts every type here outright, except DeviceType.AC, which
            // passes only through isMixpadSupportAcDevice.
            case MIXPAD_DEVICES:
                list.add(DeviceType.DIMMER);
                list.add(DeviceType.LAMP);
                list.add(DeviceType.COLOR_TEMPERATURE_LAMP);
                list.add(DeviceType.RGB);
                list.add(DeviceType.OUTLET);
                list.add(DeviceType.S20);
                list.add(DeviceType.COCO);
                list.add(DeviceType.SCREEN);
                list.add(DeviceType.WINDOW_SHADES);
                list.add(DeviceType.CURTAIN);
                list.add(DeviceType.CURTAIN_PERCENT);
                list.add(DeviceType.CURTAIN_AWNING);
                list.add(DeviceType.CURTAIN_RF_SCREEN);
                list.add(DeviceType.CURTAIN_RF_ROLLING_GATE);
                list.add(DeviceType.CURTAIN_RF_WINDOW_SHADES);
                list.add(DeviceType.CURTAIN_RF_PUSH_WINDOW);
                list.add(DeviceType.CURTAIN_RF_WIND_PROTECTION);
                list.add(DeviceType.CURTAIN_RF_WIND_ROLLER_SHUTTER);
                list.add(DeviceType.ROLLER_SHADES_PERCENT);
                list.add(DeviceType.PUSH_WINDOW);
                list.add(DeviceType.ROLLING_GATE);
                list.add(DeviceType.ROLLER_SHUTTERS);
                list.add(DeviceType.VERTICAL_WINDOW_SHADES);
                list.add(DeviceType.XINFENG_PANEL);
                list.add(DeviceType.PRECENT_SCREEN);
                list.add(DeviceType.PRECENT_PUSH_WINDOW);
                list.add(DeviceType.PRECENT_ROLLING_GATE);
                list.add(DeviceType.AC);
                list.add(DeviceType.AC_PANEL);
                list.add(DeviceType.YILIN_FLOOR_HEAT);
                list.add(DeviceType.CONTACT_RELAY);
                list.add(DeviceType.SWITCH_RELAY);
                list.add(DeviceType.SINGLE_FIRE_SWITCH);
                break;
            // The smallest control list: lamp, COCO, S20, outlet and the two relay types.
            case MIXPAD_FAST_CONTROL_DEVICE:
                list.add(DeviceType.LAMP);
                list.add(DeviceType.COCO);
                list.add(DeviceType.S20);
                list.add(DeviceType.OUTLET);
                list.add(DeviceType.CONTACT_RELAY);
                list.add(DeviceType.SWITCH_RELAY);
                break;
            // isSceneBindDeviceTypes is not involved; this list reaches callers only through
            // getSceneBindDeviceTypes, as a comma string.
            case SCENE_BIND_DEVICES:
                list.add(DeviceType.DIMMER);
                list.add(DeviceType.LAMP);
                list.add(DeviceType.SINGLE_FIRE_SWITCH);
                list.add(DeviceType.OUTLET);
                list.add(DeviceType.SCREEN);
                list.add(DeviceType.PRECENT_SCREEN);
                list.add(DeviceType.WINDOW_SHADES);
                list.add(DeviceType.AC);
                list.add(DeviceType.TV);
                list.add(DeviceType.SPEAKER_BOX);
                list.add(DeviceType.CURTAIN);
                list.add(DeviceType.CONTACT_RELAY);
                list.add(DeviceType.SWITCH_RELAY);
                list.add(DeviceType.REPEATER);
                list.add(DeviceType.RGB);
                list.add(DeviceType.S20);
                list.add(DeviceType.STB);
                list.add(DeviceType.SELF_DEFINE_IR);
                list.add(DeviceType.CURTAIN_PERCENT);
                list.add(DeviceType.CURTAIN_AWNING);
                list.add(DeviceType.CURTAIN_RF_SCREEN);
                list.add(DeviceType.CURTAIN_RF_ROLLING_GATE);
                list.add(DeviceType.CURTAIN_RF_WINDOW_SHADES);
                list.add(DeviceType.CURTAIN_RF_PUSH_WINDOW);
                list.add(DeviceType.CURTAIN_RF_WIND_PROTECTION);
                list.add(DeviceType.CURTAIN_RF_WIND_ROLLER_SHUTTER);
                list.add(DeviceType.ROLLER_SHADES_PERCENT);
                list.add(DeviceType.AC_PANEL);
                list.add(DeviceType.PUSH_WINDOW);
                list.add(DeviceType.PRECENT_PUSH_WINDOW);
                list.add(DeviceType.COLOR_TEMPERATURE_LAMP);
                list.add(DeviceType.ROLLING_GATE);
                list.add(DeviceType.PRECENT_ROLLING_GATE);
                list.add(DeviceType.ROLLER_SHUTTERS);
                list.add(DeviceType.COCO);
                list.add(DeviceType.CLOTHE_SHORSE);
                list.add(DeviceType.BACK_MUSIC);
                list.add(DeviceType.FAN);
                list.add(DeviceType.TV_BOX);
                list.add(DeviceType.PROJECTOR);
                list.add(DeviceType.DISTRIBUTION_BOX);
                list.add(DeviceType.DISTRIBUTION_BOX_V2);
                list.add(DeviceType.RF_SWITCH_STATUS);
                list.add(DeviceType.RF_SWITCH_NO_STATUS);
                list.add(DeviceType.XINFENG_PANEL);
                list.add(DeviceType.YILIN_FLOOR_HEAT);
                list.add(DeviceType.VERTICAL_WINDOW_SHADES);
                list.add(DeviceType.SLIDING_PANEL);
                list.add(DeviceType.ALARM_DEVICE);
                list.add(DeviceType.ALLONE_LIGHT);
                list.add(DeviceType.CUSTOM_CONTROL_BOX);
                list.add(DeviceType.RGB_LIGHT_WIFI_DEVICE);
                list.add(DeviceType.MUSIC_AISPEAKER);
                break;
            // Close to the scene-bind list, but without REPEATER-style extras such as ALARM_DEVICE
            // and MUSIC_AISPEAKER, and with its own ordering.
            case SCENE_PANEL_DEVICES:
                list.add(DeviceType.DIMMER);
                list.add(DeviceType.LAMP);
                list.add(DeviceType.OUTLET);
                list.add(DeviceType.SCREEN);
                list.add(DeviceType.PRECENT_SCREEN);
                list.add(DeviceType.WINDOW_SHADES);
                list.add(DeviceType.AC);
                list.add(DeviceType.TV);
                list.add(DeviceType.SPEAKER_BOX);
                list.add(DeviceType.CURTAIN);
                list.add(DeviceType.CONTACT_RELAY);
                list.add(DeviceType.SWITCH_RELAY);
                list.add(DeviceType.REPEATER);
                list.add(DeviceType.RGB);
                list.add(DeviceType.S20);
                list.add(DeviceType.STB);
                list.add(DeviceType.SELF_DEFINE_IR);
                list.add(DeviceType.CURTAIN_PERCENT);
                list.add(DeviceType.CURTAIN_AWNING);
                list.add(DeviceType.CURTAIN_RF_SCREEN);
                list.add(DeviceType.CURTAIN_RF_ROLLING_GATE);
                list.add(DeviceType.CURTAIN_RF_WINDOW_SHADES);
                list.add(DeviceType.CURTAIN_RF_PUSH_WINDOW);
                list.add(DeviceType.CURTAIN_RF_WIND_PROTECTION);
                list.add(DeviceType.CURTAIN_RF_WIND_ROLLER_SHUTTER);
                list.add(DeviceType.ROLLER_SHADES_PERCENT);
                list.add(DeviceType.AC_PANEL);
                list.add(DeviceType.PUSH_WINDOW);
                list.add(DeviceType.PRECENT_PUSH_WINDOW);
                list.add(DeviceType.COLOR_TEMPERATURE_LAMP);
                list.add(DeviceType.ROLLING_GATE);
                list.add(DeviceType.ROLLER_SHUTTERS);
                list.add(DeviceType.PRECENT_ROLLING_GATE);
                list.add(DeviceType.COCO);
                list.add(DeviceType.CLOTHE_SHORSE);
                list.add(DeviceType.FAN);
                list.add(DeviceType.TV_BOX);
                list.add(DeviceType.PROJECTOR);
                list.add(DeviceType.DISTRIBUTION_BOX);
                list.add(DeviceType.DISTRIBUTION_BOX_V2);
                list.add(DeviceType.RF_SWITCH_STATUS);
                list.add(DeviceType.RF_SWITCH_NO_STATUS);
                list.add(DeviceType.SINGLE_FIRE_SWITCH);
                list.add(DeviceType.XINFENG_PANEL);
                list.add(DeviceType.PRECENT_ROLLING_GATE);
                list.add(DeviceType.YILIN_FLOOR_HEAT);
                list.add(DeviceType.CUSTOM_CONTROL_BOX);
                list.add(DeviceType.RGB_LIGHT_WIFI_DEVICE);
                list.add(DeviceType.ALLONE_LIGHT);
                break;
            // Only four types appear here. getLinkageConditionDeviceTypes and
            // getLinkageConditionDeviceTypeSQL both return this set.
            case LINKAGE_CONDITION_DEVICE:
                list.add(DeviceType.ALLONE);
                list.add(DeviceType.RF_HUB);
                list.add(DeviceType.FORMALIN_DETECTOR);
                list.add(DeviceType.CO_DETECTOR);
                break;
            // Same as OTHER_DEVICE_EXCLUDE_MIXPAD plus DeviceType.MIXPAD at the end.
            case OTHER_DEVICE:
                list.add(DeviceType.SCENE_KEYPAD);
                list.add(DeviceType.REMOTE);
                list.add(DeviceType.FIVE_KEY_SCENE_KEYPAD);
                list.add(DeviceType.SEVEN_KEY_SCENE_KEYPAD);
                list.add(DeviceType.AC_VRV);
                list.add(DeviceType.SENSOR_MODULE);
                list.add(DeviceType.MIXPAD);
                break;
            // isSecurityMessage tests against this set, which includes SENSOR_MODULE in addition
            // to the sensor types in SECURITY_DEVICE.
            case SECURITY_MESSAGE:
                list.add(DeviceType.INFRARED_SENSOR);
                list.add(DeviceType.MAGNETIC);
                list.add(DeviceType.MAGNETIC_WINDOW);
                list.add(DeviceType.MAGNETIC_DRAWER);
                list.add(DeviceType.MAGNETIC_OTHER);
                list.add(DeviceType.SMOKE_SENSOR);
                list.add(DeviceType.FLAMMABLE_GAS);
                list.add(DeviceType.CO_SENSOR);
                list.add(DeviceType.WATER_SENSOR);
                list.add(DeviceType.SOS_SENSOR);
                list.add(DeviceType.SENSOR_MODULE);
                break;
            case DEVICE_CAN_ARM:
                list.add(DeviceType.SOS_SENSOR);
                list.add(DeviceType.CO_SENSOR);
                list.add(DeviceType.SMOKE_SENSOR);
                list.add(DeviceType.FLAMMABLE_GAS);
                list.add(DeviceType.WATER_SENSOR);
                break;
            case DEVICE_HOME_NOT_SHOW:
                list.add(DeviceType.VICENTER);
                list.add(DeviceType.MINIHUB);
                list.add(DeviceType.ALARM_HOST);
                break;
            // These are SubDeviceType constants, so the numbers live in a different code space
            // from the DeviceType values in the other cases.
            case SECURITY_SUB_DEVICE:
                list.add(SubDeviceType.BODY);
                list.add(SubDeviceType.MAGNETIC);
                list.add(SubDeviceType.MAGNETIC_WINDOW);
                list.add(SubDeviceType.MAGNETIC_DRAWER);
                list.add(SubDeviceType.MAGNETIC_OTHER);
                list.add(SubDeviceType.SMOKE);
                list.add(SubDeviceType.GAS);
                list.add(SubDeviceType.WATER);
                list.add(SubDeviceType.SOS);
                list.add(SubDeviceType.INFRARED);
                break;
            case WIDGET_NEED_SOCKET_LAMP:
                list.add(DeviceType.DIMMER);
                list.add(DeviceType.LAMP);
                list.add(DeviceType.SINGLE_FIRE_SWITCH);
                list.add(DeviceType.RGB);
                list.add(DeviceType.COLOR_TEMPERATURE_LAMP);
                list.add(DeviceType.OUTLET);
                list.add(DeviceType.S20);
                break;
            case MAGNETIC://磁场设备
                list.add(DeviceType.MAGNETIC);
                list.add(DeviceType.MAGNETIC_WINDOW);
                list.add(DeviceType.MAGNETIC_DRAWER);
                list.add(DeviceType.MAGNETIC_OTHER);
                break;
            case OTHER_SUB_DEVICE:
                list.add(SubDeviceType.ELECTRIC);
                list.add(SubDeviceType.OTHER);
                list.add(SubDeviceType.NO_USE);
                break;
            case OTHER_DEVICE_EXCLUDE_MIXPAD://其它设备
                list.add(DeviceType.SCENE_KEYPAD);
                list.add(DeviceType.REMOTE);
                list.add(DeviceType.FIVE_KEY_SCENE_KEYPAD);
                list.add(DeviceType.SEVEN_KEY_SCENE_KEYPAD);
                list.add(DeviceType.AC_VRV);
                list.add(DeviceType.SENSOR_MODULE);
                break;
            // Key 1 has no named constant. getSecurityControlListTypes passes the literal
            // directly.
            case 1:
                list.add(DeviceType.CAMERA);
                list.add(DeviceType.FLAMMABLE_GAS);
                list.add(DeviceType.INFRARED_SENSOR);
                list.add(DeviceType.SMOKE_SENSOR);
                break;
            // Key 3 has no named constant. getDeviceSensorListTypes and getDeviceSensorSQL reach
            // it.
            case 3:
                list.add(DeviceType.INFRARED_SENSOR);
                list.add(DeviceType.MAGNETIC);
                list.add(DeviceType.MAGNETIC_WINDOW);
                list.add(DeviceType.MAGNETIC_DRAWER);
                list.add(DeviceType.MAGNETIC_OTHER);
                break;
            // Key 4 has no named constant. getZigbeeLampsTypes and getZigbeeLampsSQL reach it.
            case 4:
                list.add(DeviceType.DIMMER);
                list.add(DeviceType.LAMP);
                list.add(DeviceType.SINGLE_FIRE_SWITCH);
                list.add(DeviceType.RGB);
                list.add(DeviceType.COLOR_TEMPERATURE_LAMP);
                list.add(DeviceType.RGB_LIGHT_WIFI_DEVICE);
                break;
            // Key 5 has no named constant and no caller in this class. A caller must pass the
            // literal.
            case 5:
                list.add(DeviceType.MAGNETIC);
                list.add(DeviceType.MAGNETIC_WINDOW);
                list.add(DeviceType.MAGNETIC_DRAWER);
                list.add(DeviceType.MAGNETIC_OTHER);
                list.add(DeviceType.INFRARED_SENSOR);
                list.add(DeviceType.VICENTER);
                list.add(DeviceType.MINIHUB);
                list.add(DeviceType.BLE_LOCK);
                list.add(DeviceType.LOCK);
                list.add(DeviceType.SCENE_KEYPAD);
                list.add(DeviceType.FIVE_KEY_SCENE_KEYPAD);
                list.add(DeviceType.SEVEN_KEY_SCENE_KEYPAD);
                list.add(DeviceType.REMOTE);
                list.add(DeviceType.IR_REPEATER);
                list.add(DeviceType.FLAMMABLE_GAS);
                list.add(DeviceType.WATER_SENSOR);
                list.add(DeviceType.TEMPERATURE_SENSOR);
                list.add(DeviceType.SMOKE_SENSOR);
                list.add(DeviceType.HUMIDITY_SENSOR);
                list.add(DeviceType.CO_SENSOR);
                list.add(DeviceType.SOS_SENSOR);
                list.add(DeviceType.ALLONE);
                break;
            // Key 7, like key 5, has no named constant. It lists the five new sensors, temperature
            // and humidity, the infrared sensor and the four magnetic types.
            case 7:
                list.add(DeviceType.FLAMMABLE_GAS);
                list.add(DeviceType.WATER_SENSOR);
                list.add(DeviceType.TEMPERATURE_SENSOR);
                list.add(DeviceType.SMOKE_SENSOR);
                list.add(DeviceType.HUMIDITY_SENSOR);
                list.add(DeviceType.CO_SENSOR);
                list.add(DeviceType.SOS_SENSOR);
                list.add(DeviceType.INFRARED_SENSOR);
                list.add(DeviceType.MAGNETIC);
                list.add(DeviceType.MAGNETIC_WINDOW);
                list.add(DeviceType.MAGNETIC_DRAWER);
                list.add(DeviceType.MAGNETIC_OTHER);
                break;
        }
        // Each Integer is auto-unboxed into the primitive array. The list holds only constants, so
        // no element is null.
        int[] deviceTypes = new int[list.size()];
        for (int i = 0; i < deviceTypes.length; i++) {
            deviceTypes[i] = list.get(i);
        }
        return deviceTypes;
    }

    /**
     * 根据设备类型获取排序权重
     *
     * @param deviceType
     * @return 0表示没有指定权重
     */
    public static int getDeviceOrderWeight(int deviceType) {
        // Returns a fixed weight per type. Unlisted types get 0, which the javadoc defines as "no
        // weight". Some types share a weight: LAMP and SINGLE_FIRE_SWITCH both get 1, LOCK and
        // BLE_LOCK both 17, SCREEN and PRECENT_SCREEN both 19. So a sort by this number alone
        // leaves those pairs tied.
        switch (deviceType) {
            case DeviceType.DIMMER:
                return 2;
            case DeviceType.LAMP:
            case DeviceType.SINGLE_FIRE_SWITCH:
                return 1;
            case DeviceType.OUTLET:
                return 6;
            case DeviceType.SCREEN:
            case DeviceType.PRECENT_SCREEN:
                return 19;
            case DeviceType.AC:
                return 12;
            case DeviceType.TV:
                return 13;
            case DeviceType.CURTAIN:
                return 20;
            case DeviceType.CONTACT_RELAY:
                return 26;
            case DeviceType.SWITCH_RELAY:
                return 27;
            case DeviceType.IR_REPEATER:
                return 16;
            case DeviceType.CAMERA:
                return 18;
            case DeviceType.SCENE_KEYPAD:
                return 29;
            case DeviceType.REMOTE:
                return 28;
            case DeviceType.RGB:
                return 4;
            case DeviceType.LOCK:
            case DeviceType.BLE_LOCK:
                return 17;
            case DeviceType.INFRARED_SENSOR:
                return 7;
            case DeviceType.STB:
                return 14;
            case DeviceType.SELF_DEFINE_IR:
                return 15;
            case DeviceType.CURTAIN_PERCENT:
                return 24;
            case DeviceType.ROLLER_SHADES_PERCENT:
                return 25;
            case DeviceType.PUSH_WINDOW:
            case DeviceType.PRECENT_PUSH_WINDOW:
                return 21;
            case DeviceType.COLOR_TEMPERATURE_LAMP:
                return 3;
            case DeviceType.ROLLING_GATE:
                return 22;
            case DeviceType.ROLLER_SHUTTERS:
                return 23;
            case DeviceType.COCO:
                return 5;
            case DeviceType.VICENTER:
                return 32;
            case DeviceType.MINIHUB:
                return 33;
            case DeviceType.MAGNETIC:
                return 8;
            case DeviceType.MAGNETIC_WINDOW:
                return 9;
            case DeviceType.MAGNETIC_DRAWER:
                return 10;
            case DeviceType.MAGNETIC_OTHER:
                return 11;
            case DeviceType.FIVE_KEY_SCENE_KEYPAD:
                return 30;
            case DeviceType.SEVEN_KEY_SCENE_KEYPAD:
                return 31;
            case DeviceType.WATER_SENSOR:
                return 34;
            case DeviceType.ALARM_DEVICE:
                return 36;
            default:
                return 0;
        }
    }

    /**
     * 判断是否是安防消息
     *
     * @return true为安防消息
     */
    public static boolean isSecurityMessage(int DeviceType) {

        // A type of -1 never matches and returns false at once. getDeviceTypeByEndpointSet returns
        // -1 when it cannot parse a type.
        if (DeviceType != -1) {
            int[] deviceTypes = getDeviceTypes(SECURITY_MESSAGE);
            for (int i = 0; i < deviceTypes.length; i++) {
                if (DeviceType == deviceTypes[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否是安防设备
     *
     * @return true为安防设备
     */
    public static boolean isSecurityDevice(Device curtainDevice, int
            deviceType) {
        // Type 95 counts as security only when a non-null Device is also passed. With a null
        // device, type 95 falls through to the list check below.
        if (curtainDevice != null && deviceType == 95) {
            return true;
        }
        // In this path the Device argument is not read, so callers may pass null and rely on
        // deviceType alone.
        int[] deviceTypes = getSecurityTypes();
        for (int i = 0; i < deviceTypes.length; i++) {
            if (deviceType == deviceTypes[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * 控制不需要响应
     *
     * @param order
     * @return
     */
    public static boolean isControlNoDefaultResponeByOrder(String order) {
        // Exact, case-sensitive comparison. A null order returns false, because "ac
        // control".equals(null) is false.
        if ("ac control".equals(order)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否传感器
     *
     * @param deviceType
     * @return
     */
    public static boolean isSensorDevice(int deviceType) {
        // Same five types as getDeviceTypes(3): the infrared sensor plus the four magnetic
        // variants.
        return (deviceType == DeviceType.INFRARED_SENSOR
                || deviceType == DeviceType.MAGNETIC
                || deviceType == DeviceType.MAGNETIC_WINDOW
                || deviceType == DeviceType.MAGNETIC_DRAWER
                || deviceType == DeviceType.MAGNETIC_OTHER);
    }

    /**
     * 判断是否是新的六路传感器
     *
     * @param deviceType
     * @return
     */
    public static boolean isNew6SensorDevice(int deviceType) {
        // The six types are humidity, temperature and the five types from isNewFiveSensorDevice.
        // Changing that method changes this one too.
        return (deviceType == DeviceType.HUMIDITY_SENSOR
                || deviceType == DeviceType.TEMPERATURE_SENSOR
                || isNewFiveSensorDevice(deviceType));
    }

    /**
     * 判断是否是新的五路传感器
     *
     * @param deviceType
     * @return
     */
    public static boolean isNewFiveSensorDevice(int deviceType) {
        return (deviceType == DeviceType.FLAMMABLE_GAS
                || deviceType == DeviceType.SMOKE_SENSOR
                || deviceType == DeviceType.WATER_SENSOR
                || deviceType == DeviceType.CO_SENSOR
                || deviceType == DeviceType.SOS_SENSOR);
    }

    /**
     * 是否是联动设备
     *
     * @param deviceType
     * @return
     */
    public static boolean isLinkedDevice(int deviceType) {
        // Tests four sensor types. Of these, only INFRARED_SENSOR also appears in isSensorDevice.
        return (deviceType == DeviceType.HUMIDITY_SENSOR
                || deviceType == DeviceType.TEMPERATURE_SENSOR
                || deviceType == DeviceType.LUMINANCE_SENSOR
                || deviceType == DeviceType.INFRARED_SENSOR);
    }

    /**
     * 根据设备类型获取联动因子类型
     *
     * @param deviceType
     * @return
     */
    public static int getLinkageFactorByDeviceType(int deviceType) {
        // Returns 3 for infrared, smoke or flammable gas types and -1 for all others. Callers must
        // handle -1 as the no-factor case.
        if (deviceType == DeviceType.INFRARED_SENSOR || deviceType == DeviceType.SMOKE_SENSOR || deviceType == DeviceType.FLAMMABLE_GAS) {
            return 3;
        } else {
            return -1;
        }
    }

    /**
     * 判断是否是磁场设备
     *
     * @param deviceType
     * @return
     */
    public static boolean isMagnetic(int deviceType) {
        // Matches the four magnetic types, the same set as the MAGNETIC (9) category list.
        return deviceType == DeviceType.MAGNETIC
                || deviceType == DeviceType.MAGNETIC_WINDOW
                || deviceType == DeviceType.MAGNETIC_DRAWER
                || deviceType == DeviceType.MAGNETIC_OTHER;
    }

    /**
     * 磁场子设备
     */
    public static boolean isSubDeviceMagnetic(int deviceType) {
        // Tests the same four DeviceType values as isMagnetic.
        return deviceType == DeviceType.MAGNETIC
                || deviceType == DeviceType.MAGNETIC_WINDOW
                || deviceType == DeviceType.MAGNETIC_DRAWER
                || deviceType == DeviceType.MAGNETIC_OTHER;
    }

    /**
     * 判断是否是传感器类设备
     *
     * @param deviceType
     * @return
     */
    public static boolean isSensor(int deviceType) {
        // The broadest sensor test in this class. It adds AIR_PURITY_SENSOR, PANALARM, the two
        // detectors and SENSOR_MODULE to the sets used by isSensorDevice and
        // isNewFiveSensorDevice.
        return (deviceType == DeviceType.TEMPERATURE_SENSOR
                || deviceType == DeviceType.HUMIDITY_SENSOR
                || deviceType == DeviceType.AIR_PURITY_SENSOR
                || deviceType == DeviceType.INFRARED_SENSOR
                || deviceType == DeviceType.MAGNETIC
                || deviceType == DeviceType.MAGNETIC_WINDOW
                || deviceType == DeviceType.MAGNETIC_DRAWER
                || deviceType == DeviceType.MAGNETIC_OTHER
                || deviceType == DeviceType.PANALARM
                || deviceType == DeviceType.FLAMMABLE_GAS
                || deviceType == DeviceType.SMOKE_SENSOR
                || deviceType == DeviceType.WATER_SENSOR
                || deviceType == DeviceType.CO_SENSOR
                || deviceType == DeviceType.SOS_SENSOR
                || deviceType == DeviceType.FORMALIN_DETECTOR
                || deviceType == DeviceType.CO_DETECTOR
                || deviceType == DeviceType.SENSOR_MODULE);
    }

    /**
     * 判断一个设备是否删除了
     *
     * @param deviceType
     * @return
     */
    public static boolean isDeviceDeleted(int deviceType) {
        // Decides purely by type: INFRARED_SENSOR or ALLONE returns true. No database lookup is
        // made.
        return (deviceType == DeviceType.INFRARED_SENSOR
                || deviceType == DeviceType.ALLONE);
    }

    /**
     * 根据返回结果判断设备是否离线
     *
     * @param result
     * @return
     */
    public static boolean isDeviceOffline(int result) {
        // True for any of the four offline error codes. A caller can pass a raw result code
        // straight from a response.
        return result == ErrorCode.DEVICE_OFFLINE || result == ErrorCode.HUB_OFFLINE || result == ErrorCode.ZIGBEE_DEVICE_OFFLINE_FOR_APP || result == ErrorCode.ZIGBEE_DEVICE_OFFLINE;
    }

    //是否未设置
    public static boolean isNotSet(int deviceType) {
        // 255 is the only value that counts as not set. Every other value, including 0 and -1,
        // returns false.
        return deviceType == 255;
    }

    /**
     * Only three screen variants match, including CURTAIN_RF_SCREEN. All three also satisfy
     * isCurtain.
     */
    public static boolean isScreen(int deviceType) {
        return deviceType == DeviceType.SCREEN
                || deviceType == DeviceType.PRECENT_SCREEN
                || deviceType == DeviceType.CURTAIN_RF_SCREEN;
    }

    /**
     * Covers every curtain, shade, gate, window and screen variant, plus SLIDING_PANEL and
     * CUSTOM_CONTROL_BOX. A new curtain type must be added here for curtain handling to recognise
     * it.
     */
    public static boolean isCurtain(int deviceType) {
        return deviceType == DeviceType.SCREEN
                || deviceType == DeviceType.PRECENT_SCREEN
                || deviceType == DeviceType.WINDOW_SHADES
                || deviceType == DeviceType.CURTAIN
                || deviceType == DeviceType.CURTAIN_PERCENT
                || deviceType == DeviceType.CURTAIN_AWNING
                || deviceType == DeviceType.CURTAIN_RF_SCREEN
                || deviceType == DeviceType.CURTAIN_RF_ROLLING_GATE
                || deviceType == DeviceType.CURTAIN_RF_WINDOW_SHADES
                || deviceType == DeviceType.CURTAIN_RF_PUSH_WINDOW
                || deviceType == DeviceType.CURTAIN_RF_WIND_PROTECTION
                || deviceType == DeviceType.CURTAIN_RF_WIND_ROLLER_SHUTTER
                || deviceType == DeviceType.ROLLER_SHADES_PERCENT
                || deviceType == DeviceType.ROLLING_GATE
                || deviceType == DeviceType.ROLLER_SHUTTERS
                || deviceType == DeviceType.PRECENT_ROLLING_GATE
                || deviceType == DeviceType.PUSH_WINDOW
                || deviceType == DeviceType.SLIDING_PANEL
                || deviceType == DeviceType.VERTICAL_WINDOW_SHADES
                || deviceType == DeviceType.PRECENT_PUSH_WINDOW
                || deviceType == DeviceType.CUSTOM_CONTROL_BOX;
    }

    /**
     * 百分比窗帘（百分比表述）
     *
     * @param deviceType
     * @return
     */
    public static boolean isCurtainPercent(int deviceType) {
        // Six types that report position as a percentage. The CURTAIN_RF_* types and plain CURTAIN
        // are not in this set, even though isCurtain accepts them.
        return deviceType == DeviceType.WINDOW_SHADES
                || deviceType == DeviceType.CURTAIN_PERCENT
                || deviceType == DeviceType.ROLLER_SHADES_PERCENT
                || deviceType == DeviceType.PRECENT_SCREEN
                || deviceType == DeviceType.PRECENT_PUSH_WINDOW
                || deviceType == DeviceType.PRECENT_ROLLING_GATE;
    }

    /**
     * 是否是属性指令：非空且不是红外、场景、布防撤防指令
     */
    public static boolean isProperty(String order) {
        // The emptiness check runs first, so order.equals is never called on null. The arm and
        // disarm commands match only in their exact lowercase form.
        return !StringUtil.isEmpty(order) && !OrderUtil.isIrOrder(order) && !OrderUtil.isSceneOrder(order) && !order.equals("all alarm") && !order.equals("all disalarm");
    }

    /**
     * 判断是否为空调面板
     *
     * @param device
     * @return
     */
    public static boolean isAcPanel(Device device) {
        // A null device returns false, so callers need no null check.
        if (device == null) {
            return false;
        }
        // A device qualifies through either of two app device ids or through the AC_PANEL device
        // type. Any one match is enough.
        return device.getAppDeviceId() == AppDeviceId.AC_WIIF || device.getDeviceType() == DeviceType.AC_PANEL || device.getAppDeviceId() == AppDeviceId.AC_ZIGBEE;
    }

    /**
     * A null device returns false. Otherwise its type is searched in the DEVICE_CAN_ARM list of
     * five sensor types.
     */
    public static boolean isCanArm(Device mDevice) {
        if (mDevice != null) {
            int deviceType = mDevice.getDeviceType();
            int[] deviceTypes = getDeviceTypes(DEVICE_CAN_ARM);
            for (int i = 0; i < deviceTypes.length; i++) {
                if (deviceType == deviceTypes[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取RF窗帘关闭指令
     *
     * @param device
     * @return
     */
    public static int getRFSonCurtainCloseOrder(Device device) {
        // Returns one of two fixed order codes. When ProductManager reports the RF curtain as
        // opposite, the pair is swapped, so the close and open methods always return opposite
        // codes.
        return ProductManager.isRFSonCurtainOpposite(device) ? 380000 : 380001;
    }

    /**
     * 获取RF窗帘打开指令
     *
     * @param device
     * @return
     */
    public static int getRFSonCurtainOpenOrder(Device device) {
        // Mirror of getRFSonCurtainCloseOrder: for the same device the two methods never return
        // the same code.
        return ProductManager.isRFSonCurtainOpposite(device) ? 380001 : 380000;
    }

    /**
     * 根据endpointSet获取设备类型
     *
     * @param endpointSet
     * @return
     */
    public static int getDeviceTypeByEndpointSet(String endpointSet) {
        //endpointSet  fe01,0104,0101;fe0a,0104,0100@fe0b,0104,0101;fe1f,0104,0101
        if (!TextUtils.isEmpty(endpointSet)) {
            // Only the part before the first "@" is read. Within it, the third comma field is
            // parsed as a decimal integer. Example: "fe01,0104,5@x" splits to "fe01,0104,5", then
            // to [fe01, 0104, 5], and returns 5. A field of "0101" would give 101, not a hex
            // value.
            String[] endpointSetArry1 = endpointSet.split("@");
            if (endpointSetArry1 != null && endpointSetArry1.length > 0) {
                String[] endpointSetArry2 = endpointSetArry1[0].split(",");
                // Fewer than three comma fields skip the parse and fall through to the -1 return.
                if (endpointSetArry2 != null && endpointSetArry2.length >= 3) {
                    try {
                        return Integer.parseInt(endpointSetArry2[2]);
                    } catch (NumberFormatException e) {
                        // A field that is not a decimal integer is logged and ignored, so the
                        // method still returns -1 instead of throwing.
                        MyLogger.kLog().e(e);
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 删除设备及其相关的消息、红外数据和常用模式
     *
     * @param familyId
     * @param deviceId
     */
    public static void delDevice(String familyId, String deviceId) {
        // An empty or null id returns before any DAO is touched. Otherwise the device row is
        // deleted first, then the rows that reference it.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        DeviceDao deviceDao = DeviceDao.getInstance();
        deviceDao.delDeviceById(deviceId);
        //删除和此设备相关的消息
        MessageDao messageDao = new MessageDao();
        // Messages are removed only for the current user, taken from the application context.
        // Other users' messages for this device are not touched by this call.
        messageDao.delMessagesByUserIdAndDeviceId(UserCache.getCurrentUserId(ViHomeApplication.getContext()), deviceId);
        //删除和此设备相关的通用消息
        MessageCommonDao messageCommonDao = MessageCommonDao.getInstance();
        // Common messages are matched by the current cached family id, not by the familyId
        // parameter. The parameter is read only by the frequently-mode deletion below.
        messageCommonDao.delMessageCommonsByFamilyIdAndDeviceId(FamilyCache.getCurrentFamilyId(), deviceId);
        // 删除和此设备相关的并且此设备为主设备红外数据
        KKIrDao kkIrDao = KKIrDao.getInstance();
        kkIrDao.delIrByBindDeviceId(deviceId);

        // 删除和此设备相关的常用模式
        new FrequentlyModeDao().deleteFrequentlyMode(familyId, deviceId);
    }

    /**
     * 根据zigbee设备的bindDeviceId删除对应的遥控器绑定
     *
     * @param deviceId zigbee设备的deviceId
     */
    public static void delRemoteBindByBindDeviceId(String deviceId) {
        // Logs the id, then removes remote bindings whose bound device is this id. An empty id
        // returns without logging.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        MyLogger.wlog().i("删除Zigbee设备，同时删除对应的遥控器绑定；delete device deviceId = " + deviceId);
        RemoteBindDao remoteBindDao = new RemoteBindDao();
        remoteBindDao.delRemoteBindByBindDeviceId(deviceId);
    }


    /**
     * Deletes linkage outputs, linkage conditions and scene binds whose deviceId column equals the
     * id. No device row is deleted here.
     */
    public static void deleteLinkageByDeviceId(Context context, String deviceId) {
        MyLogger.hlog().d("deleteLinkageByDeviceId:::mDeviceId:" + deviceId);
        //删除和设备相关的联动输出
        new LinkageOutputDao().deleteDataByColumn("deviceId", deviceId);
        //删除和设备相关的联动条件
        LinkageConditionDao.getInstance().deleteDataByColumn("deviceId", deviceId);
        //删除和设备相关的场景绑定
        new SceneBindDao().deleteDataByColumn("deviceId", deviceId);
    }

    /**
     * 删除单个设备及其关联数据
     *
     * @param context mContext
     * @param device  device
     */
    public static void deleteSingleDevice(Context context, Device device) {
        // Deletes one device and everything linked to it. For a hub device it also deletes the
        // other devices sharing its extension address. A null device returns immediately.
        if (device == null) {
            return;
        }
        ArrayList<String> deviceIds = new ArrayList<>();
        // The id deleted here is also the first entry of deviceIds, so the loop below repeats
        // these three deletions for it.
        deleteLinkageByDeviceId(context, device.getDeviceId());

        delRemoteBindByBindDeviceId(device.getDeviceId());

        CustomChannelDao customChannelDao = CustomChannelDao.getInstance();
        // Channel, IR and theme rows are removed only for the given device, not for the sibling
        // devices collected below.
        customChannelDao.deleteAll(device.getDeviceId());
        //device ir
        DeviceIrDao deviceIrDao = DeviceIrDao.getInstance();
        deviceIrDao.delDeviceIr(device.getDeviceId());
        deviceIds.add(device.getDeviceId());
        String uid = device.getUid();
        DeviceDao deviceDao = DeviceDao.getInstance();
        // Only when the device's uid belongs to a hub does the method gather devices under the
        // same uid with the same extension address.
        if (ProductManager.getInstance().isHubByUid(uid)) {
            //当是hub设备的时候需要获取关联设备
            if (!TextUtils.isEmpty(device.getExtAddr())) {
                List<Device> deviceList = deviceDao.getDevicesByExtAddr(uid, device
                        .getExtAddr());
                // The stored record is read again before the loop deletes it. The sibling
                // expansion is skipped if the record is missing or is a virtual IR device. Moving
                // the device deletion above this line would make getDevice return null and skip
                // the siblings.
                Device dDevice = deviceDao.getDevice(device.getDeviceId());
                if (dDevice != null && dDevice.getAppDeviceId() != AppDeviceId.VIRTUAL_IR_DEVICE) {
                    for (Device d : deviceList) {
                        // The contains check keeps each id once, so the loop never deletes the
                        // same device twice.
                        if (d != null && !deviceIds.contains(d.getDeviceId())) {
                            deviceIds.add(d.getDeviceId());
                        }
                    }
                }
            }
        }
        ThemeDao themeDao = ThemeDao.getInstance();
        themeDao.delTheme(device.getDeviceId());

        // BLE locks also have their local data cleared, keyed by the current family, the device id
        // and both its normal and Bluetooth extension addresses.
        if (device.getDeviceType() == DeviceType.BLE_LOCK) {
            DeviceDataCleaner.clearDeviceData(context, FamilyManager.getCurrentFamilyId(), device.getDeviceId(),
                    device.getExtAddr(), device.getBlueExtAddr());
        }

        MessageDao messageDao = new MessageDao();
        AbstractBaseDao<LinkageOutput> linkageOutputDao = new LinkageOutputDao();
        AbstractBaseDao<SceneBind> sceneBindDao = new SceneBindDao();
        MyLogger.commLog().e("Need to delete devices " + deviceIds);
        // The user id is read once from the passed context and used for the message deletion of
        // every collected id.
        String userId = UserCache.getCurrentUserId(context);
        // Runs once per collected id, with the original device first. Each pass deletes linkage
        // outputs, conditions, scene binds, the device row, the user's messages, KK IR data and
        // frequently-used modes.
        for (String did : deviceIds) {
            //删除和设备相关的联动输出
            linkageOutputDao.deleteDataByColumn("deviceId", did);
            //删除和设备相关的联动条件
            LinkageConditionDao.getInstance().deleteDataByColumn("deviceId", did);
            //删除和设备相关的场景绑定
            sceneBindDao.deleteDataByColumn("deviceId", did);


            deviceDao.delDeviceById(did);
            //删除和此设备相关的消息
            messageDao.delMessagesByUserIdAndDeviceId(userId, did);
            // 删除和此设备相关的并且此设备为主设备红外数据
            KKIrDao kkIrDao = KKIrDao.getInstance();
            kkIrDao.delIrByBindDeviceId(did);

            // 删除和此设备相关的常用模式
            new FrequentlyModeDao().deleteFrequentlyMode(uid, did);
        }
    }

    /**
     * Returns a fresh mutable list of five types each call, so callers may add to it or remove
     * from it.
     */
    public static List<Integer> getHubBindNotShowDeviceTypes() {
        List<Integer> types = new ArrayList<>();
        types.add(DeviceType.ALARM_HOST);
        types.add(DeviceType.ALARM_DEVICE);
        types.add(DeviceType.CAMERA);
        types.add(DeviceType.MIXPAD);
        types.add(DeviceType.MIXPAD_MUSIC);
        return types;
    }

    /**
     * 需要过滤的设备类型
     *
     * @return
     */
    public static List<Integer> getAuthorityNotShowDeviceTypes() {
        // A fixed list of raw type numbers, including the negative values -1 and -2. A fresh list
        // is built each call.
        List<Integer> types = new ArrayList<>();
        types.add(67);
        types.add(30);
        types.add(11);
        types.add(15);
        types.add(16);
        types.add(50);
        types.add(51);
        types.add(81);
        types.add(114);
        types.add(96);
        types.add(-1);
        types.add(-2);
        return types;
    }

    /**
     * Asks ProductManager about each hub uid of the current family and stops at the first hub that
     * supports T1. A null or empty uid list returns false.
     */
    public static boolean hasHubSupportT1() {
        List<String> hubUids = FamilyManager.getCurrentFamilyHubUids();
        if (!CollectionUtils.isEmpty(hubUids)) {
            for (String hubUid : hubUids) {
                if (ProductManager.isHubSupprotT1(hubUid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * summary：是否是分电箱设备
     *
     * @param device
     * @return
     */

    public static boolean isDistributionBox(Device device) {
        // A null device returns false. Either of the two distribution-box types qualifies.
        if (device == null) {
            return false;
        }
        return device.getDeviceType() == DeviceType.DISTRIBUTION_BOX
                || device.getDeviceType() == DeviceType.DISTRIBUTION_BOX_V2;
    }

    /**
     * 是否是红外设备或空调面板
     */
    public static boolean isIrOrWifiAC(Device mDevice) {
        // Reads the type without a null check, so a null device throws NullPointerException.
        // Unlike isIrDeviceByDeviceType, this also accepts AC_PANEL.
        int deviceType = mDevice.getDeviceType();
        return deviceType == DeviceType.TV
                || deviceType == DeviceType.AC
                || deviceType == DeviceType.AC_PANEL
                || deviceType == DeviceType.SPEAKER_BOX
                || deviceType == DeviceType.STB
                || deviceType == DeviceType.SELF_DEFINE_IR;
    }

    /**
     * 是否是mixpad支持的空调设备
     *
     * @param device
     * @return
     */
    public static boolean isMixpadSupportAcDevice(Device device) {
        // Both conditions must hold: the type is AC, and ProductManager classes the device as RF
        // or as an allone device.
        int deviceType = device.getDeviceType();
        return deviceType == DeviceType.AC && (ProductManager.isRFDevice(device) || ProductManager.isAllonDevice(device));
    }

    /**
     * 是否是mixpad支持的设备
     *
     * @param device
     * @return
     */
    public static boolean isMixpadSupportDevice(Device device) {
        // Loops over the MIXPAD_DEVICES list. The first type match decides the result, and only AC
        // needs the extra RF or allone check.
        if (device != null) {
            for (int deviceType : getDeviceTypes(MIXPAD_DEVICES)) {
                if (device.getDeviceType() == deviceType) {
                    return deviceType == DeviceType.AC ? isMixpadSupportAcDevice(device) : true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the stored device is a REMOTE. An unknown id or any other type returns false.
     */
    public static boolean isAllowZigbeeDeviceOfflineByDeviceId(String deviceId) {
        DeviceDao deviceDao = DeviceDao.getInstance();
        Device device = deviceDao.getDevice(deviceId);
        if (device != null) {
            int deviceType = device.getDeviceType();
            if (deviceType == DeviceType.REMOTE) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断设备的在线状态
     *
     * @param context  m
     * @param familyId 当前家庭id
     * @param deviceId 设备id
     * @return 0-离线，1-在线，2-设备不存在或状态未初始化
     */
    public static int isDeviceOnline(Context context, String familyId, String
            deviceId) {
        // Returns NOT_EXIST when the id has no stored device. Otherwise the status comes from the
        // device-status table or from a fixed rule by type.
        DeviceDao deviceDao = DeviceDao.getInstance();
        Device device = deviceDao.getDevice(deviceId);
        if (device == null) {
            return OnlineStatus.NOT_EXIST;
        }
        int deviceType = device.getDeviceType();
        int appDeviceId = device.getAppDeviceId();
        // These types and app ids are reported as online without consulting the device-status
        // table at all.
        if (deviceType == DeviceType.REMOTE || deviceType == DeviceType.LOCK || deviceType == DeviceType.PANALARM ||
                deviceType == DeviceType.CAMERA || appDeviceId == AppDeviceId.REMOTE || appDeviceId == AppDeviceId.LOCK || appDeviceId == AppDeviceId.VIRTUAL_IR_DEVICE) {
            return OnlineStatus.ONLINE;
        } else {
            String deviceIdNew = deviceId;
            // IR devices have no status row of their own. The lookup switches to the IR_REPEATER
            // device with the same extension address in the given family.
            if (isIrDevice(device)) {
                device = deviceDao.getDeviceByExtAddrAndDeviceType(familyId,
                        device.getExtAddr(), DeviceType.IR_REPEATER);
                // If no type-11 device shares the extension address with this IR device in the
                // family, device is null here and 2 is returned; otherwise the status lookup below
                // uses the id of that type-11 device, not the IR device's own id.
                if (device == null) {
                    return OnlineStatus.NOT_EXIST;
                }
                deviceIdNew = device.getDeviceId();
            }

            DeviceStatusDao deviceStatusDao = DeviceStatusDao.getInstance();
            // No status row means NOT_EXIST. Otherwise the stored online value is returned
            // unchanged, so it can be any value that row holds.
            DeviceStatus deviceStatus = deviceStatusDao.selDeviceStatus(deviceIdNew);
            boolean isOnline = null != deviceStatus;
            if (isOnline) {
                return deviceStatus.getOnline();
            } else {
                return OnlineStatus.NOT_EXIST;
            }
        }
    }

    public static boolean isIrDevice(Device device) {
        if (device == null) {
            return false;
        }
        int type = device.getDeviceType();
        // Excludes allone and RF hub devices and the two AC app ids before testing the type. A
        // device with type AC can therefore still fail this check.
        return !ProductManager.isAllonOrRfHubDevice(device) && device.getAppDeviceId() != AppDeviceId.AC_WIIF
                && device.getAppDeviceId() != AppDeviceId.AC_ZIGBEE && isIrDeviceByDeviceType(type);
    }

    /**
     * Delegates to DeviceDao with the device id only.
     */
    public static boolean isIrDevice(String familyId, String deviceId) {
        return DeviceDao.getInstance().isIrDevice(deviceId);
    }

    /**
     * 是不是IR设备类型
     *
     * @param deviceType
     * @return
     */
    public static boolean isIrDeviceByDeviceType(int deviceType) {
        // The five IR appliance types. AC_PANEL is not included here, though isIrOrWifiAC accepts
        // it.
        return deviceType == DeviceType.TV
                || deviceType == DeviceType.AC
                || deviceType == DeviceType.SPEAKER_BOX
                || deviceType == DeviceType.STB
                || deviceType == DeviceType.SELF_DEFINE_IR;
    }

    /**
     * Quotes each id and joins the results with commas. Example: [a, b'c] gives 'a','b''c'. A null
     * or empty list gives an empty buffer. A null element becomes the text null inside quotes,
     * through String.valueOf.
     */
    public static String getStringSql(List<String> deviceIdList) {
        StringBuffer deviceIdBuffer = new StringBuffer();
        if (deviceIdList != null && deviceIdList.size() != 0) {
            int nums = deviceIdList.size();
            for (int i = 0; i < nums; i++) {
                // 转义单引号，避免拼接SQL时被注入
                String value = String.valueOf(deviceIdList.get(i)).replace("'", "''");
                if (i == nums - 1) {
                    deviceIdBuffer.append("'");
                    deviceIdBuffer.append(value);
                    deviceIdBuffer.append("'");
                } else {
                    deviceIdBuffer.append("'");
                    deviceIdBuffer.append(value);
                    deviceIdBuffer.append("'");
                    deviceIdBuffer.append(",");
                }
            }
        }
        return deviceIdBuffer.toString();
    }

    /**
     * 需要使用真实在线状态的设备类型
     * @param deviceType
     * @return
     */
    public static boolean isUseRealOnlineStatusDevice(int deviceType) {
        // Types whose displayed online state should come from their actual status rather than an
        // assumed value. Adding a type here changes only callers that consult this method.
        return deviceType == DeviceType.CAMERA
                || deviceType == DeviceType.LOCK
                || deviceType == DeviceType.BLE_LOCK
                || deviceType == DeviceType.INFRARED_SENSOR
                || deviceType == DeviceType.MAGNETIC
                || deviceType == DeviceType.MAGNETIC_WINDOW
                || deviceType == DeviceType.MAGNETIC_DRAWER
                || deviceType == DeviceType.MAGNETIC_OTHER
                || deviceType == DeviceType.SMOKE_SENSOR
                || deviceType == DeviceType.FLAMMABLE_GAS
                || deviceType == DeviceType.CO_SENSOR
                || deviceType == DeviceType.WATER_SENSOR
                || deviceType == DeviceType.SOS_SENSOR
                || deviceType == DeviceType.REMOTE
                || deviceType == DeviceType.SENSOR_MODULE
                || deviceType == DeviceType.MIXPAD
                || deviceType == DeviceType.DISTRIBUTION_BOX
                || deviceType == DeviceType.DISTRIBUTION_BOX_V2;
    }

    /**
     * Starts from the device's own createTime. For a Wi-Fi model, a positive gateway bind time for
     * its uid replaces that value. A null device returns 0.
     */
    public static long getDeviceCreateTime(Device device) {
        long createTime = 0L;
        if (device != null) {
            createTime = device.getCreateTime();
            if (ProductManager.getInstance().isWifiDeviceByModel(device.getModel())) {
                long wifiGatywayBindTime = UserGatewayBindDao.getInstance().getCreateTime(device.getUid());
                if (wifiGatywayBindTime > 0) {
                    createTime = wifiGatywayBindTime;
                }
            }
        }
        return createTime;
    }

    /**
     * 获取device online
     *
     * @param deviceList
     * @param deviceStatusList
     * @return
     */
    public static synchronized Map<String, Boolean> getDeviceOOs(List<Device> deviceList, List<DeviceStatus> deviceStatusList) {
        // Builds a map from device id to online flag. IR devices use the IR status for their
        // extension address. Allone or RF hub child devices use the family-level allone status.
        // All other devices use a linear search of the passed status list. Devices with no
        // matching status are left out of the map. A null list, or an empty status list, returns
        // an empty map. The method is synchronized on the class, so concurrent callers run one at
        // a time.
        Map<String, Boolean> devicesMap = new HashMap<>();
        if (deviceList != null && deviceStatusList != null && !deviceStatusList.isEmpty()) {
            DeviceStatusDao deviceStatusDao = DeviceStatusDao.getInstance();
            Set<String> devicesIds = new HashSet<>();
            for (Device device : deviceList) {
                // The device's uid is used as the family id in both status lookups below.
                String familyId = device.getUid();
                String deviceId = device.getDeviceId();
                // Null ids are skipped. An id already seen keeps its first result, even if a later
                // entry with that id would give a different one.
                if (deviceId != null && !devicesIds.contains(deviceId)) {
                    devicesIds.add(deviceId);
                    Boolean isOnline = true;
                    if (DeviceUtil.isIrDevice(device)) {
                        DeviceStatus deviceStatusNew = deviceStatusDao.selIrDeviceStatus(familyId, device.getExtAddr());
                        if (deviceStatusNew == null) {
                            continue;
                        }
                        // Only an online value of 0 means offline. Any other stored value, such as
                        // 2, is reported as online (true).
                        if (deviceStatusNew.getOnline() == 0) {
                            isOnline = false;
                        }
                        devicesMap.put(deviceId, isOnline);
                        continue;
                    } else if (ProductManager.isAlloneOrRfHubSunDevice(device)) {
                        DeviceStatus deviceStatusNew = deviceStatusDao.selAlloneStatus(familyId);
                        if (deviceStatusNew == null) {
                            continue;
                        }
                        if (deviceStatusNew.getOnline() == 0) {
                            isOnline = false;
                        }
                        devicesMap.put(deviceId, isOnline);
                        continue;
                    }

                    // Scans the whole status list for each device, so the cost grows with the
                    // number of devices times the number of statuses. The first match wins.
                    for (DeviceStatus deviceStatus : deviceStatusList) {
                        if (deviceStatus != null && deviceId.equals(deviceStatus.getDeviceId())) {
                            if (deviceStatus.getOnline() == 0) {
                                isOnline = false;
                            }
                            devicesMap.put(deviceId, isOnline);
                            break;
                        }
                    }
                    if (!devicesMap.containsKey(deviceId)) {
                    }
                }
            }
            // devicesIds is local to this call, so this clear affects nothing outside the method.
            devicesIds.clear();
        }
        return devicesMap;
    }

    /**
     * 获取需要节能提醒的zigbee灯设备
     *
     * @param userId
     * @param familyId
     * @return
     */
    public static List<Device> getEnergyDevices(String userId, String familyId) {
        // Returns an empty list outside the reminder time window, or when the family-level push
        // setting of type 11 has isPush equal to 1. Otherwise it collects the family's Zigbee
        // lamps that match the per-device rule below.
        MyLogger.kLog().d("familyId:" + familyId);
        List<Device> energyRemindDevices = new ArrayList<>();
        if (!DateUtil.isEnergyRemindTime()) {
            return energyRemindDevices;
        }
        MessagePush parentMessagePush = new MessagePushDao().getParentsMessagePushByType(familyId, 11);
        if (parentMessagePush != null && parentMessagePush.getIsPush() == 1) {
            return energyRemindDevices;
        }
        // An empty family id skips the lookup and returns the still-empty list.
        if (!StringUtil.isEmpty(familyId)) {
            DeviceDao deviceDao = DeviceDao.getInstance();
            DeviceStatusDao deviceStatusDao = DeviceStatusDao.getInstance();
            List<Device> lampDevices = (ArrayList<Device>) deviceDao.selZigbeeLampsDevices(familyId);
            MessagePushDao messagePushDao = new MessagePushDao();
            for (Device device : lampDevices) {
                device.getUid();
                Action action = deviceStatusDao.selDeviceStatus(device);
                // For RGBW products, only the entry of type RGB is considered, and it is judged by
                // its main status instead of the per-device status read above.
                if (ProductManager.isSkyRGBW(device)) {
                    if (device.getDeviceType() != DeviceType.RGB) {
                        continue;
                    }
                    action = deviceStatusDao.getRgbwMainStatus(device);
                }
                if (action != null) {
                    MessagePush messagePush = messagePushDao.getMessagePushByType(familyId, device.getDeviceId(), 12);
                    // A lamp is added only when its status value1 is 0 and it has no per-device
                    // type-12 push setting, or that setting has isPush 0.
                    if (action.getValue1() == 0 && (messagePush == null || messagePush.getIsPush() == 0)) {
                        energyRemindDevices.add(device);
                    }
                }
            }
        }
        MyLogger.kLog().d("energyRemindDevices:" + energyRemindDevices);
        return energyRemindDevices;
    }

    public static int[] getZigbeeLampsTypes() {
        // Key 4 lists dimmer, lamp, single-fire switch, RGB, colour temperature and RGB Wi-Fi
        // light types.
        return getDeviceTypes(4);
    }

    public static String getZigbeeLampsSQL() {
        // Joins the key-4 types with commas through the array overload of getTypeSQL.
        return getTypeSQL(getZigbeeLampsTypes());
    }

    /**
     * 获取支持定时的设备类型
     *
     * @return
     */
    public static String getSupportTimingSettingDeviceType() {
        // The type numbers are held as strings and passed to SqlUtils.getInSQL, which decides the
        // final SQL format. Their order here follows the add calls, not the numeric order.
        List<String> deviceTypes = new ArrayList<>();
        deviceTypes.add("5");
        deviceTypes.add("7");
        deviceTypes.add("33");
        deviceTypes.add("52");
        deviceTypes.add("58");
        deviceTypes.add("77");
        deviceTypes.add("78");
        deviceTypes.add("119");
        deviceTypes.add("43");
        deviceTypes.add("29");
        deviceTypes.add("101");
        deviceTypes.add("4");
        deviceTypes.add("34");
        deviceTypes.add("70");
        deviceTypes.add("73");
        deviceTypes.add("74");
        deviceTypes.add("75");
        deviceTypes.add("76");
        deviceTypes.add("126");
        deviceTypes.add("127");
        deviceTypes.add("35");
        deviceTypes.add("42");
        deviceTypes.add("109");
        deviceTypes.add("110");
        deviceTypes.add("111");
        deviceTypes.add("116");
        return SqlUtils.getInSQL(deviceTypes);
    }
}
