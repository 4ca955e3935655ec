/*
 * Static helpers that translate between stored linkage conditions, device records and
 * IntelligentSceneConditionType codes for scene automation. getConditionType classifies a
 * condition from its linkage type, value and status type, together with the device loaded through
 * DeviceDao. getDefaultLinkageCondition and getDefaultLinkageConditions go the other way: they
 * build new conditions for a chosen code, taking default values from getValueByConditionType.
 * Device lookups combine direct device-type queries with sensor modules matched by sub-type, and
 * parseDeviceByType then drops devices its rules exclude. getSupportConditionTypes lists which
 * codes the family's devices allow. Timing values pack seconds of day and a week field into one
 * int through MathUtil, and no state is held beyond constants.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.filter.FilterChain;
import com.zenlavex.homemate.filter.device.DeviceLockFilter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageConditionProxy;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DistributionBoxDao;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.dao.KKIrDao;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.data.Conf;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.data.IntelligentSceneConditionType;
import com.zenlavex.homemate.data.KeyAction;
import com.zenlavex.homemate.data.SubDeviceType;
import com.zenlavex.homemate.data.db.DBTool;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.BindTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.DistributionBoxUtil;
import com.zenlavex.homemate.util.LibIntelligentSceneTool;
import com.zenlavex.homemate.util.MathUtil;
import com.zenlavex.homemate.util.PhoneUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static; the int constants describe the bit layout of timing values and the
 * positions inside the h24mt varargs taken by the default-condition builders.
 */
public class SceneLinkageTool {
    /**
     * TIME_INDEX, WEEK_INDEX and DATA_LENGTH are the bit bounds that getTimingConditionTime and
     * getTimingConditionWeek pass to MathUtil. The time runs from bit 0 up to 24 and the week from
     * 24 up to 32, the same 24 plus 8 split used when getTimingConditionValue builds a value.
     */
    public static final int TIME_INDEX = 0;
    public static final int WEEK_INDEX = 24;
    public static final int DATA_LENGTH = 32;
    /**
     * DEFAULT_WEEK 255 sets all eight bits of the week field; getDefaultTimeLinkageConditions
     * stores it as the value of its linkage type 2 condition.
     */
    public static final int DEFAULT_WEEK = 255;
    /**
     * The TIMING_PARAM constants index the h24mt varargs of getDefaultLinkageCondition: element 0
     * is the week, 1 the hour and 2 the minute. The array is only used when its length equals
     * TIMING_PARAM_SIZE; otherwise the current time is taken instead.
     */
    public static final int TIMING_PARAM_WEK_INDEX = 0;
    public static final int TIMING_PARAM_HOUR_INDEX = 1;
    public static final int TIMING_PARAM_MINUTE_INDEX = 2;
    public static final int TIMING_PARAM_SIZE = 3;

    /**
     * Looks the device up by the condition's device id so the device-based branches can classify
     * it. A null condition skips the lookup and yields the OTHER fallback, since singleGateway is
     * false here.
     */
    public static int getConditionType(LinkageCondition linkageCondition) {
        Device device = null;
        if (linkageCondition != null) {
            device = DeviceDao.getInstance().getDevice(linkageCondition.getDeviceId());
        }
        return getConditionType(linkageCondition, device, false);
    }

    /**
     * Like the one-argument form, but lets the caller pick the fallback code: NOT_EXSIT when
     * singleGateway is true, OTHER otherwise.
     */
    public static int getConditionType(LinkageCondition linkageCondition, boolean singleGateway) {
        Device device = null;
        if (linkageCondition != null) {
            device = DeviceDao.getInstance().getDevice(linkageCondition.getDeviceId());
        }
        return getConditionType(linkageCondition, device, singleGateway);
    }

    /**
     * Uses a device the caller already loaded, avoiding a DAO query, and keeps the OTHER fallback.
     */
    public static int getConditionType(LinkageCondition linkageCondition, Device device) {
        return getConditionType(linkageCondition, device, false);
    }

    /**
     * Classifies in two steps. Linkage types 4, 5, 6 and 7 are decided without a device, while
     * types 0 and 3 need the device and switch on its type, often splitting on value 0 versus any
     * other value. Any other linkage type, a missing device or an unlisted device type keeps the
     * fallback chosen here. getValueByConditionType is the inverse for the value part:
     * DOOR_SENSOR_CLOSED gives value 0 there, and a magnetic device with value 0 maps back to
     * DOOR_SENSOR_CLOSED here.
     */
    public static int getConditionType(LinkageCondition linkageCondition, Device device, boolean singleGateway) {
        int conditionType = singleGateway ? IntelligentSceneConditionType.NOT_EXSIT : IntelligentSceneConditionType.OTHER;
        if (linkageCondition == null)
            return conditionType;
        int linkageType = linkageCondition.getLinkageType();
        int value = linkageCondition.getValue();
        // Linkage types 4 and 5 map straight to TIMING and EP_PARK; getDefaultLinkageCondition
        // writes these same linkage types when it builds those conditions.
        if (linkageType == 4) {
            conditionType = IntelligentSceneConditionType.TIMING;
        } else if (linkageType == 5) {
            conditionType = IntelligentSceneConditionType.EP_PARK;
        } else if (linkageType == 6 || linkageType == 7) {
            int condition = linkageCondition.getCondition();
            if (condition == 7 || condition == 9) {
                conditionType = IntelligentSceneConditionType.GO_HOME;
            } else {
                conditionType = IntelligentSceneConditionType.LEAVE_HOME;
            }
        } else if (linkageType == 0
                || linkageType == 3) {
            // When the DAO finds no device for the id, the condition keeps the fallback code and a
            // warning is logged.
            if (device != null) {
                int deviceType = device.getDeviceType();
                // For a sensor module the sub-device type replaces the device type. The chain
                // below therefore compares both DeviceType and SubDeviceType constants against one
                // variable, and the earlier branch wins if a sub-type value equals a device-type
                // value.
                if (deviceType == DeviceType.SENSOR_MODULE) {
                    deviceType = device.getSubDeviceType();
                }
                if (deviceType == DeviceType.LOCK
                        || deviceType == DeviceType.BLE_LOCK || deviceType == DeviceType.C1_LOCK) {
                    // A lock condition with value 0 becomes LOCK_OPENED; a nonzero value leaves
                    // the fallback unless the safe-mode test below matches.
                    if (value == 0) {
                        conditionType = IntelligentSceneConditionType.LOCK_OPENED;
                    }
                    // The safe-mode test overrides the previous result whatever the value. It
                    // needs a status type other than 1 and either a BLE_LOCK whose model the
                    // ProductManager C1 check rejects or any C1_LOCK. For example, a C1_LOCK
                    // condition with value 0 and status type 2 ends as BLE_LOCK_OPEN_SAFE_MODE,
                    // not LOCK_OPENED.
                    if (linkageCondition.getStatusType() != 1 && (deviceType == DeviceType.BLE_LOCK && (!ProductManager.getInstance().isZenlavexC1Lock(device.getModel())) || deviceType == DeviceType.C1_LOCK)) {
                        conditionType = IntelligentSceneConditionType.BLE_LOCK_OPEN_SAFE_MODE;
                    }
                } else if (DeviceType.MAGNETIC == deviceType || DeviceType.MAGNETIC_WINDOW == deviceType || DeviceType.MAGNETIC_DRAWER == deviceType || DeviceType.MAGNETIC_OTHER == deviceType) {
                    // All four magnetic types share one mapping: value 0 means closed and any
                    // other value means opened.
                    conditionType = value == 0 ? IntelligentSceneConditionType.DOOR_SENSOR_CLOSED : IntelligentSceneConditionType.DOOR_SENSOR_OPENED;
                } else if (DeviceType.INFRARED_SENSOR == deviceType) {
                    // Infrared, temperature, humidity and luminance types ignore the value here;
                    // the threshold and comparison live in value and condition, which
                    // getDefaultLinkageCondition fills.
                    conditionType = IntelligentSceneConditionType.HUMAN_BODY_SENSOR_TRIGGERED;
                } else if (DeviceType.TEMPERATURE_SENSOR == deviceType) {
                    conditionType = IntelligentSceneConditionType.TEMPERATURE_SENSOR;
                } else if (DeviceType.HUMIDITY_SENSOR == deviceType) {
                    conditionType = IntelligentSceneConditionType.HUMIDITY_SENSOR;
                } else if (DeviceType.LUMINANCE_SENSOR == deviceType) {
                    conditionType = IntelligentSceneConditionType.LUMINANCE_SENSOR;
                } else if (DeviceType.CO_SENSOR == deviceType) {
                    conditionType = value == 0 ? IntelligentSceneConditionType.CO_DISARM : IntelligentSceneConditionType.CO_ARM;
                } else if (DeviceType.SMOKE_SENSOR == deviceType) {
                    conditionType = value == 0 ? IntelligentSceneConditionType.SMOKE_SENSOR_DISARM : IntelligentSceneConditionType.SMOKE_SENSOR_ARM;
                } else if (DeviceType.FLAMMABLE_GAS == deviceType) {
                    conditionType = value == 0 ? IntelligentSceneConditionType.FLAMMABLE_GAS_SENSOR_DISARM : IntelligentSceneConditionType.FLAMMABLE_GAS_SENSOR_ARM;
                } else if (DeviceType.WATER_SENSOR == deviceType) {
                    conditionType = value == 0 ? IntelligentSceneConditionType.WATER_SENSOR_DISARM : IntelligentSceneConditionType.WATER_SENSOR_ARM;
                } else if (DeviceType.SOS_SENSOR == deviceType) {
                    // The original device type is checked because deviceType was replaced by the
                    // sub-type above. Only a sensor module with value 0 yields
                    // SENSOR_MODULE_SOS_DISARM; a standalone SOS sensor always yields SOS.
                    if (device.getDeviceType() == DeviceType.SENSOR_MODULE && value == 0) {
                        conditionType = IntelligentSceneConditionType.SENSOR_MODULE_SOS_DISARM;
                    } else {
                        conditionType = IntelligentSceneConditionType.SOS;
                    }
                } else if (SubDeviceType.INFRARED == deviceType) {
                    conditionType = value == 0 ? IntelligentSceneConditionType.SENSOR_MODULE_INFRARED_DISARM : IntelligentSceneConditionType.SENSOR_MODULE_INFRARED_ARM;
                } else if (SubDeviceType.ELECTRIC == deviceType) {
                    conditionType = value == 0 ? IntelligentSceneConditionType.SENSOR_MODULE_ELECTRIC_CARD_OUT : IntelligentSceneConditionType.SENSOR_MODULE_ELECTRIC_CARD_IN;
                } else if (DeviceType.FORMALIN_DETECTOR == deviceType) {
                    conditionType = IntelligentSceneConditionType.FORMALIN_DETECTOR_ARM;
                } else if (DeviceType.CO_DETECTOR == deviceType) {
                    conditionType = value == 0 ? IntelligentSceneConditionType.CO_DETECTOR_DISARM : IntelligentSceneConditionType.CO_DETECTOR_ARM;
                } else if (DeviceType.RF_HUB == deviceType) {
                    // RF_HUB always maps to CLICK_ALLONE_PRO. ALLONE splits on the key action:
                    // DOUBLE_SINGLE gives DOUBLE_CLICK_ALLONE and any other action gives
                    // CLICK_ALLONE.
                    conditionType = IntelligentSceneConditionType.CLICK_ALLONE_PRO;
                } else if (DeviceType.ALLONE == deviceType) {
                    conditionType = linkageCondition.getKeyAction() == KeyAction.DOUBLE_SINGLE ? IntelligentSceneConditionType.DOUBLE_CLICK_ALLONE : IntelligentSceneConditionType.CLICK_ALLONE;
                } else if (108 == deviceType) {
                    if (3 == linkageCondition.getStatusType()) {
                        conditionType = IntelligentSceneConditionType.XINFENG_PANEL_PM;
                    } else if (4 == linkageCondition.getStatusType()) {
                        conditionType = IntelligentSceneConditionType.XINFENG_PANEL_CO2;
                    }
                } else if (SubDeviceType.OTHER == deviceType) {
                    conditionType = value == 0 ? IntelligentSceneConditionType.SENSOR_MODULE_OTHER_CUT : IntelligentSceneConditionType.SENSOR_MODULE_OTHER_CLOSE;
                }
            } else {
                MyLogger.kLog().w("触发联动的设备不存在。linkageCondition:" + linkageCondition);
            }
        }
        return conditionType;
    }

