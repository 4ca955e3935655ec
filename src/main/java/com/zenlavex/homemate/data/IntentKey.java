/*
 * Gathers the string names under which screens and components hand values to one another, plus a
 * few event and action names, so that whoever stores a value and whoever reads it refer to one
 * constant instead of retyping a literal. The class has no state and no methods; every member is a
 * public static final constant, and all but ADD_SCENE and ADD_LINKAGE are Strings. String-keyed
 * maps and bundles compare keys whole, case included, and the literals mix camelCase, snake_case
 * and upper case, so each is matched exactly as written. Three pairs of constants share one
 * literal and therefore name a single entry.
 */
package com.zenlavex.homemate.data;

/**
 * IntentKey
 */
public class IntentKey {

    public static final String IS_AUTO_LOGIN = "isAutoLogin";
    public static final String USERNAME_SHOW = "showUserName";
    public static final String IS_REMOTE_BIND = "isRemoteBind";
    /**
     * The key is exactly "intentSourcce", spelling included; editing the literal changes the key
     * for every user of this constant at once.
     */
    public static final String INTENT_SOURCE = "intentSourcce";
    public static final String NO_PROCESS = "noProcess";
    public static final String INIT_APPSETTING = "init_appsetting";

    public static final String IS_SET_WEB_TITLE = "is_set_web_title";
    public static final String WEB_TITLE = "web_title";

    public static final String IS_HOME_CLICK = "is_home_click";

    /**
     * As with INTENT_SOURCE, the literal "isSwitchToDefalut" is itself the key and is kept exactly
     * as written here.
     */
    public static final String IS_SWITCH_TO_DEFAULT_ROOM = "isSwitchToDefalut";

    public static final String ARM_TYPE = "arm_type";

    public static final String PASSWORD_MD5 = "md5Password";
    public static final String LOGIN_INTENT = "loginIntent";
    public static final String LOGIN_CONFIG = "loginConfig";

    public static final String MODEL_ID = "modelId";

    public static final String GATEWAY_UIDS = "gatewayUids";
    public static final String EDIT_TYPE = "edit_type";
    public static final String DEVICE_ID = "deviceId";
    public static final String UNIQUE_ID = "uniqueId";
    /**
     * UID and UIDS differ only by a trailing s ("uid" and "uids"), so choosing the wrong constant
     * still compiles and quietly addresses another entry.
     */
    public static final String UID = "uid";
    public static final String UIDS = "uids";
    public static final String DOOR_USER_DATA = "doorUserData";//门锁用户数据
    public static final String DOOR_USER_DATA_ID = "doorUserId";//门锁用户数据_ID
    /**
     * Holds the same literal, "is_start_learn", as IS_START_LEARN below, so both constants name
     * one entry: a value stored under either is read back under the other, and a second store
     * replaces the first.
     */
    public static final String ALLONE_LEARN_RID = "is_start_learn";
    public static final String IS_START_LEARN = "is_start_learn";
    public static final String ALL_ONE_DATA = "all_one_data";
    public static final String ALL_ONE_SAVE_DATA = "all_one_save_data";
    public static final String ALL_ONE_REMOTE_IDS = "all_one_remote_ids";
    public static final String ALL_ONE_IR_KEY = "all_one_ir_key";

    public static final String FAMILY_USERID_ID = "familyUserId";
    public static final String FAMILY_USERID_NICK = "familyUserNick";
    public static final String COMMON_DEVICE = "common_device";
    public static final String DEVICE = "device";
    public static final String EXIT_ACCOUNT = "exitAccount";
    public static final String LIMIT_SET = "limit_set";
    /**
     * The literal is "deviceType", which shares no text with the constant's name; search for that
     * text when following this key.
     */
    public static final String DEVICE_ADD_TYPE = "deviceType";
    public static final String RGB_SHOW = "RGB_SHOW";

    public static final String DEVICE_QRCODE_INFO = "deviceQrCodeInfo";
    public static final String DEVICE_NAME_TITLE = "deviceNameTitle";
    public static final String CHANNEL = "channel";
    public static final String CUSTOM_CHANNEL = "custom_channel";
    public static final String CHANNEL_NAME = "channel_name";
    /**
     * Keys compare case-sensitively, so "Login365" here and LOGIN's "login" further down are
     * separate entries, as are LOGIN_CANCEL's "cancelLogin365" and EVENT_LOGIN_RESULT's
     * "login365Result".
     */
    public static final String LOGIN_HOMEMATE = "Login365";
    public static final String PAIR_PROGRAM_HAS_CHANNEL_NAME = "PairProgramHasChannelName";
    public static final String SWITCH_FAMILY = "switchFamily";
    public static final String GET_USER_FAMILY_INFO = "getUserFamilyInfo";

