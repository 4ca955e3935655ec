/*
 * Builds the default scene-bind Action for a device, plus a few checks and display helpers used
 * when binding. The one-argument getDefaultAction picks a fixed command and fixed values for each
 * device type. The three-argument form starts from the device's current DeviceStatus and picks a
 * command that mirrors that state, or inverts it when BindActionType marks the action type as
 * opposite. When no status is known, it falls back to the one-argument form. Both forms return the
 * security action when the device id equals the current family id, and the member helpers turn
 * NotificationAuth records into a comma-joined list of display names.
 */
package com.zenlavex.homemate.util;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Acpanel;
import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.bo.NotificationAuth;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.data.BindActionType;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.model.family.FamilyManager;

import java.util.List;
import java.util.Map;

/**
 * 绑定工具类。
 */
public class BindTool {

    public static final String TAG = "BindTool";

    /**
     * 获取安防的默认action
     */
    public static Action getDefaultSecurityAction(String deviceId) {
        // A security bind targets the family itself: it carries the given id, an empty command and
        // all four values at zero.
        Action action = new Action(deviceId, "", 0, 0, 0, 0, "");
        return action;
    }

    /**
     * Returns a preset action for a device type without reading any status. It returns null for a
     * null device and for any type whose case leaves command null, such as an AC of another model
     * or any unlisted type.
     */
    public static Action getDefaultAction(Device device) {
        Action defaultAction = null;
        if (device == null) {
            return null;
        }
        String deviceId = device.getDeviceId();
        // Security is checked first, so a device whose id equals the current family id never
        // reaches the type switch.
        if (isSecurity(deviceId)) {
            return getDefaultSecurityAction(deviceId);
        }
        int deviceType = device.getDeviceType();
        String model = device.getModel();
        // Values that a case does not set stay zero, since the Action constructor always takes all
        // four.
        int value1 = 0, value2 = 0, value3 = 0, value4 = 0;
        String command = null;
        switch (deviceType) {
            case DeviceType.DIMMER:
                command = "move to level";
                value1 = 0;
                value2 = 255;
                break;
            case DeviceType.LAMP:
            case DeviceType.OUTLET:
            case DeviceType.SWITCH_RELAY:
            case DeviceType.DISTRIBUTION_BOX:
            case DeviceType.SINGLE_FIRE_SWITCH:
            case DeviceType.DISTRIBUTION_BOX_V2:
                command = "on";
                break;
            case DeviceType.CURTAIN_PERCENT:
            case DeviceType.CURTAIN_AWNING:
            case DeviceType.CURTAIN_RF_SCREEN:
            case DeviceType.CURTAIN_RF_ROLLING_GATE:
            case DeviceType.CURTAIN_RF_WINDOW_SHADES:
            case DeviceType.CURTAIN_RF_PUSH_WINDOW:
            case DeviceType.CURTAIN_RF_WIND_PROTECTION:
            case DeviceType.CURTAIN_RF_WIND_ROLLER_SHUTTER:
                // RF sub-devices get an rf control order taken from DeviceUtil; other devices of
                // these types fall through to the plain open below.
                if (ProductManager.isRFSonDevice(device)) {
                    value1 = DeviceUtil.getRFSonCurtainOpenOrder(device);
                    command = "rf control";
                    break;
                }
                // 非RF子设备按普通打开处理
            case DeviceType.SCREEN:
            case DeviceType.CURTAIN:
            case DeviceType.ROLLER_SHADES_PERCENT:
            case DeviceType.PUSH_WINDOW:
            case DeviceType.PRECENT_SCREEN:
            case DeviceType.PRECENT_PUSH_WINDOW:
            case DeviceType.PRECENT_ROLLING_GATE:
                command = "open";
                value1 = 100;
                break;
            case DeviceType.AC:
                // Only this one hard-coded model gets ac control; any other AC keeps command null,
                // so the method returns null.
                if (!StringUtil.isEmpty(model) && model.equals("81dc0561b6dc496781b6cf69971a96c8")) {
                    command = "ac control";
                }
                break;
            case DeviceType.RGB:
                command = "color control";
                value1 = 0;
                value2 = 0xFF;
                value3 = 0xFF;
                value4 = 0xFF;
                break;
            case DeviceType.TEMPERATURE_SENSOR:
            case DeviceType.HUMIDITY_SENSOR:
            case DeviceType.AIR_PURITY_SENSOR:
            case DeviceType.FLAMMABLE_GAS:
            case DeviceType.INFRARED_SENSOR:
            case DeviceType.SMOKE_SENSOR:
            case DeviceType.PANALARM:
                command = "alarm";
                break;
            case DeviceType.AC_PANEL:
                command = "off";
                break;
            case DeviceType.COLOR_TEMPERATURE_LAMP:
                command = "color temperature";
                value1 = 0;
                value2 = 0xFF;
                value3 = 154;
                break;
            case DeviceType.BACK_MUSIC:
                command = "hope play";
                break;
            case DeviceType.RF_SWITCH_STATUS:
                command = "rf control";
                break;
            case DeviceType.RF_SWITCH_NO_STATUS:
                command = "rf control";
                value1 = 2;
                break;
            case DeviceType.XINFENG_PANEL:
                command = "status control";
                value1 = 0;
                value2 = 5;
                break;
            case DeviceType.YILIN_FLOOR_HEAT:
                command = "temperature setting";
                value1 = 8;
                value2 = 15;
                break;
            case DeviceType.ALARM_DEVICE:
                command = "start alarm";
                break;
            case DeviceType.MUSIC_AISPEAKER:
                command = "song control";
                value1 = 1;
                value2 = 2;
                break;
            default:
                break;
        }
        if (command != null) {
            // Background music is addressed by its IR device id instead of the device id.
            if (deviceType == DeviceType.BACK_MUSIC) {
                deviceId = device.getIrDeviceId();
            }
            defaultAction = new Action(deviceId, command, value1, value2, value3, value4, null);
        }
        return defaultAction;
    }