    /**
     * Delegates with singleGateway false, so an empty result becomes a single OTHER element.
     */
    public static List<Integer> getConditionType(Linkage linkage) {
        return getConditionType(linkage, false);
    }

    /**
     * Reads the stored device conditions for the linkage id and reduces them to distinct codes in
     * first-seen order. The result is never null or empty: a null linkage or no conditions yields
     * one fallback element, NOT_EXSIT when singleGateway is true and OTHER otherwise. For example,
     * conditions classified as DOOR_SENSOR_OPENED, DOOR_SENSOR_OPENED and TEMPERATURE_SENSOR give
     * [DOOR_SENSOR_OPENED, TEMPERATURE_SENSOR].
     */
    public static List<Integer> getConditionType(Linkage linkage, boolean singleGateway) {
        List<Integer> conditionTypes = null;
        if (linkage != null) {
            List<LinkageCondition> deviceConditions = LinkageConditionDao.getInstance().selDeviceConditionsByLinkageId(linkage.getLinkageId());
            conditionTypes = getConditionTypes(deviceConditions, singleGateway);
        }
        if (conditionTypes == null) {
            conditionTypes = new ArrayList<>();
        }
        if (CollectionUtils.isEmpty(conditionTypes)) {
            conditionTypes.add(!singleGateway ? IntelligentSceneConditionType.OTHER : IntelligentSceneConditionType.NOT_EXSIT);
        }
        return conditionTypes;
    }

    /**
     * Classifies each condition through the LinkageConditionProxy wrapper and keeps each code
     * once, in first-seen order. Unlike the Linkage overload, it returns null when the input list
     * is null or empty, because getLinkageConditionProxys returns null then.
     */
    public static List<Integer> getConditionTypes(List<LinkageCondition> linkageConditions, boolean singleGateway) {
        List<LinkageConditionProxy> linkageConditionProxys = getLinkageConditionProxys(linkageConditions, singleGateway);
        List<Integer> types = null;
        if (!CollectionUtils.isEmpty(linkageConditionProxys)) {
            types = new ArrayList<>();
            for (LinkageConditionProxy linkageConditionProxy : linkageConditionProxys) {
                int conditionType = linkageConditionProxy.getConditionType();
                if (!types.contains(conditionType)) {
                    types.add(conditionType);
                }
            }
        }
        return types;
    }

    /**
     * Keeps only the codes that appear in getEventConditionTypes, in input order and without
     * removing duplicates, so two SOS conditions give [SOS, SOS]. Each condition costs one
     * DeviceDao lookup through the one-argument getConditionType. A null or empty input returns an
     * empty list, never null.
     */
    public static List<Integer> getCurEventConditionTypes(List<LinkageCondition> linkageConditions) {
        List<Integer> eventConditionTypes = getEventConditionTypes();
        List<Integer> types = new ArrayList<>();
        if (!CollectionUtils.isEmpty(linkageConditions)) {
            for (LinkageCondition linkageCondition : linkageConditions) {
                int conditionType = getConditionType(linkageCondition);
                if (eventConditionTypes.contains(conditionType)) {
                    types.add(conditionType);
                }
            }
        }
        return types;
    }

    /**
     * Overload without the JSON object. It is enough for every case except a null device with code
     * EP_PARK, which throws IllegalArgumentException without one.
     */
    public static LinkageCondition getDefaultLinkageCondition(Device device, int conditionTypeValue, int touchMode, int conditionType, int... h24mt) {
        return getDefaultLinkageCondition(device, conditionTypeValue, touchMode, conditionType, null, h24mt);
    }