    /**
     * USERID is "userId", distinct from FAMILY_USERID_ID ("familyUserId") and USERNAME
     * ("userName"), so each names a different entry.
     */
    public static final String USERID = "userId";
    public static final String FAMILY_ID = "familyId";

    public static final String SELECTED_BINDS = "selectBinds";
    public static final String VIEW_LIST = "view_list";
    public static final String SELECTED_BIND_IDS = "selectBindDeviceIds";
    public static final String SELECTED_MIXPAD = "selected_mixpad";
    public static final String ADD_BIND_ID = "addBindId";
    public static final String DELETE_BIND_ID = "deleteBindId";
    public static final String MUSIC_TAG = "music_tag";
    public static final String MUSIC_LOCAL = "music_local";
    public static final String MUSIC_ALL = "music_all";
    public static final String MUSIC_FAVORITE = "music_favorite";
    public static final String MUSIC_CLASSIFY = "music_classify";
    public static final String BACKGROUND_MUSIC_SCAN_ERROR = "background_music_scan_error";
    public static final String ROOM_COMMON_SCENE_LIST = "room_common_scene_list";
    public static final String UNBIND_WIFI_DEVICE = "unbind_wifi_device";

    public static final String INFO_PUSH_MSG = "infoPushMsg";
    public static final String MUSIC_TITLE = "music_title";
    //account
    public static final String PRODUCTNAME = "productName";
    public static final String ACTIVITY_CODE = "activityCode";
    public static final String ACTIVITY_NAME = "activityName";
    //about chat
    public static final String APP_APK_FILE = "appApkFile";

    // alarm_media_type 与 tab_device里面的持进数据库media字段同步: [0-图片 1-video 2-语音]
    public static final String ALARM_MEDIA_TYPE = "alarm_media_type";
    public static final String ALARM_KEEP_TIME = "alarm_keep_time";
    public static final String USERNAME = "userName";

    public static final String TO_MAIN = "toMain";

    public static final String ACTIVITY_FROM = "activity_from";
    public static final String FROM = "from";

    //    关于铃声share
    public static final String SERIAL = "serial";

    public static final String IS_VOICE_CLICK = "is_voice_click";
    public static final String IS_VOICE_CONTROL = "is_voice_control";
    /**
     * Shares the literal "is_voice_control" with IS_VOICE_CONTROL on the line above, so the two
     * names read and write one entry.
     */
    public static final String TO_VOICE_ACTIVITY = "is_voice_control";

    public static final String IS_WIDGET_CLICK = "is_widget_click";

    public static final String DOUBLE_CLICK_EXIT_APP = "doubleClickExitApp";
    /**
     * LOAD and LOADED carry the upper-case texts "LOAD_DATA" and "LOADED_DATA", while LOAD_TABLE
     * and LOAD_TABLES below carry "tableName" and "tableNames", one letter apart; a slip between
     * either pair still compiles and uses the other key.
     */
    public static final String LOAD = "LOAD_DATA";
    public static final String LOADED = "LOADED_DATA";
    public static final String LOAD_TABLE = "tableName";
    public static final String LOAD_TABLES = "tableNames";
    public static final String LOAD_DATA_TYPE = "loadDataType";
    public static final String LOAD_PARAM = "loadParam";
    public static final String LOAD_EVENT = "LOAD_EVENT";
    public static final String LOGIN = "login";
    public static final String HB = "hb";
    public static final String SECURITY_WARNING = "security_warning";
    /**
     * These three are dotted, package-qualified strings rather than short keys; HUB_RESULTS and
     * HUB_RESULT differ only by the final s, so the plural and singular names are separate
     * entries.
     */
    public static final String HOMEMATE_ALARM = "com.zenlavex.homemate.HOMEMATE_REPEATE_ALARM";
    public static final String HUB_RESULTS = "com.zenlavex.homemate.HubResults";
    public static final String HUB_RESULT = "com.zenlavex.homemate.HubResult";
    public static final String IS_FORCE_UPDATE = "is_force_update";
    public static final String QRCODE = "QRCode";
    public static final String ZIGBEE_MAC = "zigbee_mac";
    public static final String TAB = "tab";
    public static final String LOGIN_RESULT = "loginResult";
    /**
     * Differs from SERVER_LOGIN_RESULT further down only in word order ("loginServerResult"
     * against "serverLoginResult"), and from LOGIN_RESULT ("loginResult") above; all three are
     * separate entries.
     */
    public static final String LOGIN_SERVER_RESULT = "loginServerResult";
    public static final String SECURITY_DEVICE = "securityDevice";
    public static final String SECURITY = "security";
    //消息中心
    public static final String IS_FROM_NOTIFICATION = "isFromNotification";
    public static final String QUERY_LATEST_MESSAGE = "queryLatestMessage";
    public static final String QUERY_MESSAGE_COMMON = "queryMessageCommon";
    public static final String QUERY_MESSAGE_SECURITY = "queryMessageSecurity";
    public static final String QUERY_USER_MESSAGE_TYPE = "queryUserMessageType";

