/*
 * Numeric result codes for server, gateway, device and app operations, plus three static checks
 * that sort a code into groups. isProtocolErrorCode splits codes at SOCKET_EXCEPTION (258):
 * everything below counts as a protocol code, including SUCCESS and FAIL. isCommonError matches an
 * explicit list of codes that mixes values from both sides of that boundary. isDataNotExit picks
 * out the two codes that mean the requested record is absent. The constants are compile-time ints,
 * so callers can switch on them. Two names share the value 503, and only one of them can be a case
 * label in any single switch.
 */
package com.zenlavex.homemate.data;

public class ErrorCode {
    public static final int APP_UPGRADE_NO_NEW_VERSION = 506;


    public static final int FAMILY_MEMBER_NOT_EXIT = 510;
    public static final int FAMILY_ALL_HOST_OFFLINE = 108;
    public static final int DEVICE_FULL_STORE = 135;
    public static final int LACK_OF_RESOURCES = 137;
    public static final int HUB_UID_ERROR = 138;
    public static final int ZIGBEE_DEVICE_CONTROL_NOT_RESPONSE = 141;
    public static final int ZIGBEE_DEVICE_OFFLINE = 142;
    public static final int ZIGBEE_DEVICE_OFFLINE_FOR_APP = 372;
    /**
     * HAD_COLLECTION (606) and COLLECTION_EXIST (67) are distinct values, and only 67 is in the
     * isCommonError list.
     */
    public static final int HAD_COLLECTION = 606;
    public static final int HUB_BOUND_OTHER_FAMILY = 109;
    public static final int HUB_BOUND_BY_CURRENT_FAMILY = 117;
    public static final int NO_GREETINGS = 43;
    public static final int SPECIAL_VICENTER_NETWORKING = 44;
    public static final int GATEWAY_BIND_NOT_EXIST = 48;
    public static final int WIFI_TIMING_COUNT_MAX_ERROR = 49;
    public static final int WIFI_COUNTDOWN_COUNT_MAX_ERROR = 50;
    public static final int DEVICE_DESCRIPTION_INFORMATION_NO_UPDATE = 51;
    public static final int FAMILY_NO_HOST = 107;
    public static final int HUB_VERSION_TOO_OLD = 111;
    public static final int IR_DEVICE_ADD_MAX_ERROR = 110;
    public static final int FAMILY_NOT_EXIST = 75;
    public static final int SUBSCRIBE_EXIST = 72;
    public static final int DEVICE_NO_RESPONSE = 73;
    public static final int OUT_MAX_NUMBER = 74;
    public static final int BIND_HUB_REJECTED_EXIST_MINIHUB = 112;
    public static final int BIND_HUB_NOT_SUPPORT_MINIHUB = 113;
    public static final int INVITE_EXITS_ADMIN = 115;
    public static final int INVITE_NO_ADMIN = 116;
    public static final int ADMIN_ACCOUNT_NOT_EXIST = 125;
    public static final int CLICK_FAST = 368;
    public static final int HUBS_NOT_FOUND = 369;
    public static final int LINKAGE_NAME_EMPTY_ERROR = 370;

    /**
     * SUCCESS (0) and FAIL (1) are both below SOCKET_EXCEPTION, so isProtocolErrorCode returns
     * true for them; neither is in the isCommonError list.
     */
    public static final int SUCCESS = 0;
    public static final int NAME_ERROR = 328;
    public static final int INVALID_WEEK = 324;

    public static final int AUTH_CODE_ERROR = 15;
    public static final int BIND_PHONE_FAIL = 18;
    public static final int BIND_EMAIL_FAIL = 19;
    public static final int BIND_PARTIAL_SUCCESS = 71;
    public static final int RESET_PASSWORD_ERROR = 21;
    public static final int GATEWAY_BINDED = 5;
    public static final int IR_IS_LEARNING = 59;
    public static final int MODE_EXIST = 66;
    public static final int USER_NO_AUTHORIZE = 58;
    public static final int LOGIN_FAIL = 314;
    public static final int GATEWAY_NOT_BINDED = 6;
    public static final int FAIL = 1;
    public static final int TIMING_COUNT_MAX_ERROR = 10;
    public static final int START_TIME_AND_END_TIME_IS_SAME = 65;
    public static final int ROOM_NOT_SELECT = 332;
    public static final int REMOTE_NOT_ENTER_SETTING = 339;
    public static final int NOT_COMPLETE = 340;
    public static final int EMAIL_CODE_NOT_MATCH = 20;