    /**
     * Builds one unsaved condition for the chosen code, and the branch is picked by the device
     * first. Any non-null device takes the device branch, even for TIMING or EP_PARK. A null
     * device with TIMING builds a timing condition, and a null device with EP_PARK builds a park
     * condition from jsonObject. Anything else returns a condition with only linkage type 0 set,
     * so the method never returns null.
     */
    public static LinkageCondition getDefaultLinkageCondition(Device device, int conditionTypeValue, int touchMode, int conditionType, JSONObject jsonObject, int... h24mt) {
        LinkageCondition linkageCondition = new LinkageCondition();
        linkageCondition.setLinkageType(0);
        //生成条件对应的执行值
        int statusType = 1;
        int condition = 0;
        int value = 0;
        String authorizedId = "";
        // authorizedId is only filled for a smart-lock LOCK_OPENED condition: "-1" for the lock
        // families checked here and "-1,-2" for other smart locks. The device branch writes it to
        // the condition later.
        if (ProductManager.isSmartLock(device) && conditionType == IntelligentSceneConditionType.LOCK_OPENED) {
            if (ProductManager.isHTLLock(device) || ProductManager.isEFUDLock(device) || ProductManager.is9113Lock(device) || ProductManager.isBLELockOrWiFiC1Lock(device)) {
                authorizedId = "-1";
            } else {
                authorizedId = "-1,-2";
            }
        }
        // A caller passing -1 gets the default value for the code. getValueByConditionType itself
        // returns -1 for unlisted codes, and then the per-device defaults below take over. For
        // example, a temperature sensor with conditionTypeValue -1 and code TEMPERATURE_SENSOR
        // gets 30 from this lookup.
        if (conditionTypeValue == -1) {
            conditionTypeValue = getValueByConditionType(conditionType);
        }
        if (device != null) {
            int deviceType = device.getDeviceType();
            MyLogger.wlog().i("联动设备类型 = " + deviceType);
            MyLogger.wlog().i("联动设备ID = " + device.getDeviceId());
            // Threshold devices take their value from conditionTypeValue and their comparison from
            // touchMode, each with a default when -1 is passed. getDefaultLinkageConditions always
            // passes -1 for touchMode, so it always gets condition 3 for temperature and humidity
            // and 4 for luminance and type 108.
            if (deviceType == DeviceType.TEMPERATURE_SENSOR) {
                value = conditionTypeValue == -1 ? 30 : conditionTypeValue;
                condition = touchMode == -1 ? 3 : touchMode;
            } else if (deviceType == DeviceType.HUMIDITY_SENSOR) {
                value = conditionTypeValue == -1 ? 90 : conditionTypeValue;
                // Humidity differs from temperature only by status type 2; statusType otherwise
                // starts at 1.
                statusType = 2;
                condition = touchMode == -1 ? 3 : touchMode;
            } else if (deviceType == DeviceType.ALLONE || deviceType == DeviceType.RF_HUB) {
                linkageCondition.setKeyNo(1);
                linkageCondition.setUid(device.getUid());
                if (conditionType == IntelligentSceneConditionType.DOUBLE_CLICK_ALLONE) {
                    linkageCondition.setKeyAction(KeyAction.DOUBLE_SINGLE);
                } else {
                    linkageCondition.setKeyAction(KeyAction.SINGLE_CLICK);
                }
                linkageCondition.setLinkageType(3);
                linkageCondition.setAuthorizedId("");
                statusType = 0;
            } else if (deviceType == DeviceType.LUMINANCE_SENSOR) {
                value = conditionTypeValue == -1 ? 3 : conditionTypeValue;
                condition = touchMode == -1 ? 4 : touchMode;
            } else if (deviceType == 108) {
                // For type 108 the code picks both the status type and the default value: 4 with
                // 1000 for CO2 and 3 with 115 for PM, the status types getConditionType reads
                // back. Any other code keeps status type 1 and passes conditionTypeValue through
                // unchanged, even -1.
                if (conditionType == IntelligentSceneConditionType.XINFENG_PANEL_CO2) {
                    statusType = 4;
                    value = conditionTypeValue == -1 ? 1000 : conditionTypeValue;
                } else if (conditionType == IntelligentSceneConditionType.XINFENG_PANEL_PM) {
                    statusType = 3;
                    value = conditionTypeValue == -1 ? 115 : conditionTypeValue;
                } else {
                    value = conditionTypeValue;
                }
                condition = touchMode == -1 ? 4 : touchMode;
            } else {
                // Safe-mode lock conditions get a status type computed by MathUtil from fixed
                // arguments instead of 1. getConditionType needs a status type other than 1 to
                // classify a lock condition as safe mode.
                if ((deviceType == DeviceType.BLE_LOCK || deviceType == DeviceType.C1_LOCK) && conditionType == IntelligentSceneConditionType.BLE_LOCK_OPEN_SAFE_MODE) {
                    statusType = MathUtil.getIntByBinaryString(1, 5, 3, 5, 2, 3);
                }
                value = conditionTypeValue;
            }
            linkageCondition.setCondition(condition);
            linkageCondition.setDeviceId(device.getDeviceId());
            linkageCondition.setStatusType(statusType);
            linkageCondition.setValue(value);
            linkageCondition.setUid(device.getUid());
            // The ALLONE exclusion keeps the empty authorizedId set in the key branch; every other
            // device type gets the value computed at the top.
            if (deviceType != DeviceType.ALLONE) {
                linkageCondition.setAuthorizedId(authorizedId);
            }
        } else if ((device == null && conditionType == IntelligentSceneConditionType.TIMING)) {
            // A timing condition has linkage type 4, no device or uid, condition 0 and status type
            // 0, with a value that packs the week and the seconds of day.
            linkageCondition.setLinkageType(4);
            linkageCondition.setCondition(0);
            linkageCondition.setDeviceId("");
            linkageCondition.setUid("");
            linkageCondition.setAuthorizedId(authorizedId);
            // With h24mt of {255, 7, 30} the time is 7 * 3600 + 30 * 60 = 27000 seconds, and the
            // value packs week 255 above it. With a missing or wrong-length array, the current
            // hour and minute are used and the week field is 0.
            if (h24mt != null && h24mt.length == TIMING_PARAM_SIZE) {
                linkageCondition.setValue(getTimingConditionValue(h24mt[TIMING_PARAM_WEK_INDEX], h24mt[TIMING_PARAM_HOUR_INDEX] * 3600 + h24mt[TIMING_PARAM_MINUTE_INDEX] * 60));
            } else {
                linkageCondition.setValue(getTimingConditionValue(0, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 3600 + Calendar.getInstance().get(Calendar.MINUTE) * 60));
            }
            linkageCondition.setStatusType(0);
            linkageCondition.setUid("");
        } else if (conditionType == IntelligentSceneConditionType.EP_PARK) {
            linkageCondition.setLinkageType(5);
            if (jsonObject == null) {
                throw new IllegalArgumentException("the param jsonobject for linkagecondition ep park  must not be null");
            }
            int condition1 = jsonObject.optInt("condition");
            if (condition1 != 5
                    && condition1 != 6) {
                condition1 = 5;
            }
            linkageCondition.setCondition(condition1);
            linkageCondition.setDeviceId(jsonObject.optString("deviceId"));
            linkageCondition.setUid(jsonObject.optString("uid"));
            linkageCondition.setAuthorizedId(jsonObject.optString("authorizedId"));
            linkageCondition.setValue(conditionTypeValue);
            linkageCondition.setStatusType(0);
        } else {
            // The returned condition keeps only linkage type 0 and default fields, so callers
            // still receive a non-null object.
            MyLogger.commLog().e("getDefaultLinkageCondition1()-device is null.");
        }
        return linkageCondition;
    }

    /**
     * @param authorizedId 授权用户id
     */
    public static LinkageCondition getDefaultLinkageConditionByParams(int linkageType, int condition, String deviceId, int statusType, int value, String authorizedId) {
        // Fills only linkage type, condition, device id, status type, value and authorizedId. The
        // uid and key fields keep their defaults, and the overload below adds the uid.
        LinkageCondition linkageCondition = new LinkageCondition();
        linkageCondition.setLinkageType(linkageType);
        linkageCondition.setCondition(condition);
        linkageCondition.setDeviceId(deviceId);
        linkageCondition.setStatusType(statusType);
        linkageCondition.setValue(value);
        linkageCondition.setAuthorizedId(authorizedId);
        return linkageCondition;
    }

    /**
     * @param authorizedId 授权用户id
     */
    public static LinkageCondition getDefaultLinkageConditionByParams(int linkageType, int condition, String deviceId, String uid, int statusType, int value, String authorizedId) {
        // Delegates to the six-argument builder and then sets the uid, so both overloads share the
        // same field handling.
        LinkageCondition linkageCondition = getDefaultLinkageConditionByParams(linkageType, condition, deviceId, statusType, value, authorizedId);
        linkageCondition.setUid(uid);
        return linkageCondition;
    }

    /**
     * 生成默认的 设备状态变化联动条件
     *
     * @param h24mt 0-Week, 1-Hour, 2-Minute
     */
    public static List<LinkageCondition> getDefaultLinkageConditions(Device device, int conditionTypeValue, int conditionType, int... h24mt) {
        // Passes a null JSON object. That only suits codes that need none: a null device with
        // EP_PARK throws IllegalArgumentException in getDefaultLinkageCondition.
        return getDefaultLinkageConditions(device, conditionTypeValue, conditionType, null, h24mt);
    }

