/*
 * Names tables as string constants and groups them into load, priority, sort and single-load sets.
 * LOAD_TABLES is a fixed array whose order the inline comments treat as the load order, with
 * ACCOUNT first. IMPORTANT_TABLES, SORT_TABLES and LOAD_SINGLE_TABLES are public lists filled once
 * when the class is initialised from the constants above, so changing a constant's value changes
 * every set that includes it.
 */
package com.zenlavex.homemate.data;

import java.util.ArrayList;

public class TableName {

    public static final String DEVICE = "device";
    public static final String DEVICE_STATUS = "deviceStatus";
    public static final String MESSAGE = "message";
    public static final String ACCOUNT = "account";
    /**
     * Value is all lower case, unlike the camelCase values around it, so any match on it needs
     * this exact spelling.
     */
    public static final String ROOMCOMMONSCENE = "roomcommonscene";
    public static final String THEME = "theme";
    /**
     * D_STATUS, M_STATUS and R_STATUS appear both in LOAD_TABLES and in LOAD_SINGLE_TABLES.
     */
    public static final String D_STATUS = "dStatus";
    public static final String M_STATUS = "mStatus";
    public static final String R_STATUS = "rStatus";
    public static final String SCENE = "scene";
    public static final String SONG = "song";
    public static final String MUSIC = "music";
    public static final String DEVICE_DESC = "deviceDesc";
    public static final String FAMILY = "family";
    public static final String FAMILY_MEMBER = "familyMember";
    public static final String FAMILY_INVITE = "familyInvite";
    public static final String THIRD_ACCOUNT = "thirdAccount";
    public static final String TIMING = "timing";
    public static final String SENSOR_DATA_LAST = "sensorDataLast";
    public static final String KK_DEVICE = "kkDevice";
    public static final String SCENE_BIND = "sceneBind";
    public static final String CHANNEL = "channel";
    public static final String CHANNEL_COLLECTION = "channelCollection";
    public static final String CUSTOM_CHANNEL = "customChannel";
    public static final String APP_NAVI_TAB = "appNaviTab";
    public static final String APP_NAVI_TAB_LANGUAGE = "appNaviTabLanguage";
    public static final String DEVICE_LANGUAGE = "deviceLanguage";
    public static final String APP_PRODUCT_TYPE = "appProductType";
    public static final String APP_PRODUCT_TYPE_LANGUAGE = "appProductTypeLanguage";
    public static final String APP_MY_CENTER = "appMyCenter";
    public static final String APP_MY_CENTER_LANGUAGE = "appMyCenterLanguage";
    public static final String APP_SERVICE = "appService";
    public static final String APP_SERVICE_LANGUAGE = "appServiceLanguage";
    public static final String APP_SETTING = "appSetting";
    public static final String APP_SETTING_LANGUAGE = "appSettingLanguage";
    public static final String FLOOR = "floor";
    public static final String COUNTDOWN = "countdown";
    public static final String ROOM = "room";
    public static final String TABLE_NAME = "tableName";
    public static final String AUTHORITY = "authority";
    /**
     * Four energy upload tables, a base one plus day, week and month variants; none of them is in
     * LOAD_TABLES.
     */
    public static final String ENERGYUPLOAD = "energyUpload";
    public static final String ENERGYUPLOADDAY = "energyUploadDay";
    public static final String ENERGYUPLOADWEEK = "energyUploadWeek";
    public static final String ENERGYUPLOADMONTH = "energyUploadMonth";
    public static final String GATEWAY = "gateway";
    public static final String GATEWAYSERVER = "gatewayServer";
    public static final String HOMEMATE_AUTHORITY = "homeMateAuthority";
    public static final String DATA_MODIFY_RECORD = "dataModifyRecord";
    public static final String FREQUENTLY_MODE = "frequentlyMode";
    public static final String LOCAL_SECURITY_SORT = "localSecuritySort";
    public static final String LINKAGE = "linkage";
    /**
     * 联动条件表和输出表的名字
     */
    public static final String LINKAGE_CONDITION = "linkageCondition";
    public static final String LINKAGE_OUTPUT = "linkageOutput";
    public static final String DEVICE_IR = "deviceIr";
    public static final String STANDARD_IRDEVICE = "standardIrDevice";
    public static final String STANDARD_IR = "standardIr";
    public static final String KK_IR = "kkIr";
    public static final String REMOTE_BIND = "remoteBind";
    public static final String CAMERAINFO = "cameraInfo";
    // 报警表
    public static final String ALARM_MESSAGE = "alarmMessage";
    /**
     * Sensor data tables by week, day and month plus averages; like SENSOR_DATA_LAST, they are in
     * none of the load sets.
     */
    public static final String SENSOR_DATA_WEEK = "sensorDataWeek";
    public static final String SENSOR_DATA_DAY = "sensorDataDay";
    public static final String SENSOR_DATA_MONTH = "sensorDataMonth";
    public static final String SENSOR_AVERAGE_DATA = "sensorAverageData";
    public static final String STATUS_RECORD = "statusRecord";
    /**
     * AUTHORITYNEW is a table name separate from AUTHORITY and HOMEMATE_AUTHORITY; of the three,
     * only AUTHORITY is in LOAD_TABLES.
     */
    public static final String AUTHORITYNEW = "authorityNew";
    public static final String USER_GATEWAYBIND = "userGatewayBind";
    public static final String DEVICE_JOININ = "deviceJoinIn";
    public static final String MESSAGE_PUSH = "messagePush";
    public static final String MESSAGE_COMMON = "messageCommon";
    public static final String MESSAGE_SECURITY = "messageSecurity";
    public static final String MESSAGE_LAST = "messageLast";
    public static final String MESSAGE_TYPE = "messageType";
    public static final String LOCAL_DOOR_USER_BIND = "localDoorUserBind";
    public static final String CLOTHE_SHORSE_COUNTDOWN = "clotheShorseCountdown";//晾衣架倒计时
    public static final String CLOTHE_SHORSE_STATUS = "clotheShorseStatus";//晾衣架状态
    public static final String DEVICE_BRAND = "deviceBrand";//设备品牌
    public static final String AUTHORIZED_UNLOCK = "authorizedUnlock";//授权开锁
    public static final String DOOR_USER = "doorUser";//门锁用户
    public static final String DEVICE_PROPERTY_STATUS = "devicePropertyStatus";//门锁属性状态
    public static final String DOOR_USER_BIND = "doorUserBind";//门锁用户绑定信息
    public static final String SECURITY = "security";
    public static final String SECURITY_WARNING = "securityWarning";//告警设置
    public static final String WARNING_MEMBER = "warningMember";//告警人员表
    public static final String SEC_LEFT_CALL_COUNT = "secLeftCallCount";//智能设备布防撤防语音电话剩余拨打次数
    public static final String DISTRIBUTION_BOX_DATA = "distributionBoxData";//配电箱数据表

