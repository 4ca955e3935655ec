/*
 * Builds a catalogue of shared Action constants. Each one is made from two strings and the common
 * SOURCE value. The first string names a group, such as "BizUser", "BizApp", "BizAiCommand",
 * "Voiceprint" or "DoNotDisturb", and the second string names the operation within that group.
 * Second strings repeat across groups: "getStatus" appears under both "BizSpeaker" and "BizWifi",
 * and "collection" and "delCollection" appear under "BizUser", "BizMusic" and "BizFm". So only the
 * pair of strings tells two constants apart. All state is static and is built once when the class
 * is initialized; the class has no methods, so there is no call order to keep.
 */
package com.sdk.orion.utils;

/**
 * Declares only static fields and no constructor, so the implicit public constructor still exists,
 * but an instance carries no state of its own.
 */
public class IntentActions {

    /**
     * Every Action below passes SOURCE, so this field must stay declared above them: Java runs
     * static initializers in textual order and rejects a forward reference by simple name inside
     * an initializer. SOURCE is a non-final int passed by value, so each constant captures 2 when
     * the class is initialized. Assigning SOURCE later changes none of the constants already
     * built; only Actions created afterwards by code that reads the field would see the new value.
     */
    public static int SOURCE = 2;

    /**
     * 获取用户所有家电
     */
    public static final Action
            MIDEA_GET_DATA = new Action("BizUser", "shGetUserAllEquipList", SOURCE);

    /**
     * 获取技能列表
     */
    public static final Action
            GET_SKILL_LIST = new Action("BizApp", "skillsList", SOURCE);
    /**
     * Shares the "BizApp" group with GET_SKILL_LIST and differs only in its second string,
     * "skillsListWithStyles" instead of "skillsList". That string is the only difference between
     * the two constants.
     */
    public static final Action
            GET_SKILL_LIST_WITH_STYLE = new Action("BizApp", "skillsListWithStyles", SOURCE);

    /**
     * 云端启动upgradeSpeaker
     */
    public static final Action
            UPGRADE_SPEAKER = new Action("upgradeSpeaker", "getProgress", SOURCE);


    //-----------------------手机端接口-----------------------------------//

    /**
     * 个人中心获取音箱列表
     */
    public static final Action
            ACCOUNT_SPEAKER_LIST = new Action("BizUser", "speakerList", SOURCE);

    /**
     * 个人中心H5数据更新
     */
    public static final Action
            ACCOUNT_SPEAKER_UPGRADE = new Action("BizApp", "updateH5", SOURCE);

    /**
     * 获取音箱状态
     */
    public static final Action
            ACCOUNT_SPEAKER_STATUS = new Action("BizSpeaker", "getStatus", SOURCE);

    /**
     * 音箱操作接口
     */
    public static final Action
            INVERSE_CONTROL_ACTION = new Action("BizInverseControl", "inverseControlAction", SOURCE);

    /**
     * 音乐反馈
     */
    public static final Action
            MUSIC_FEEDBACK = new Action("BizApp", "music_feedback", SOURCE);

    /**
     * 手机注册
     */
    public static final Action
            MOBILE_REGISTER = new Action("BizUser", "mobileRegister", SOURCE);

    /**
     * 获取技能详情
     */
    public static final Action
            SKILL_LIST_DETAIL = new Action("BizApp", "skillsListDetail", SOURCE);

    /**
     * 意见反馈历史
     */
    public static final Action
            FEEDBACKH_ISTORY = new Action("BizUser", "feedbackHistory", SOURCE);

    /**
     * 获取对话记录
     */
    public static final Action
            ACCOUNT_SPEAKER_HISTORY = new Action("BizUser", "queryHistory", SOURCE);

    /**
     * 删除音箱
     */
    public static final Action
            ACCOUNT_SPEAKER_DELETE = new Action("BizUser", "speakerDelete", SOURCE);

    /**
     * 退出登录（别名删除）
     */
    public static final Action
            ACCOUNT_LOGOUT = new Action("BizUser", "mobileDelete", SOURCE);

    /**
     * 首页选中音箱
     */
    public static final Action
            UPDATE_SELECTED_SPEAKER = new Action("BizUser", "mobileControlSpeakerUpdate", SOURCE);