    /**
     * Reads the "jsonData" array from the object and parses it with Gson into LinkageCondition
     * objects. Malformed JSON is logged and yields an empty list instead of an exception. The
     * result is always a new list the caller may modify.
     */
    public static List<LinkageCondition> getLocationLinkageCondition(int conditionType, JSONObject jsonObject) {
        List<LinkageCondition> locationLinkageConditions = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("jsonData");
        Gson gson = new Gson();
        try {
            // The anonymous TypeToken subclass carries the generic type List<LinkageCondition> to
            // Gson, which would otherwise lose the element type to erasure.
            List<LinkageCondition> tempLinkageConditions = gson.fromJson(jsonArray.toString(), new TypeToken<List<LinkageCondition>>() {
            }.getType());
            locationLinkageConditions.addAll(tempLinkageConditions);
        } catch (JsonSyntaxException e) {
            MyLogger.kLog().e(e);
        }
        return locationLinkageConditions;
    }

    /**
     * 生成默认的 设备状态变化联动条件
     *
     * @param jsonObject 可以不填写，如果为定位联动的场景，需要传递此参数
     * @param h24mt      0-Week, 1-Hour, 2-Minute
     */
    public static List<LinkageCondition> getDefaultLinkageConditions(Device device, int conditionTypeValue, int conditionType, JSONObject jsonObject, int... h24mt) {
        // The result order is fixed. The condition from getDefaultLinkageCondition comes first,
        // then, for GO_HOME or LEAVE_HOME, the location conditions parsed from jsonObject, then
        // the three time conditions from getDefaultTimeLinkageConditions. touchMode is always -1
        // here, so threshold devices get their default comparison.
        List<LinkageCondition> linkageConditions = new ArrayList<>();
        //生成设备状态变化联动条件
        LinkageCondition deviceStateLinkageCondition = getDefaultLinkageCondition(device, conditionTypeValue, -1, conditionType, jsonObject, h24mt);
        if (deviceStateLinkageCondition != null) {
            linkageConditions.add(deviceStateLinkageCondition);
        } else {
            MyLogger.kLog().w("linkageCondition1 is null.");
        }
        // Only the two location codes read jsonObject at this point; for them it must hold a
        // "jsonData" array.
        if (conditionType == IntelligentSceneConditionType.GO_HOME || conditionType == IntelligentSceneConditionType.LEAVE_HOME) {
            List<LinkageCondition> locationLinkageConditions = getLocationLinkageCondition(conditionType, jsonObject);
            linkageConditions.addAll(locationLinkageConditions);
        }
        //生成时间联动条件
        List<LinkageCondition> defaultTimeLinkageConditions = getDefaultTimeLinkageConditions();
        linkageConditions.addAll(defaultTimeLinkageConditions);
        return linkageConditions;
    }

    /**
     * 生成默认的 设备状态变化联动条件
     */
    public static List<LinkageCondition> getDefaultLinkageConditions(Device device, int conditionType, int... h24mt) {
        // Converts the code to its default value first. An unlisted code yields -1, which
        // getDefaultLinkageCondition looks up again with the same result before its per-device
        // defaults apply.
        int value = getValueByConditionType(conditionType);
        return getDefaultLinkageConditions(device, value, conditionType, h24mt);
    }

    /**
     * 生成默认的 设备状态变化联动条件
     */
    public static List<LinkageCondition> getDefaultLinkageConditions(Device device, int conditionType, JSONObject linkageConditionJson, int... h24mt) {
        // Same as the overload above, but it forwards the JSON object that EP_PARK with no device
        // and the two location codes need.
        int value = getValueByConditionType(conditionType);
        return getDefaultLinkageConditions(device, value, conditionType, linkageConditionJson, h24mt);
    }

    /**
     * Builds three time conditions with empty device id and authorizedId: linkage type 1 with
     * conditions 3 and 4, both valued 0, and linkage type 2 with value DEFAULT_WEEK. Neither
     * linkage type 1 nor 2 is in getDeviceLinkageTypes, so getDeviceConditions drops all three.
     */
    public static List<LinkageCondition> getDefaultTimeLinkageConditions() {
        List<LinkageCondition> linkageConditions = new ArrayList<>();
        linkageConditions.add(getDefaultLinkageConditionByParams(1, 3, "", 0, 0, ""));
        linkageConditions.add(getDefaultLinkageConditionByParams(1, 4, "", 0, 0, ""));
        linkageConditions.add(getDefaultLinkageConditionByParams(2, 0, "", 0, DEFAULT_WEEK, ""));
        return linkageConditions;
    }

    /**
     * Combines two queries for the current family. One finds devices whose own type getDeviceTypes
     * lists for the code; the other finds sensor modules whose sub-type getSensorModuleDeviceTypes
     * lists. infraredDevices holds every sensor module of the family, and the matches are appended
     * to the list the DAO returned, which must therefore be mutable. For DOOR_SENSOR_OPENED this
     * gives the four magnetic device types plus sensor modules with the four magnetic sub-types.
     */
    public static List<Device> getDeviceByConditionType(int conditionType) {
        String currentFamilyId = FamilyManager.getCurrentFamilyId();
        DeviceDao deviceDao = DeviceDao.getInstance();
        List<Device> deviceList = deviceDao.getDevicesByDeviceTypes(currentFamilyId, DBTool.getINSql(getDeviceTypes(conditionType)), "");
        List<Device> infraredDevices = deviceDao.getDevicesByDeviceType(currentFamilyId, DeviceType.SENSOR_MODULE);
        List<Integer> deviceTypes = getSensorModuleDeviceTypes(conditionType);
        for (Device device : infraredDevices) {
            int subDeviceType = device.getSubDeviceType();
            if (deviceTypes.contains(subDeviceType)) {
                deviceList.add(device);
            }
        }
        return deviceList;
    }

    /**
     * Filters by linkage type against getDeviceLinkageTypes and keeps input order. A null or empty
     * list gives an empty list.
     */
    public static List<LinkageCondition> getDeviceConditions(List<LinkageCondition> linkageConditions) {
        List<LinkageCondition> deviceConditions = new ArrayList<>();
        if (!CollectionUtils.isEmpty(linkageConditions)) {
            List<Integer> deviceLinkageTypes = getDeviceLinkageTypes();
            for (LinkageCondition linkageCondition : linkageConditions) {
                if (deviceLinkageTypes.contains(linkageCondition.getLinkageType())) {
                    deviceConditions.add(linkageCondition);
                }
            }
        }
        return deviceConditions;
    }

    /**
     * Linkage types 0, 3, 4, 5, 6 and 8 pass getDeviceConditions. Types 1 and 2, which
     * getDefaultTimeLinkageConditions uses, do not.
     */
    public static List<Integer> getDeviceLinkageTypes() {
        List<Integer> linkageTypes = new ArrayList<>();
        linkageTypes.add(0);
        linkageTypes.add(3);
        linkageTypes.add(4);
        linkageTypes.add(5);
        linkageTypes.add(6);
        linkageTypes.add(8);
        return linkageTypes;
    }