    /**
     * 获取设备默认的所需要选择的动作
     */
    public static Action getDefaultAction(Device device, DeviceStatus deviceStatus, int actionType) {
        // Builds the action from live status; BindActionType.isOppositeAction(actionType) decides
        // whether the chosen command keeps the current state or inverts it.
        if (device == null) {
            return null;
        }
        if (isSecurity(device.getDeviceId())) {
            return getDefaultSecurityAction(device.getDeviceId());
        }
        String model = device.getModel();
        // Without a status all four values start at -1 and the switch still runs on them, but its
        // result is dropped at the deviceStatus null check further down.
        int value1 = -1;
        int value2, value3, value4;
        if (deviceStatus != null) {
            MyLogger.commLog().d("getDefaultAction()-deviceStatus:"
                    + deviceStatus);
            value1 = deviceStatus.getValue1();
            value2 = deviceStatus.getValue2();
            value3 = deviceStatus.getValue3();
            value4 = deviceStatus.getValue4();
        } else {
            MyLogger.commLog().e("getDefaultAction()-deviceStatus is null.");
            value2 = -1;
            value3 = -1;
            value4 = -1;
        }
        int deviceType = device.getDeviceType();
        // Off is the default, so a case that leaves command untouched, such as an AC panel staying
        // switched off, yields an off action.
        String command = "off";
        Action defaultAction = null;
        switch (deviceType) {
            case DeviceType.LAMP:
            case DeviceType.OUTLET:
            case DeviceType.SWITCH_RELAY:
            case DeviceType.S20:
            case DeviceType.COCO:
            case DeviceType.DISTRIBUTION_BOX:
            case DeviceType.SINGLE_FIRE_SWITCH:
            case DeviceType.DISTRIBUTION_BOX_V2:
            case DeviceType.RGB_LIGHT_WIFI_DEVICE:
                // Here value1 0 selects on and any other value selects off. Example: a status
                // value1 of 1 with a normal action gives off with value1 1, while an opposite
                // action gives on with value1 0.
                if (BindActionType.isOppositeAction(actionType)) {
                    if (value1 != 0) {
                        command = "on";
                        value1 = 0;
                    } else {
                        command = "off";
                        value1 = 1;
                    }
                } else {
                    if (value1 == 0) {
                        command = "on";
                        value1 = 0;
                    } else {
                        command = "off";
                        value1 = 1;
                    }
                }
                break;
            case DeviceType.DIMMER:
                //value2则根据动作来设置
                if (BindActionType.isOppositeAction(actionType)) {
                    // For dimmers value1 1 is the off state. Example: an off dimmer with value2 0
                    // and an opposite action becomes move to level with value1 0 and value2 raised
                    // to 128; a normal action keeps value2 as read.
                    if (value1 == 1) {
                        command = "move to level";
                        value1 = 0;
                        if (value2 <= 0) {
                            value2 = 128;
                        }
                    } else {
                        command = "off";
                        value1 = 1;
                    }
                } else {
                    if (value1 != 1) {
                        command = "move to level";
                        value1 = 0;
                    } else {
                        command = "off";
                        value1 = 1;
                    }
                }
                break;
            case DeviceType.RGB:
                // Same rule as the dimmer, with color control as the on command and value2 raised
                // to 128 when it is not positive.
                if (BindActionType.isOppositeAction(actionType)) {
                    if (value1 == 1) {
                        command = "color control";
                        value1 = 0;
                        if (value2 <= 0) {
                            value2 = 128;
                        }
                    } else {
                        command = "off";
                        value1 = 1;
                    }
                } else {
                    if (value1 != 1) {
                        command = "color control";
                        value1 = 0;
                    } else {
                        command = "off";
                        value1 = 1;
                    }
                }
                break;
            case DeviceType.COLOR_TEMPERATURE_LAMP:
                // Same rule again; an opposite turn-on also raises value3 to 154 when it is not
                // positive, the value the one-argument overload presets.
                if (BindActionType.isOppositeAction(actionType)) {
                    if (value1 == 1) {
                        command = "color temperature";
                        value1 = 0;
                        if (value2 <= 0) {
                            value2 = 128;
                        }
                        if (value3 <= 0) {
                            value3 = 154;
                        }
                    } else {
                        command = "off";
                        value1 = 1;
                    }
                } else {
                    if (value1 != 1) {
                        command = "color temperature";
                        value1 = 0;
                    } else {
                        command = "off";
                        value1 = 1;
                    }
                }
                break;
            case DeviceType.BACK_MUSIC:
                command = "hope play";
                break;
            case DeviceType.AC_PANEL:
                if (ProductManager.isVrvAc(device)) {// VRV 空调不设置动作
                    command = null;
                    break;
                }
                // Acpanel holds the four status values and ByteUtil reads the on/off state from
                // value1. Only the opposite branch copies the rewritten value1 back; a normal
                // action leaves value1 as read from the status.
                Acpanel acpanel = new Acpanel();
                acpanel.setValue1(value1);
                acpanel.setValue2(value2);
                acpanel.setValue3(value3);
                acpanel.setValue4(value4);
                int onOffStatus = ByteUtil.fromValue1getOnOffStatus(value1);
                if (BindActionType.isOppositeAction(actionType)) {
                    // Opposite: a state of 0 becomes on, otherwise the command stays off. Normal:
                    // a state of 0 stays off, otherwise on.
                    if (onOffStatus == 0) {
                        acpanel.setOnoff(1);
                        command = "on";
                    } else {
                        acpanel.setOnoff(0);
                    }
                    value1 = acpanel.getValue1();
                } else {
                    if (onOffStatus == 0) {
                        acpanel.setOnoff(0);
                    } else {
                        acpanel.setOnoff(1);
                        command = "on";
                    }
                }

                break;
            case DeviceType.MUSIC_AISPEAKER:
                command = "song control";
                value1 = 1;
                value2 = 2;
                break;
            case DeviceType.CURTAIN:
            case DeviceType.PUSH_WINDOW:
            case DeviceType.ROLLING_GATE:
            case DeviceType.ROLLER_SHUTTERS:
                // RF sub-devices use the RF open order, as in the one-argument overload.
                if (ProductManager.isRFSonDevice(device)) {
                    value1 = DeviceUtil.getRFSonCurtainOpenOrder(device);
                    command = "rf control";
                    break;
                }
                // Normal keeps the state: any nonzero value1 opens to 100 and zero closes to 0,
                // while opposite inverts it. Example: a closed curtain with value1 0 and an
                // opposite action gives open with 100.
                if (BindActionType.isOppositeAction(actionType) ? value1 == 0 : value1 != 0) {
                    command = "open";
                    value1 = 100;
                } else {
                    command = "close";
                    value1 = 0;
                }
                break;
            case DeviceType.SCREEN:
                // Screens are tested against 100 instead of 0. With a normal action, value1 100
                // gives open 100 and anything else gives close 0; opposite swaps the two.
                if (BindActionType.isOppositeAction(actionType) ? value1 == 100 : value1 != 100) {
                    command = "close";
                    value1 = 0;
                } else {
                    command = "open";
                    value1 = 100;
                }
                break;
            case DeviceType.CURTAIN_PERCENT:
            case DeviceType.CURTAIN_AWNING:
            case DeviceType.CURTAIN_RF_SCREEN:
            case DeviceType.CURTAIN_RF_ROLLING_GATE:
            case DeviceType.CURTAIN_RF_WINDOW_SHADES:
            case DeviceType.CURTAIN_RF_PUSH_WINDOW:
            case DeviceType.CURTAIN_RF_WIND_PROTECTION:
            case DeviceType.CURTAIN_RF_WIND_ROLLER_SHUTTER:
                if (ProductManager.isRFSonDevice(device)) {
                    value1 = DeviceUtil.getRFSonCurtainOpenOrder(device);
                    command = "rf control";
                    break;
                }
                // 非RF子设备按百分比窗帘处理
            case DeviceType.WINDOW_SHADES:
            case DeviceType.ROLLER_SHADES_PERCENT:
            case DeviceType.PRECENT_PUSH_WINDOW:
            case DeviceType.PRECENT_ROLLING_GATE:
                // Values over 100 are clamped to 100, except 255, which keeps its own branch
                // below.
                if (value1 > 100 && value1 != 255) {
                    value1 = 100;
                }
                // Opposite always sends open, moving to 100 from 0 and to 0 from any other
                // position.
                if (BindActionType.isOppositeAction(actionType)) {
                    command = "open";
                    if (value1 == 0) {
                        value1 = 100;
                    } else {
                        value1 = 0;
                    }
                } else {
                    // Normal keeps the position: 0 closes, 255 opens to 0, and any other value
                    // opens to that percent, so 60 gives open with 60.
                    if (value1 == 0) {
                        command = "close";
                    } else if (value1 == 100) {
                        command = "open";
                    } else if (value1 == 255) {
                        command = "open";
                        value1 = 0;
                    } else {
                        command = "open";
                    }
                }
                break;
            case DeviceType.CLOTHE_SHORSE:
                // Only RF sub-devices get an action, with a fixed rf control value; other
                // clothes-horse devices get a null command.
                if (ProductManager.isRFSonDevice(device)) {
                    command = "rf control";
                    value1 = 381001;
                } else {
                    command = null;
                }
                break;
            // RF switches use fixed values whatever the status holds: 0 for the stateful kind and
            // 2 for the stateless one.
            case DeviceType.RF_SWITCH_STATUS:
                command = "rf control";
                value1 = 0;
                break;
            case DeviceType.RF_SWITCH_NO_STATUS:
                command = "rf control";
                value1 = 2;
                break;
            case DeviceType.YILIN_FLOOR_HEAT:
                if (BindActionType.isOppositeAction(actionType)) {
                    // Bit 0x08 of value1 marks the heater as on. Opposite on an off heater sets
                    // temperature setting with 8 and 15, the one-argument presets; a normal action
                    // on an on heater keeps the read values.
                    if ((value1 & 0x08) != 0x08) {
                        command = "temperature setting";
                        value1 = 8;
                        value2 = 15;
                    } else {
                        command = "off";
                        value1 = 0;
                    }
                } else {
                    if ((value1 & 0x08) == 0x08) {
                        command = "temperature setting";
                    } else {
                        command = "off";
                        value1 = 0;
                    }
                }
                break;
            case DeviceType.PRECENT_SCREEN:
                // The command is always open. Opposite switches between 100 and 0; a normal action
                // maps 255 to 0 and otherwise keeps the clamped position.
                command = "open";
                if (value1 > 100 && value1 != 255) {
                    value1 = 100;
                }
                if (BindActionType.isOppositeAction(actionType)) {
                    if (value1 == 100) {
                        value1 = 0;
                    } else {
                        value1 = 100;
                    }
                } else if (value1 == 255) {
                    value1 = 0;
                }
                break;
            case DeviceType.AC:
                // RF sub-device ACs get no action even for the matching model, whereas the
                // one-argument overload does not check RF.
                if (!ProductManager.isRFSonDevice(device) && !StringUtil.isEmpty(model)
                        && model.equals("81dc0561b6dc496781b6cf69971a96c8")) {
                    command = "ac control";
                } else {
                    command = null;
                }
                break;
            case DeviceType.XINFENG_PANEL:
                command = "status control";
                if (BindActionType.isOppositeAction(actionType)) {
                    //反逻辑取反
                    if (value1 == 0) {
                        value1 = 1;
                    } else {
                        value1 = 0;
                    }
                    // Opposite also splits value2 into wind level, cycle mode, filter and timer
                    // fields and rebuilds it with MathUtil, dividing the timer by 100 first; a
                    // normal action keeps both values as read.
                    int windLevel = XinFengLibUtil.getWindLevel(value2);
                    int modeStatus = XinFengLibUtil.getCycleMode(value2);
                    int filterStatus = XinFengLibUtil.getFilterStatus(value2);
                    int timerStatus = XinFengLibUtil.getAlarmTime(value2) / 100;
                    value2 = MathUtil.getIntByBinaryString(timerStatus, 8, 0, 2, filterStatus, 2, windLevel, 2, modeStatus, 1, 1, 1);
                }
                break;
            case DeviceType.ALARM_DEVICE:
                command = "start alarm";
                break;
            default:
                command = null;
                break;
        }
        // With no status the switch result is dropped and the preset action from the one-argument
        // overload is returned instead.
        if (deviceStatus == null) {
            MyLogger.commLog().e("getDefaultAction()-获取不到设备状态，使用默认状态" + device);
            defaultAction = getDefaultAction(device);
            // 红外设备动作需要补上pluseData
            if (defaultAction != null && "hope play".equals(defaultAction.getCommand())) {
                // Play actions get their pulse data from LibSceneTool, called with a null
                // argument.
                defaultAction.setPluseData(LibSceneTool.getPluseData(null));
            }
            return defaultAction;
        }
        // Starts from Action.getAction(deviceStatus) and overwrites the command, all four values
        // and the theme id. Command may be null here, as for VRV panels or unlisted types, whereas
        // the fallback path returns a null action instead.
        defaultAction = Action.getAction(deviceStatus);
        defaultAction.setCommand(command);
        defaultAction.setValue1(value1);
        defaultAction.setValue2(value2);
        defaultAction.setValue3(value3);
        defaultAction.setValue4(value4);
        defaultAction.setThemeId(deviceStatus.getThemeId());
        // 红外设备动作需要补上pluseData
        if (defaultAction != null && "hope play".equals(defaultAction.getCommand())) {
            defaultAction.setPluseData(LibSceneTool.getPluseData(null));
        }
        return defaultAction;
    }