    /**
     * 个人中心修改音箱名字
     */
    public static final Action
            UPDATE_SPEAKER_INFO = new Action("BizSpeaker", "updateInfo", SOURCE);

    /**
     * 查询音箱的 WiFi 连接状态
     */
    public static final Action
            WIFI_REQUEST_CONNECTEDSTATUS = new Action("BizWifi", "getStatus", SOURCE);

    /**
     * 获取手机号码
     */
    public static final Action
            GET_CELLPHONE_NUMBER = new Action("BizApp", "getCellphone", SOURCE);

    /**
     * 设置手机号码
     */
    public static final Action
            SET_CELLPHONE_NUMBER = new Action("BizApp", "setCellphone", SOURCE);

    /**
     * 设置详细地址
     */
    public static final Action
            TRAFFIC_SET_ADDRESS = new Action("BizApp", "setAddress", SOURCE);
    /**
     * Pairs with TRAFFIC_SET_ADDRESS in the same "BizApp" group; the two constants differ only in
     * "getAddress" versus "setAddress".
     */
    public static final Action
            TRAFFIC_GET_ADDRESS = new Action("BizApp", "getAddress", SOURCE);

    /**
     * 获取邮快递发送列表
     */
    public static final Action
            GET_EXPOST_LIST = new Action("BizApp", "getMailExpressList", SOURCE);

    /**
     * 通过邮件Id获取邮件信息
     */
    public static final Action
            GET_EXPOST_PHONE = new Action("BizApp", "getMailExpressPhone", SOURCE);

    /**
     * 邮快递发送校验码
     */
    public static final Action
            SEND_VERIFY_CODE = new Action("BizApp", "sendVerifyCode", SOURCE);

    /**
     * 邮快递验证校验码
     */
    public static final Action
            SET_EXPOST_PHONE = new Action("BizApp", "setMailExpressPhone", SOURCE);

    /**
     * 获取用户所有家电名字
     */
    public static final Action
            GET_MIDEA_ALLNAME = new Action("BizUser", "shGetRenameList", SOURCE);

    /**
     * 获取技能主页内容
     */
    public static final Action
            GET_SKILL_EQ_DETAIL = new Action("eq_skill", "query_user_topic", SOURCE);

    /**
     * 生成技能订单
     */
    public static final Action
            GET_SKILL_EQ_ORDER_DETAIL = new Action("eq_skill", "generate_order", SOURCE);


    /**
     * Sits outside any marked section and, like the account constants above it, uses the "BizUser"
     * group.
     */
    public static final Action
            HI_RECOMMAND = new Action("BizUser", "hiRecommand", SOURCE);

    //------------------小微VIP------------------//

    /**
     * 获取小微账号
     */
    public static final Action
            GET_XIAOWEI_ACCOUNT = new Action("BizSpeaker", "bindXiaoWeiAccount", SOURCE);

    /**
     * The three constants from here on use the "BizUser" group, unlike GET_XIAOWEI_ACCOUNT just
     * above, which uses "BizSpeaker". Moving this whole section to another group therefore means
     * editing more than one first string.
     */
    public static final Action
            GET_XIAOWEI_VIP_INFO = new Action("BizUser", "xiaoWeiVipInfo", SOURCE);

    /**
     * Carries "xiaoWeiAccountStatus". Together with GET_XIAOWEI_VIP_INFO and GET_XIAOWEI_PAY_INFO
     * it makes up the "BizUser" part of this section.
     */
    public static final Action
            GET_XIAOWEI_ACCOUNT_STATUS = new Action("BizUser", "xiaoWeiAccountStatus", SOURCE);

    /**
     * The constant name says pay info, but the string passed to the Action constructor is
     * "xiaoWeiPayUrl"; the string, not the constant name, is what the constructor receives.
     */
    public static final Action
            GET_XIAOWEI_PAY_INFO = new Action("BizUser", "xiaoWeiPayUrl", SOURCE);

    //------------------收藏---------------------//

    /**
     * 获取收藏
     */
    public static final Action
            GET_COLLECTION = new Action("BizUser", "collection", SOURCE);

    /**
     * 删除收藏
     */
    public static final Action
            DEL_COLLECTION = new Action("BizUser", "delCollection", SOURCE);

