/*
 * Holds one device action (a target device id, a command string, four integer parameters, a delay,
 * and several display and auxiliary fields) as a record that Gson and Java serialization can both
 * handle, extending BaseBo, which supplies the uid and delete flag read here. The constructors
 * chain from the seven-argument form, and each one adds one or two fields. Static helpers compare
 * two actions at four levels of strictness, from isActionEqual, which includes the uid, down to
 * isValueEqual, which checks only the device id and value1 to value4. getAction and setData copy
 * selected fields between instances.
 */
package com.zenlavex.homemate.bo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.io.Serializable;
import java.util.List;

public class Action extends BaseBo implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes objects serialized under the
     * old value fail to deserialize.
     */
    public static final long serialVersionUID = 6937851282074449833L;

    public String deviceId;   //设备ID
    /**
     * Gson reads and writes this field under the JSON key "order" rather than its Java name.
     */
    @SerializedName("order")
    public String command;    // 动作命令
    public int value1;        //参数位1
    public int value2;        //参数位2
    public int value3;        //参数位3
    public int value4;        //参数位4
    public int alarmType;
    public int delayTime;      //延时时间
    public int status;
    //普通云遥控用的 key值
    public String keyName;
    public int freq;
    /**
     * Starts as an empty string rather than null, as themeId does, so it holds "" until set; Gson
     * keeps that default when the JSON lacks the key, because the no-argument constructor exists.
     */
    public String name = "";    // 设备Title
    public String actionName;
    public int pluseNum;
    public String pluseData;
    public String themeId = "";
    /**
     * Transient, so both Java serialization and Gson skip it, and it comes back as 0 after
     * deserialization.
     */
    public transient int actionType = 0;

    public String familyId;

    /**
     * String keys named after the fields; ORDER equals the JSON key Gson uses for command.
     */
    public static final transient String DELAYTIME = "delayTime";
    public static final transient String ALARMTYPE = "alarmType";
    public static final transient String COMMAND = "command";
    public static final transient String STATUS = "status";
    public static final transient String ORDER = "order";
    public static final transient String KEYNAME = "keyName";
    public static final transient String FREQ = "freq";
    public static final transient String NAME = "name";
    public static final transient String ACTIONNAME = "actionName";
    public static final transient String EXITLIST = "exitList";
    public static final transient String AUTHLIST = "authList";

    public static final transient String PLUSENUM = "pluseNum";
    public static final transient String PLUSEDATA = "pluseData";

    /**
     * Transient like actionType, so it is lost on serialization; neither getAction nor setData
     * copies it.
     */
    public transient String actionTag;

    /**
     * Compared without regard to order by isActionAuthListEqual; getAction and setData pass the
     * same list reference, so both actions then share one list.
     */
    public List<NotificationAuth> authList;

    public Action() {
    }

    /**
     * Base constructor the others chain to; it leaves delayTime, alarmType and status at 0 and
     * keeps the "" defaults of name and themeId.
     */
    public Action(String deviceId, String command, int value1, int value2,
                  int value3, int value4, String keyName) {
        this.deviceId = deviceId;
        this.command = command;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.keyName = keyName;

    }


    public Action(String deviceId, String command, int value1, int value2,
                  int value3, int value4, String keyName, int delayTime) {
        this(deviceId, command, value1, value2, value3, value4, keyName);
        this.delayTime = delayTime;
    }


    public Action(String deviceId, String command, int value1, int value2,
                  int value3, int value4, String keyName, int delayTime, int alarmType) {
        this(deviceId, command, value1, value2, value3, value4, keyName, delayTime);
        this.alarmType = alarmType;
    }

    public Action(String deviceId, String command, int value1, int value2,
                  int value3, int value4, String keyName, int delayTime, int alarmType, String themeId) {
        this(deviceId, command, value1, value2, value3, value4, keyName, delayTime, alarmType);
        this.themeId = themeId;
    }

    /**
     * Chains to the nine-argument constructor and then sets themeId and authList itself, which
     * gives the ten-argument result plus the list.
     */
    public Action(String deviceId, String command, int value1, int value2,
                  int value3, int value4, String keyName, int delayTime, int alarmType, String themeId,
                  List<NotificationAuth> authList) {
        this(deviceId, command, value1, value2, value3, value4, keyName, delayTime, alarmType);
        this.themeId = themeId;
        this.authList = authList;
    }

    /**
     * Sets themeId but leaves delayTime and alarmType at 0.
     */
    public Action(String deviceId, String command, int value1, int value2,
                  int value3, int value4, String keyName, String themeId) {
        this(deviceId, command, value1, value2, value3, value4, keyName);
        this.themeId = themeId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getValue1() {
        return value1;
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }

    public int getValue2() {
        return value2;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }

    public int getValue3() {
        return value3;
    }

    public void setValue3(int value3) {
        this.value3 = value3;
    }

    public int getValue4() {
        return value4;
    }

    public void setValue4(int value4) {
        this.value4 = value4;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getFreq() {
        return freq;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionTag() {
        return actionTag;
    }

    public void setActionTag(String actionTag) {
        this.actionTag = actionTag;
    }

    public List<NotificationAuth> getAuthList() {
        return authList;
    }

    public void setAuthList(List<NotificationAuth> authList) {
        this.authList = authList;
    }

    public String getPluseData() {
        return pluseData;
    }

    public void setPluseData(String pluseData) {
        this.pluseData = pluseData;
    }

    public int getPluseNum() {
        return pluseNum;
    }

    public void setPluseNum(int pluseNum) {
        this.pluseNum = pluseNum;
    }

    @Override
    public String toString() {
        // Includes the uid and delete flag from BaseBo, but leaves out familyId, authList,
        // actionType and actionTag.
        return "Action{" +
                "uid=" + getUid() +
                ", deviceId=" + deviceId +
                ", command='" + command + '\'' +
                ", value1=" + value1 +
                ", value2=" + value2 +
                ", value3=" + value3 +
                ", value4=" + value4 +
                ", alarmType=" + alarmType +
                ", delayTime=" + delayTime +
                ", status=" + status +
                ", keyName='" + keyName + '\'' +
                ", freq=" + freq +
                ", name=" + name +
                ", actionName=" + actionName +
                ", pluseNum=" + pluseNum +
                ", pluseData=" + pluseData +
                ", themeId=" + themeId +
                ", delFlag=" + getDelFlag() +
                "} ";
    }

    /**
     * Copies command, value1 to value4, deviceId, delayTime, alarmType, keyName, actionName, name,
     * themeId and authList; uid, status, freq, pluseNum, pluseData and familyId keep their
     * defaults, and authList is the source's own list object. A null argument throws
     * NullPointerException.
     */
    public static Action getAction(Action action) {
        Action copy = new Action();
        copy.setCommand(action.getCommand());
        copy.setValue1(action.getValue1());
        copy.setValue2(action.getValue2());
        copy.setValue3(action.getValue3());
        copy.setValue4(action.getValue4());
        copy.setDeviceId(action.getDeviceId());
        copy.setDelayTime(action.getDelayTime());
        copy.setAlarmType(action.getAlarmType());
        copy.setKeyName(action.getKeyName());
        copy.setActionName(action.getActionName());
        copy.setName(action.getName());
        copy.setThemeId(action.getThemeId());
        copy.setAuthList(action.getAuthList());
        return copy;
    }

    /**
     * 比较两个动作是否相同（包括UID）
     */
    public static boolean isActionEqual(Action action1, Action action2) {
        // Two nulls compare equal and a single null compares unequal; otherwise the result starts
        // true, and each failed check can only set it false.
        boolean isEqual = true;
        if (action1 == null && action2 == null) {
            isEqual = true;
        } else if (action1 == null || action2 == null) {
            isEqual = false;
        } else {
            // For "tts play" and "custom notification" commands the actionName also counts; for
            // example, two "tts play" actions that differ only in actionName return false even if
            // every later check passes.
            if (isTheSameNotificationOrTTsAction(action1.getCommand(), action2.getCommand())) {
                if (!StringUtil.isEqual(action1.getActionName(), action2.getActionName())) {
                    isEqual = false;
                }
            }
            // Checks run in this order: uid, deviceId, command, themeId, value1 to value4,
            // delayTime, authList, pluseData; alarmType, status, keyName, freq, pluseNum and name
            // are not compared.
            if (!StringUtil.isEqual(action1.getUid(), action2.getUid())) {
                isEqual = false;
            } else if (!StringUtil.isEqual(action1.getDeviceId(), action2.getDeviceId())) {
                isEqual = false;
            } else if (!StringUtil.isEqual(action1.getCommand(), action2.getCommand())) {
                isEqual = false;
            } else if (!StringUtil.isEqual(action1.getThemeId(), action2.getThemeId())) {
                isEqual = false;
            } else if (action1.getValue1() != action2.getValue1()) {
                isEqual = false;
            } else if (action1.getValue2() != action2.getValue2()) {
                isEqual = false;
            } else if (action1.getValue3() != action2.getValue3()) {
                isEqual = false;
            } else if (action1.getValue4() != action2.getValue4()) {
                isEqual = false;
            } else if (action1.getDelayTime() != action2.getDelayTime()) {
                isEqual = false;
            } else if (!isActionAuthListEqual(action1.getAuthList(), action2.getAuthList())) {
                isEqual = false;
            } else if (!isPlusDataSame(action1.getPluseData(), action2.getPluseData())) {
                isEqual = false;
            }
        }
        return isEqual;
    }

    /**
     * 判断鉴权列表成员相同
     */
    public static boolean isActionAuthListEqual(List<NotificationAuth> authList1, List<NotificationAuth> authList2) {
        // Both empty returns true and exactly one empty returns false, so past these branches both
        // lists hold elements.
        if (CollectionUtils.isEmpty(authList1) && CollectionUtils.isEmpty(authList2)) {
            return true;
        } else if (CollectionUtils.isEmpty(authList1) && CollectionUtils.isNotEmpty(authList2)) {
            return false;
        } else if (CollectionUtils.isNotEmpty(authList1) && CollectionUtils.isEmpty(authList2)) {
            return false;
        }

        // Equal sizes, plus every element of authList1 being found in authList2 via contains, make
        // the lists equal regardless of order; for example, [a, b] and [b, a] return true, while
        // [a] and [a, b] fail on size.
        int authList1Size = authList1.size();
        int authList2Size = authList2.size();
        if (authList1Size != authList2Size) {
            return false;
        }
        for (NotificationAuth authUser : authList1) {
            if (!authList2.contains(authUser)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否是通知(自定义内容)的action和tts播放action
     *
     * @param command1 第一个命令
     * @param command2 第二个命令
     * @return 相等返回true，不等返回false
     */
    public static boolean isTheSameNotificationOrTTsAction(String command1, String command2) {
        // True only when command1 is non-null, equals command2, and is "tts play" or "custom
        // notification"; any other pair of equal commands returns false.
        if (command1 != null && StringUtil.isEqual(command1, command2)) {
            if (command1.equals("tts play") || command1.equals("custom notification")) {
                return true;
            }
        }
        return false;
    }


    /**
     * Plus(引导)Data比较
     *
     * @param plusData1 数据1
     * @param plusData2 数据2
     * @return 相等返回true，不等返回false
     */
    public static boolean isPlusDataSame(String plusData1, String plusData2) {
        // TextUtils.isEmpty treats null and "" alike, so null versus "" returns true, "" versus
        // "abc" returns false, and only two non-empty strings reach equals.
        if (TextUtils.isEmpty(plusData1) && TextUtils.isEmpty(plusData2)) {
            return true;
        } else if (TextUtils.isEmpty(plusData1) || TextUtils.isEmpty(plusData2)) {
            return false;
        }
        return plusData1.equals(plusData2);
    }

    /**
     * 去除uid比较
     */
    public static boolean isActionEqualExceptUid(Action action1, Action action2) {
        // Same null handling as isActionEqual, but uid and actionName are ignored, while freq,
        // pluseNum and name are compared; pluseData goes through StringUtil.isEqual rather than
        // isPlusDataSame, and alarmType is not checked.
        boolean isEqual = true;
        if (action1 == null && action2 == null) {
            isEqual = true;
        } else if (action1 == null || action2 == null) {
            isEqual = false;
        } else {
            if (!StringUtil.isEqual(action1.getDeviceId(), action2.getDeviceId())) {
                isEqual = false;
            } else if (!StringUtil.isEqual(action1.getCommand(), action2.getCommand())) {
                isEqual = false;
            } else if (action1.getValue1() != action2.getValue1()) {
                isEqual = false;
            } else if (action1.getValue2() != action2.getValue2()) {
                isEqual = false;
            } else if (action1.getValue3() != action2.getValue3()) {
                isEqual = false;
            } else if (action1.getValue4() != action2.getValue4()) {
                isEqual = false;
            } else if (action1.getDelayTime() != action2.getDelayTime()) {
                isEqual = false;
            } else if (action1.getFreq() != action2.getFreq()) {
                isEqual = false;
            } else if (action1.getPluseNum() != action2.getPluseNum()) {
                isEqual = false;
            } else if (!StringUtil.isEqual(action1.getPluseData(), action2.getPluseData())) {
                isEqual = false;
            } else if (!StringUtil.isEqual(action1.getThemeId(), action2.getThemeId())) {
                isEqual = false;
            } else if (!StringUtil.isEqual(action1.getName(), action2.getName())) {
                isEqual = false;
            } else if (!isActionAuthListEqual(action1.getAuthList(), action2.getAuthList())) {
                isEqual = false;
            }
        }
        return isEqual;
    }

    public static boolean isActionEqualExceptUidAndTime(Action action1, Action action2) {
        // Only deviceId and value1 to value4 (through isValueEqual) plus command decide the
        // result, so two actions that differ only in delayTime, themeId, names or authList compare
        // equal.
        boolean isEqual = true;
        if (action1 == null && action2 == null) {
            isEqual = true;
        } else if (action1 == null || action2 == null) {
            isEqual = false;
        } else {
            if (!isValueEqual(action1, action2)) {
                isEqual = false;
            } else if (!StringUtil.isEqual(action1.getCommand(), action2.getCommand())) {
                isEqual = false;
            }
        }
        return isEqual;
    }

    /**
     * 设备值相同
     */
    public static boolean isValueEqual(Action action1, Action action2) {
        // Same null handling as the other comparisons: both null is equal, and one null is not.
        boolean isEqual = true;
        if (action1 == null && action2 == null) {
            isEqual = true;
        } else if (action1 == null || action2 == null) {
            isEqual = false;
        } else {
            try {
                // Calls String.equals directly, so a null deviceId on action1 throws
                // NullPointerException, which the catch turns into false; two actions that both
                // have a null deviceId therefore compare unequal here.
                if (!action1.getDeviceId().equals(action2.getDeviceId())) {
                    isEqual = false;
                } else if (action1.getValue1() != action2.getValue1()) {
                    isEqual = false;
                } else if (action1.getValue2() != action2.getValue2()) {
                    isEqual = false;
                } else if (action1.getValue3() != action2.getValue3()) {
                    isEqual = false;
                } else if (action1.getValue4() != action2.getValue4()) {
                    isEqual = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
                isEqual = false;
            }
        }
        return isEqual;
    }

    /**
     * Overwrites oldAction in place from newAction: command, value1 to value4, alarmType, freq,
     * pluseNum, pluseData, themeId, name, actionName and authList. oldAction keeps its own
     * delayTime, keyName, status, uid and familyId, and both arguments must be non-null.
     */
    public static void setData(Action oldAction, Action newAction) {
        oldAction.setCommand(newAction.getCommand());
        oldAction.setValue1(newAction.getValue1());
        oldAction.setValue2(newAction.getValue2());
        oldAction.setValue3(newAction.getValue3());
        oldAction.setValue4(newAction.getValue4());
        oldAction.setAlarmType(newAction.getAlarmType());
        oldAction.setFreq(newAction.getFreq());
        oldAction.setPluseNum(newAction.getPluseNum());
        oldAction.setPluseData(newAction.getPluseData());
        oldAction.setThemeId(newAction.getThemeId());
        String name;
        // For the "hope order play" command the name comes from actionName, otherwise from name;
        // actionName itself is copied either way.
        if ("hope order play".equals(newAction.getCommand())) {
            name = newAction.getActionName();
        } else {
            name = newAction.getName();
        }
        oldAction.setName(name);
        oldAction.setActionName(newAction.getActionName());
        // A null or empty deviceId on newAction leaves oldAction's device id in place, so this
        // copy never clears the target device.
        if (!TextUtils.isEmpty(newAction.getDeviceId())) {
            oldAction.setDeviceId(newAction.getDeviceId());
        }
        // Shares newAction's list object rather than copying its elements.
        oldAction.setAuthList(newAction.getAuthList());
    }
}