    /**
     * 是否是自动化接口
     */
    public static boolean isAutomic(Action action) {
        // These checks compare only the command string; a null action never matches.
        if (action == null) {
            return false;
        }
        return "automation control".equals(action.getCommand());
    }

    /**
     * 是否是app通知
     */
    public static boolean isAppNotification(Action action) {
        if (action == null) {
            return false;
        }
        return "custom notification".equals(action.getCommand());
    }

    /**
     * 是否是多种动作
     */
    public static boolean isMulAction(int type) {
        // True only for the AC, TV, speaker box, set-top box and self-defined IR types; every
        // other type returns false.
        switch (type) {
            case DeviceType.AC:
            case DeviceType.TV:
            case DeviceType.SPEAKER_BOX:
            case DeviceType.STB:
            case DeviceType.SELF_DEFINE_IR:
                return true;
        }
        return false;
    }

    public static boolean isSecurity(Device device) {
        if (device == null) {
            return false;
        }
        return isSecurity(device.getDeviceId());
    }

    public static boolean isSecurity(SceneBind sceneBind) {
        if (sceneBind == null) {
            return false;
        }
        return isSecurity(sceneBind.getDeviceId());
    }

    /**
     * 判断是否是安防
     */
    public static boolean isSecurity(String deviceId) {
        // An id counts as security only when it equals the current family id; null or empty ids
        // never do.
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        return FamilyManager.getCurrentFamilyId().equals(deviceId);
    }