    public static final int LOAD_IR_STORAGE_FULL_ERROR = 4;
    public static final int STORAGE_FULL_ERROR = 3;
    public static final int STORAGE_SPACE_IS_FULL = 323;
    public static final int DEVICE_OFFLINE = 8;
    public static final int USER_REGISTER_ERROR = 13;
    public static final int USER_NOT_BINDED = 9;
    public static final int USER_PASSWORD_ERROR = 12;
    public static final int GATEWAY_DISCONNECT_SERVER = 7;
    public static final int CLOTHESHORSE_SET_FAIL = 40;
    public static final int DATA_CHANGED = 41;
    public static final int COLLECTION_EXIST = 67;
    public static final int HUB_UPGRADING = 68;
    public static final int DATA_NEED_UPDATE = 70;
    public static final int AUTH_CODE_EXPIRED = 14;
    public static final int FAMILY_NO_BOUND = 371;
    public static final int PHONE_CODE_NOT_MATCH = 11;
    public static final int DEVICE_HAS_BIND = 27;
    public static final int SERIAL_SAME_ERROR = 28;
    public static final int LINKAGE_EXECUTIO_TIME_CONFICT = 76;
    public static final int INDIVIDUATION_CONDITION_REPEAT = 513;
    public static final int LINKAGE_MODE_EXISTS = 514;
    public static final int REGISTER_ERROR = 267;
    public static final int NOT_CHINATELECOM_NET = 507;
    public static final int SCENE_COUNT_MAX_ERROR = 333;
    public static final int SCENE_BIND_NO_DEVICE = 337;
    public static final int SCENE_NAME_EMPTY_ERROR = 336;
    public static final int TIMER_MSG_EQUAL_ERROR = 327;
    public static final int TIMEOUT = 322;
    public static final int LOGIN_SOME_GATEWAY_FAIL = 315;
    public static final int MODIFY_FAILURE = 53;
    public static final int HEAD_NOT_SET = 56;
    public static final int UPLOAD_FILE_FORMAT_ERROR = 54;
    public static final int ROOM_DELETED = 45;
    public static final int VICENTER_BUSY = 42;
    public static final int INVITE_NO_DEVICE = 37;
    public static final int INVITE_EXIST = 33;
    public static final int INVITE_UNREGISTER = 31;
    public static final int HAS_HANDLE = 36;
    public static final int INVITE_FORBID = 34;
    public static final int INVITE_YOURSELF = 32;
    public static final int DEVICE_NOT_BIND_USERID = 30;
    public static final int USER_NOT_EXIST_ERROR = 16;
    public static final int SPECIAL_CHAR_ERROR = 39;
    public static final int MULTI_ADMIN_LOGIN_ERROR = 25;
    public static final int ADMIN_LOGIN_SERVER_ERROR = 24;
    public static final int CHANGE_PASSWORD_ERROR = 22;
    public static final int DEVICE_NOT_BOUND = 61;
    public static final int BIND_OTHER_ACCOUNT = 62;
    public static final int NO_ADMIN_PERMISSIONS = 60;
    public static final int SECURITY_MEMBER_LIMIT = 63;
    public static final int SECURITY_MEMBER_EXIST = 64;
    public static final int COMMAND_EMPTY = 259;
    public static final int ARGUMENT_EMPTY = 260;
    /**
     * 258 is the dividing value for isProtocolErrorCode: this code and every larger one, such as
     * COMMAND_EMPTY (259) and ARGUMENT_EMPTY (260), count as non-protocol, while 257 and below
     * count as protocol codes.
     */
    public static final int SOCKET_EXCEPTION = 258;
    /**
     * The TIMEOUT_ block runs consecutively from 261 to 303 except for 267, which is taken by
     * REGISTER_ERROR; none of these is in the isCommonError list.
     */
    public static final int TIMEOUT_RK = 261;
    public static final int TIMEOUT_CL = 262;
    public static final int TIMEOUT_QS = 263;
    public static final int TIMEOUT_QD = 264;
    public static final int TIMEOUT_GSC = 265;
    public static final int TIMEOUT_CSC = 266;
    public static final int TIMEOUT_CU = 268;
    public static final int TIMEOUT_DU = 269;
    public static final int TIMEOUT_MP = 270;
    public static final int TIMEOUT_CS = 271;
    public static final int TIMEOUT_AR = 272;
    public static final int TIMEOUT_AF = 273;
    public static final int TIMEOUT_AD = 274;
    public static final int TIMEOUT_MR = 275;
    public static final int TIMEOUT_MF = 276;
    public static final int TIMEOUT_MD = 277;
    public static final int TIMEOUT_DR = 278;
    public static final int TIMEOUT_DF = 279;
    public static final int TIMEOUT_DD = 280;
    public static final int TIMEOUT_MN = 281;
    public static final int TIMEOUT_ND = 282;
    public static final int TIMEOUT_HB = 283;
    public static final int TIMEOUT_DS = 284;
    public static final int TIMEOUT_DBD = 285;
    public static final int TIMEOUT_CD = 286;
    public static final int TIMEOUT_AFR = 287;
    public static final int TIMEOUT_SL = 288;
    public static final int TIMEOUT_SO = 289;
    public static final int TIMEOUT_AT = 290;
    public static final int TIMEOUT_MT = 291;
    public static final int TIMEOUT_DT = 292;
    public static final int TIMEOUT_ACT = 293;
    public static final int TIMEOUT_LO = 294;
    public static final int TIMEOUT_DC = 295;
    public static final int TIMEOUT_AL = 296;
    public static final int TIMEOUT_ML = 297;
    public static final int TIMEOUT_DLK = 298;
    public static final int TIMEOUT_AIK = 299;
    public static final int TIMEOUT_MIK = 300;
    public static final int TIMEOUT_DIK = 301;
    public static final int TIMEOUT_AC = 302;
    public static final int TIMEOUT_UB = 303;
    /**
     * The later timeout codes are scattered between 329 and 358 and sit among unrelated codes, so
     * a range test over 261–303 does not catch them.
     */
    public static final int TIMEOUT_QW = 353;
    public static final int TIMEOUT_GEC = 341;
    public static final int TIMEOUT_CEC = 342;
    public static final int TIMEOUT_SN = 343;
    public static final int TIMEOUT_AS = 329;
    public static final int TIMEOUT_ACD = 355;
    public static final int TIMEOUT_MCD = 356;
    public static final int TIMEOUT_DCD = 357;
    public static final int TIMEOUT_ACCD = 358;
    /**
     * TIMEOUT_BIND (29) is the only constant named TIMEOUT_ with a value below 258, so
     * isProtocolErrorCode returns true for it and false for every other TIMEOUT_ code.
     */
    public static final int TIMEOUT_BIND = 29;
    public static final int TIMING_EXIST = 38;
    public static final int DATA_NOT_EXIST = 26;
    public static final int COUNTDOWN_EXIST = 359;
    public static final int COUNTDOWN_FAIL_OFFLINE = 47;
    public static final int HUB_OFFLINE = 373;
    public static final int USER_EXIST = 350;
    public static final int DOOR_HAS_AUTH = 367;
    public static final int USER_NOT_BIND_HUB_BY_APP = 366;
    /**
     * NOT_LOGIN_ERROR (2) and NOT_LOGIN (52) are separate values, so a caller that checks one of
     * them will not catch the other; 2 is a protocol code by isProtocolErrorCode and 52 is too.
     */
    public static final int NOT_LOGIN_ERROR = 2;
    public static final int NOT_LOGIN = 52;
    public static final int NOT_FOUND_VICETER_HOST = 351;
    public static final int PERMISSION_POSITION_REFUSE = 352;
    public static final int CLOSE_SHORSE_DEVICE_EMPTY = 354;
    public static final int REMOTE_ERROR = 349;

