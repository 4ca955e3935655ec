/*
 * Converts JSON arriving as org.json objects and arrays into the app's data beans. Most methods
 * turn the JSON back into text and hand it to Gson with a TypeToken for the list type; a few read
 * fields one by one with the opt/get accessors. parseDataList is the dispatcher: it maps a
 * data-type name to the matching list parser and returns the result as an untyped list. Many
 * parsers take a uid and write it onto the parsed beans, some only where the bean has none and
 * some unconditionally. Failure handling differs per method: some return null for a null or empty
 * array, some log and return an empty list, and others let Gson's exceptions reach the caller.
 */
package com.zenlavex.homemate.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.bo.AppMyCenter;
import com.zenlavex.homemate.bo.AppMyCenterLanguage;
import com.zenlavex.homemate.bo.AppNaviTab;
import com.zenlavex.homemate.bo.AppNaviTabLanguage;
import com.zenlavex.homemate.bo.AppProductType;
import com.zenlavex.homemate.bo.AppProductTypeLanguage;
import com.zenlavex.homemate.bo.AppService;
import com.zenlavex.homemate.bo.AppServiceLanguage;
import com.zenlavex.homemate.bo.AppSetting;
import com.zenlavex.homemate.bo.AppSettingLanguage;
import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.ChannelCollection;
import com.zenlavex.homemate.bo.Concentration.AvgConcentrationDay;
import com.zenlavex.homemate.bo.Concentration.AvgConcentrationMonth;
import com.zenlavex.homemate.bo.Concentration.AvgConcentrationWeek;
import com.zenlavex.homemate.bo.Countdown;
import com.zenlavex.homemate.bo.DeleteLinkageFail;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceBrand;
import com.zenlavex.homemate.bo.DeviceDesc;
import com.zenlavex.homemate.bo.DeviceIr;
import com.zenlavex.homemate.bo.DeviceJoinIn;
import com.zenlavex.homemate.bo.DeviceLanguage;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.DistributionBoxCacheData;
import com.zenlavex.homemate.bo.DistributionBoxData;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.bo.DoorUserData;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.FamilyInvite;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.FrequentlyMode;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.KKDevice;
import com.zenlavex.homemate.bo.KKIr;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageFail;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.Message;
import com.zenlavex.homemate.bo.MessageCommon;
import com.zenlavex.homemate.bo.MessageLast;
import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.bo.MessageSecurity;
import com.zenlavex.homemate.bo.MessageType;
import com.zenlavex.homemate.bo.QRCode;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.bo.SecLeftCallCount;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.bo.SecurityWarning;
import com.zenlavex.homemate.bo.SensorData;
import com.zenlavex.homemate.bo.SensorEvent;
import com.zenlavex.homemate.bo.SensorHourData;
import com.zenlavex.homemate.bo.StandardIr;
import com.zenlavex.homemate.bo.StandardIrDevice;
import com.zenlavex.homemate.bo.StatusRecord;
import com.zenlavex.homemate.bo.Theme;
import com.zenlavex.homemate.bo.ThirdAccount;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.bo.TimingGroup;
import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.bo.WarningMember;
import com.zenlavex.homemate.bo.authority.Authority;
import com.zenlavex.homemate.bo.authority.AuthorityDevice;
import com.zenlavex.homemate.bo.authority.AuthorityRoom;
import com.zenlavex.homemate.bo.authority.AuthorityScene;
import com.zenlavex.homemate.bo.authority.SceneAuthority;
import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseAllStatus;
import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseCountdown;
import com.zenlavex.homemate.bo.device.DevicePropertyStatus;
import com.zenlavex.homemate.bo.energy.EnergyUploadDay;
import com.zenlavex.homemate.bo.energy.EnergyUploadMonth;
import com.zenlavex.homemate.bo.energy.EnergyUploadWeek;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.model.danale.DanaleAccessTokenUserNameBean;
import com.zenlavex.homemate.model.danale.ShareAccoutBean;
import com.zenlavex.homemate.model.family.AuthorityNew;
import com.zenlavex.homemate.model.family.FamilyCache;
import com.zenlavex.homemate.model.push.InfoPushMsg;
import com.zenlavex.homemate.sharedPreferences.DeviceModelIdCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DateUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields. Every Gson-based method builds its own Gson instance
 * per call, so calls share no parser state. The only outside state read comes from the user,
 * family and device-model caches, used by parseInfoPushMsg and parseDevice.
 */