    /**
     * 闹钟
     */
    //闹钟查询
    public static final Action ALARM_LIST = new Action("BizApp", "alarm_list", SOURCE);
    //闹钟详情
    public static final Action ALARM_DETAIL = new Action("BizApp", "alarm_detail", SOURCE);
    //设置闹钟
    public static final Action SET_ALARM = new Action("BizApp", "set_alarm", SOURCE);
    //修改闹钟
    public static final Action MODIFY_ALARM = new Action("BizApp", "modify_alarm", SOURCE);
    //删除闹钟
    public static final Action DELETE_ALARM = new Action("BizApp", "delete_alarm", SOURCE);

    /**
     * 简单场景
     */
    //场景详情
    public static final Action
            SIMPLE_SCENE_DETAIL = new Action("BizApp", "simple_scene_detail", SOURCE);
    //设置步骤
    public static final Action
            SET_SIMPLE_SCENE = new Action("BizApp", "set_simple_scene", SOURCE);
    //检测当前步骤是否能执行
    public static final Action
            CHECK_SIMPLE_STEP = new Action("BizApp", "check_simple_step", SOURCE);

    /**
     * 启动用户首页数据
     */
    public static final Action ON_START = new Action("BizApp", "onstart", SOURCE);

    //自定义命令词
    //删除
    public static final Action
            COMMAND_DELETE = new Action("BizAiCommand", "delete", SOURCE);
    //列表展示
    public static final Action
            COMMAND_LIST = new Action("BizAiCommand", "lists", SOURCE);
    //增加数据
    public static final Action
            COMMAND_CREATE = new Action("BizAiCommand", "create", SOURCE);
    //修改数据
    public static final Action
            COMMAND_UPDATE = new Action("BizAiCommand", "update", SOURCE);
    //判断词是否重复（校验）
    public static final Action
            COMMAND_WORD_CHECK = new Action("BizAiCommand", "wordCheck", SOURCE);
    //地点校验
    public static final Action
            COMMAND_RESOURCE_CHECK = new Action("BizAiCommand", "resourceCheck", SOURCE);

    //自定义技能查询
    public static final Action
            COMMAND_MARKET_LIST = new Action("BizApp", "command_market_list", SOURCE);

    //自定义技能查询详情
    public static final Action
            COMMAND_MARKET_DETAIL = new Action("BizApp", "command_market_detail", SOURCE);

    //自定义市场添加收藏
    public static final Action
            COMMAND_MARKET_COLLECT = new Action("BizApp", "command_market_collect", SOURCE);

    /*** start 说别坏小宝 **/
    // 获取说别坏小宝
    public static final Action GET_SAY_BAD = new Action("BizApp", "soundnoteGetAll", SOURCE);

    // 说小宝大的
    public static final Action GET_SAY_BED_MODIFY = new Action("BizApp", "setBigMaster", SOURCE);

    // 说别坏小宝开关
    public static final Action GET_SAY_BED_SWITCH = new Action("BizApp", "soundToggle", SOURCE);

    // banner
    public static final Action GET_BANNER_LIST = new Action("BizApp", "bannerList", SOURCE);

    // 从历史中，找到order不为0的数据
    public static final Action GET_HISTORY_TO_ORDER = new Action("BizUser", "queryHistoryItem", SOURCE);

    /*** end 说别坏小宝 **/


    /*** 免唤醒词 *****/
    // 免唤醒词列表
    public static final Action WAKE_WORD_LIST = new Action("BizUser", "wakeWordList", SOURCE);
    // 免唤醒词校验词条
    public static final Action WAKE_WORD_CHECK = new Action("BizUser", "wakeWordCheck", SOURCE);
    // 新增词条
    public static final Action WAKE_WORD_ADD = new Action("BizUser", "wakeWordAdd", SOURCE);
    // 开关词条
    public static final Action WAKE_WORD_SWITCH = new Action("BizUser", "wakeWordSwitch", SOURCE);
    // 删除词条
    public static final Action WAKE_WORD_DELETE = new Action("BizUser", "wakeWordDel", SOURCE);
    // 开关 事务查询
    public static final Action WAKE_WORD_TX_RST = new Action("BizUser", "wakeWordTxRst", SOURCE);
    // 开关 回滚事务
    public static final Action WAKE_WORD_TX_ROLLBACK = new Action("BizUser", "wakeWordTxRollback", SOURCE);
    /*** 免唤醒词 ****/