    public static final String IS_ADD_CUSTOM_REMOTE_CONTROL = "is_add_custom_remote_control";

    public static final String UNBIND_HUD = "unbindHud";
    public static final String BOUND_HUD = "boundHub";

    public static final String IS_FROM_ADD_MIXPAD = "is_from_add_mixpad";
    public static final String ADD_HUB_BEAN = "addHubBean";

    public static final String DELETE_RESULT = "delete_result";

    public static final String ADD_DEVICE_SCHEME = "add_device_scheme";

    public static final String IS_CHANGE_REMOTE = "is_change_remote";

    public static final String DEVICE_TYPE_NAME = "deviceTypeName";

    public static final String IS_SHOW_CLEAR_RECORD = "isShowClearRecord";

    public static final String FLOOR = "floor";
    public static final String ROOM = "room";
    public static final String ACPANEL = "acpanel";
    public static final String WARNING_MEMBERS = "warning_members";
    public static final String WARNING_MEMBER = "warning_member";

    //场景
    public static final String ACTIONS = "actions";
    public static final String ACTION = "action";
    //场景 联动
    public static final String SELECTED_ACTIONS = "selectActions";
    public static final String SCENE = "scene";
    public static final String SCENE_ID = "sceneId";
    public static final String DEVICES = "devices";
    public static final String ADD_SCENE_LINKAGE_TYPE = "scene_type";
    /**
     * ADD_SCENE (1) and ADD_LINKAGE (2) are int codes, the only non-String members here. They do
     * not line up with IntelligentSceneType, where SCENE is 0 and LINKAGE is 1, so a value from
     * one set cannot be handed to code expecting the other without mapping it.
     */
    public static final int ADD_SCENE = 1;
    public static final int ADD_LINKAGE = 2;
    public static final String SCENE_PIC_KEY = "scene_key";
    public static final String AUTHORITY_SCENE_LIST = "authority_list";
    public static final String BIND_ACTION_TYPE = "bindActionType";

    //选择设备界面延迟时间
    public static final String DELAY_TIME = "delayTime";

    //版本更新
    public static final String UPDATEINFOS = "updateInfos";

    //第三方登录
    public static final String SERVER_LOGIN_RESULT = "serverLoginResult";

    //主页tab
    public static final String GOTOMAIN = "goToMain";
    public static final String SELECT_TAB = "selectMainTab";
    public static final String BOTTOME_TAB_TYPE = "bottomTabType";
    /**
     * Dotted like HOMEMATE_ALARM but under a different prefix; the full string, prefix included,
     * is the name that has to match.
     */
    public static final String TV_SERVICE_INIT_FINISH_ACTION = "com.zenlavex.vihometv.service_init_finish_action";
    public static final String TV_LOGIN_FINISH_ACTION = "com.zenlavex.vihometv.login_finish_action";
    public static final String HUB_UPGRADE_EVENT = "hubUpgradeEvent";
    public static final String HUB_UPGRADE_STATES = "hubUpgradeStates";

    public static final String LINKAGE_CONDITION = "linkage_condition";
    public static final String LINKAGE_CONDITION_ACTION = "linkageConditionAction";
    public static final String LINKAGE_CONDITION_INDEX = "linkage_condition_index";
    public static final String IS_SUPERIOR_PRODUCT = "isSuperiorProduct";
    public static final String LINKAGE_CONDITION_DEL_FLAG = "linkage_condition_del_flag";
    public static final String FAST_INDEX = "fast_index";
    /**
     * Only the name is shared with IntelligentSceneConditionType.TIMING, which is the int 35; this
     * one is the string "timing", so the two are not interchangeable.
     */
    public static final String TIMING = "timing";
    public static final String TIMING_TYPE = "timing_type";
    public static final String CREATE_PRESUPPOSITION_SCENE = "create_presupposition_scene";
    //联动条件id
    //0--点按
    //1--门锁打开
    //3--门感传感器打开
    //4--门感传感器关闭
    //5--人体传感器触发
    //9--点按one
    //10--CO传感器模块布防
    //11--CO传感器模块撤防
    //12--烟雾传感器模块布防
    //13--烟雾传感器模块撤防
    //14--可燃气传感器模块布防
    //15--可燃气传感器模块撤防
    //16--水浸传感器模块布防
    //17--水浸传感器模块撤防
    public static final String LINKAGE_CONDITION_TYPE = "IntelligentSceneConditionType";
    public static final String DIALOG_RESET = "resetDialog";
    //系统自带键值，用于创建appWidget
    public static final String EXTRA_APPWIDGET_ID = "extra_appwidget_id";
    /**
     * APP_FROM ("appFrom"), FROM ("from"), ACTIVITY_FROM ("activity_from") and ACTIVITY_SOURCE
     * ("toMainSource") are four different literals and so four separate entries.
     */
    public static final String APP_FROM = "appFrom";
    public static final String FIRST_EDIT_DEVICE = "first_edit_device";