public class BeanJsonParser {
    /**
     * Serializes the array back to JSON text and lets Gson rebuild it. The anonymous TypeToken
     * subclass keeps the element type List<AvgConcentrationWeek> available at runtime; a raw
     * List.class would lose it to erasure and produce generic maps instead of beans. An empty
     * array gives an empty list. A null array fails on toString with a NullPointerException, and
     * JSON that does not fit the bean makes Gson throw; neither is caught here.
     */
    public static List<AvgConcentrationWeek> parseConcentrationWeeks(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<AvgConcentrationWeek>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * Same Gson round trip as the weekly parser, for monthly averages; parseDataList routes the
     * "sensorDataMonth" type here.
     */
    public static List<AvgConcentrationMonth> parseConcentrationMonths(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<AvgConcentrationMonth>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * Gson round trip into SensorData beans; parseDataList routes the "sensorDataLast" type here,
     * not a type named after the bean.
     */
    public static List<SensorData> parseSensorDataList(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<SensorData>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * Gson round trip into SensorEvent beans, reached from parseDataList under "sensorEvent";
     * errors propagate to the caller.
     */
    public static List<SensorEvent> parseSensorEvents(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<SensorEvent>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * 解析dStatus数组
     */
    public static List<Object> parseDeviceStatusEntries(JSONArray jsonArray) {
        // With Object as the element type, Gson yields its generic tree: JSON objects become maps,
        // arrays become lists and every number becomes a Double. For example, [1, {"on": 0}] comes
        // back as [1.0, {on=0.0}], so callers must cast each entry and handle the numbers as
        // doubles.
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<Object>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * 解析mStatus数组
     */
    public static List<Object> parseModeStatusEntries(JSONArray jsonArray) {
        // Same generic Object parse as the dStatus entries, so the same rules apply: maps for
        // objects and Double for every number.
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<Object>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * Plain Gson list parse with no uid handling of its own. parseDataList fills missing uids
     * afterwards for the "device" type, and parseDevice is the single-object path with the model
     * override.
     */
    public static List<Device> parseDeviceList(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<Device>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * Walks the array by index and parses each element through parseClotheShorseAllStatus. A
     * JSONException from an element that is not an object stops the loop. It is logged, and the
     * items parsed before it are returned, so the result can be shorter than the input without the
     * caller being told.
     */
    public static ArrayList<ClotheShorseAllStatus> parseClotheShorseStatuses(JSONArray jsonArray) {
        ArrayList<ClotheShorseAllStatus> clotheShorseAllstatusList = new ArrayList<ClotheShorseAllStatus>();

        int length = jsonArray.length();
        try {
            for (int i = 0; i < length; i++) {
                ClotheShorseAllStatus clotheShorseAllStatus = parseClotheShorseAllStatus(jsonArray
                        .getJSONObject(i));
                clotheShorseAllstatusList.add(clotheShorseAllStatus);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }

        return clotheShorseAllstatusList;
    }

    /**
     * Per-element parse via parseSceneBind, which also logs each raw object at debug level. Same
     * partial-result rule as the other index loops: the first element that fails ends the list,
     * and the earlier ones are kept.
     */
    public static List<SceneBind> parseSceneBinds(JSONArray jsonArray) {
        List<SceneBind> sceneBindList = new ArrayList<SceneBind>();
        int length = jsonArray.length();
        try {
            for (int i = 0; i < length; i++) {
                SceneBind sceneBind = parseSceneBind(jsonArray.getJSONObject(i));
                sceneBindList.add(sceneBind);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return sceneBindList;
    }

    /**
     * Collects only the "userId" of each object. optString returns empty text when the key is
     * absent, so an element without an id still adds an entry and positions stay aligned with the
     * input. For example, [{"userId":"u1"},{}] gives ["u1", ""].
     */
    public static List<String> parseUserIds(JSONArray jsonArray) {
        List<String> userIdList = new ArrayList<String>();
        int length = jsonArray.length();
        try {
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String userId = jsonObject.optString("userId");
                userIdList.add(userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return userIdList;
    }

    /**
     * Builds failure records from "sceneBindId" and "status" only. Unlike parseBindFail, it
     * ignores "remoteBindId", "itemId" and "errorCode". A missing status becomes 0 through optInt,
     * and a missing id becomes empty text.
     */
    public static List<BindFail> parseBindFails(JSONArray jsonArray) {
        List<BindFail> bindFailList = new ArrayList<BindFail>();
        int length = jsonArray.length();
        try {
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BindFail bindFail = new BindFail();
                String bindId = jsonObject.optString("sceneBindId");
                int status = jsonObject.optInt("status");
                bindFail.setBindId(bindId);
                bindFail.setResult(status);
                bindFailList.add(bindFail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return bindFailList;
    }

    public static List<RemoteBind> parseRemoteBinds(JSONArray jsonArray) {
        // Converts through the shared Json helper with an array class instead of a Gson TypeToken,
        // then logs each bind at debug level before returning the list.
        List<RemoteBind> remoteBindList = Json.get().toList(jsonArray.toString(),
                RemoteBind[].class);
        for (RemoteBind remoteBind : remoteBindList) {
            MyLogger.kLog().d(remoteBind);
        }
        return remoteBindList;
    }

    /**
     * Gson list parse that leaves uids as they are in the JSON; parseTimings is the variant that
     * stamps a given uid onto each timing.
     */
    public static List<Timing> parseTimingList(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<Timing>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    public static List<String> parseStringList(JSONArray jsonArray) {
        // Returns null, not an empty list, for a null or empty array, so callers must check for
        // null. Elements are read in order with getString. A JSONException stops the loop and
        // returns what was collected so far.
        List<String> list = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            list = new ArrayList<String>();
            int length = jsonArray.length();
            try {
                for (int i = 0; i < length; i++) {
                    String value = jsonArray.getString(i);
                    list.add(value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return list;
    }

    public static List<DeleteLinkageFail> parseDeleteLinkageFails(JSONArray jsonArray) {
        // Maps each object's "uid" and "status" into a DeleteLinkageFail, with empty text and 0 as
        // the defaults. Like parseStringList, it returns null for a null or empty array, and it
        // keeps a partial list if an element is not an object.
        List<DeleteLinkageFail> list = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            list = new ArrayList<DeleteLinkageFail>();
            int length = jsonArray.length();
            try {
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    DeleteLinkageFail deleteLinkageFail = new DeleteLinkageFail();
                    String uid = jsonObject.optString("uid");
                    int status = jsonObject.optInt("status");
                    deleteLinkageFail.setUid(uid);
                    deleteLinkageFail.setStatus(status);
                    list.add(deleteLinkageFail);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return list;
    }

    public static List<Message> parseMessages(JSONArray jsonArray) {
        // Walks the array through the hand-written parseMessage rather than Gson, so date strings
        // are converted into millisecond times on the way. The first non-object element ends the
        // list, and the earlier messages are kept.
        List<Message> messageList = new ArrayList<Message>();
        int length = jsonArray.length();
        try {
            for (int i = 0; i < length; i++) {
                Message message = parseMessage(jsonArray.getJSONObject(i));
                messageList.add(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return messageList;
    }

    /**
     * Direct Gson parse into MessageCommon beans, reached from parseDataList under
     * "messageCommon".
     */
    public static List<MessageCommon> parseMessageCommons(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<MessageCommon>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * Direct Gson parse into MessageLast beans; malformed content throws to the caller.
     */
    public static List<MessageLast> parseMessageLasts(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<MessageLast>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * Direct Gson parse into MessageSecurity beans; malformed content throws to the caller.
     */
    public static List<MessageSecurity> parseMessageSecurities(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<MessageSecurity>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    public static List<DeviceDesc> parseDeviceDescs(JSONArray jsonArray) {
        // Unlike the bare Gson parsers, toString sits inside the try. A null array therefore lands
        // in the catch blocks along with malformed content. Every failure is logged and replaced
        // by a fresh empty list, so the result is never null.
        List<DeviceDesc> deviceDescs = null;
        Gson gson = new Gson();
        Type type = new TypeToken<List<DeviceDesc>>() {
        }.getType();
        try {
            String jsonStr = jsonArray.toString();
            deviceDescs = gson.fromJson(jsonStr, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            MyLogger.kLog().e(e);
            deviceDescs = new ArrayList<DeviceDesc>();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.kLog().e(e);
            deviceDescs = new ArrayList<DeviceDesc>();
        }
        return deviceDescs;
    }

    /**
     * 解析Json得到Language列表
     */
    public static List<DeviceLanguage> parseDeviceLanguages(JSONArray jsonArray) {
        // Same guarded pattern as parseDeviceDescs: any exception, including one from a null
        // array, yields an empty list instead of propagating.
        List<DeviceLanguage> languages = null;
        Gson gson = new Gson();
        Type type = new TypeToken<List<DeviceLanguage>>() {
        }.getType();
        try {
            String jsonStr = jsonArray.toString();
            languages = gson.fromJson(jsonStr, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            MyLogger.kLog().e(e);
            languages = new ArrayList<DeviceLanguage>();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.kLog().e(e);
            languages = new ArrayList<DeviceLanguage>();
        }
        return languages;
    }

    public static List<QRCode> parseQRCodes(JSONArray jsonArray) {
        // Same guarded pattern as parseDeviceDescs. A null array or content Gson cannot map to
        // QRCode gives an empty list, and the failure is logged.
        List<QRCode> qrCodes = null;
        Gson gson = new Gson();
        Type type = new TypeToken<List<QRCode>>() {
        }.getType();
        try {
            String jsonStr = jsonArray.toString();
            qrCodes = gson.fromJson(jsonStr, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            MyLogger.kLog().e(e);
            qrCodes = new ArrayList<QRCode>();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.kLog().e(e);
            qrCodes = new ArrayList<QRCode>();
        }
        return qrCodes;
    }


    public static List<DanaleAccessTokenUserNameBean> parseDanaleTokens(JSONArray jsonArray) {
        // Returns null for a null or empty array; otherwise it builds each entry with
        // parseDanaleToken. A JSONException, such as an element missing "userName" or
        // "accessToken", ends the loop and returns the entries parsed so far.
        List<DanaleAccessTokenUserNameBean> danaleAccessTokenUserNameBeens = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            danaleAccessTokenUserNameBeens = new ArrayList<DanaleAccessTokenUserNameBean>();
            int length = jsonArray.length();
            try {
                for (int i = 0; i < length; i++) {
                    DanaleAccessTokenUserNameBean danaleAccessTokenUserNameBean = parseDanaleToken(jsonArray.getJSONObject(i));
                    danaleAccessTokenUserNameBeens.add(danaleAccessTokenUserNameBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return danaleAccessTokenUserNameBeens;

    }

    public static List<ShareAccoutBean> parseShareAccounts(JSONArray jsonArray) {
        // Null for null or empty input, else one ShareAccoutBean per object via parseShareAccount.
        // That method uses optString only, so a JSONException here can come only from an element
        // that is not an object.
        List<ShareAccoutBean> shareAccoutBeens = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            shareAccoutBeens = new ArrayList<ShareAccoutBean>();
            int length = jsonArray.length();
            try {
                for (int i = 0; i < length; i++) {
                    ShareAccoutBean shareAccoutBean = parseShareAccount(jsonArray.getJSONObject(i));
                    shareAccoutBeens.add(shareAccoutBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return shareAccoutBeens;
    }

    /**
     * Direct Gson parse into SecurityWarning beans, reached from parseDataList under
     * "securityWarning"; errors propagate.
     */
    public static List<SecurityWarning> parseSecurityWarnings(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<SecurityWarning>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * Direct Gson parse into WarningMember beans. warningMemberToJson is the reverse direction for
     * a single member.
     */
    public static List<WarningMember> parseWarningMembers(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<WarningMember>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    public static Account parseAccount(JSONObject jsonObject) throws JSONException {
        // Delegates to the shared Json helper. Returns null for a null object, and also when
        // conversion throws; that exception is logged and swallowed.
        if (jsonObject != null) {
            try {
                return Json.get().toObject(jsonObject.toString(),
                        Account.class);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return null;
    }

    /**
     * Takes raw JSON text rather than an org.json object. Gson returns null for empty text and
     * throws JsonSyntaxException for malformed text; neither case is handled here.
     */
    public static DistributionBoxData parseDistributionBoxData(String jsonStr) {
        Gson gson = new Gson();
        DistributionBoxData data = gson.fromJson(jsonStr, DistributionBoxData.class);
        return data;
    }

    public static LinkageOutput parseLinkageOutput(String uid, String linkageId,
                                                   JSONObject jsonObject)
            throws JSONException {
        // Writes the supplied linkageId into the JSON before conversion, so the bean carries the
        // caller's id and replaces any id already in the payload. The put changes the caller's
        // JSONObject. When StringUtil.isEmpty reports the id empty, the payload's own linkageId is
        // kept.
        if (!StringUtil.isEmpty(linkageId)) {
            jsonObject.put("linkageId", linkageId);
        }
        LinkageOutput linkageOutput = Json.get().toObject(jsonObject
                .toString(), LinkageOutput.class);
        return linkageOutput;
    }

    /**
     * Gson parse, then the passed uid is used only when the account's own uid is null or empty.
     * TextUtils.isEmpty covers both of those cases.
     */
    public static ThirdAccount parseThirdAccount(String uid, JSONObject jsonObject) throws JSONException {
        Gson gson = new Gson();
        ThirdAccount thirdAccount = gson.fromJson(jsonObject.toString(), ThirdAccount.class);
        if (TextUtils.isEmpty(thirdAccount.getUid())) {
            thirdAccount.setUid(uid);
        }
        return thirdAccount;
    }

    /**
     * Builds an InfoPushMsg field by field from a push payload. Only "serial" is mandatory:
     * getLong throws JSONException when it is missing or not numeric, and that exception leaves
     * the method. Other fields fall back to opt* defaults. The user id always comes from UserCache
     * through the given context, not from the payload.
     */
    public static InfoPushMsg parseInfoPushMsg(Context context, JSONObject jsonObject) throws JSONException {
        String cmd = jsonObject.optString("cmd");
        long serial = jsonObject.getLong("serial");
        String messageId = jsonObject.optString("messageId");
        // The default family is the currently cached one. It is replaced only when the payload
        // carries a non-null "familyId". isNull is true both for an absent key and for an explicit
        // JSON null, so either one keeps the cached value.
        String familyId = FamilyCache.getCurrentFamilyId();
        if (!jsonObject.isNull("familyId")) {
            familyId = jsonObject.optString("familyId");
        }

        int infoType = jsonObject.optInt("infoType");
        int action = jsonObject.optInt("action");
        int pageId = jsonObject.optInt("pageId");
        String url = jsonObject.optString("url");
        String text = jsonObject.optString("text");

        // -1 marks a missing "messageType". optInt alone returns 0 for an absent key, which could
        // not be told apart from a real type 0. For example, {"messageType":3} gives 3, and {} or
        // {"messageType":null} gives -1.
        int infoMsgPushType = -1;
        if ((!jsonObject.isNull("messageType"))) {
            infoMsgPushType = jsonObject.optInt("messageType");
        }
        InfoPushMsg infoPushMsg = new InfoPushMsg();

        // "data" is read as text even when it holds a JSON object, because optString stringifies
        // non-string values. The same text is parsed for deviceId below and then stored unchanged
        // with setJsonData.
        String data = jsonObject.optString("data");

        if (!TextUtils.isEmpty(data)) {
            // Parsing the text again throws JSONException if "data" is not JSON object text, and
            // that exception leaves the method. Only deviceId is taken out of it, and only when it
            // is present and not null.
            JSONObject jsData = new JSONObject(data);
            if (!jsData.isNull("deviceId")) {
                infoPushMsg.setDeviceId(jsData.optString("deviceId"));
            }
        }


        String deviceName = jsonObject.optString("deviceName");
        String roomName = jsonObject.optString("roomName");


        infoPushMsg.setCmd(cmd);
        infoPushMsg.setSerial(serial);
        infoPushMsg.setUserId(UserCache.getCurrentUserId(context));
        infoPushMsg.setFamilyId(familyId);
        infoPushMsg.setMessageId(messageId);
        infoPushMsg.setText(text);
        infoPushMsg.setInfoType(infoType);
        infoPushMsg.setAction(action);
        infoPushMsg.setPageId(pageId);
        infoPushMsg.setUrl(url);
        // Every parsed push gets unRead 0, whatever the payload says.
        infoPushMsg.setUnRead(0);
        infoPushMsg.setMessageType(infoMsgPushType);

        infoPushMsg.setDeviceName(deviceName);
        infoPushMsg.setRoomName(roomName);
        // The raw data text is stored in full, alongside the deviceId already extracted from it.
        infoPushMsg.setJsonData(data);


        return infoPushMsg;
    }


    /**
     * Parses message data to the data bean.
     *
     * @param dataType The type of data.
     * @return The data, or null if the type is unknown or the array is empty.
     */
    public static List<?> parseDataList(Context context, String uid, String dataType, JSONArray jsonArray) throws JSONException {
        // Also returns null for a null or empty dataType and for a null array. Names are compared
        // case-sensitively with equals, so a name not listed, such as "Device", falls through and
        // yields null. Branches differ in failure handling: a Gson-based branch that meets
        // malformed content throws to the caller, while loop-based ones return partial lists.
        List<?> list = null;
        if (!StringUtil.isEmpty(dataType)) {
            // Empty arrays stop here, so every branch below gets at least one element. The parsers
            // that return null for an empty array therefore never do so through this path.
            if (jsonArray != null && jsonArray.length() > 0) {
                if (dataType.equals("account")) {
                    list = parseAccounts(jsonArray);
                } else if (dataType.equals("authorityNew")) {
                    list = parseAuthorityNews(jsonArray);
                } else if (dataType.equals("authority")) {
                    list = parseAuthorities(jsonArray);
                } else if (dataType.equals("deviceStatus")) {
                    List<DeviceStatus> deviceStatusList = parseDeviceStatuses(jsonArray);
                    // Device statuses get the message-level uid only where their own uid is blank;
                    // a status that already names a uid keeps it. For example, uid "g1" with
                    // [{"uid":"g2"},{}] gives the uids g2 and g1.
                    if (!TextUtils.isEmpty(uid)) {
                        for (DeviceStatus deviceStatus : deviceStatusList) {
                            if (TextUtils.isEmpty(deviceStatus.getUid())) {
                                deviceStatus.setUid(uid);
                            }
                        }
                    }
                    list = deviceStatusList;
                } else if (dataType.equals("deviceJoinIn")) {
                    list = parseDeviceJoinIns(uid, jsonArray);
                } else if (dataType.equals("device")) {
                    list = parseDeviceList(jsonArray);
                    if (!TextUtils.isEmpty(uid)) {
                        // The untyped list is cast back to List<Device> so the same blank-uid fill
                        // as for statuses can run. Each device is logged at debug level, but only
                        // when a non-empty uid was supplied, because the loop sits inside that
                        // check.
                        List<Device> deviceList = (List<Device>) list;
                        for (Device device : deviceList) {
                            if (TextUtils.isEmpty(device.getUid())) {
                                device.setUid(uid);
                            }
                            MyLogger.kLog().d(device);
                        }
                    }
                } else if (dataType.equals("floor")) {
                    list = parseFloorList(uid, jsonArray);
                } else if (dataType.equals("room")) {
                    list = parseRoomList(uid, jsonArray);
                    // The raw room array is logged after parsing, in addition to the per-room
                    // debug logs in parseRoomList.
                    MyLogger.llog().d("ParseData RoomList:" + jsonArray);
                } else if (dataType.equals("scene")) {
                    list = parseSceneList(uid, jsonArray);
                } else if (dataType.equals("sceneBind")) {
                    list = parseSceneBinds(jsonArray);
                } else if (dataType.equals("remoteBind")) {
                    list = parseRemoteBinds(jsonArray);
                } else if (dataType.equals("standardIrDevice")) {
                    list = parseStandardIrDevices(jsonArray);
                } else if (dataType.equals("deviceIr")) {
                    list = parseDeviceIrs(jsonArray);
                } else if (dataType.equals("standardIr")) {
                    list = parseStandardIrs(jsonArray);
                } else if (dataType.equals("timing")) {
                    list = parseTimings(uid, jsonArray);
                } else if (dataType.equals("cameraInfo")) {
                    list = parseCameraInfoList(uid, jsonArray);
                } else if (dataType.equals("gateway")) {
                    list = parseGateways(uid, jsonArray);
                } else if (dataType.equals("userGatewayBind")) {
                    list = parseUserGatewayBinds(jsonArray);
                } else if (dataType.equals("message")) {
                    list = parseMessages(jsonArray);
                } else if (dataType.equals("messageCommon")) {
                    list = parseMessageCommons(jsonArray);
                } else if (dataType.equals("messagePush")) {
                    list = parseMessagePushes(jsonArray);
                } else if (dataType.equals("linkage")) {
                    list = parseLinkageList(uid, jsonArray);
                } else if (dataType.equals("linkageCondition")) {
                    // Conditions and outputs both receive an empty linkageId here. Conditions
                    // lacking "linkageId" get "" written into their JSON, while outputs write it
                    // only if StringUtil.isEmpty does not treat it as empty.
                    list = parseLinkageConditions(uid, "", jsonArray);
                } else if (dataType.equals("linkageOutput")) {
                    list = parseLinkageOutputs(uid, "", jsonArray);
                } else if (dataType.equals("frequentlyMode")) {
                    list = parseFrequentlyModes(jsonArray);
                } else if (dataType.equals("countdown")) {
                    list = parseCountdowns(jsonArray);
                } else if (dataType.equals("authorizedUnlock")) {
                    list = parseAuthUnlockDatas(jsonArray);
                } else if (dataType.equals("doorUser")) {
                    list = parseDoorUserDatas(jsonArray);
                } else if (dataType.equals("dStatus")) {
                    // The three status arrays dStatus, mStatus and rStatus all come back as
                    // generic Object trees rather than beans, with numbers as Double.
                    list = parseDeviceStatusEntries(jsonArray);
                } else if (dataType.equals("mStatus")) {
                    list = parseModeStatusEntries(jsonArray);
                } else if (dataType.equals("rStatus")) {
                    list = parseRStatusEntries(jsonArray);
                } else if (dataType.equals("security")) {
                    // parseSecurities takes the array first and the uid second, the reverse of the
                    // other uid-aware parsers, and it overwrites uids unconditionally.
                    list = parseSecurities(jsonArray, uid);
                } else if (dataType.equals("thirdAccount")) {
                    list = parseThirdAccounts(uid, jsonArray);
                } else if (dataType.equals("kkDevice")) {
                    list = parseKKDevices(jsonArray);
                } else if (dataType.equals("kkIr")) {
                    list = parseKKIrs(jsonArray);
                } else if (dataType.equals("channelCollection")) {
                    list = parseChannelCollections(jsonArray);
                } else if (dataType.equals("energyUpload")) {
                    // "energyUpload" yields generic Objects, while its Day, Week and Month forms
                    // map to typed beans.
                    list = parseEnergyUploads(jsonArray);
                } else if (dataType.equals("energyUploadDay")) {
                    list = parseEnergyUploadDays(jsonArray);
                } else if (dataType.equals("energyUploadWeek")) {
                    list = parseEnergyUploadWeeks(jsonArray);
                } else if (dataType.equals("energyUploadMonth")) {
                    list = parseEnergyUploadMonths(jsonArray);
                } else if (dataType.equals("timingGroup")) {
                    list = parseTimingGroups(uid, jsonArray);
                } else if (dataType.equals("deviceSetting")) {
                    list = parseDeviceSettings(jsonArray);
                } else if (dataType.equals("statusRecord")) {
                    list = parseStatusRecords(jsonArray);
                } else if (dataType.equals("securityWarning")) {
                    list = parseSecurityWarnings(jsonArray);
                } else if (dataType.equals("warningMember")) {
                    list = parseWarningMembers(jsonArray);
                } else if (dataType.equals("sensorDataDay")) {
                    // The sensorData names map onto the concentration parsers for Day, Week and
                    // Month; "sensorDataLast" maps onto SensorData instead.
                    list = parseConcentrationDays(jsonArray);
                } else if (dataType.equals("sensorDataWeek")) {
                    list = parseConcentrationWeeks(jsonArray);
                } else if (dataType.equals("sensorDataMonth")) {
                    list = parseConcentrationMonths(jsonArray);
                } else if (dataType.equals("sensorEvent")) {
                    list = parseSensorEvents(jsonArray);
                } else if (dataType.equals("sensorDataLast")) {
                    list = parseSensorDataList(jsonArray);
                } else if (dataType.equals("family")) {
                    list = parseFamilies(jsonArray);
                } else if (dataType.equals("familyInvite")) {
                    list = parseFamilyInvites(jsonArray);
                } else if (dataType.equals("familyMember")) {
                    list = parseFamilyMembers(jsonArray);
                } else if (dataType.equals("deviceBrand")) {
                    list = parseDeviceBrands(jsonArray);
                } else if (dataType.equals("doorUserBind")) {
                    list = parseDoorUserBinds(jsonArray);
                } else if (dataType.equals("messageType")) {
                    list = parseMessageTypes(jsonArray);
                } else if (dataType.equals("theme")) {
                    list = parseThemes(jsonArray);
                } else if (dataType.equals("devicePropertyStatus")) {
                    list = parseDevicePropertyStatuses(jsonArray);
                }
            }
        }
        return list;
    }

    /**
     * Stamps the given linkageId into every element whose "linkageId" is absent or JSON null,
     * which changes the caller's array elements. Each element is then converted through
     * parseLinkageCondition. Returns null for null or empty input, and a partial list if an
     * element is not an object.
     */
    public static List<LinkageCondition> parseLinkageConditions(String uid,
                                                                String linkageId,
                                                                JSONArray jsonArray) {
        List<LinkageCondition> linkageConditionList = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            linkageConditionList = new ArrayList<LinkageCondition>();
            int length = jsonArray.length();
            try {
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // isNull covers both a missing key and an explicit null, so an element with
                    // "linkageId": null is also overwritten. An element with any other value, even
                    // "", keeps it.
                    if (jsonObject.isNull("linkageId")) {
                        jsonObject.put("linkageId", linkageId);
                    }
                    LinkageCondition linkageCondition = parseLinkageCondition(uid, jsonObject);
                    linkageConditionList.add(linkageCondition);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return linkageConditionList;
    }

    /**
     * Uses optJSONObject, which returns null instead of throwing for an element that is not an
     * object. Each result is passed to parseBindId, and the ids keep the input order.
     */
    public static List<String> parseSceneBindIds(String uid, JSONArray jsonArray) {
        List<String> bindIdList = new ArrayList<String>();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            String bindId = parseBindId(uid, jsonObject);
            bindIdList.add(bindId);
        }
        return bindIdList;
    }

    /**
     * Plain Gson parse followed by debug logging of each status. Uids are not touched here;
     * parseDataList fills them afterwards, and parseDeviceStatus handles single objects.
     */
    public static List<DeviceStatus> parseDeviceStatuses(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<DeviceStatus>>() {
        }.getType();
        List<DeviceStatus> deviceStatusList = gson.fromJson(jsonStr, type);
        if (CollectionUtils.isNotEmpty(deviceStatusList)) {
            for (DeviceStatus deviceStatus : deviceStatusList) {
                MyLogger.kLog().d(deviceStatus);
            }
        }
        return deviceStatusList;
    }

    /**
     * Sets the given uid on every security unconditionally. It overwrites any uid from the JSON
     * and writes even a null or empty uid if that is what was passed. Devices and gateways, by
     * contrast, only get a uid filled in where theirs is blank.
     */
    public static List<Security> parseSecurities(JSONArray jsonArray, String uid) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<Security>>() {
        }.getType();
        List<Security> securityList = gson.fromJson(jsonStr, type);
        if (securityList != null) {
            for (Security security : securityList) {
                security.setUid(uid);
            }
        }
        return securityList;
    }


    /**
     * Builds the JSON object for a WarningMember by hand under seven fixed keys. JSONObject.put
     * removes the key when given a null object, so a getter returning null leaves its key out of
     * the result instead of writing null.
     */
    public static JSONObject warningMemberToJson(WarningMember warningMember) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("warningMemberId", warningMember.getWarningMemberId());
        object.put("secWarningId", warningMember.getSecWarningId());
        object.put("memberSortNum", warningMember.getMemberSortNum());
        object.put("memberName", warningMember.getMemberName());
        object.put("memberPhone", warningMember.getMemberPhone());
        object.put("deviceId", warningMember.getDeviceId());
        object.put("authorizedId", warningMember.getAuthorizedId());
        return object;
    }

    /**
     * Direct Gson parse into ChannelCollection beans. There is no catch, so malformed content
     * throws to the caller.
     */
    public static List<ChannelCollection> parseChannelCollections(JSONArray jsonArray) {
        List<ChannelCollection> channelCollections = null;
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<ChannelCollection>>() {
        }.getType();
        channelCollections = gson.fromJson(jsonStr, type);
        return channelCollections;
    }

    public static List<AppSetting> parseAppSettings(JSONArray jsonArray) {
        // The list starts as an empty ArrayList and is replaced only if Gson succeeds. Any
        // exception, including one from a null array reaching toString inside the try, is logged
        // and the empty list is returned.
        List<AppSetting> appSettings = new ArrayList<>(0);
        try {
            String jsonStr = jsonArray.toString();
            Gson gson = new Gson();
            Type type = new TypeToken<List<AppSetting>>() {
            }.getType();
            appSettings = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return appSettings;
    }

    public static List<AppSettingLanguage> parseAppSettingLanguages(JSONArray jsonArray) {
        // Same fallback-to-empty pattern as parseAppSettings: a failed parse is logged and an
        // empty list returned.
        List<AppSettingLanguage> appSettingLanguages = new ArrayList<>(0);
        try {
            String jsonStr = jsonArray.toString();
            Gson gson = new Gson();
            Type type = new TypeToken<List<AppSettingLanguage>>() {
            }.getType();
            appSettingLanguages = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return appSettingLanguages;
    }

    public static List<AppNaviTab> parseAppNaviTabs(JSONArray jsonArray) {
        // Same fallback-to-empty pattern as parseAppSettings, for navigation tabs.
        List<AppNaviTab> appNaviTabs = new ArrayList<>(0);
        try {
            String jsonStr = jsonArray.toString();
            Gson gson = new Gson();
            Type type = new TypeToken<List<AppNaviTab>>() {
            }.getType();
            appNaviTabs = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return appNaviTabs;
    }

    public static List<AppNaviTabLanguage> parseAppNaviTabLanguages(JSONArray jsonArray) {
        // Same fallback-to-empty pattern as parseAppSettings, for navigation tab language entries.
        List<AppNaviTabLanguage> languageList = new ArrayList<>(0);
        try {
            String jsonStr = jsonArray.toString();
            Gson gson = new Gson();
            Type type = new TypeToken<List<AppNaviTabLanguage>>() {
            }.getType();
            languageList = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return languageList;
    }

    public static List<AppProductType> parseAppProductTypes(JSONArray jsonArray) {
        // Same fallback-to-empty pattern as parseAppSettings, for product types.
        List<AppProductType> productTypeList = new ArrayList<>(0);
        try {
            String jsonStr = jsonArray.toString();
            Gson gson = new Gson();
            Type type = new TypeToken<List<AppProductType>>() {
            }.getType();
            productTypeList = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return productTypeList;
    }

    public static List<AppProductTypeLanguage> parseAppProductTypeLanguages(JSONArray jsonArray) {
        // Same fallback-to-empty pattern as parseAppSettings, for product type language entries.
        List<AppProductTypeLanguage> productTypeLanguages = new ArrayList<>(0);
        try {
            String jsonStr = jsonArray.toString();
            Gson gson = new Gson();
            Type type = new TypeToken<List<AppProductTypeLanguage>>() {
            }.getType();
            productTypeLanguages = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return productTypeLanguages;
    }

    public static List<AppMyCenter> parseAppMyCenters(JSONArray jsonArray) {
        // Same fallback-to-empty pattern as parseAppSettings, for the my-center entries.
        List<AppMyCenter> myCentres = new ArrayList<>(0);
        try {
            String jsonStr = jsonArray.toString();
            Gson gson = new Gson();
            Type type = new TypeToken<List<AppMyCenter>>() {
            }.getType();
            myCentres = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return myCentres;
    }

    public static List<AppMyCenterLanguage> parseAppMyCenterLanguages(JSONArray jsonArray) {
        // Same fallback-to-empty pattern as parseAppSettings, for my-center language entries.
        List<AppMyCenterLanguage> languages = new ArrayList<>(0);
        try {
            String jsonStr = jsonArray.toString();
            Gson gson = new Gson();
            Type type = new TypeToken<List<AppMyCenterLanguage>>() {
            }.getType();
            languages = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return languages;
    }

    public static List<DoorUserBind> parseDoorUserBinds(JSONArray jsonArray) {
        // Checks for a null array before conversion. It returns an empty list both in that case
        // and when the Json helper throws; the failure goes to hlog rather than the common log
        // used elsewhere.
        if (jsonArray == null) {
            return new ArrayList<DoorUserBind>(0);
        }
        try {
            return Json.get().toList(jsonArray.toString(), DoorUserBind[].class);
        } catch (Exception e) {
            MyLogger.hlog().e(e);
        }
        return new ArrayList<DoorUserBind>(0);
    }

    public static List<MessageType> parseMessageTypes(JSONArray jsonArray) {
        // Same null-check and empty-list fallback as parseDoorUserBinds, with failures logged to
        // hlog.
        if (jsonArray == null) {
            return new ArrayList<MessageType>(0);
        }
        try {
            return Json.get().toList(jsonArray.toString(), MessageType[].class);
        } catch (Exception e) {
            MyLogger.hlog().e(e);
        }
        return new ArrayList<MessageType>(0);
    }

    public static List<AppService> parseAppServices(JSONArray jsonArray) {
        // Same fallback-to-empty pattern as parseAppSettings, for app services.
        List<AppService> serviceList = new ArrayList<>(0);
        try {
            String jsonStr = jsonArray.toString();
            Gson gson = new Gson();
            Type type = new TypeToken<List<AppService>>() {
            }.getType();
            serviceList = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return serviceList;
    }

    public static List<AppServiceLanguage> parseAppServiceLanguages(JSONArray jsonArray) {
        // Same fallback-to-empty pattern, but the exception goes only to the common log, with no
        // stack trace printed.
        List<AppServiceLanguage> serviceLanguages = new ArrayList<>(0);
        try {
            String jsonStr = jsonArray.toString();
            Gson gson = new Gson();
            Type type = new TypeToken<List<AppServiceLanguage>>() {
            }.getType();
            serviceLanguages = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
        return serviceLanguages;
    }

    public static List<Theme> parseThemes(JSONArray jsonArray) {
        // Same fallback-to-empty pattern, logging only to the common log; reached from
        // parseDataList under "theme".
        List<Theme> themeList = new ArrayList<>(0);
        try {
            String jsonStr = jsonArray.toString();
            Gson gson = new Gson();
            Type type = new TypeToken<List<Theme>>() {
            }.getType();
            themeList = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
        return themeList;
    }

    public static List<DevicePropertyStatus> parseDevicePropertyStatuses(JSONArray jsonArray) {
        // Same fallback-to-empty pattern, reached from parseDataList under "devicePropertyStatus".
        List<DevicePropertyStatus> propertyStatusList = new ArrayList<>(0);
        try {
            String jsonStr = jsonArray.toString();
            Gson gson = new Gson();
            Type type = new TypeToken<List<DevicePropertyStatus>>() {
            }.getType();
            propertyStatusList = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
        return propertyStatusList;
    }

    /**
     * Direct Gson parse into Account beans, reached from parseDataList under "account"; errors
     * propagate.
     */
    public static List<Account> parseAccounts(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<Account>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * Direct Gson parse into AuthorityNew beans, reached from parseDataList under "authorityNew".
     */
    public static List<AuthorityNew> parseAuthorityNews(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<AuthorityNew>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * Direct Gson parse into Authority beans, reached from parseDataList under "authority".
     */
    public static List<Authority> parseAuthorities(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<Authority>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * Direct Gson parse into DeviceBrand beans, reached from parseDataList under "deviceBrand".
     */
    public static List<DeviceBrand> parseDeviceBrands(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<DeviceBrand>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }


    /**
     * Direct Gson parse into StandardIrDevice beans, reached from parseDataList under
     * "standardIrDevice".
     */
    public static List<StandardIrDevice> parseStandardIrDevices(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<StandardIrDevice>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * Direct Gson parse into StandardIr beans, reached from parseDataList under "standardIr".
     */
    public static List<StandardIr> parseStandardIrs(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<StandardIr>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * Direct Gson parse into DeviceIr beans with no uid handling; parseDeviceIr is the
     * single-object variant that sets one.
     */
    public static List<DeviceIr> parseDeviceIrs(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<DeviceIr>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * Direct Gson parse into Countdown beans. Uids are left as in the JSON, unlike parseCountdown,
     * which overwrites them.
     */
    public static List<Countdown> parseCountdowns(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<Countdown>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }


    /**
     * Direct Gson parse into UserGatewayBind beans, reached from parseDataList under
     * "userGatewayBind".
     */
    public static List<UserGatewayBind> parseUserGatewayBinds(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<UserGatewayBind>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * Direct Gson parse into MessagePush beans, reached from parseDataList under "messagePush".
     */
    public static List<MessagePush> parseMessagePushes(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<MessagePush>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    public static DeviceStatus parseDeviceStatus(String uid, JSONObject jsonObject) throws JSONException {
        // Single-object variant: the passed uid overwrites the status's own uid whenever the
        // passed uid is non-empty. The list path in parseDataList only fills blank uids.
        Gson gson = new Gson();
        DeviceStatus deviceStatus = gson.fromJson(jsonObject.toString(), DeviceStatus.class);
        if (!TextUtils.isEmpty(uid)) {
            deviceStatus.setUid(uid);
        }
        return deviceStatus;
    }

    public static Family parseFamily(JSONObject jsonObject) {
        // Reads the nested "family" value. optString yields the nested object's JSON text, which
        // Gson then parses. Returns null when the key is missing or JSON null.
        Family family = null;
        if (!jsonObject.isNull("family")) {
            Gson gson = new Gson();
            family = gson.fromJson(jsonObject.optString("family"), Family.class);
        }
        return family;
    }

    public static KKDevice parseKKDevice(String jsonStr) {
        // Takes raw JSON text; Gson returns null for empty text and throws for malformed text.
        Gson gson = new Gson();
        KKDevice device = gson.fromJson(jsonStr, KKDevice.class);
        return device;
    }

    public static SecLeftCallCount parseSecLeftCallCount(Context context, JSONObject jsonObject) throws JSONException {
        // Direct Gson conversion of the whole object into SecLeftCallCount, with no uid or cache
        // involvement.
        Gson gson = new Gson();
        SecLeftCallCount secLeftCallCount = gson.fromJson(jsonObject.toString(), SecLeftCallCount.class);
        return secLeftCallCount;
    }

    public static List<LinkageOutput> parseLinkageOutputs(String uid,
                                                          String linkageId,
                                                          JSONArray jsonArray) {
        // Returns null for null or empty input. Otherwise each element goes through
        // parseLinkageOutput with the same linkageId, which may be written into that element's
        // JSON. A JSONException ends the loop and returns the outputs parsed so far.
        List<LinkageOutput> linkageOutputList = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            linkageOutputList = new ArrayList<LinkageOutput>();
            int length = jsonArray.length();
            try {
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    LinkageOutput linkageOutput = parseLinkageOutput(uid, linkageId, jsonObject);
                    linkageOutputList.add(linkageOutput);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return linkageOutputList;
    }

    public static List<BindFail> parseBindFailsForId(String uid, JSONArray jsonArray) {
        // optJSONObject does not throw, so this loop has no catch. Each element becomes a BindFail
        // via parseBindFail, which reads "itemId" and "errorCode" rather than the "status" used by
        // parseBindFails.
        List<BindFail> bindFailList = new ArrayList<BindFail>();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            BindFail bindFail = parseBindFail(uid, jsonObject);
            bindFailList.add(bindFail);
        }
        return bindFailList;
    }

    /**
     * Direct Gson parse into FrequentlyMode beans, reached from parseDataList under
     * "frequentlyMode".
     */
    public static List<FrequentlyMode> parseFrequentlyModes(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<FrequentlyMode>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    public static DeviceJoinIn parseDeviceJoinIn(String uidParam, JSONObject jsonObject) throws JSONException {
        // Hand-built DeviceJoinIn. The uid comes from the JSON unless that key is absent or null,
        // in which case uidParam is used. Numbers default to 0 and strings to empty text through
        // the opt* calls. The update time goes through parseUpdateTime, which prefers seconds over
        // a date string.
        String uid = null;
        String joinInId = null;
        int capabilities = 0;
        int activeType = 0;
        int endpointNum = 0;
        int actualNum = 0;
        int delFlag = 0;
        String extAddr = null;
        if (jsonObject.isNull("uid")) {
            uid = uidParam;
        } else {
            uid = jsonObject.optString("uid");
        }
        joinInId = jsonObject.optString("joinInId");
        capabilities = jsonObject.optInt("capabilities");
        activeType = jsonObject.optInt("activeType");
        endpointNum = jsonObject.optInt("endpointNum");
        actualNum = jsonObject.optInt("actualNum");
        delFlag = jsonObject.optInt("delFlag");
        extAddr = jsonObject.optString("extAddr");

        DeviceJoinIn deviceJoinIn = new DeviceJoinIn();
        deviceJoinIn.setUid(uid);
        deviceJoinIn.setJoinInId(joinInId);
        deviceJoinIn.setCapabilities(capabilities);
        deviceJoinIn.setActiveType(activeType);
        deviceJoinIn.setEndpointNum(endpointNum);
        deviceJoinIn.setUpdateTime(parseUpdateTime(jsonObject));
        deviceJoinIn.setDelFlag(delFlag);
        deviceJoinIn.setExtAddr(extAddr);
        deviceJoinIn.setActualNum(actualNum);
        return deviceJoinIn;
    }

    public static KKIr parseKKIr(String jsonStr) {
        // Takes raw JSON text; Gson returns null for empty text and throws for malformed text.
        Gson gson = new Gson();
        KKIr ir = gson.fromJson(jsonStr, KKIr.class);
        return ir;
    }

    public static ClotheShorseAllStatus parseClotheShorseAllStatus(JSONObject jsonObject) throws JSONException {
        // Direct Gson conversion of one object; parseClotheShorseStatuses calls it for each array
        // element.
        Gson gson = new Gson();
        ClotheShorseAllStatus clotheShorseAllStatus = gson.fromJson(jsonObject.toString(),
                ClotheShorseAllStatus.class);
        return clotheShorseAllStatus;
    }

    public static List<Timing> parseTimings(String uid, JSONArray jsonArray) {
        // Overwrites each timing's uid with the given one whenever StringUtil.isEmpty does not
        // report the given uid empty. Otherwise the uids from the JSON stay.
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<Timing>>() {
        }.getType();
        List<Timing> timingList = gson.fromJson(jsonStr, type);
        if (timingList != null && !StringUtil.isEmpty(uid)) {
            for (Timing timing : timingList) {
                timing.setUid(uid);
            }
        }
        return timingList;
    }

    public static List<AuthUnlockData> parseAuthUnlockDatas(JSONArray jsonArray) {
        // Direct Gson parse into AuthUnlockData beans, reached from parseDataList under
        // "authorizedUnlock".
        Type type = new TypeToken<List<AuthUnlockData>>() {
        }.getType();
        String json = jsonArray.toString();
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    /**
     * 解析JSON对象返回为Device对象
     */
    public static Device parseDevice(String uid, JSONObject jsonObject)
            throws JSONException {
        // Gson converts the single device. The passed uid fills the device's uid only when one was
        // passed and the device has none.
        String json = jsonObject.toString();
        Gson gson = new Gson();
        Device device = gson.fromJson(json, Device.class);
        if (!TextUtils.isEmpty(uid)&&TextUtils.isEmpty(device.getUid())) {
            device.setUid(uid);
        }

        // For device types that ProductManager reports through isCLH, the model is replaced by the
        // value cached in DeviceModelIdCache under the passed uid, when one is stored. The lookup
        // uses the application context, so this method needs no Context argument.
        if (ProductManager.getInstance().isCLH(device.getDeviceType())) {
            String modelId = DeviceModelIdCache.getDeviceModelId(ViHomeApplication.getAppContext(), uid);
            if (!StringUtil.isEmpty(modelId)) {
                device.setModel(modelId);
            }
        }

        return device;
    }

    public static ClotheShorseCountdown parseClotheShorseCountdown(JSONObject jsonObject)
            throws JSONException {
        String json = jsonObject.toString();
        Gson gson = new Gson();
        ClotheShorseCountdown clotheShorseCountdown = gson
                .fromJson(json, ClotheShorseCountdown.class);
        return clotheShorseCountdown;
    }

    public static List<LinkageFail> parseLinkageFails(String uid, JSONArray jsonArray) {
        // Returns null for null or empty input; otherwise it gives one LinkageFail per object,
        // with the result taken from "status" and defaulting to 0. A non-object element ends the
        // loop and returns a partial list.
        List<LinkageFail> list = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            list = new ArrayList<LinkageFail>();
            int length = jsonArray.length();
            try {
                for (int i = 0; i < length; i++) {
                    LinkageFail linkageFail = new LinkageFail();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String linkageId = jsonObject.optString("linkageOutputId");
                    // has is true even for a JSON null value, so a present "linkageConditionId"
                    // always wins over "linkageOutputId". For example,
                    // {"linkageOutputId":"o1","linkageConditionId":"c1","status":2} gives id c1
                    // and result 2; without the condition key it gives o1.
                    if (jsonObject.has("linkageConditionId")) {
                        linkageId = jsonObject.optString("linkageConditionId");
                    }
                    int status = jsonObject.optInt("status", 0);
                    linkageFail.setLinkageId(linkageId);
                    linkageFail.setResult(status);
                    list.add(linkageFail);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return list;
    }

    public static List<DoorUserData> parseDoorUserDatas(JSONArray jsonArray) {
        // Gson parse followed by debug logging. Each record is logged when the list has entries;
        // otherwise the empty or null list itself is logged.
        Type type = new TypeToken<List<DoorUserData>>() {
        }.getType();
        String json = jsonArray.toString();
        Gson gson = new Gson();
        List<DoorUserData> doorUserDatas = gson.fromJson(json, type);
        if (CollectionUtils.isNotEmpty(doorUserDatas)) {
            for (DoorUserData doorUserData : doorUserDatas) {
                MyLogger.kLog().d(doorUserData);
            }
        } else {
            MyLogger.kLog().d(doorUserDatas);
        }

        return doorUserDatas;
    }

    /**
     * 解析数据变成Device对象
     *
     * @param jsonObject 要解析的json数据
     */
    public static Device parseDeviceRecord(String uidParam, JSONObject jsonObject)
            throws JSONException {
        // Builds a Device from individual keys instead of Gson. The uid falls back to uidParam
        // when the key is absent or null. deviceId, roomId and irDeviceId fall back to empty text
        // and the numeric ids to 0, while company and model stay null when absent, which keeps a
        // missing value distinct from an empty one.
        String uid = null;
        String deviceId = null;
        int endpoint = 0;
        int profileID = 0;
        int appDeviceId = 0;
        int deviceType = 0;
        String roomId = null;
        String irDeviceId = null;
        String createTime = "";
        String company = null;
        String model = null;
        if (jsonObject.isNull("uid")) {
            uid = uidParam;
        } else {
            uid = jsonObject.optString("uid");
        }

        // The isNull checks also catch explicit JSON nulls, which optString would otherwise turn
        // into the text "null" instead of the chosen default.
        if (jsonObject.isNull("deviceId")) {
            deviceId = "";
        } else {
            deviceId = jsonObject.optString("deviceId");
        }

        if (jsonObject.isNull("endpoint")) {
            endpoint = 0;
        } else {
            endpoint = jsonObject.optInt("endpoint");
        }

        if (jsonObject.isNull("profileID")) {
            profileID = 0;
        } else {
            profileID = jsonObject.optInt("profileID");
        }

        if (jsonObject.isNull("appDeviceId")) {
            appDeviceId = 0;
        } else {
            appDeviceId = jsonObject.optInt("appDeviceId");
        }

        if (jsonObject.isNull("deviceType")) {
            deviceType = 0;
        } else {
            deviceType = jsonObject.optInt("deviceType");
        }

        if (jsonObject.isNull("roomId")) {
            roomId = "";
        } else {
            roomId = jsonObject.optString("roomId");
        }

        if (jsonObject.isNull("irDeviceId")) {
            irDeviceId = "";
        } else {
            irDeviceId = jsonObject.optString("irDeviceId");
        }

        int delFlag = 0;
        String extAddr = null;
        if (jsonObject.isNull("company")) {
            company = null;
        } else {
            company = jsonObject.optString("company");
        }

        if (jsonObject.isNull("model")) {
            model = null;
        } else {
            model = jsonObject.optString("model");
        }

        // The create time is taken from the "createTime" string.
        createTime = jsonObject.optString("createTime");
        // delFlag and extAddr are read without null checks, so they take optInt's 0 and
        // optString's empty text when missing.
        delFlag = jsonObject.optInt("delFlag");
        extAddr = jsonObject.optString("extAddr");
        String deviceName = jsonObject.optString("deviceName");

        Device device = new Device();
        device.setUid(uid);
        device.setDeviceId(deviceId);
        device.setEndpoint(endpoint);
        device.setProfileID(profileID);
        device.setAppDeviceId(appDeviceId);
        device.setDeviceType(deviceType);
        device.setRoomId(roomId);
        device.setIrDeviceId(irDeviceId);
        // The update time comes from parseUpdateTime and the create time from
        // DateUtil.dateStrToMillisecond; both setters receive millisecond values.
        device.setUpdateTime(parseUpdateTime(jsonObject));
        device.setCreateTime(DateUtil.dateStrToMillisecond(createTime));
        device.setDelFlag(delFlag);
        device.setExtAddr(extAddr);
        device.setDeviceName(deviceName);

        device.setCompany(company);
        device.setModel(model);
        return device;
    }

    public static Floor parseFloor(JSONObject jsonObject) throws JSONException {
        // Returns null for a null object or when the Json helper throws; the exception is logged
        // and swallowed.
        if (jsonObject != null) {
            try {
                return Json.get().toObject(jsonObject.toString(), Floor.class);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return null;
    }

    public static List<TimingGroup> parseTimingGroups(String uid, JSONArray jsonArray) {
        // Same uid rule as parseTimings: a given uid that is not empty replaces every group's uid.
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<TimingGroup>>() {
        }.getType();
        List<TimingGroup> timingGroups = gson.fromJson(jsonStr, type);
        if (timingGroups != null && !StringUtil.isEmpty(uid)) {
            for (TimingGroup timingGroup : timingGroups) {
                timingGroup.setUid(uid);
            }
        }
        return timingGroups;
    }

    public static List<Object> parseObjectList(JSONArray jsonArray) {
        // Generic Object parse, so numbers arrive as Double and objects as maps.
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<Object>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    public static Room parseRoom(JSONObject jsonObject) throws JSONException {
        // Returns null for a null object or when the Json helper throws; the exception is logged
        // and swallowed.
        if (jsonObject != null) {
            try {
                return Json.get().toObject(jsonObject.toString(), Room.class);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return null;
    }

    public static Scene parseScene(String uid, JSONObject jsonObject)
            throws JSONException {
        // Uses the shared Json helper with no catch, so conversion failures reach the caller;
        // parseSceneFromJson is the Gson-based counterpart.
        return Json.get().toObject(jsonObject.toString(), Scene.class);
    }

    public static List<ThirdAccount> parseThirdAccounts(String uid, JSONArray jsonArray) {
        // One ThirdAccount per object, each filled with the given uid only where its own uid is
        // blank. A non-object element ends the loop and returns a partial list.
        List<ThirdAccount> thirdAccounts = new ArrayList<ThirdAccount>();
        int length = jsonArray.length();
        try {
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ThirdAccount thirdAccount = parseThirdAccount(uid, jsonObject);
                thirdAccounts.add(thirdAccount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return thirdAccounts;
    }

    public static List<SensorHourData> parseSensorHourDataList(JSONArray jsonArray) {
        // Direct Gson parse into SensorHourData beans; it is not one of the types parseDataList
        // dispatches.
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<SensorHourData>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);

    }

    public static Scene parseSceneFromJson(JSONObject jsonObject) {
        // Gson-based single scene conversion with no uid handling; malformed content throws.
        String json = jsonObject.toString();
        Gson gson = new Gson();
        Scene scene = gson.fromJson(json, Scene.class);
        return scene;
    }

    public static String parseBindId(String uid, JSONObject jsonObject) {
        // "sceneBindId" takes precedence. "remoteBindId" is read only when the scene id is missing
        // or empty, and both missing gives "". For example, {"remoteBindId":"r7"} gives r7.
        String bindId = jsonObject.optString("sceneBindId", "");
        if (TextUtils.isEmpty(bindId)) {
            bindId = jsonObject.optString("remoteBindId", "");
        }
        return bindId;
    }

    public static List<DeviceJoinIn> parseDeviceJoinIns(String uid, JSONArray jsonArray) {
        // One DeviceJoinIn per object via parseDeviceJoinIn, with uid as the fallback for elements
        // lacking their own. A non-object element ends the loop and returns a partial list.
        List<DeviceJoinIn> deviceJoinInList = new ArrayList<DeviceJoinIn>();
        int length = jsonArray.length();
        try {
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DeviceJoinIn deviceJoinIn = parseDeviceJoinIn(uid, jsonObject);
                deviceJoinInList.add(deviceJoinIn);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return deviceJoinInList;
    }

    public static List<Object> parseRStatusEntries(JSONArray jsonArray) {
        // Generic Object parse for rStatus entries, the same as the dStatus and mStatus parsers.
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<Object>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    public static BindFail parseBindFail(String uid, JSONObject jsonObject) {
        // Logs the raw object at warning level before parsing. itemId defaults to -1, so a missing
        // item differs from item 0. The bind id prefers "sceneBindId" over "remoteBindId". The
        // result comes from "errorCode" and is 0 when absent.
        MyLogger.commLog().w("jsonObject:" + jsonObject);
        int itemId = jsonObject.optInt("itemId", -1);
        String bindId = jsonObject.optString("sceneBindId", "");
        if (TextUtils.isEmpty(bindId)) {
            bindId = jsonObject.optString("remoteBindId", "");
        }
        int result = jsonObject.optInt("errorCode");
        BindFail bindFail = new BindFail();
        bindFail.setItemId(itemId);
        bindFail.setBindId(bindId);
        bindFail.setResult(result);
        return bindFail;
    }

    public static SceneBind parseSceneBind(JSONObject jsonObject) throws JSONException {
        // Logs the raw object at debug level, then converts it with Gson; parseSceneBinds calls it
        // for each element.
        MyLogger.commLog().d("jsonObject:" + jsonObject);
        Gson gson = new Gson();
        SceneBind sceneBind = gson.fromJson(jsonObject.toString(), SceneBind.class);
        return sceneBind;
    }

    public static List<Floor> parseFloorList(String uid, JSONArray jsonArray) {
        // Gson parse followed by debug logging of each floor; the floors keep the uids present in
        // the JSON.
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<Floor>>() {
        }.getType();
        List<Floor> floorList = gson.fromJson(jsonStr, type);
        for (Floor floor : floorList) {
            MyLogger.kLog().d(floor);
        }
        return floorList;
    }

    /**
     * Direct Gson parse into KKDevice beans, reached from parseDataList under "kkDevice".
     */
    public static List<KKDevice> parseKKDevices(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<KKDevice>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    public static DeviceIr parseDeviceIr(String uid, JSONObject jsonObject) throws JSONException {
        // Gson parse, then the passed uid replaces the IR record's own uid unconditionally, even
        // when it is null or empty.
        Gson gson = new Gson();
        DeviceIr deviceIr = gson.fromJson(jsonObject.toString(), DeviceIr.class);
        deviceIr.setUid(uid);
        return deviceIr;
    }

    public static RemoteBind parseRemoteBind(JSONObject jsonObject) {
        // Reads the nested "remoteBind" value as JSON text and converts it; returns null when that
        // key is missing or null.
        RemoteBind remoteBind = null;
        if (!jsonObject.isNull("remoteBind")) {
            Gson gson = new Gson();
            remoteBind = gson.fromJson(jsonObject.optString("remoteBind"), RemoteBind.class);
        }
        return remoteBind;
    }

    public static List<Room> parseRoomList(String uid, JSONArray jsonArray) {
        // Gson parse followed by debug logging of each room; rooms keep the uids present in the
        // JSON.
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<Room>>() {
        }.getType();
        List<Room> roomList = gson.fromJson(jsonStr, type);
        for (Room room : roomList) {
            MyLogger.kLog().d(room);
        }
        return roomList;
    }

    /**
     * Direct Gson parse into KKIr beans, reached from parseDataList under "kkIr".
     */
    public static List<KKIr> parseKKIrs(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<KKIr>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * 这里返回倒计时对象
     *
     * @param uid        uid
     * @param jsonObject 需要解析的json格式
     * @return 返回Countdown对象
     */
    public static Countdown parseCountdown(String uid, JSONObject jsonObject)
            throws JSONException {
        // The passed uid always replaces the countdown's own uid, even when the passed value is
        // null or empty.
        Gson gson = new Gson();
        Countdown countdown = gson.fromJson(jsonObject.toString(), Countdown.class);
        countdown.setUid(uid);
        return countdown;
    }

    public static Timing parseTiming(JSONObject jsonObject)
            throws JSONException {
        Gson gson = new Gson();
        Timing timing = gson.fromJson(jsonObject.toString(), Timing.class);
        return timing;
    }

    public static List<Scene> parseSceneList(String uid, JSONArray jsonArray) {
        // Gson parse followed by debug logging of each scene; scenes keep the uids from the JSON.
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<Scene>>() {
        }.getType();
        List<Scene> sceneList = gson.fromJson(jsonStr, type);
        if (CollectionUtils.isNotEmpty(sceneList)) {
            for (Scene scene : sceneList) {
                MyLogger.kLog().d(scene);
            }
        }
        return sceneList;
    }

    /**
     * Parses JSON array to device settings.
     *
     * @param jsonArray JSON array.
     * @return The data of device settings.
     */
    public static List<DeviceSetting> parseDeviceSettings(JSONArray jsonArray) {
        // Direct Gson parse, reached from parseDataList under "deviceSetting"; errors propagate.
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<DeviceSetting>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    public static CameraInfo parseCameraInfo(String uid, JSONObject jsonObject) throws JSONException {
        // Gson parse, then the passed uid is used only when the camera's own uid is null or empty.
        Gson gson = new Gson();
        CameraInfo cameraInfo = gson.fromJson(jsonObject.toString(), CameraInfo.class);

        if (TextUtils.isEmpty(cameraInfo.getUid())) {
            cameraInfo.setUid(uid);
        }
        return cameraInfo;
    }

    public static UserGatewayBind parseUserGatewayBind(JSONObject jsonObject)
            throws JSONException {
        // Returns null for a null object or when the Json helper throws; the exception is logged
        // and swallowed.
        if (jsonObject != null) {
            try {
                return Json.get().toObject(jsonObject.toString(),
                        UserGatewayBind.class);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return null;
    }

    public static List<CameraInfo> parseCameraInfoList(String uid, JSONArray jsonArray) {
        // One CameraInfo per object via parseCameraInfo, with the blank-uid fill. A non-object
        // element ends the loop and returns a partial list.
        List<CameraInfo> cameraInfos = new ArrayList<CameraInfo>();
        int length = jsonArray.length();
        try {
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CameraInfo cameraInfo = parseCameraInfo(uid, jsonObject);
                cameraInfos.add(cameraInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return cameraInfos;
    }

    /**
     * Direct Gson parse into Family beans; parseFamily handles a single nested "family" value.
     */
    public static List<Family> parseFamilies(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<Family>>() {
        }.getType();
        List<Family> familyList = gson.fromJson(jsonStr, type);
        return familyList;
    }

    public static Linkage parseLinkage(String uid, JSONObject jsonObject) throws JSONException {
        // Returns null for a null object before Gson is involved. The uid is not applied to the
        // linkage.
        if (jsonObject == null) {
            return null;
        }
        Gson gson = new Gson();
        Linkage linkage = gson.fromJson(jsonObject.toString(), Linkage.class);
        return linkage;
    }


    /**
     * Builds a Message field by field. The JSON key "userId" ends up in setUserId, passing through
     * a local named uid. Numbers default to 0 and strings to empty text, and createTime and
     * delFlag each have their own guard below.
     */
    public static Message parseMessage(JSONObject jsonObject) throws JSONException {
        String messageId = "";
        String uid = "";
        String deviceId = "";
        String text = "";
        int readType = 0;
        int time = 0;
        int deviceType = 0;
        int value1 = 0;
        int value2 = 0;
        int value3 = 0;
        int value4 = 0;
        String createTime = "";
        long createTimeMillis = 0;
        int delFlag = 0;
        messageId = jsonObject.optString("messageId");
        uid = jsonObject.optString("userId");
        deviceId = jsonObject.optString("deviceId");
        text = jsonObject.optString("text");
        readType = jsonObject.optInt("readType");
        time = jsonObject.optInt("time");
        deviceType = jsonObject.optInt("deviceType");
        value1 = jsonObject.optInt("value1");
        value2 = jsonObject.optInt("value2");
        value3 = jsonObject.optInt("value3");
        value4 = jsonObject.optInt("value4");
        // A missing or null createTime leaves createTimeMillis at 0, and no empty text is passed
        // to DateUtil.
        if (!jsonObject.isNull("createTime")) {
            createTime = jsonObject.optString("createTime");
            createTimeMillis = DateUtil.dateStrToMillisecond(createTime);
        }

        if (jsonObject.has("delFlag")) {
            delFlag = jsonObject.optInt("delFlag");
        }

        Message message = new Message();
        message.setMessageId(messageId);
        message.setUserId(uid);
        message.setDeviceId(deviceId);
        message.setText(text);
        message.setReadType(readType);
        message.setTime(time);
        message.setDeviceType(deviceType);
        message.setValue1(value1);
        message.setValue2(value2);
        message.setValue3(value3);
        message.setValue4(value4);
        message.setCreateTime(createTimeMillis);
        message.setUpdateTime(parseUpdateTime(jsonObject));
        message.setDelFlag(delFlag);
        return message;
    }

    public static List<Linkage> parseLinkageList(String uid, JSONArray jsonArray) {
        // One Linkage per object via parseLinkage, each logged at debug level after it is added. A
        // non-object element ends the loop and returns a partial list.
        List<Linkage> linkageList = new ArrayList<Linkage>();
        int length = jsonArray.length();
        try {
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Linkage linkage = parseLinkage(uid, jsonObject);
                linkageList.add(linkage);
                MyLogger.kLog().d(linkage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return linkageList;
    }

    /**
     * Direct Gson parse into FamilyMember beans, reached from parseDataList under "familyMember".
     */
    public static List<FamilyMember> parseFamilyMembers(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<FamilyMember>>() {
        }.getType();
        List<FamilyMember> familyMembers = gson.fromJson(jsonStr, type);
        return familyMembers;
    }

    /**
     * 解析联动触发条件
     *
     * @param jsonObject 需要解析的数据
     * @return 返回联动触发对象
     */
    public static LinkageCondition parseLinkageCondition(String uid, JSONObject jsonObject)
            throws JSONException {
        // Converted through the shared Json helper. Any linkageId must already be in the JSON;
        // parseLinkageConditions writes it there before calling.
        LinkageCondition linkageCondition = Json.get().toObject(jsonObject
                .toString(), LinkageCondition.class);
        return linkageCondition;
    }

    public static MessagePush parseMessagePush(JSONObject jsonObject)
            throws JSONException {
        // Reads the nested "messagePush" value as JSON text and converts it; returns null when
        // that key is absent or null.
        MessagePush messagePush = null;
        if (!jsonObject.isNull("messagePush")) {
            Gson gson = new Gson();
            messagePush = gson.fromJson(jsonObject.optString("messagePush"), MessagePush.class);
        }

        return messagePush;
    }

    /**
     * 解析网关
     */
    public static List<Gateway> parseGateways(String uid, JSONArray jsonArray) {
        // Gson parse, then the given uid is written only into gateways whose uid is null or empty;
        // gateways that name their own uid keep it.
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<Gateway>>() {
        }.getType();
        List<Gateway> gateways = gson.fromJson(jsonStr, type);
        if (CollectionUtils.isNotEmpty(gateways)) {
            for (Gateway gateway : gateways) {
                if (TextUtils.isEmpty(gateway.getUid())) {
                    gateway.setUid(uid);
                }
            }
        }
        return gateways;
    }


    /**
     * Generic Object parse, so numbers arrive as Double and objects as maps.
     */
    public static List<Object> parseObjectEntries(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<Object>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    public static Gateway parseGateway(String uid, JSONObject jsonObject)
            throws JSONException {
        // Checks the helper's result for null before touching it. The passed uid fills the
        // gateway's uid only when that uid is blank.
        Gateway gateway = Json.get().toObject(jsonObject.toString(), Gateway.class);
        if (gateway != null && TextUtils.isEmpty(gateway.getUid())) {
            gateway.setUid(uid);
        }
        return gateway;
    }

    public static DanaleAccessTokenUserNameBean parseDanaleToken(JSONObject jsonObject) throws JSONException {
        // get throws JSONException when either key is missing, and parseDanaleTokens catches that.
        // A value that is not a string instead fails the cast with ClassCastException, which is
        // not a JSONException.
        DanaleAccessTokenUserNameBean danaleAccessTokenUserNameBean = new DanaleAccessTokenUserNameBean();
        danaleAccessTokenUserNameBean.setUserName((String) jsonObject.get("userName"));
        danaleAccessTokenUserNameBean.setAccessToken((String) jsonObject.get("accessToken"));
        return danaleAccessTokenUserNameBean;
    }

    /**
     * Direct Gson parse into AuthorityRoom beans; it is not one of the types parseDataList
     * dispatches.
     */
    public static List<AuthorityRoom> parseAuthorityRooms(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<AuthorityRoom>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    public static ShareAccoutBean parseShareAccount(JSONObject jsonObject) throws JSONException {
        // Reads four keys with optString, so any missing one becomes empty text and the method
        // does not throw for absent fields.
        ShareAccoutBean shareAccoutBean = new ShareAccoutBean();
        shareAccoutBean.setUserId(jsonObject.optString("userId"));
        shareAccoutBean.setUserName(jsonObject.optString("userName"));
        shareAccoutBean.setPhone(jsonObject.optString("phone"));
        shareAccoutBean.setEmail(jsonObject.optString("email"));
        return shareAccoutBean;
    }


    /**
     * Direct Gson parse into AuthorityScene beans; errors propagate to the caller.
     */
    public static List<AuthorityScene> parseAuthorityScenes(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<AuthorityScene>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    public static TimingGroup parseTimingGroup(JSONObject jsonObject) throws JSONException {
        // Builds a TimingGroup field by field. The uid comes only from the JSON, with no fallback.
        // createTime is always converted, even when absent and read as empty text; parseMessage
        // skips the conversion in that case.
        String timingGroupId = jsonObject.optString("timingGroupId");
        String name = jsonObject.optString("name");
        String uid = jsonObject.optString("uid");
        String deviceId = jsonObject.optString("deviceId");
        int isPause = jsonObject.optInt("isPause");
        String createTime = jsonObject.optString("createTime");
        long createTimeMillis = DateUtil.dateStrToMillisecond(createTime);
        int delFlag = jsonObject.optInt("delFlag");

        TimingGroup timingGroup = new TimingGroup();
        timingGroup.setTimingGroupId(timingGroupId);
        timingGroup.setName(name);
        timingGroup.setUid(uid);
        timingGroup.setDeviceId(deviceId);
        timingGroup.setIsPause(isPause);
        timingGroup.setCreateTime(createTimeMillis);
        timingGroup.setUpdateTime(parseUpdateTime(jsonObject));
        timingGroup.setDelFlag(delFlag);
        return timingGroup;
    }

    /**
     * Direct Gson parse into AuthorityDevice beans; errors propagate to the caller.
     */
    public static List<AuthorityDevice> parseAuthorityDevices(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<AuthorityDevice>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * 解析频道收藏
     */
    public static ChannelCollection parseChannelCollection(JSONObject jsonObject)
            throws JSONException {
        // Direct Gson conversion of one object into a ChannelCollection; errors propagate.
        Gson gson = new Gson();
        ChannelCollection channelCollection = gson.fromJson(jsonObject.toString(),
                ChannelCollection.class);
        return channelCollection;
    }

    public static List<SceneAuthority> parseSceneAuthorities(JSONArray jsonArray) {
        // Direct Gson parse into SceneAuthority beans; the TypeToken is built before the text,
        // which makes no difference to the result.
        Type type = new TypeToken<List<SceneAuthority>>() {
        }.getType();
        String json = jsonArray.toString();
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    /**
     * 获取更新时间戳
     */
    public static long parseUpdateTime(JSONObject jsonObject) {
        // Prefers "updateTimeSec", a count of seconds multiplied by 1000 in long arithmetic, over
        // the "updateTime" date string; for example, 1500000000 becomes 1500000000000. Returns 0
        // for a null object, when neither key has a value, or when getLong throws because the
        // seconds are not numeric; that failure is logged.
        long updateTimeMillis = 0L;
        if (jsonObject != null) {
            try {
                if (!jsonObject.isNull("updateTimeSec")) {
                    updateTimeMillis = jsonObject.getLong("updateTimeSec") * 1000;
                } else if (!jsonObject.isNull("updateTime")) {
                    updateTimeMillis = DateUtil.dateStrToMillisecond(jsonObject.optString("updateTime"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return updateTimeMillis;
    }

    /**
     * Direct Gson parse into FamilyInvite beans, reached from parseDataList under "familyInvite".
     */
    public static List<FamilyInvite> parseFamilyInvites(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<FamilyInvite>>() {
        }.getType();
        List<FamilyInvite> familyInvites = gson.fromJson(jsonStr, type);
        return familyInvites;
    }

    /**
     * Gson parse followed by debug logging of each record when the list has entries.
     */
    public static List<StatusRecord> parseStatusRecords(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<StatusRecord>>() {
        }.getType();
        List<StatusRecord> statusRecords = gson.fromJson(jsonStr, type);
        if (CollectionUtils.isNotEmpty(statusRecords)) {
            for (StatusRecord statusRecord : statusRecords) {
                MyLogger.kLog().d(statusRecord);
            }
        }
        return statusRecords;
    }


    /**
     * Direct Gson parse into DistributionBoxCacheData beans; errors propagate to the caller.
     */
    public static List<DistributionBoxCacheData> parseDistributionBoxCaches(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<DistributionBoxCacheData>>() {
        }.getType();
        List<DistributionBoxCacheData> statusRecords = gson.fromJson(jsonStr, type);
        return statusRecords;
    }

    /**
     * Generic Object parse, so numbers arrive as Double and objects as maps.
     */
    public static List<Object> parseRawEntries(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<Object>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * 解析energyUpload数组
     */
    public static List<Object> parseEnergyUploads(JSONArray jsonArray) {
        // Generic Object parse like the status arrays; the typed Day, Week and Month forms follow.
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<Object>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * 解析energyUploadDay数组
     */
    public static List<EnergyUploadDay> parseEnergyUploadDays(JSONArray jsonArray) {
        // Direct Gson parse into EnergyUploadDay beans, reached from parseDataList under
        // "energyUploadDay".
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<EnergyUploadDay>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * 解析energyUploadWeek数组
     */
    public static List<EnergyUploadWeek> parseEnergyUploadWeeks(JSONArray jsonArray) {
        // Direct Gson parse into EnergyUploadWeek beans, reached from parseDataList under
        // "energyUploadWeek".
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<EnergyUploadWeek>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * 解析energyUploadMonth数组
     */
    public static List<EnergyUploadMonth> parseEnergyUploadMonths(JSONArray jsonArray) {
        // Direct Gson parse into EnergyUploadMonth beans, reached from parseDataList under
        // "energyUploadMonth".
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<EnergyUploadMonth>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    /**
     * Direct Gson parse into daily averages, reached from parseDataList under "sensorDataDay";
     * errors propagate.
     */
    public static List<AvgConcentrationDay> parseConcentrationDays(JSONArray jsonArray) {
        String jsonStr = jsonArray.toString();
        Gson gson = new Gson();
        Type type = new TypeToken<List<AvgConcentrationDay>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

}