    /**
     * 获取家庭成员显示名称
     */
    public static String getFamilyUserShowText(FamilyMember familyMember) {
        // Precedence is family nickname, then phone, then email, then user name, else an empty
        // string; familyMember must not be null, since it is read without a check.
        if (!StringUtil.isEmpty(familyMember.getNicknameInFamily())) {
            return familyMember.getNicknameInFamily();
        } else if (!StringUtil.isEmpty(familyMember.getPhone())) {
            return familyMember.getPhone();
        } else if (!StringUtil.isEmpty(familyMember.getEmail())) {
            return familyMember.getEmail();
        } else if (!StringUtil.isEmpty(familyMember.getUserName())) {
            return familyMember.getUserName();
        } else {
            return "";
        }
    }

    public static String getNotificationAuthNames(Map<String, FamilyMember> familyMemberMap, List<NotificationAuth> notificationAuthList) {
        String notificationAuthNames = "";
        // Returns an empty string when either the list or the map is empty.
        if (!CollectionUtils.isEmpty(notificationAuthList) && !CollectionUtils.isEmpty(familyMemberMap)) {
            StringBuilder notificationAuthNamesBuilder = new StringBuilder();
            for (NotificationAuth notificationAuth : notificationAuthList) {
                // Only records with isAuthorized 1 count; user ids missing from the map and
                // members with an empty display name are skipped.
                if (notificationAuth.getIsAuthorized() == 1) {
                    FamilyMember familyMember = familyMemberMap.get(notificationAuth.getUserId());
                    if (familyMember == null) {
                        continue;
                    }
                    String notificationAuthName = getFamilyUserShowText(familyMember);
                    if (!TextUtils.isEmpty(notificationAuthName)) {
                        notificationAuthNamesBuilder.append(notificationAuthName).append(",");
                    }
                }
            }
            notificationAuthNames = notificationAuthNamesBuilder.toString();
            // Drops the trailing separator, so members A and B give A,B.
            if (notificationAuthNames.endsWith(",")) {
                notificationAuthNames = notificationAuthNames.substring(0, notificationAuthNames.length() - 1);
            }
        }
        return notificationAuthNames;
    }

}