    public static final Action FREE_PAY_VOICE_PRINT_LIST = new Action("Voiceprint","accountList", SOURCE);

    /**
     * Carries "accountAdd". FREE_PAY_VOICE_PRINT_STOP_ADD below carries "accountAddAbort" under
     * the same "Voiceprint" group, so the two differ only in that suffix.
     */
    public static final Action FREE_PAY_VOICE_PRINT_ADD = new Action("Voiceprint","accountAdd", SOURCE);

    /**
     * Named STOP_ADD, but carries "accountAddAbort", which is the "accountAdd" string above with
     * "Abort" appended.
     */
    public static final Action FREE_PAY_VOICE_PRINT_STOP_ADD = new Action("Voiceprint","accountAddAbort", SOURCE);

    /**
     * Carries "accountDel", next to "accountList" and "accountAdd" in the "Voiceprint" group.
     */
    public static final Action FREE_PAY_VOICE_PRINT_DEL = new Action("Voiceprint","accountDel", SOURCE);

    /**
     * Carries "authorizationStart". The next constant carries "authorizationAbort", so the two
     * differ only in the suffix Start versus Abort.
     */
    public static final Action FREE_PAY_VOICE_PRINT_AGREEMENT = new Action("Voiceprint","authorizationStart", SOURCE);

    /**
     * Carries "authorizationAbort" and stays in the "Voiceprint" group alongside its Start
     * counterpart above.
     */
    public static final Action FREE_PAY_VOICE_PRINT_AGREEMENT_STOP = new Action("Voiceprint","authorizationAbort", SOURCE);

    /**
     * The constant name says REGAUTHINFO, yet the string passed is "registerStatus".
     */
    public static final Action FREE_PAY_VOICE_PRINT_REGAUTHINFO = new Action("Voiceprint", "registerStatus", SOURCE);

    /**
     * Despite its different name prefix, this constant and the next still use the "Voiceprint"
     * group, each with its own second string.
     */
    public static final Action FREE_PAY_WWECHAT_CONTRACT_INFO = new Action("Voiceprint", "wechatContractInfo", SOURCE);

    /**
     * Carries "delSpeakerRel", which shares the SpeakerRel stem with
     * FREE_PAY_VOICE_PRINT_SPEAKER_REL ("speakerRel") further down.
     */
    public static final Action FREE_PAY_WWECHAT_AFREEMENT_DEL = new Action("Voiceprint", "delSpeakerRel", SOURCE);

    /**
     * Carries "accountInfo", another "Voiceprint" account string, next to "accountUpdate" below.
     */
    public static final Action FREE_PAY_VOICE_PRINT_ACCOUNT_INFO = new Action("Voiceprint", "accountInfo", SOURCE);

    /**
     * Named UPDATE_NICKNAME, but the string passed is "accountUpdate".
     */
    public static final Action FREE_PAY_VOICE_PRINT_UPDATE_NICKNAME = new Action("Voiceprint", "accountUpdate", SOURCE);

    /**
     * Carries "speakerRel" in the "Voiceprint" group; "delSpeakerRel" above is the only other
     * constant built on that stem.
     */
    public static final Action FREE_PAY_VOICE_PRINT_SPEAKER_REL = new Action("Voiceprint", "speakerRel", SOURCE);

    /**
     * Despite the FREE_PAY_ prefix, this constant uses the "BizApp" group rather than
     * "Voiceprint", so grouping by name prefix does not match grouping by first string.
     */
    public static final Action FREE_PAY_BIZAPP_VOICEPAY_AD_PIC = new Action("BizApp", "voicepayAdPic", SOURCE);

    //意见反馈
    public static final Action
            FEEDBACK = new Action("BizUser", "feedbackSuggest", SOURCE);

    //询问空闲状态
    public static final Action
            ASK_FREE_STATUS = new Action("BizUser", "askFreeStatus", SOURCE);

    //询问空闲开关
    public static final Action
            ASK_FREE_SWITCH = new Action("BizUser", "askFreeSwitch", SOURCE);