    public static final String DEVICE_SETTING = "deviceSetting";//设备配置表
    public static final String QR_CODE = "qrCode";
    public static final String TIMING_GROUP = "timingGroup";//定时组表
    /**
     * The name differs from its value: the table string is "widget".
     */
    public static final String WIDGET_TABLE = "widget";
    /**
     * Order matters: per the inline comments, ACCOUNT, AUTHORITY, DEVICE_STATUS and DEVICE_JOININ
     * load first, ahead of DEVICE. Each entry appears once. MESSAGE, MESSAGE_COMMON,
     * STATUS_RECORD, SENSOR_EVENT and the energy and sensor data tables are left out, so walking
     * only this array never reaches them.
     */
    public static final String[] LOAD_TABLES = {
            ACCOUNT,//优先加载Account表
            AUTHORITY,//再加载Authority表
            DEVICE_STATUS,//再加载DeviceStatus表
            DEVICE_JOININ,//再加载DeviceJoinIn表
            DEVICE,
            FLOOR,
            ROOM,
            SCENE,
            SCENE_BIND,
            REMOTE_BIND,
            STANDARD_IRDEVICE,
            STANDARD_IR,
            DEVICE_IR,
            TIMING,
            CAMERAINFO,
            LINKAGE,
            LINKAGE_CONDITION,
            LINKAGE_OUTPUT,
            ALARM_MESSAGE,
            GATEWAY,
            USER_GATEWAYBIND,
            MESSAGE_PUSH,
            CLOTHE_SHORSE_STATUS,
            CLOTHE_SHORSE_COUNTDOWN,
            AUTHORIZED_UNLOCK,
            FREQUENTLY_MODE,
            COUNTDOWN,
            DOOR_USER,
            D_STATUS,
            M_STATUS,
            R_STATUS,
            SECURITY, THIRD_ACCOUNT, KK_DEVICE, KK_IR, DEVICE_SETTING, SECURITY_WARNING, WARNING_MEMBER, SEC_LEFT_CALL_COUNT, TIMING_GROUP, CHANNEL_COLLECTION, DOOR_USER_BIND, MESSAGE_TYPE, THEME
    };
    //需要优先加载的表
    public static final ArrayList<String> IMPORTANT_TABLES = new ArrayList<String>() {
        {
            // Every entry here is also in LOAD_TABLES and SORT_TABLES, but GATEWAY leads this list
            // while it sits mid-way in LOAD_TABLES, so this order does not follow the array.
            // Double-brace initialisation makes this an anonymous ArrayList subclass; an add or
            // remove on it changes the list for every reader.
            add(GATEWAY);
            add(DEVICE);
            add(DEVICE_STATUS);
            add(SCENE);
            add(LINKAGE);
        }
    };
    //需要排序的表
    public static final ArrayList<String> SORT_TABLES = new ArrayList<String>() {
        {
            // Every entry is also in LOAD_TABLES, but the order differs, so do not assume the two
            // align; ACCOUNT, first in LOAD_TABLES, comes last here.
            add(DEVICE);
            add(DEVICE_STATUS);
            add(SCENE);
            add(LINKAGE);
            add(SECURITY);
            add(USER_GATEWAYBIND);
            add(FLOOR);
            add(ROOM);
            add(ALARM_MESSAGE);
            add(TIMING);
            add(SCENE_BIND);
            add(LINKAGE_CONDITION);
            add(LINKAGE_OUTPUT);
            add(GATEWAY);
            add(AUTHORIZED_UNLOCK);
            add(DOOR_USER);
            add(DOOR_USER_BIND);
            add(MESSAGE_TYPE);
            add(CLOTHE_SHORSE_STATUS);
            add(CLOTHE_SHORSE_COUNTDOWN);
            add(ACCOUNT);
        }
    };
    /**
     * MESSAGE, MESSAGE_COMMON and STATUS_RECORD are in this set only, while D_STATUS, M_STATUS and
     * R_STATUS are also in LOAD_TABLES, so a table can belong to both collections.
     */
    public static final ArrayList<String> LOAD_SINGLE_TABLES = new ArrayList<String>() {
        {
            add(MESSAGE);
            add(MESSAGE_COMMON);
            add(R_STATUS);
            add(D_STATUS);
            add(M_STATUS);
            add(STATUS_RECORD);
        }
    };
    /**
     * Declared after the sets and included in none of them.
     */
    public static final String SENSOR_EVENT = "sensorEvent";
}