    /**
     * 条件类型对应的设备类型
     */
    public static List<Integer> getDeviceTypes(int conditionType) {
        List<Integer> deviceTypes = new ArrayList<>();
        switch (conditionType) {
            // LOCK_OPENED covers all three lock types, while safe mode is limited to BLE_LOCK and
            // C1_LOCK, the same split getConditionType applies.
            case IntelligentSceneConditionType.LOCK_OPENED:
                deviceTypes.add(DeviceType.LOCK);
                deviceTypes.add(DeviceType.BLE_LOCK);
                deviceTypes.add(DeviceType.C1_LOCK);
                break;
            case IntelligentSceneConditionType.BLE_LOCK_OPEN_SAFE_MODE:
                deviceTypes.add(DeviceType.BLE_LOCK);
                deviceTypes.add(DeviceType.C1_LOCK);
                break;
            case IntelligentSceneConditionType.DOOR_SENSOR_OPENED:
            case IntelligentSceneConditionType.DOOR_SENSOR_CLOSED:
                deviceTypes.add(DeviceType.MAGNETIC);
                deviceTypes.add(DeviceType.MAGNETIC_WINDOW);
                deviceTypes.add(DeviceType.MAGNETIC_DRAWER);
                deviceTypes.add(DeviceType.MAGNETIC_OTHER);
                break;
            case IntelligentSceneConditionType.HUMAN_BODY_SENSOR_TRIGGERED:
                deviceTypes.add(DeviceType.INFRARED_SENSOR);
                break;
            case IntelligentSceneConditionType.HUMIDITY_SENSOR:
                deviceTypes.add(DeviceType.HUMIDITY_SENSOR);
                break;
            case IntelligentSceneConditionType.TEMPERATURE_SENSOR:
                deviceTypes.add(DeviceType.TEMPERATURE_SENSOR);
                break;
            case IntelligentSceneConditionType.CLICK_ALLONE:
            case IntelligentSceneConditionType.DOUBLE_CLICK_ALLONE:
                deviceTypes.add(DeviceType.ALLONE);
                break;
            case IntelligentSceneConditionType.CO_ARM:
            case IntelligentSceneConditionType.CO_DISARM:
                deviceTypes.add(DeviceType.CO_SENSOR);
                break;
            case IntelligentSceneConditionType.SMOKE_SENSOR_ARM:
            case IntelligentSceneConditionType.SMOKE_SENSOR_DISARM:
                deviceTypes.add(DeviceType.SMOKE_SENSOR);
                break;
            case IntelligentSceneConditionType.FLAMMABLE_GAS_SENSOR_ARM:
            case IntelligentSceneConditionType.FLAMMABLE_GAS_SENSOR_DISARM:
                deviceTypes.add(DeviceType.FLAMMABLE_GAS);
                break;
            case IntelligentSceneConditionType.WATER_SENSOR_ARM:
            case IntelligentSceneConditionType.WATER_SENSOR_DISARM:
                deviceTypes.add(DeviceType.WATER_SENSOR);
                break;
            case IntelligentSceneConditionType.SOS:
                deviceTypes.add(DeviceType.SOS_SENSOR);
                break;
            case IntelligentSceneConditionType.LUMINANCE_SENSOR:
            case IntelligentSceneConditionType.BODY_AND_LUMINANCE_SENSOR:
                deviceTypes.add(DeviceType.LUMINANCE_SENSOR);
                break;
            case IntelligentSceneConditionType.CLICK_ALLONE_PRO:
                deviceTypes.add(DeviceType.RF_HUB);
                break;
            case IntelligentSceneConditionType.FORMALIN_DETECTOR_ARM:
                deviceTypes.add(DeviceType.FORMALIN_DETECTOR);
                break;
            case IntelligentSceneConditionType.CO_DETECTOR_ARM:
            case IntelligentSceneConditionType.CO_DETECTOR_DISARM:
                deviceTypes.add(DeviceType.CO_DETECTOR);
                break;
            case IntelligentSceneConditionType.XINFENG_PANEL_PM:
            case IntelligentSceneConditionType.XINFENG_PANEL_CO2:
                deviceTypes.add(108);
                break;
        }
        return deviceTypes;
    }

    /**
     * Lists the codes that getCurEventConditionTypes keeps. A new list is built on each call, so
     * callers may change it.
     */
    public static List<Integer> getEventConditionTypes() {
        List<Integer> types = new ArrayList<>();
        types.add(IntelligentSceneConditionType.TIMING);
        types.add(IntelligentSceneConditionType.CLICK_ALLONE);
        types.add(IntelligentSceneConditionType.DOUBLE_CLICK_ALLONE);
        types.add(IntelligentSceneConditionType.LOCK_OPENED);
        types.add(IntelligentSceneConditionType.HUMAN_BODY_SENSOR_TRIGGERED);
        types.add(IntelligentSceneConditionType.SOS);
        types.add(IntelligentSceneConditionType.CLICK_ALLONE_PRO);
        types.add(IntelligentSceneConditionType.SENSOR_MODULE_SOS_DISARM);
        types.add(IntelligentSceneConditionType.EP_PARK);
        return types;
    }

    /**
     * Joins the display names of the given family members with commas inside double quotes, then
     * appends the suffix. For two ids shown as A and B with suffix S, the result is the text "A,B"
     * with both quote marks, followed by S. A null or empty id list gives just the suffix, and
     * each id costs one FamilyUsersDao lookup.
     */
    public static String getExitListContent(String familyId, List<String> userIds, String suffix) {
        StringBuilder builder = new StringBuilder();
        if (CollectionUtils.isNotEmpty(userIds)) {
            builder.append("\"");
            int size = userIds.size();
            for (int index = 0; index < size; index++) {
                String userId = userIds.get(index);
                builder.append(BindTool.getFamilyUserShowText(FamilyUsersDao.getInstance().getFamilyMemberByUserId(familyId, userId)));
                if (index < size - 1) {
                    builder.append(",");
                }
            }
            builder.append("\"");
        }
        return builder.append(suffix).toString();
    }

    public static List<LinkageConditionProxy> getLinkageConditionProxys(List<LinkageCondition> linkageConditions) {
        return getLinkageConditionProxys(linkageConditions, false);
    }

    /**
     * Wraps each condition in a LinkageConditionProxy built with the same singleGateway flag,
     * keeping order. Null or empty input returns null, not an empty list. The single-element
     * branch produces the same result as the loop.
     */
    public static List<LinkageConditionProxy> getLinkageConditionProxys(List<LinkageCondition> linkageConditions, boolean singleGateway) {
        if (!CollectionUtils.isEmpty(linkageConditions)) {
            List<LinkageConditionProxy> proxys = new ArrayList<>();
            int size = linkageConditions.size();
            if (size == 1) {
                proxys.add(new LinkageConditionProxy(linkageConditions.get(0), singleGateway));
            } else {
                for (int index = 0; index < linkageConditions.size(); index++) {
                    LinkageCondition linkageCondition = linkageConditions.get(index);
                    proxys.add(new LinkageConditionProxy(linkageCondition, singleGateway));
                }
            }
            return proxys;
        }
        return null;
    }

    /**
     * Returns the twelve sensor-module sub-types that getSupportConditionDevices accepts. They are
     * the same set that getSensorModuleDeviceTypes can return across all its cases.
     */
    public static List<Integer> getConditionSubTypes() {
        List<Integer> subDeviceTypes = new ArrayList<>();
        subDeviceTypes.add(SubDeviceType.MAGNETIC);
        subDeviceTypes.add(SubDeviceType.MAGNETIC_WINDOW);
        subDeviceTypes.add(SubDeviceType.MAGNETIC_DRAWER);
        subDeviceTypes.add(SubDeviceType.MAGNETIC_OTHER);
        subDeviceTypes.add(SubDeviceType.BODY);
        subDeviceTypes.add(SubDeviceType.INFRARED);
        subDeviceTypes.add(SubDeviceType.SMOKE);
        subDeviceTypes.add(SubDeviceType.GAS);
        subDeviceTypes.add(SubDeviceType.WATER);
        subDeviceTypes.add(SubDeviceType.SOS);
        subDeviceTypes.add(SubDeviceType.ELECTRIC);
        subDeviceTypes.add(SubDeviceType.OTHER);
        return subDeviceTypes;
    }

    /**
     * Sensor-module counterpart of getDeviceTypes: maps a code to the sub-types of sensor modules
     * that can raise it. SOS and SENSOR_MODULE_SOS_DISARM share the SOS sub-type, since in
     * getConditionType the value decides between them only for sensor modules. Unlisted codes give
     * an empty list.
     */
    public static List<Integer> getSensorModuleDeviceTypes(int conditionType) {
        List<Integer> subDeviceTypes = new ArrayList<>();
        switch (conditionType) {
            case IntelligentSceneConditionType.DOOR_SENSOR_OPENED:
            case IntelligentSceneConditionType.DOOR_SENSOR_CLOSED:
                subDeviceTypes.add(SubDeviceType.MAGNETIC);
                subDeviceTypes.add(SubDeviceType.MAGNETIC_WINDOW);
                subDeviceTypes.add(SubDeviceType.MAGNETIC_DRAWER);
                subDeviceTypes.add(SubDeviceType.MAGNETIC_OTHER);
                break;
            case IntelligentSceneConditionType.HUMAN_BODY_SENSOR_TRIGGERED:
                subDeviceTypes.add(SubDeviceType.BODY);
                break;
            case IntelligentSceneConditionType.SMOKE_SENSOR_ARM:
            case IntelligentSceneConditionType.SMOKE_SENSOR_DISARM:
                subDeviceTypes.add(SubDeviceType.SMOKE);
                break;
            case IntelligentSceneConditionType.FLAMMABLE_GAS_SENSOR_ARM:
            case IntelligentSceneConditionType.FLAMMABLE_GAS_SENSOR_DISARM:
                subDeviceTypes.add(SubDeviceType.GAS);
                break;
            case IntelligentSceneConditionType.WATER_SENSOR_ARM:
            case IntelligentSceneConditionType.WATER_SENSOR_DISARM:
                subDeviceTypes.add(SubDeviceType.WATER);
                break;
            case IntelligentSceneConditionType.SOS:
            case IntelligentSceneConditionType.SENSOR_MODULE_SOS_DISARM:
                subDeviceTypes.add(SubDeviceType.SOS);
                break;
            case IntelligentSceneConditionType.SENSOR_MODULE_INFRARED_ARM:
            case IntelligentSceneConditionType.SENSOR_MODULE_INFRARED_DISARM:
                subDeviceTypes.add(SubDeviceType.INFRARED);
                break;
            case IntelligentSceneConditionType.SENSOR_MODULE_ELECTRIC_CARD_IN:
            case IntelligentSceneConditionType.SENSOR_MODULE_ELECTRIC_CARD_OUT:
                subDeviceTypes.add(SubDeviceType.ELECTRIC);
                break;
            case IntelligentSceneConditionType.SENSOR_MODULE_OTHER_CUT:
            case IntelligentSceneConditionType.SENSOR_MODULE_OTHER_CLOSE:
                subDeviceTypes.add(SubDeviceType.OTHER);
                break;
        }
        return subDeviceTypes;
    }