    public static final String IS_SCENE_RETRY = "is_scene_retry";

    //用于wifi设置
    public static final String MAX_SORT_NUM = "max_sort_num";
    public static final String SET_WIFI_SSID = "set_wifi_ssid";
    public static final String CONNECT_AP = "connect_ap";
    public static final String DEFAULT_SSID = "default_ssid";

    //用于wifi定时设备设置
    public static final String CLOTHE_SHORSE_COUNTDOWN = "clotheShorseCountdown";
    public static final String CONDITION_RELATION = "condition_relation";
    public static final String REGISTER_TYPE = "register_type";
    public static final String REGISTER_TYPE_EMAIL = "register_type_email";
    public static final String REGISTER_TYPE_PHONE = "register_type_phone";

    //门锁数据包括固件版本密码管理用户
    public static final String FIRMWARE_VERSIONS = "firmware_versions";
    public static final String DEL_FLAG_HUB_LIST = "delFlagHubList";

    public static final String LOGIN_CANCEL = "cancelLogin365";
    public static final String GATEWAYINFO_LIST = "gatewayList";
    public static final String HUB_ALL_SEARCH = "hubAllSearch";
    public static final String HUB_NAME = "hubName";

    //zigbee定时及定时器
    public static final String TIMING_GROUP = "timing_group";
    //七彩夜灯是否为场景控制的标识(场景：SCENE)
    public static final String IS_ACTION = "is_action";

    //选择设备
    public static final String SEARCH_DEVICE = "searchDevice";
    public static final String CHECKED_DEVICE = "checkDevice";
    public static final String DEVICE_LIST_KEY = "device_list_key";

    //头像昵称显示
    public static final String SHOW_DELETE = "show_delete";

    public static final String IS_GET_REMOTE_STB = "isGetRemoteSTB";

    //开放型产品接入
    public static final String ACTIVITY_SOURCE = "toMainSource";
    public static final String MESSAGE_PUSH_TYPE = "message_push_type";
    public static final String FROM_ADD_GATEWAY = "fromAddGateway";
    public static final String BIND_SIZE = "bind_size";

    //【VI场景联动】标识进入不同的添加条件或动作界面type
    public static final String VICENTER_ADD_ACTION_TYPE = "VICENTER_ADD_ACTION_TYPE";
    public static final String VICENTER_ADD_ACTION_POSITION = "VICENTER_ADD_ACTION_POSITION";

    public static final String TARGET = "target";
    public static final String TARGET_ACTIVITY = "target_to_activity";
    public static final String TARGET_INTENT = "target_to_Intent";
    public static final String TYPE_TO = "type_to";
    public static final String TYPE_TO_WHEN_CONNECT = "type_to_when_connect";

    public static final String JSON_DATA = "jsonData";
    //电量
    public static final String DATA_TYPE = "dataType";
    public static final String IS_CALCULATE_TIME = "isCalculateTime";

    //应用内页单一常量
    public static final String APP_PRODUCT_TYPE = "productType";


    //智能选择
    public static final String REMOTE_KEY_NO="keyNo";
    public static final String REMOTE_KEY_NAME="keyName";
    public static final String REMOTE_KEY_ACTION="keyAction";
    /**
     * The literals put the words in a different order from the names: WHEELVIEW_SELECTED_FIRST is
     * "first_selected_index" and WHEELVIEW_SELECTED_SECOND is "second_selected_index".
     */
    public static final String WHEELVIEW_SELECTED_FIRST = "first_selected_index";
    public static final String WHEELVIEW_SELECTED_SECOND = "second_selected_index";