    //冷启动首页推荐歌曲
    public static final Action
            COLD_BOOT_START_MUSIC = new Action("BizApp", "music_coldstart", SOURCE);

    // 冷启动 v2
    public static final Action COLD_BOOT_START_MUSIC_V2 = new Action("BizApp", "music_coldstart_v2", SOURCE);

    /**
     * 推送高清声音源
     */
    public static final Action PUSH_HIGH_VOICE = new Action("BizApp", "pushHighVoice", SOURCE);

    //-----------------------手机端接口-----------------------------------//

    /**
     * 本地设备搜索歌曲
     */
    public static final Action HAMMER_MUSIC_SEARCH_LIST = new Action("BizMusic", "search", SOURCE);

    /**
     * 本地设备获取收藏歌曲列表
     */
    public static final Action HAMMER_MUSIC_COLLECTION_LIST = new Action("BizMusic", "collection", SOURCE);

    /**
     * 本地设备添加收藏歌曲
     */
    public static final Action HAMMER_MUSIC_ADD_COLLECTION = new Action("BizMusic", "collect", SOURCE);

    /**
     * 本地设备删除收藏歌曲
     */
    public static final Action HAMMER_MUSIC_DELETE_COLLECTION = new Action("BizMusic", "delCollection", SOURCE);

    /**
     * 本地设备 收藏列表
     */
    public static final Action HAMMER_COLLECTION_LIST = new Action("BizCollection", "statistic", SOURCE);

    /**
     * 本地设备搜索 电台
     */
    public static final Action HAMMER_FM_SEARCH_LIST = new Action("BizFm", "search", SOURCE);

    /**
     * 本地设备获取收藏电台列表
     */
    public static final Action HAMMER_FM_COLLECTION_LIST = new Action("BizFm", "collection", SOURCE);

    /**
     * 本地设备添加收藏电台
     */
    public static final Action HAMMER_FM_ADD_COLLECTION = new Action("BizFm", "collect", SOURCE);

    /**
     * 本地设备删除收藏电台
     */
    public static final Action HAMMER_FM_DELETE_COLLECTION = new Action("BizFm", "delCollection", SOURCE);

    /**
     * 添加提醒
     */
    public static final Action HAMMER_REMIND_EDIT = new Action("BizRemind", "editRemind", SOURCE);


    /**
     * 查看某一个提醒
     */
    public static final Action HAMMER_REMIND_VIEW = new Action("BizRemind", "viewRemind", SOURCE);


    /**
     * 删除提醒
     */
    public static final Action HAMMER_REMIND_DELETE = new Action("BizRemind", "deleteRemind", SOURCE);

    /**
     * 获取提醒列表
     */
    public static final Action HAMMER_REMIND_LIST = new Action("BizRemind", "listRemind", SOURCE);

    /**
     * 设置亲情号码
     */
    public static final Action HAMMER_OLDSHIP_EDIT = new Action("BizKinship", "setOldship", SOURCE);

    /**
     * 获取亲情号码
     */
    public static final Action HAMMER_OLDSHIP_SEARCH = new Action("BizKinship", "getOldship", SOURCE);

    /**
     * 亲情设备上报
     */
    public static final Action HAMMER_OLDSHIP_STATISTIC = new Action("BizKinship", "statisticOldship", SOURCE);

    /**
     * 文件上传-获取文件上传地址
     */
    public static final Action GET_S3_PUT_URl = new Action("BizAWS", "getS3PutUrl", SOURCE);

    /**
     * 添加 勿扰模式，音箱不接受主动提醒功能。
     */
    public static final Action DO_NOT_DISTURB_TURN_ON = new Action("DoNotDisturb", "turnOn", SOURCE);

    /**
     * 删除 勿扰模式
     */
    public static final Action DO_NOT_DISTURB_TURN_OFF = new Action("DoNotDisturb", "turnOff", SOURCE);

    /**
     * 拉取 勿扰模式
     */
    public static final Action DO_NOT_DISTURB_GET_CONFIG = new Action("DoNotDisturb", "getConfig", SOURCE);

    /**
     * 获取播放器 信息
     */
    public static final Action GET_MEDIA_PLAYER_INFO = new Action("BizApp", "getMediaPlayerInfo", SOURCE);
}