    /**
     * Returns every family device whose type is in getConditionTypes, in DeviceUtil's order, plus
     * sensor modules whose sub-type is in getConditionSubTypes, appended after the ordered part.
     * The types go in as a comma list from getTypeSQL, while getDeviceByConditionType uses
     * DBTool.getINSql for the same DAO method.
     */
    @Deprecated
    public static List<Device> getSupportConditionDevices() {
        String currentFamilyId = FamilyManager.getCurrentFamilyId();
        DeviceDao deviceDao = DeviceDao.getInstance();
        List<Device> deviceList = deviceDao.getDevicesByDeviceTypes(currentFamilyId, getTypeSQL(getConditionTypes()), DeviceUtil.getOrderBySQL());
        List<Device> zenlavexSubDevices = deviceDao.getDevicesByDeviceType(currentFamilyId, DeviceType.SENSOR_MODULE);
        List<Integer> subDeviceTypes = getConditionSubTypes();
        if (!CollectionUtils.isEmpty(zenlavexSubDevices)) {
            for (Device zenlavexSubDevice : zenlavexSubDevices) {
                int subDeviceType = zenlavexSubDevice.getSubDeviceType();
                if (subDeviceTypes.contains(subDeviceType)) {
                    deviceList.add(zenlavexSubDevice);
                }
            }
        }
        return deviceList;
    }

    /**
     * Despite its name, this returns device types, not condition codes: the nineteen types that
     * getSupportConditionDevices queries.
     */
    public static List<Integer> getConditionTypes() {
        List<Integer> deviceTypes = new ArrayList<>();
        deviceTypes.add(DeviceType.LOCK);
        deviceTypes.add(DeviceType.BLE_LOCK);
        deviceTypes.add(DeviceType.MAGNETIC);
        deviceTypes.add(DeviceType.MAGNETIC_WINDOW);
        deviceTypes.add(DeviceType.MAGNETIC_DRAWER);
        deviceTypes.add(DeviceType.MAGNETIC_OTHER);
        deviceTypes.add(DeviceType.INFRARED_SENSOR);
        deviceTypes.add(DeviceType.ALLONE);
        deviceTypes.add(DeviceType.RF_HUB);
        deviceTypes.add(DeviceType.FORMALIN_DETECTOR);
        deviceTypes.add(DeviceType.CO_DETECTOR);
        deviceTypes.add(DeviceType.LUMINANCE_SENSOR);
        deviceTypes.add(DeviceType.TEMPERATURE_SENSOR);
        deviceTypes.add(DeviceType.HUMIDITY_SENSOR);
        deviceTypes.add(DeviceType.CO_SENSOR);
        deviceTypes.add(DeviceType.SMOKE_SENSOR);
        deviceTypes.add(DeviceType.FLAMMABLE_GAS);
        deviceTypes.add(DeviceType.WATER_SENSOR);
        deviceTypes.add(DeviceType.SOS_SENSOR);
        return deviceTypes;
    }

    /**
     * Loads the scene-bindable devices of the given room for the current family. When the caller
     * passes devices already chosen, it drops chosen ones that may not be picked twice and removes
     * duplicate ids. The result then passes through parseDeviceByType with the same type. With a
     * null or empty deviceList, neither exclusion nor duplicate removal happens.
     */
    public static List<Device> getSupportDevices(int type, String type_roomId, List<Device> deviceList) {
        List<Device> allDevices = DeviceDao.getInstance().getDevicesByRoom(FamilyManager.getCurrentFamilyId(),
                type_roomId,
                DeviceUtil.getSceneBindDeviceTypes(),
                DeviceUtil.getOrderBySQL(), true);
        //在所有设备中，排除已经选择的设备
        if (!CollectionUtils.isEmpty(allDevices) && !CollectionUtils.isEmpty(deviceList)) {
            // Ids of the chosen devices, kept once each; only membership is used.
            List<String> deviceIds = new ArrayList<>();
            for (Device device : deviceList) {
                if (!deviceIds.contains(device.getDeviceId())) {
                    deviceIds.add(device.getDeviceId());
                }
            }
            List<Device> supportDevices = new ArrayList<>();
            Set<String> addedDeviceIds = new HashSet<>();
            for (Device device : allDevices) {
                String deviceId = device.getDeviceId();
                if (addedDeviceIds.contains(deviceId)) {
                    continue;
                }
                // A chosen device is skipped unless type is 3 or one of the checks holds:
                // isSecurity, isIrOrWifiAC, isAlloneOrRfHubSunDevice, type S20 or COCO, or
                // isWifiCurtain. Because of the || inside the parentheses, a chosen device for
                // which isVrvAc holds is skipped whenever type is not 3, even if one of those
                // checks holds.
                if (type != 3
                        && deviceIds.contains(deviceId)
                        && (!BindTool.isSecurity(device)
                        && !DeviceUtil.isIrOrWifiAC(device)
                        && !ProductManager.isAlloneOrRfHubSunDevice(device)
                        && device.getDeviceType() != DeviceType.S20
                        && device.getDeviceType() != DeviceType.COCO
                        && !ProductManager.isWifiCurtain(device.getModel())
                        || ProductManager.isVrvAc(device))) {
                    continue;
                }
                supportDevices.add(device);
                // The set makes a repeated id in allDevices count once, keeping its first
                // occurrence.
                addedDeviceIds.add(deviceId);
            }
            allDevices = supportDevices;
        }
        return parseDeviceByType(type, allDevices);
    }

    public static int getTimingConditionTime(int value) {
        // Reads back the time field, bits TIME_INDEX up to WEEK_INDEX, written by
        // getTimingConditionValue.
        return MathUtil.getIntByBinaryString(TIME_INDEX, WEEK_INDEX, value);
    }

    // 低24位为时间（秒），高8位为星期
    public static int getTimingConditionValue(int week, int time) {
        // Callers pass hour * 3600 + minute * 60, at most 23 * 3600 + 59 * 60 = 86340, which fits
        // the 24-bit field. getTimingConditionTime and getTimingConditionWeek read the two fields
        // back.
        return MathUtil.getIntByBinaryString(time, 24, week, 8);
    }

    public static int getTimingConditionValue(Timing timing) {
        // A null timing gives 0 instead of an exception. Otherwise only the week, hour and minute
        // are used.
        if (timing == null) {
            return 0;
        }
        return getTimingConditionValue(timing.getWeek(), timing.getHour() * 3600 + timing.getMinute() * 60);
    }

    public static int getTimingConditionWeek(int value) {
        // Reads back the week field, bits WEEK_INDEX up to DATA_LENGTH.
        return MathUtil.getIntByBinaryString(WEEK_INDEX, DATA_LENGTH, value);
    }

    /**
     * Comma-joins the values without spaces or brackets, so [3, 5, 7] becomes "3,5,7". A null or
     * empty list gives an empty string.
     */
    public static String getTypeSQL(List<Integer> types) {
        if (CollectionUtils.isEmpty(types)) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        int size = types.size();
        for (int index = 0; index < size; index++) {
            if (index == size - 1) {
                buffer.append(types.get(index));
            } else {
                buffer.append(String.valueOf(types.get(index)) + ",");
            }
        }
        return buffer.toString();
    }