    //mixpad修改请求网络
    public static final String MIXPAD_CHECK_NETWORK ="mixPadCheckNetwork";
    public static final String MIXPAD_CHECK_BIND_STATUS ="checkMixPadBindStatus";

    public static final String IS_BLE_BINDED = "is_ble_binded";
    public static final String IS_BLE_SHOULD_RESET = "is_ble_should_reset";

    public static final String MUSIC_LIST_PRESENTER = "MusicListPresenter";

    //for ble door lock v2
    public static final String BLE_DEVICE = "ble_device";
    /**
     * Most of this block uses "ble_"-prefixed snake_case literals, but BLE_NWK_STATUS is
     * "nwk_status", AUTH_UNLOCK_DATA is "authUnlockData", and BLE_AUTHORIZED further down is
     * "authorizedId", so a search for the prefix alone misses them.
     */
    public static final String BLE_MAC = "ble_mac";
    public static final String BLE_PWD = "ble_pwd";
    public static final String BLE_NWK_STATUS = "nwk_status";
    public static final String BLE_AUTH_UNLOCK = "ble_auth_unlock";
    public static final String AUTH_UNLOCK_DATA = "authUnlockData";
    public static final String BLE_HAND_SHAKE_RESULT = "ble_hankshake_result";
    public static final String BLE_DOOR_USER = "ble_door_user";
    public static final String BLE_DOOR_USER_LIST = "ble_door_user_list";
    public static final String BLE_FINGER_ITEM = "ble_default_finger_item";
    public static final String BLE_FINGER_NAME = "ble_default_finger_name";
    public static final String BLE_FINGER_POS = "ble_finger_pos";
    public static final String BLE_FINGER_VALID_NBR = "ble_finger_valid_nbr";
    public static final String BLE_HAS_USER = "ble_has_user";
    public static final String BLE_PWD_POS = "ble_pwd_pos";
    public static final String BLE_SECRET_KEY = "ble_secret_key";

    public static final String SCENE_KEYPAD_ID = "scene_keypad_id";
    public static final String SHARE_DEVICE_USERS = "share_device_users";
    public static final String NEED_SHOW_SHARE = "need_show_share";

    // 智能猫眼
    public static final String SPLIST_SP_KEY="splist_sp_key";

    public static final String EVENT_LOGIN_RESULT="login365Result";
    public static final String EVENT_LOAD_IMPORTANT_DATA_RESULT="loadImportantData";

    public static final String BLE_AUTHORIZED="authorizedId";

    // 监听服务
    public static final String FAMILY_DELETED_PUSH_MSG = "FamilyDeletedPushMsg";

    public static final String TAOBAO_GOODS_URL_KEY = "taobao_goods_url_key";
    public static final String ISSHOWGOODSDETAIL = "isShowGoodsDetail";
    /**
     * FCM_DATA, THIRD_PARTY_MESSAGE_KEY and ADDRESS use bare one-word literals ("data", "message",
     * "address"); within this class each of them is unique.
     */
    public static final String FCM_DATA = "data";
    public static final String THIRD_PARTY_MESSAGE_KEY = "message";
    public static final String ADDRESS = "address";
    public static final String IS_GO_TO_MAIN = "is_goto_main";

    public static final String YS_DEVICE_CODE = "code";
    /**
     * Same literal, "serial", as SERIAL near the top, so YS_DEVICE_SERIAL and SERIAL name one
     * entry, and a second store under either replaces the first.
     */
    public static final String YS_DEVICE_SERIAL = "serial";
    public static final String YS_DEVICE_MODEL = "model";
    public static final String YS_WIFI_SSID = "ssid";
    public static final String YS_WIFI_PASSOWRD = "password";

    //智能公式
    public static final String USER_TYPE = "uset_type";

    public static final String ADD_RESULT_TYPE = "add_result_type";
    public static final String ERROR_CODE = "errorCode";
    /**
     * FAMILY ("family") and FAMILY_ID ("familyId") are different literals and therefore separate
     * entries.
     */
    public static final String FAMILY = "family";
    public static final String FINISH = "finish";
    public static final String FREQUENTLY_MODE = "frequentlyMode";
    /**
     * REMOTE_BIND ("remoteBind") and IS_REMOTE_BIND ("isRemoteBind") are distinct literals and so
     * distinct entries.
     */
    public static final String REMOTE_BIND = "remoteBind";
    public static final String START_APP = "startApp";
    public static final String START_CAMERA = "startCamera";
    /**
     * A new key added here needs a literal not already used above; otherwise it shares an entry,
     * the way SERIAL and YS_DEVICE_SERIAL do.
     */
    public static final String THEME = "theme";
}