    public static final int MNDS_NOT_FOUND_GATEWAY = 312;
    public static final int REPEATE_ACATION = 311;
    public static final int USER_NOT_BIND_GATEWAY = 313;

    public static final int DK_NOT_FOUND = 344;
    public static final int DEVICE_NAME_IR_NULL = 345;
    /**
     * RECONNECT_SUCCESS (325) is a nonzero code at or above 258, so both isProtocolErrorCode and
     * isCommonError return false for it; the same holds for RECONNECT_SOCKET_SUCCESS (338).
     */
    public static final int RECONNECT_SUCCESS = 325;
    public static final int NET_DISCONNECT = 319;
    public static final int LINKAGE_BIND_MAX_ERROR = 365;
    public static final int PASSWORD_ERROR = 321;
    public static final int LINKAGE_NONE_CONDITION = 347;
    public static final int LINKAGE_NONE_TIME_AND_WEEK = 348;
    public static final int DEVICE_NAME_NULL = 334;
    public static final int ERROR_SL = 335;
    public static final int WIFI_DISCONNECT = 316;
    public static final int LOGIN_MESSAGE_ERROR = 318;
    public static final int FOUR_TIMER_ERROR = 326;
    public static final int PHONE_ERROR = 317;
    public static final int SESSION_EXPIRED = 17;
    public static final int MD5_CHECK_FAILURE = 55;
    public static final int RECONNECT_SOCKET_SUCCESS = 338;
    public static final int NO_USE_TIPS = 57;
    public static final int BIND_NONE_ORDER = 330;