    /**
     * Returns true as soon as any condition has linkage type 4, the type getConditionType reports
     * as TIMING. Null or empty input gives false.
     */
    public static boolean hasTimingCondition(List<LinkageCondition> linkageConditions) {
        if (!CollectionUtils.isEmpty(linkageConditions)) {
            Iterator<LinkageCondition> iterator = linkageConditions.iterator();
            while (iterator.hasNext()) {
                if (4 == iterator.next().getLinkageType()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isBodyLuminanceCondition(Set<Integer> conditionTypes) {
        // True only when both the luminance code and the human-body code are present; a null set
        // gives false.
        return conditionTypes != null && conditionTypes.contains(IntelligentSceneConditionType.LUMINANCE_SENSOR) && conditionTypes.contains(IntelligentSceneConditionType.HUMAN_BODY_SENSOR_TRIGGERED);
    }

    /**
     * Decides whether the stored condition already represents this device and code. With no device
     * only the arguments count: linkageType 4 with code TIMING gives true for any non-null stored
     * condition. With a device, the device ids must match and the stored condition, classified
     * against that device, must yield the same code. A null condition, or a device whose id is
     * empty, gives false.
     */
    public static boolean isSameCondition(Device device, int linkageType, int conditionType, LinkageCondition linkageCondition) {
        String deviceId = null;
        boolean isSame = false;
        if (linkageCondition == null) {
            return isSame;
        }
        if (device != null) {
            deviceId = device.getDeviceId();
        } else {
            deviceId = "";
        }
        if ((TextUtils.isEmpty(deviceId)) && linkageType == 4 && conditionType == IntelligentSceneConditionType.TIMING) {
            isSame = true;
        } else if ((!TextUtils.isEmpty(deviceId)) && (deviceId.equals(linkageCondition.getDeviceId()))) {
            if (getConditionType(linkageCondition, device, false) == conditionType) {
                isSame = true;
            }
        }
        return isSame;
    }

    public static int getValueByConditionType(int conditionType) {
        int value;
        // Returns the default value written for a code: 0 for the off, closed and disarm codes
        // plus LOCK_OPENED, and 1 for the on, opened, armed and safe-mode codes. Sensor codes get
        // fixed thresholds, and any unlisted code gets -1. These mirror getConditionType, where
        // value 0 on a lock means LOCK_OPENED and value 0 on a magnetic sensor means closed.
        switch (conditionType) {
            //开关关闭类型
            case IntelligentSceneConditionType.LOCK_OPENED:
            case IntelligentSceneConditionType.DOOR_SENSOR_CLOSED:
            case IntelligentSceneConditionType.CO_DISARM:
            case IntelligentSceneConditionType.SMOKE_SENSOR_DISARM:
            case IntelligentSceneConditionType.FLAMMABLE_GAS_SENSOR_DISARM:
            case IntelligentSceneConditionType.WATER_SENSOR_DISARM:
            case IntelligentSceneConditionType.SENSOR_MODULE_INFRARED_DISARM:
            case IntelligentSceneConditionType.SENSOR_MODULE_SOS_DISARM:
            case IntelligentSceneConditionType.SENSOR_MODULE_ELECTRIC_CARD_OUT:
            case IntelligentSceneConditionType.SENSOR_MODULE_OTHER_CUT:
            case IntelligentSceneConditionType.CO_DETECTOR_DISARM:
                value = 0;
                break;
            //开关开启类型
            case IntelligentSceneConditionType.DOOR_SENSOR_OPENED:
            case IntelligentSceneConditionType.HUMAN_BODY_SENSOR_TRIGGERED:
            case IntelligentSceneConditionType.CO_ARM:
            case IntelligentSceneConditionType.SMOKE_SENSOR_ARM:
            case IntelligentSceneConditionType.FLAMMABLE_GAS_SENSOR_ARM:
            case IntelligentSceneConditionType.WATER_SENSOR_ARM:
            case IntelligentSceneConditionType.SOS:
            case IntelligentSceneConditionType.SENSOR_MODULE_INFRARED_ARM:
            case IntelligentSceneConditionType.SENSOR_MODULE_ELECTRIC_CARD_IN:
            case IntelligentSceneConditionType.SENSOR_MODULE_OTHER_CLOSE:
            case IntelligentSceneConditionType.FORMALIN_DETECTOR_ARM:
            case IntelligentSceneConditionType.CO_DETECTOR_ARM:
            case IntelligentSceneConditionType.BLE_LOCK_OPEN_SAFE_MODE:
                value = 1;
                break;
            // The thresholds 90, 30, 3, 115 and 1000 are the same defaults
            // getDefaultLinkageCondition uses when it receives -1.
            case IntelligentSceneConditionType.HUMIDITY_SENSOR:
                value = 90;
                break;
            case IntelligentSceneConditionType.TEMPERATURE_SENSOR:
                value = 30;
                break;
            case IntelligentSceneConditionType.LUMINANCE_SENSOR:
            case IntelligentSceneConditionType.BODY_AND_LUMINANCE_SENSOR:
                value = 3;
                break;
            case IntelligentSceneConditionType.XINFENG_PANEL_PM:
                value = 115;
                break;
            case IntelligentSceneConditionType.XINFENG_PANEL_CO2:
                value = 1000;
                break;
            default:
                value = -1;
                break;
        }
        return value;
    }

    /**
     * Copies the list and removes from the copy the devices that fail the rules below, leaving the
     * input untouched. The loop walks the original list, so removals from the copy do not shift
     * its indices. List.remove(Object) drops the first element equal to the device, and a null or
     * empty list gives an empty list.
     */
    public static List<Device> parseDeviceByType(int type, List<Device> deviceList) {
        List<Device> parseDeviceLsit = new ArrayList<>();
        if (deviceList != null && deviceList.size() > 0) {
            parseDeviceLsit.addAll(deviceList);
            int size = deviceList.size();
            // Loaded once before the loop; only sub distribution boxes are checked against it.
            List<String> generalGateDeviceIds = DistributionBoxDao.getInstance().getGeneralGateDeviceIds();
            for (int index = 0; index < size; index++) {
                Device device = deviceList.get(index);
                boolean remove = false;
                // DISTRIBUTION_BOX_V2 devices are kept only when type is 2.
                if (device.getDeviceType() == DeviceType.DISTRIBUTION_BOX_V2 && type != 2) {
                    remove = true;
                } else if (DeviceUtil.isDistributionBox(device)) {
                    if (DistributionBoxUtil.isUnableSunDistributionBox(device)) {
                        remove = true;
                    } else if (DistributionBoxUtil.isSunDistributionBox(device)) {
                        String extAddr = device.getExtAddr();
                        // Each sub box costs two DAO queries: one for the devices at the same uid
                        // and extAddr, and one to filter their usable ids.
                        List<Device> extDevices = DeviceDao.getInstance().getDevicesByExtAddr(device.getUid(), extAddr, true);
                        List<String> useableDeviceIds = DistributionBoxDao.getInstance().getEableDeviceId(extDevices);
                        if (!useableDeviceIds.contains(device.getDeviceId())) {
                            //电压为0的设备
                            remove = true;
                            MyLogger.hlog().i("电压为0的设备：" + device);
                        } else if (DistributionBoxUtil.isNetLock(device)) {
                            remove = true;
                            MyLogger.hlog().i("设置了禁止手机端关闭电源:" + device);
                        } else {
                            if (CollectionUtils.isNotEmpty(generalGateDeviceIds) && generalGateDeviceIds.contains(device.getDeviceId())) {
                                remove = true;
                            }
                        }
                    } else {
                        if (device.getEndpoint() == 1) {
                            remove = true;
                        }
                    }
                } else if (ProductManager.isAlloneSunDevice(device)) {
                    //此设备为智能版红外转发器
                    boolean paramBoolean = true;
                    // Only devices for which isAlloneLearnDevice holds are checked against
                    // KKIrDao, and they stay only when sunDeviceIsLearned reports true. Other
                    // allone sub-devices always stay.
                    if (ProductManager.isAlloneLearnDevice(device)) {
                        paramBoolean = KKIrDao.getInstance().sunDeviceIsLearned(device.getDeviceId());
                    }
                    if (!paramBoolean) {
                        remove = true;
                    }
                } else if (device.getDeviceType() == DeviceType.CLOTHE_SHORSE) {
                    // CLOTHE_SHORSE devices stay only when isRFSonExcludeRemote holds.
                    if (!ProductManager.isRFSonExcludeRemote(device)) {
                        remove = true;
                    }
                }
                if (remove) {
                    parseDeviceLsit.remove(device);
                }
            }
        }
        return parseDeviceLsit;
    }

    public static List<Integer> getSupportConditionTypes(String familyId) {
        // Delegates with singleGateway false.
        return getSupportConditionTypes(familyId, false);
    }

    /**
     * Builds the codes the family can use, in a fixed order. TIMING always comes first, then the
     * two location codes when Conf allows location automation, EP_PARK only when the phone
     * language is "zh", then the device-driven codes. Most device-driven codes are added when
     * hasDevice finds the device type, or when a family sensor module reports the same number as
     * its sub-type. Each code is appended at most once.
     */
    public static List<Integer> getSupportConditionTypes(String familyId, boolean singleGateway) {
        DeviceDao deviceDao = DeviceDao.getInstance();
        List<Integer> types = new ArrayList<>();
        //定时
        types.add(IntelligentSceneConditionType.TIMING);
        if (Conf.isSupportLocationAutomation()) {
            types.add(IntelligentSceneConditionType.GO_HOME);
            types.add(IntelligentSceneConditionType.LEAVE_HOME);
        }
        if ("zh".equals(PhoneUtil.getLocalLanguage(ViHomeApplication.getContext()))) {
            types.add(IntelligentSceneConditionType.EP_PARK);
        }
        // Collects the sub-types of the family's sensor modules into additionalSubTypes, so each
        // check below can match a sensor module as well as a standalone device.
        List<Device> localCtrlRFDevices = deviceDao.getSupportMultiCondionDevices(familyId, singleGateway, DeviceType.SENSOR_MODULE);
        List<Integer> additionalSubTypes = new ArrayList<>();
        if (!CollectionUtils.isEmpty(localCtrlRFDevices)) {
            for (Device device : localCtrlRFDevices) {
                int subDeviceType = device.getSubDeviceType();
                additionalSubTypes.add(subDeviceType);
            }
        }
        List<Device> locks = deviceDao.getSupportMultiCondionDevices(familyId, singleGateway, DeviceType.LOCK, DeviceType.BLE_LOCK, DeviceType.C1_LOCK);
        if (!CollectionUtils.isEmpty(locks)) {
            // The lock list passes through a FilterChain holding DeviceLockFilter, and the
            // emptiness test below runs on the list after that call.
            new FilterChain<Device>().addFilter(new DeviceLockFilter()).removeFiltered(locks);
        }
        boolean isHasLock = false;
        boolean isHasC1 = false;
        // isHasLock needs only one lock left after the filter. The loop then stops at the first
        // lock that enables the safe-mode code.
        if (!CollectionUtils.isEmpty(locks)) {
            isHasLock = true;

            for (int i = 0; i < locks.size(); i++) {
                Device device = locks.get(i);
                // isHasC1 is set by a 107 or 125 lock for which isZenlavexC1Lock returns false. This
                // matches the type-36 rule in getConditionType.
                if (((device.getDeviceType() == DeviceType.BLE_LOCK) || (device.getDeviceType() == DeviceType.C1_LOCK))
                        && !ProductManager.getInstance().isZenlavexC1Lock(device.getModel())) {
                    isHasC1 = true;
                    break;
                }
            }
        }
        // The numbers 46 to 49 are checked here as device types and on the next line as
        // sensor-module sub-types; a match in either enables the two door-sensor codes.
        boolean isHasCommonSwitch = deviceDao.hasDevice(familyId, singleGateway, 46, 47, 48, 49);
        //判断是否有支持开关联动类型的红外子设备
        boolean isHasFriendInfraredDevice = (additionalSubTypes.contains(46) ||
                additionalSubTypes.contains(47) ||
                additionalSubTypes.contains(48) ||
                additionalSubTypes.contains(49));
        // For the human-body code, a device of type 26 or a sensor module with sub-type 26 is
        // enough.
        boolean isHasSocket = deviceDao.hasDevice(familyId, singleGateway, 26);
        // Type 30 devices enable CLICK_ALLONE. DOUBLE_CLICK_ALLONE is added as well only when
        // LibIntelligentSceneTool finds a device in that same list that supports double click.
        List<Device> list = deviceDao.getSupportMultiCondionDevices(familyId, singleGateway, 30);
        if (!CollectionUtils.isEmpty(list)) {
            types.add(IntelligentSceneConditionType.CLICK_ALLONE);
            if (LibIntelligentSceneTool.hasAlloneSupportDoubleClick(list)) {
                types.add(IntelligentSceneConditionType.DOUBLE_CLICK_ALLONE);
            }
        }
        // Types 67, 65 and 66 add the click-pro, formalin and CO detector codes. Only the arm code
        // is added for 65, while 66 adds both arm and disarm.
        if (deviceDao.hasDevice(familyId, singleGateway, 67)) {
            types.add(IntelligentSceneConditionType.CLICK_ALLONE_PRO);
        }
        if (deviceDao.hasDevice(familyId, singleGateway, 65)) {
            types.add(IntelligentSceneConditionType.FORMALIN_DETECTOR_ARM);
        }
        if (deviceDao.hasDevice(familyId, singleGateway, 66)) {
            types.add(IntelligentSceneConditionType.CO_DETECTOR_ARM);
            types.add(IntelligentSceneConditionType.CO_DETECTOR_DISARM);
        }

        if (isHasLock) {
            types.add(IntelligentSceneConditionType.LOCK_OPENED);
        }
        if (isHasC1) {
            types.add(IntelligentSceneConditionType.BLE_LOCK_OPEN_SAFE_MODE);
        }

        // The door-sensor pair is added together, as are the arm and disarm pairs below, since
        // getConditionType yields either member depending on the value.
        if (isHasCommonSwitch || isHasFriendInfraredDevice) {
            types.add(IntelligentSceneConditionType.DOOR_SENSOR_OPENED);
            types.add(IntelligentSceneConditionType.DOOR_SENSOR_CLOSED);
        }
        if (isHasSocket || additionalSubTypes.contains(26)) {
            types.add(IntelligentSceneConditionType.HUMAN_BODY_SENSOR_TRIGGERED);
        }
        // Sub-types 95, 96 and -1 are checked only among sensor modules, never through hasDevice.
        if (additionalSubTypes.contains(95)) {
            types.add(IntelligentSceneConditionType.SENSOR_MODULE_INFRARED_ARM);
            types.add(IntelligentSceneConditionType.SENSOR_MODULE_INFRARED_DISARM);
        }
        if (deviceDao.hasDevice(familyId, singleGateway, 18)) {
            types.add(IntelligentSceneConditionType.LUMINANCE_SENSOR);
        }
        if (deviceDao.hasDevice(familyId, singleGateway, 22)) {
            types.add(IntelligentSceneConditionType.TEMPERATURE_SENSOR);
        }
        if (deviceDao.hasDevice(familyId, singleGateway, 23)) {
            types.add(IntelligentSceneConditionType.HUMIDITY_SENSOR);
        }
        if (deviceDao.hasDevice(familyId, singleGateway, 55)) {
            types.add(IntelligentSceneConditionType.CO_ARM);
            types.add(IntelligentSceneConditionType.CO_DISARM);
        }
        if (deviceDao.hasDevice(familyId, singleGateway, 27) || additionalSubTypes.contains(27)) {
            types.add(IntelligentSceneConditionType.SMOKE_SENSOR_ARM);
            types.add(IntelligentSceneConditionType.SMOKE_SENSOR_DISARM);
        }
        if (deviceDao.hasDevice(familyId, singleGateway, 25) || additionalSubTypes.contains(25)) {
            types.add(IntelligentSceneConditionType.FLAMMABLE_GAS_SENSOR_ARM);
            types.add(IntelligentSceneConditionType.FLAMMABLE_GAS_SENSOR_DISARM);
        }
        if (deviceDao.hasDevice(familyId, singleGateway, 54) || additionalSubTypes.contains(54)) {
            types.add(IntelligentSceneConditionType.WATER_SENSOR_ARM);
            types.add(IntelligentSceneConditionType.WATER_SENSOR_DISARM);
        }
        // A sensor module with sub-type 56 adds both SOS and its disarm code. Without one, a
        // standalone device of type 56 adds only SOS, matching getConditionType, where only sensor
        // modules with value 0 map to the disarm code.
        boolean hasSmokeSense = deviceDao.hasDevice(familyId, singleGateway, 56);
        if (additionalSubTypes.contains(56)) {
            types.add(IntelligentSceneConditionType.SOS);
            types.add(IntelligentSceneConditionType.SENSOR_MODULE_SOS_DISARM);
        } else if (hasSmokeSense) {
            types.add(IntelligentSceneConditionType.SOS);
        }
        if (additionalSubTypes.contains(96)) {
            types.add(IntelligentSceneConditionType.SENSOR_MODULE_ELECTRIC_CARD_IN);
            types.add(IntelligentSceneConditionType.SENSOR_MODULE_ELECTRIC_CARD_OUT);
        }
        if (additionalSubTypes.contains(-1)) {
            types.add(IntelligentSceneConditionType.SENSOR_MODULE_OTHER_CUT);
            types.add(IntelligentSceneConditionType.SENSOR_MODULE_OTHER_CLOSE);
        }
        // Type 108 adds the PM and CO2 codes, the two status types getConditionType distinguishes
        // for that device type.
        if (deviceDao.hasDevice(familyId, singleGateway, 108)) {
            types.add(IntelligentSceneConditionType.XINFENG_PANEL_PM);
            types.add(IntelligentSceneConditionType.XINFENG_PANEL_CO2);
        }
        return types;
    }

}