    /**
     * The four- to six-digit codes from here down (5006, 10505–10507, 100507–100509) and the
     * 500–630 group all lie above 258, so isProtocolErrorCode returns false for every one of them.
     */
    public static final int PASSWORD_TO_SIMPLE = 10507;
    public static final int TIMEOUR_SCAN_BLUETOOTH = 5006;
    public static final int BLETOOTH_ACTIVATED = 610;
    public static final int MIXPAD_ACTIVATED = 611;

    public static final int GOODS_OFF_SHELF = 624;
    public static final int MUSIC_SERVICE_EXPIRE = 625;
    public static final int BLUETOOTH_DISCONNECT = 626;
    /**
     * BLUETOOTH_KEY_TYPE_ERROR and NO_SECURITY_DEVICE are both 503, so a received 503 cannot be
     * told apart by value, and a switch with both as case labels fails to compile as a duplicate
     * label.
     */
    public static final int BLUETOOTH_KEY_TYPE_ERROR = 503;
    public static final int MIXPAD_BLUETOOTH_NOT_CONNECT_ZENLAVEX_SOUND = 630;
    public static final int MIXPAD_UI_ON_ALARMING = 628;
    public static final int MIXPAD_UI_ON_VIDEO = 627;
    public static final int MIXPAD_UI_ON_VOICE_TALKING = 629;
    public static final int FAIL_TO_GET_WIFI_IP = 100509;
    public static final int CAN_NOT_GET_BLU_ADDRESS = 100507;
    public static final int APP_NOT_CONNECTED_HOMEMATE_AP = 100508;

    public static final int LOCK_TIME_EARLIER = 10506;
    public static final int NO_SECURITY_DEVICE = 503;
    public static final int BLE_USER_COUNT_OUT_OF_25 = 501;
    public static final int QR_CODE_EXPIRE = 502;
    public static final int ERROR_COMMAND_NOT_SUPPORT = 114;
    public static final int DATA_HAD_MODIFY = 504;

    public static final int ERROR_CODE_SMARTLOCK_BLE_TEMPORARY_PASSWORD_COUNT_ERROR = 500;
    
    public static final int AUTH_UNLOCK_RESEND_NO_DATA = 46;
    public static final int BLUETOOTH_READ_SAME_RECORD = 10505;




    /**
     * A strict less-than test against SOCKET_EXCEPTION: 0, 8 and 257 give true, while 258, 322
     * (TIMEOUT) and 10507 give false. Negative values would also give true, because no lower bound
     * is applied.
     */
    public static boolean isProtocolErrorCode(int error) {
        return error < SOCKET_EXCEPTION;
    }


    /**
     * Plain equality against a fixed set of codes; anything not listed, including SUCCESS, FAIL
     * and TIMEOUT, gives false. The set crosses the protocol boundary: DEVICE_OFFLINE (8) is also
     * a protocol code, while WIFI_DISCONNECT (316) and REMOTE_ERROR (349) are not.
     * SOCKET_EXCEPTION (258) is listed here too. DEVICE_FULL_STORE (135) and LACK_OF_RESOURCES
     * (137) are the only codes above 100 and below 258 in the list, so other codes in that range,
     * such as HUB_UID_ERROR (138), give false.
     */
    public static boolean isCommonError(int error) {
        return error == DEVICE_OFFLINE
                || error == USER_PASSWORD_ERROR
                || error == USER_REGISTER_ERROR
                || error == AUTH_CODE_ERROR
                || error == BIND_PHONE_FAIL
                || error == BIND_EMAIL_FAIL
                || error == CHANGE_PASSWORD_ERROR
                || error == ADMIN_LOGIN_SERVER_ERROR
                || error == MULTI_ADMIN_LOGIN_ERROR
                || error == DEVICE_NOT_BIND_USERID
                || error == INVITE_UNREGISTER
                || error == INVITE_YOURSELF
                || error == INVITE_EXIST
                || error == INVITE_FORBID
                || error == HAS_HANDLE
                || error == INVITE_NO_DEVICE
                || error == TIMING_EXIST
                || error == DEVICE_FULL_STORE
                || error == LACK_OF_RESOURCES
                || error == SOCKET_EXCEPTION
                || error == WIFI_DISCONNECT
                || error == PHONE_ERROR
                || error == LOGIN_MESSAGE_ERROR
                || error == NET_DISCONNECT
                || error == PASSWORD_ERROR
                || error == REMOTE_ERROR
                || error== GATEWAY_DISCONNECT_SERVER
                || error == SPECIAL_VICENTER_NETWORKING
                || error == CLOTHESHORSE_SET_FAIL
                || error == DATA_CHANGED
                || error == VICENTER_BUSY
                || error == ROOM_DELETED
                || error == AUTH_UNLOCK_RESEND_NO_DATA
                || error == COUNTDOWN_FAIL_OFFLINE
                || error == GATEWAY_BIND_NOT_EXIST
                || error == NO_ADMIN_PERMISSIONS
                || error == DEVICE_DESCRIPTION_INFORMATION_NO_UPDATE
                || error == MODIFY_FAILURE
                || error == UPLOAD_FILE_FORMAT_ERROR
                || error == MD5_CHECK_FAILURE
                || error == HEAD_NOT_SET
                || error == NO_USE_TIPS
                || error == DEVICE_NOT_BOUND
                || error == BIND_OTHER_ACCOUNT
                || error == START_TIME_AND_END_TIME_IS_SAME
                || error == COLLECTION_EXIST
                || error == HUB_UPGRADING;
    }

    /**
     * Returns true only for DATA_NOT_EXIST (26) and DEVICE_NOT_BIND_USERID (30). Code 30 is also
     * in the isCommonError list, so a caller that checks both methods sees true from each for that
     * value.
     */
    public static boolean isDataNotExit(int error) {
        switch (error) {
            case DATA_NOT_EXIST:
                return true;
            case DEVICE_NOT_BIND_USERID:
                return true;
            default:
                return false;
        }
    }




}
