/*
 * Turns request parameters into Command objects ready to send. Each builder puts its arguments
 * into a fresh JSONObject and calls createCmd. createCmd adds cmd and serial, picks a
 * RequestConfig and a session from the json's uid, encrypts the body through pack, and registers
 * the command by serial in ProtocolDispatcher.sCommands. A failed encryption leaves the command
 * without a payload instead of throwing. A failed JSON put is only logged, and the rest of the
 * command is still built.
 */
package com.zenlavex.homemate.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenlavex.homemate.bo.ChannelCollection;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.bo.TimingGroup;
import com.zenlavex.homemate.bo.authority.AuthorityChangeDevice;
import com.zenlavex.homemate.bo.authority.AuthorityChangeUser;
import com.zenlavex.homemate.bo.authority.BaseAuthority;
import com.zenlavex.homemate.model.firmwareupgrade.FirmwareVersionInfo;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.RequestConf;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.exception.DecryptException;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;
import com.zenlavex.homemate.sharedPreferences.SessionKeyCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组装发往服务器/网关的指令。json 里写入 cmd、serial，再按 MessageReceiver 解析的格式封包：
 * 2字节"hd"、2字节包长、2字节协议类型（"pk"用公钥，"dk"用会话密钥）、4字节crc32（加密后数据）、
 * 32字节sessionId，之后是AES加密的json。
 */
public class CommandBuilder {

    public static final int ZERO = 0;

    public static final int DEFAULT_CMD_TYPE = 0;

    /**
     * 2 marker bytes + 2 length bytes + 2 protocol bytes + 4 crc bytes + 32 session bytes = 42;
     * the encrypted json starts at this offset.
     */
    public static final int HEAD_LENGTH = 42;

    /**
     * Serializes bo objects and lists put into the request json.
     */
    public static final Gson GSON = new Gson();

    /**
     * 按 cmd 和 json 组装，目标为 json 中的 uid（无 uid 时为服务器）
     */
    public static Command createCmd(Context context, JSONObject json, int cmd, int cmdType, RequestConfig requestConfig) {
        // Draws a fresh serial from AppTool.getSerial; within this class, only buildReturnResult
        // reuses a serial it was given.
        return createCmd(context, json, cmd, cmdType, requestConfig, AppTool.getSerial());
    }

    /**
     * Builds, packs and registers one command. The json passed in is changed in place, so an
     * object the caller still holds also ends up carrying cmd and serial.
     */
    private static Command createCmd(Context context, JSONObject json, int cmd, int cmdType, RequestConfig requestConfig, long serial) {
        Command command = new Command();
        // The uid is read before anything is added, and only from the key "uid". A json without
        // that key is treated as a server request, whatever other id keys it carries. For example,
        // {"uid":"abc"} is routed to gateway abc, while {"familyId":"f"} goes to the server.
        String uid = json == null ? null : json.optString("uid", null);
        if (json == null) {
            json = new JSONObject();
        }
        try {
            // Overwrites any cmd or serial the caller put in, so the json always agrees with the
            // command's fields.
            json.put("cmd", cmd);
            json.put("serial", serial);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        // A config from the caller always wins. Without one, an empty uid gets the remote-only
        // config and a uid gets the full per-gateway config for it; later comments call these the
        // server path and the gateway path.
        if (requestConfig == null) {
            requestConfig = TextUtils.isEmpty(uid) ? RequestConfig.getOnlyRemoteConfig()
                    : RequestConfig.getAllRequestStateConfig(context, uid);
        }
        command.setCmd(cmd);
        command.setSerial(serial);
        command.setUid(uid);
        command.setJsonObject(json);
        command.setRequestConfig(requestConfig);
        // Runs after the command is filled in, so the new RequestConf is built from a complete
        // command. A config passed in by the caller is changed in place and keeps this
        // RequestConf.
        if (requestConfig.requestConf == null) {
            requestConfig.requestConf = new RequestConf(command);
        }
        boolean isPk = AppTool.isPkByCmd(cmd);
        String sessionId = null;
        // pk commands carry no session id and are encrypted with the fixed public key; every other
        // command needs a session.
        if (!isPk) {
            // A target of 1 forces the server session even when a uid is present; otherwise the
            // gateway session is looked up for that uid.
            sessionId = requestConfig.target == 1 || TextUtils.isEmpty(uid)
                    ? SessionIdCache.getServerSessionId(context)
                    : SessionIdCache.getGatewaySessionId(context, uid);
        }
        // If the cache gives a null or empty key for this session, AesCipher rejects it and pack
        // returns null.
        String key = isPk ? null : SessionKeyCache.getSessionKey(context, sessionId);
        byte[] payload = pack(json.toString(), isPk ? "pk" : "dk", sessionId, key);
        command.setPayload(payload);
        // A null payload also leaves crc null. The command is still returned and registered, so an
        // empty payload is the only sign of a failed build.
        if (payload != null) {
            // These bytes are the crc field that pack wrote at offset 6.
            command.setCrc(StringUtil.bytesToHexString(payload, 6, 4));
        }
        // Registered after packing and keyed by serial, whether or not packing succeeded.
        ProtocolDispatcher.sCommands.put(serial, command);
        return command;
    }

    /**
     * 封包，加密失败返回null
     */
    public static byte[] pack(String json, String protocolType, String sessionId, String key) {
        byte[] encrypted;
        try {
            // Only "pk" makes AesCipher ignore key and use the public key; any other protocol text
            // encrypts with key.
            encrypted = AesCipher.encrypt(json.getBytes("UTF-8"), key, "pk".equals(protocolType));
        } catch (DecryptException e) {
            MyLogger.commLog().e(e);
            return null;
        } catch (UnsupportedEncodingException e) {
            MyLogger.commLog().e(e);
            return null;
        }
        // Worked size: a 20-byte json pads to 32 encrypted bytes, so the total length is 42 + 32 =
        // 74.
        int length = HEAD_LENGTH + encrypted.length;
        byte[] packet = new byte[length];
        packet[0] = 'h';
        packet[1] = 'd';
        // Writes the total packet length, header included, at offset 2, in the two bytes the
        // header reserves for it.
        StringUtil.intTobyte(packet, length, 2);
        // Only the first two characters of protocolType are used; a shorter string throws
        // StringIndexOutOfBoundsException.
        packet[4] = (byte) protocolType.charAt(0);
        packet[5] = (byte) protocolType.charAt(1);
        // The crc is computed over the encrypted bytes only, not over the header. Its hex text is
        // turned back into bytes, and the first 4 are copied in.
        byte[] crc = StringUtil.hexStringToBytes(AppTool.getCrc32(encrypted));
        System.arraycopy(crc, 0, packet, 6, 4);
        byte[] sessionBytes = new byte[32];
        // Unused session bytes are spaces. A null session id, as in pk packets, gives 32 spaces, a
        // 10-byte id is followed by 22 spaces, and an id longer than 32 bytes is cut to its first
        // 32.
        for (int i = 0; i < 32; i++) {
            sessionBytes[i] = ' ';
        }
        if (sessionId != null) {
            try {
                byte[] b = sessionId.getBytes("UTF-8");
                System.arraycopy(b, 0, sessionBytes, 0, Math.min(32, b.length));
            } catch (UnsupportedEncodingException e) {
                MyLogger.commLog().e(e);
            }
        }
        System.arraycopy(sessionBytes, 0, packet, 10, 32);
        System.arraycopy(encrypted, 0, packet, HEAD_LENGTH, encrypted.length);
        return packet;
    }

    /**
     * Adds nothing to createCmd apart from its name; cmdType and a null config behave exactly as
     * they do there.
     */
    public static Command buildQueryDeviceCommand(Context context, JSONObject json, int cmd, int cmdType, RequestConfig requestConfig) {
        return createCmd(context, json, cmd, cmdType, requestConfig);
    }

    /**
     * Uses the application context and the default config for the json's uid; the json passed in
     * is changed in place.
     */
    public static Command build(int cmd, JSONObject json) {
        return createCmd(ViHomeApplication.getContext(), json, cmd, DEFAULT_CMD_TYPE, null);
    }

    /**
     * Plain alias of build(int, JSONObject).
     */
    public static Command buildCommand(int cmd, JSONObject json) {
        return build(cmd, json);
    }

    /**
     * Another plain alias of build(int, JSONObject).
     */
    public static Command createCommand(int cmd, JSONObject json) {
        return build(cmd, json);
    }

    /**
     * 服务器心跳
     */
    public static Command createServerCommand(Context context) {
        // There is no uid and the config is remote-only, so this takes the server session. The
        // user name is read from UserCache at call time and left out if it comes back null.
        JSONObject json = new JSONObject();
        try {
            json.put("userName", UserCache.getCurrentUserName(context));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_HB, DEFAULT_CMD_TYPE, RequestConfig.getOnlyRemoteConfig());
    }

    /**
     * 主机心跳
     */
    public static Command createHubCommand(Context context, String hubUid, String userName) {
        // The hub uid goes into both the json and the config lookup, so the gateway session for
        // hubUid is used unless the config's target is 1. The cmd is the same as the server
        // heartbeat's; only the routing differs.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", hubUid);
            json.put("userName", userName);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        RequestConfig requestConfig = RequestConfig.getAllRequestStateConfig(context, hubUid);
        return createCmd(context, json, Cmd.VIHOME_CMD_HB, DEFAULT_CMD_TYPE, requestConfig);
    }

    // ---- request builders: each puts its arguments into the json under their names and
    // ends in createCmd; the cmd numbers are the ones the requests' reply handlers check ----

    /**
     * cmd 112 (ActivateCountdown)
     */
    public static Command activateCountdown(Context context, String uid, String userName, String countdownId, int isPause) {
        // A non-empty uid takes the gateway path, while a null or empty one falls back to the
        // server path. A null countdownId or userName is left out of the json, because org.json's
        // put removes the key when given null.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("userName", userName);
            json.put("countdownId", countdownId);
            json.put("isPause", isPause);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_ACCD, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 167 (ActivateLinkage)
     */
    public static Command activateLinkage(Context context, String uid, String userName, String linkageId, int isPause) {
        // Routed by uid, like activateCountdown. isPause is written as a plain int, so any value
        // goes through unchecked.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("userName", userName);
            json.put("linkageId", linkageId);
            json.put("isPause", isPause);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_LINKAGE_SERVICE_ACTIVE, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 58 (ActivateTimer)
     */
    public static Command activateTimer(Context context, String uid, String userName, int timingType, String timingId, int isPause) {
        // timingType and isPause are ints passed through unchecked, and a null timingId is dropped
        // from the json instead of being sent as null.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("userName", userName);
            json.put("timingType", timingType);
            json.put("timingId", timingId);
            json.put("isPause", isPause);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_ACT, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 136 (ActivateTimingGroup)
     */
    public static Command activateTimingGroup(Context context, String userName, int isPause) {
        // There is no uid key, so createCmd takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("isPause", isPause);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_ACTIVATE_TIMEMODEL, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 54 (AddCamera)
     */
    public static Command addCamera(Context context, String uid, String userName, int regCode, String regInfo) {
        // regCode goes out as a JSON number and regInfo as a string, both as given; the uid picks
        // the gateway.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("userName", userName);
            json.put("regCode", regCode);
            json.put("regInfo", regInfo);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_AC, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 109 (AddCountdown)
     */
    public static Command addCountdown(Context context, String uid, String userName, String deviceId, String order, int value1, int value2, int value3, int value4, int time, String name, int freq, int pluseNum, String pluseData, String themeId) {
        // value1 to value4, time, freq and pluseNum go out as JSON numbers. order, name, pluseData
        // and themeId are strings and are each dropped when null. The uid routes the request.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("userName", userName);
            json.put("deviceId", deviceId);
            json.put("order", order);
            json.put("value1", value1);
            json.put("value2", value2);
            json.put("value3", value3);
            json.put("value4", value4);
            json.put("time", time);
            json.put("name", name);
            json.put("freq", freq);
            json.put("pluseNum", pluseNum);
            json.put("pluseData", pluseData);
            json.put("themeId", themeId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_ACD, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 173 (AddFamily)
     */
    public static Command addFamily(String uid, String familyName) {
        // There is no Context parameter, so the application context is used; a non-empty uid
        // routes the request to that gateway, otherwise it takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("familyName", familyName);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_ADD_FAMILY, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 215 (GatewayBinding)
     */
    public static Command bindGateway(Context context, String uid, String familyId) {
        // The value under "uid" also decides routing, so without a config this takes the gateway
        // path for that uid.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("familyId", familyId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_BIND_HOST, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 219 (NAddRemoteBind)
     */
    public static Command buildAddRemoteBindCommand(Context context, String uid, String userName, RemoteBind remoteBind) {
        // GSON turns the RemoteBind into JSON text, which is parsed back into a JSONObject so it
        // nests as an object, not a string. Gson's defaults leave out its null fields, and a null
        // remoteBind drops the key.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("userName", userName);
            json.put("remoteBind", remoteBind == null ? null : new JSONObject(GSON.toJson(remoteBind)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_ADD_REMOTE_BIND_NEW, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 28 (AddRemoteBind)
     */
    public static Command buildAddRemoteBindsCommand(Context context, String uid, String userName, List<RemoteBind> remoteBinds) {
        // GSON turns the list into array text, which is parsed into a JSONArray. An empty list
        // sends [], while a null list sends no key at all.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("userName", userName);
            json.put("remoteBinds", remoteBinds == null ? null : new JSONArray(GSON.toJson(remoteBinds)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_AM, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 260 (ModifyAuthority)
     */
    public static Command buildAuthority(String familyId, String userId, String value2, int authorityType, List<BaseAuthority> authorityList) {
        // There is no uid key and no config parameter, so this always takes the server path.
        // userId and value2 are strings, and authorityType is an int.
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("userId", userId);
            json.put("value2", value2);
            json.put("authorityType", authorityType);
            json.put("authorityList", authorityList == null ? null : new JSONArray(GSON.toJson(authorityList)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_MODIFY_AUTHORITY, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 150 (BrightnessControl)
     */
    public static Command buildBrightnessControl(Context context, String uid, String appId, String argb, int rgb, int power) {
        // argb is sent as a string and rgb as an int, side by side, and neither is checked against
        // the other; the uid routes the request.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("appId", appId);
            json.put("argb", argb);
            json.put("rgb", rgb);
            json.put("power", power);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_BRIGHTNESS_CONTROL, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 140 (CancelCollectChannel)
     */
    public static Command buildCancelCollectChannel(Context context, String uid) {
        // Only uid is sent, so a null uid leaves the json with just cmd and serial and sends it on
        // the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_COLLECTION_CHANNEL_CANCLE, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 69 (CheckEmailCode)
     */
    public static Command buildCheckEmailCode(Context context, String email, String emailCode) {
        // There is no uid, so this takes the server path. The code is sent as text, so leading
        // zeros are kept.
        JSONObject json = new JSONObject();
        try {
            json.put("email", email);
            json.put("emailCode", emailCode);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_CEC, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 50 (CheckSmsCode)
     */
    public static Command buildCheckSmsCode(Context context, String phoneNumber, String smsCode) {
        // Takes the server path like the email check. phoneNumber and smsCode are strings, so
        // formatting and leading zeros pass through untouched.
        JSONObject json = new JSONObject();
        try {
            json.put("phoneNumber", phoneNumber);
            json.put("smsCode", smsCode);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_CSC, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 151 (ClearArmRequest)
     */
    public static Command buildClearArm(Context context, String uid, String deviceId, int value) {
        // value is an int sent unchecked; routing follows uid.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("deviceId", deviceId);
            json.put("value", value);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_ALARM_CLEAR, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 35 (ClockSync)
     */
    public static Command buildClockSync(Context context, String uid, String appId, String timeZone, int dst, int timeCompare) {
        // The cmd is the literal 35 rather than a Cmd constant. timeZone is text, while dst and
        // timeCompare are ints; the uid routes the request.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("appId", appId);
            json.put("timeZone", timeZone);
            json.put("dst", dst);
            json.put("timeCompare", timeCompare);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, 35, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 139 (CollectChannel)
     */
    public static Command buildCollectChannel(Context context, ChannelCollection channelCollection) {
        // No uid is read at this level, even if the ChannelCollection holds one inside, so the
        // request takes the server path; the object is nested through GSON.
        JSONObject json = new JSONObject();
        try {
            json.put("channelCollection", channelCollection == null ? null : new JSONObject(GSON.toJson(channelCollection)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_COLLECTION_CHANNEL, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 224 (HostRemoteDebug)
     */
    public static Command buildDebugCommand(Context context, String uid, String debugAction, RequestConfig requestConfig) {
        // A config from the caller is used as is and gets a RequestConf attached if it has none; a
        // null config falls back to the gateway path for uid.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("debugAction", debugAction);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_HOST_REMOTE_DEBUG, DEFAULT_CMD_TYPE, requestConfig);
    }

    /**
     * cmd 221 (NDeleteRemoteBind)
     */
    public static Command buildDeleteRemoteBindCommand(Context context, String uid1, String value2, String remoteBindId) {
        // The host id goes under "uid1", which createCmd does not read. With no config parameter,
        // this takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("uid1", uid1);
            json.put("value2", value2);
            json.put("remoteBindId", remoteBindId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_DELETE_REMOTE_BIND_NEW, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 30 (DeleteRemoteBind)
     */
    public static Command buildDeleteRemoteBindsCommand(Context context, String uid1, String value2, List<String> remoteBindIds) {
        // The ids are strings, so GSON produces a plain string array. As in the single delete, the
        // "uid1" key leaves routing on the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("uid1", uid1);
            json.put("value2", value2);
            json.put("remoteBindIds", remoteBindIds == null ? null : new JSONArray(GSON.toJson(remoteBindIds)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_DM, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 68 (GetEmailCode)
     */
    public static Command buildEmailCodeCommand(Context context, String email, int getEmailType) {
        // getEmailType is an int sent unchecked; this takes the server path because there is no
        // uid.
        JSONObject json = new JSONObject();
        try {
            json.put("email", email);
            json.put("getEmailType", getEmailType);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_GEC, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 208 (CheckHubUpgrade)
     */
    public static Command buildFamilyHubUpgradeCheck(Context context, String familyId) {
        // The request is keyed by family, not by uid, so it takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_CHECK_MULTI_HUBS_UPGRADE_STATUS, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 264 (GetQRCodeToken)
     */
    public static Command buildGetQRCodeToken(String accountId) {
        // Uses the application context and no uid, so this takes the server path with the server
        // session.
        JSONObject json = new JSONObject();
        try {
            json.put("accountId", accountId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_GET_QR_CODE_TOKEN, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 233 (QueryHubBindStatus)
     */
    public static Command buildHubBindStatusQuery(Context context, List<String> uids) {
        // The uids go into an array under "uids", which is not the "uid" key createCmd reads, so
        // the query goes to the server, not to any of the listed hubs.
        JSONObject json = new JSONObject();
        try {
            json.put("uids", uids == null ? null : new JSONArray(GSON.toJson(uids)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_QUERY_BIND_STATUS, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 142 (CheckHubUpgrade)
     */
    public static Command buildHubUpgradeCheck(Context context, String uiD) {
        JSONObject json = new JSONObject();
        try {
            json.put("uiD", uiD);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.CHECK_HUB_UPGRADE, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 2 (ClientLogin)
     */
    public static Command buildLoginCommand(Context context, LoginParam loginParam, RequestConfig requestConfig) {
        // A null loginParam sends only cmd and serial. The password field carries
        // loginParam.md5Password.
        JSONObject json = new JSONObject();
        try {
            if (loginParam != null) {
                json.put("userName", loginParam.userName);
                json.put("password", loginParam.md5Password);
                json.put("familyId", loginParam.familyId);
                json.put("type", loginParam.loginType);
                // A uid is added only for hub logins, which routes the login to that hub's gateway
                // session unless the given config's target is 1; other logins use the server
                // session.
                if (loginParam.isLoginHub()) {
                    json.put("uid", loginParam.hubUid);
                }
            }
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_CL, DEFAULT_CMD_TYPE, requestConfig);
    }

    /**
     * cmd 220 (NModifyRemoteBind)
     */
    public static Command buildModifyRemoteBindCommand(Context context, String uid, String userName, RemoteBind remoteBind) {
        // Same shape as the single add: the RemoteBind is nested as a JSON object through GSON and
        // dropped when null.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("userName", userName);
            json.put("remoteBind", remoteBind == null ? null : new JSONObject(GSON.toJson(remoteBind)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_MODIFY_REMOTE_BIND_NEW, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 29 (ModifyRemoteBind)
     */
    public static Command buildModifyRemoteBindsCommand(Context context, String uid, String userName, List<RemoteBind> remoteBinds) {
        // List form of the modify; it differs from buildAddRemoteBindsCommand only in its cmd.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("userName", userName);
            json.put("remoteBinds", remoteBinds == null ? null : new JSONArray(GSON.toJson(remoteBinds)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_MM, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 128 (QueryPower)
     */
    public static Command buildPowerQuery(Context context, String uid, String deviceId) {
        // The uid routes the request, and deviceId is plain data; both are strings and dropped
        // when null.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("deviceId", deviceId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_QUERY_POWER, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 282 (QueryLanCommunication)
     */
    public static Command buildQueryCommand(Context context, String familyId) {
        // Keyed by family with no uid, so this always takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_QUERY_LAN_COMMUNICATION, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 255 (QueryFirmwareVersion)
     */
    public static Command buildQueryFirmwareVersionCommand(Context context, String uid, String deviceId, String typeId, List<String> types) {
        // types is a string list turned into a JSON array: null drops the key and an empty list
        // sends []. typeId stays a string, and the uid routes the request.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("deviceId", deviceId);
            json.put("typeId", typeId);
            json.put("types", types == null ? null : new JSONArray(GSON.toJson(types)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_QUERY_FIRMWARE_VERSION, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 265 (QueryQRCodeInfo)
     */
    public static Command buildQueryQRCodeInfo(String qrCodeToken, String sessionId) {
        // The "sessionId" here is body data from the caller and is separate from the 32-byte
        // session field that pack writes into the header.
        JSONObject json = new JSONObject();
        try {
            json.put("qrCodeToken", qrCodeToken);
            json.put("sessionId", sessionId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_QUERY_QR_CODE_TOKEN, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 259 (QuerySceneAuthority)
     */
    public static Command buildQuerySceneAuthorityCommand(String value0, String familyId, String uid) {
        // value0 is sent as a string, and the uid routes the request.
        JSONObject json = new JSONObject();
        try {
            json.put("value0", value0);
            json.put("familyId", familyId);
            json.put("uid", uid);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_QUERY_SCENE_AUTHORITY, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd of the push answered (InfoPush): the reply carries that cmd, the msgId, the serial and the result
     */
    public static Command buildReturnResult(Context context, int cmd, String msgId, long serial, int result) {
        // The cmd and serial put here are the same values that createCmd writes again, so the
        // answer carries the pushed cmd and serial, not new ones.
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", cmd);
            json.put("msgId", msgId);
            json.put("serial", serial);
            json.put("result", result);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        // Calls the private overload so that no new serial is drawn; the command is registered
        // under the push's serial.
        return createCmd(context, json, cmd, DEFAULT_CMD_TYPE, null, serial);
    }

    /**
     * cmd 194 (AddSceneBind)
     */
    public static Command buildSceneBindCommand(Context context, String userName, String sceneNo, List<SceneBind> bindList) {
        // There is no uid, so this takes the server path; each SceneBind is serialized by GSON
        // with its null fields left out.
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("sceneNo", sceneNo);
            json.put("bindList", bindList == null ? null : new JSONArray(GSON.toJson(bindList)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_SCENE_SERVICE_ADD_BIND, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 228 (SearchFamilyInLAN)
     */
    public static Command buildSearchFamilyCommand(Context context, List<String> uids) {
        // As in the bind-status query, the uids go into a list, so routing stays on the server
        // path.
        JSONObject json = new JSONObject();
        try {
            json.put("uids", uids == null ? null : new JSONArray(GSON.toJson(uids)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_SEARCH_FAMILY_IN_LAN, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 254 (UploadFirmwareVersion)
     */
    public static Command buildUploadFirmwareVersionCommand(Context context, String uid, int versionId, String hostUid, List<FirmwareVersionInfo> typesList) {
        // hostUid travels as plain data; only uid decides routing. The typesList entries go
        // through GSON.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("versionId", versionId);
            json.put("hostUid", hostUid);
            json.put("typesList", typesList == null ? null : new JSONArray(GSON.toJson(typesList)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_FIRMWARE_VERSION_UPLOAD, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 206 (ControllerDataQuery)
     */
    public static Command createControllerDataQueryCommand(Context context, String familyId, String deviceId) {
        // There is no uid key, so this takes the server path; familyId and deviceId are plain
        // strings.
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("deviceId", deviceId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_QUERY_POWERCONFIG_DEVICE, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 155 (ControllerOnOff)
     */
    public static Command createControllerOnOffCommand(Context context, String familyId, String gateWayId, String uid, boolean enable) {
        // enable goes out as a JSON boolean, not as 0 or 1. The uid routes the request, while
        // gateWayId is only data.
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("gateWayId", gateWayId);
            json.put("uid", uid);
            json.put("enable", enable);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_POWER_ONOFF, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 156 (ControllerProtect)
     */
    public static Command createControllerProtectCommand(Context context, String familyId, String gateWayId, String uid, boolean enableProtect, int value, int during) {
        // The cmd is the literal 156. enableProtect is a boolean, while value and during are ints
        // sent unchecked.
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("gateWayId", gateWayId);
            json.put("uid", uid);
            json.put("enableProtect", enableProtect);
            json.put("value", value);
            json.put("during", during);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, 156, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 159 (ControllerQueryPower)
     */
    public static Command createControllerQueryPowerCommand(Context context, String familyId, String deviceId) {
        // Same keys as createControllerDataQueryCommand, with only the cmd differing; there is no
        // uid, so this takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("deviceId", deviceId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_QUERY_AVERAGE_POWER, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 154 (ControllerSort)
     */
    public static Command createControllerSortCommand(Context context, String familyId, String uid, List<String> wightList) {
        // wightList is a string list turned into an array through GSON, and the uid routes the
        // request.
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("uid", uid);
            json.put("wightList", wightList == null ? null : new JSONArray(GSON.toJson(wightList)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_POWER_SORT, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 196 (DeleteSceneBind)
     */
    public static Command createDeleteSceneBindCommand(Context context, String sceneNo, String currentUserName, List<SceneBind> sceneBindList) {
        // The user name goes under "currentUserName", while the bind add and modify use
        // "userName"; there is no uid, so this takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("sceneNo", sceneNo);
            json.put("currentUserName", currentUserName);
            json.put("sceneBindList", sceneBindList == null ? null : new JSONArray(GSON.toJson(sceneBindList)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_SCENE_SERVICE_DELETE_BIND, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 72 (DeviceUnbind)
     */
    public static Command createDeviceUnbindCommand(Context context, String uid) {
        // Only the uid is sent, so this takes that uid's gateway path.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_DUB, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 170 (DistributionBoxCacheDataQuery)
     */
    public static Command createDistributionBoxCacheDataQueryCommand(Context context, String familyId, String wifiDeviceId, String uid) {
        // wifiDeviceId and familyId are plain data; the uid alone routes the request.
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("wifiDeviceId", wifiDeviceId);
            json.put("uid", uid);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_SEARCH_LAST_ATTRIBUTE, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 169 (DistributionBoxDataQuery)
     */
    public static Command createDistributionBoxDataQueryCommand(Context context, String uid, String gateWayId, int orderType) {
        // orderType is an int sent unchecked; gateWayId is data, and the uid routes the request.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("gateWayId", gateWayId);
            json.put("orderType", orderType);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_SEARCH_ATTRIBUTE, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 197 (EnableSceneService)
     */
    public static Command createEnableSceneServiceCommand(Context context, String uid, String sceneNo, int isEnable, RequestConfig requestConfig) {
        // isEnable is an int. Without a config, a non-empty uid selects the per-gateway config.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("sceneNo", sceneNo);
            json.put("isEnable", isEnable);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_SCENE_SERVICE_EXECUTE, DEFAULT_CMD_TYPE, requestConfig);
    }

    /**
     * cmd 178 (FamilyMemberResponse)
     */
    public static Command createFamilyMemberResponseCommand(Context context, String appUid, int response) {
        // appUid is not the "uid" key, so routing stays on the server path; response is an int.
        JSONObject json = new JSONObject();
        try {
            json.put("appUid", appUid);
            json.put("response", response);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_FAMILY_INVITE_RESPONSE, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 132 (GetSecurityCallCount)
     */
    public static Command createGetSecurityCallCountCommand(Context context, String uid) {
        // Only uid is sent, and it alone chooses between the gateway path and the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_GET_SECURITY_CALL_COUNT, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 49 (GetSmsCode)
     */
    public static Command createGetSmsCodeCommand(Context context, String phoneNum, int getSmsType) {
        // The number goes under "phoneNum" here and under "phoneNumber" in buildCheckSmsCode; this
        // takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("phoneNum", phoneNum);
            json.put("getSmsType", getSmsType);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_GSC, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 93 (InviteFamilyMember)
     */
    public static Command createInviteFamilyMemberCommand(Context context, String account, int familyId, String jurisdiction) {
        // familyId is an int here and is written as a JSON number, while the other builders send
        // familyId as a string.
        JSONObject json = new JSONObject();
        try {
            json.put("account", account);
            json.put("familyId", familyId);
            json.put("jurisdiction", jurisdiction);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_IFM, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 141 (InviteUser)
     */
    public static Command createInviteUserCommand(Context context, String userName) {
        // There is only a user name and no uid, so this takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_INVITE_USER, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 118 (LevelDelayTime)
     */
    public static Command createLevelDelayTimeCommand(Context context, String userId, String uid, String deviceId, int levelDelayTime, boolean isEnable) {
        // isEnable is a boolean here, and levelDelayTime is an int with no range check; the uid
        // routes the request.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("uid", uid);
            json.put("deviceId", deviceId);
            json.put("levelDelayTime", levelDelayTime);
            json.put("isEnable", isEnable);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_LD, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 56 (Logout)
     */
    public static Command createLogoutCommand(Context context, String userName, String gatewayUid, int isDelay) {
        // The gateway id goes under "gatewayUid", which createCmd does not read, so the logout
        // takes the server path; isDelay is an int.
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("gatewayUid", gatewayUid);
            json.put("isDelay", isDelay);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_LO, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 267 (MixPadMessageReadReport)
     */
    public static Command createMessageReadReportCommand(Context context, String messageId, String uid) {
        // messageId is plain data; the uid routes the read report.
        JSONObject json = new JSONObject();
        try {
            json.put("messageId", messageId);
            json.put("uid", uid);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_MIXPAD_MESSAGE_READ_REPORT, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 110 (ModifyCountdown)
     */
    public static Command createModifyCountdownCommand(Context context, String uid, String userId, String countdownId, String order, int value1, int value2, int value3, int value4, int time, String name, int freq, int pluseNum, String pluseData, String themeId) {
        // Mirrors addCountdown, but it names the countdown by countdownId and sends userId where
        // addCountdown sends userName and deviceId.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("userId", userId);
            json.put("countdownId", countdownId);
            json.put("order", order);
            json.put("value1", value1);
            json.put("value2", value2);
            json.put("value3", value3);
            json.put("value4", value4);
            json.put("time", time);
            json.put("name", name);
            json.put("freq", freq);
            json.put("pluseNum", pluseNum);
            json.put("pluseData", pluseData);
            json.put("themeId", themeId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_MCD, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 119 (OffDelayTime)
     */
    public static Command createOffDelayTimeCommand(Context context, String uuid, String userName, String deviceId, int delayTime, boolean isTimeDelay) {
        // The id goes under "uuid", not "uid", so routing takes the server path; isTimeDelay is a
        // boolean.
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", uuid);
            json.put("userName", userName);
            json.put("deviceId", deviceId);
            json.put("delayTime", delayTime);
            json.put("isTimeDelay", isTimeDelay);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_OD, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 172 (QueryData)
     */
    public static Command createQueryDataCommand(Context context, String uid, String userName, String value3, String deviceId, String value5, int size, int lastTime, int flag) {
        // size, lastTime and flag are ints, while value3 and value5 are strings; routing follows
        // uid.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("userName", userName);
            json.put("value3", value3);
            json.put("deviceId", deviceId);
            json.put("value5", value5);
            json.put("size", size);
            json.put("lastTime", lastTime);
            json.put("flag", flag);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_QUERY_USER_MESSAGE, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 171 (QueryLastMessage)
     */
    public static Command createQueryLastMessageCommand(Context context, String uid, long userId) {
        // userId is a long here and goes out as a JSON number; the uid routes the request.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("userId", userId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_QUERY_LAST_MESSAGE, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 185 (DeviceSettingRequest)
     */
    public static Command createSetDeviceParamCommand(Context context, String userName, String uid, String deviceId, String paramId, int paramType, String paramValue, JSONArray jsonArray) {
        // The caller's JSONArray is placed by reference under "jsonArray" and dropped when null.
        // paramType is an int, and paramValue is a string.
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("uid", uid);
            json.put("deviceId", deviceId);
            json.put("paramId", paramId);
            json.put("paramType", paramType);
            json.put("paramValue", paramValue);
            json.put("jsonArray", jsonArray);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_SET_DEVICE_PARAM, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 169 (SetDistributionBoxMainBreak)
     */
    public static Command createSetDistributionBoxMainBreakCommand(Context context, String uid, String gateWayId, String deviceId, String generalGate) {
        // The cmd is the literal 169 rather than a Cmd constant; generalGate is a string, and the
        // uid routes the request.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("gateWayId", gateWayId);
            json.put("deviceId", deviceId);
            json.put("generalGate", generalGate);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, 169, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 83 (TokenReport)
     */
    public static Command createTokenReportCommand(Context context, String language, String os, String phoneToken) {
        // There is no uid, so this takes the server path; each of the three strings is dropped
        // when null.
        JSONObject json = new JSONObject();
        try {
            json.put("language", language);
            json.put("os", os);
            json.put("phoneToken", phoneToken);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_TR, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 251 (UploadDeviceDataRequest)
     */
    public static <T> Command createUploadDeviceDataCommand(Context context, String deviceId, int deviceType, int totalPage, int currentPageIndex, int pageNum, List<T> uploadRecords) {
        // Works for any record type: each record is serialized by GSON through its runtime class.
        // totalPage, currentPageIndex and pageNum are sent as given, with no check that the index
        // is below the total.
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", deviceId);
            json.put("deviceType", deviceType);
            json.put("totalPage", totalPage);
            json.put("currentPageIndex", currentPageIndex);
            json.put("pageNum", pageNum);
            json.put("uploadRecords", uploadRecords == null ? null : new JSONArray(GSON.toJson(uploadRecords)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_UPLOAD_DEVICE_STATUS_RECORD, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 67 (UserBind)
     */
    public static Command createUserBindCommand(Context context, int oprType, String socId, String socToke) {
        // oprType is an int, while socId and socToke are strings; this takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("oprType", oprType);
            json.put("socId", socId);
            json.put("socToke", socToke);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_UB, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 175 (DeleteFamily)
     */
    public static Command deleteFamily(String uid, String familyId) {
        // A non-empty uid routes the request to that gateway; otherwise it takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("familyId", familyId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_DELETE_FAMILY, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 202 (DeleteFamilyUsers)
     */
    public static Command deleteFamilyUsers(String userId) {
        // There is only a userId, so this takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_DELETE_FAMILY_USERS, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 120 (SendKeyTriggerAction)
     */
    public static Command getKeyTriggerCommand(Context context, String uid, String deviceId, int keyNo, int keyAction, RequestConfig requestConfig) {
        // keyNo and keyAction are ints sent unchecked. A config from the caller wins; otherwise
        // the uid chooses the path.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("deviceId", deviceId);
            json.put("keyNo", keyNo);
            json.put("keyAction", keyAction);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_KEYS_REPORT, DEFAULT_CMD_TYPE, requestConfig);
    }

    /**
     * cmd 195 (ModifySceneBind)
     */
    public static Command getModifySceneBindCommand(Context context, String sceneNo, String userName, List<SceneBind> sceneBinds) {
        // The list goes under "sceneBinds" through GSON; there is no uid, so this takes the server
        // path.
        JSONObject json = new JSONObject();
        try {
            json.put("sceneNo", sceneNo);
            json.put("userName", userName);
            json.put("sceneBinds", sceneBinds == null ? null : new JSONArray(GSON.toJson(sceneBinds)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_SCENE_SERVICE_MODIFY_BIND, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 234 (QueryFamilyRoomAuthority)
     */
    public static Command getQueryFamilyRoomAuthorityCmd(String userName, String familyId) {
        // There is no uid, so this takes the server path using the application context.
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("familyId", familyId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_FAMILY_AUTHORITY_ROOM_QUERY, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 259 (QueryFamilySceneAuthority)
     */
    public static Command getQueryFamilySceneAuthorityCmd(String userName, String familyId) {
        // Same keys as the room query, with only the cmd differing; this takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("familyId", familyId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_FAMILY_AUTHORITY_SCENE_QUERY, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 179 (QueryFamilyUsers)
     */
    public static Command getQueryFamilyUsersCmd(String userName, String familyId) {
        // Same userName and familyId pair as the authority queries; this takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("familyId", familyId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_QUERY_FAMILY_USERS, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 240 (SearchAdminFamily)
     */
    public static Command getSearchAdminFamilyCmd(String userName) {
        // Only userName is sent, so this takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_QUERY_ADMIN_FAMILY, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 253 (SequenceSynch)
     */
    public static Command getSequenceSynchCommand(Context context, String uid, String tableName, JSONArray ja) {
        // ja is placed as given and dropped when null; tableName is a string, and the uid routes
        // the request.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("tableName", tableName);
            json.put("ja", ja);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_SEQUENCE_SYNCHRONIZATION, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 104 (SetFrequentlyMode)
     */
    public static Command getSetFrequentlyModeCommand(Context context, String userId, String deviceId, String frequentlyModeId, String name, String order, int value1, int modeCategoryId, int second, int modeMode) {
        // Only value1 is sent, while FrequentlyMode holds four value slots. modeCategoryId, second
        // and modeMode are ints, and with no uid this takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("deviceId", deviceId);
            json.put("frequentlyModeId", frequentlyModeId);
            json.put("name", name);
            json.put("order", order);
            json.put("value1", value1);
            json.put("modeCategoryId", modeCategoryId);
            json.put("second", second);
            json.put("modeMode", modeMode);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_SFM, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 176 (InviteFamily)
     */
    public static Command inviteFamily(String userIds, String houseId, String familyId, int authorize, List<Room> rooms, List<Device> devices) {
        // rooms and devices are nested through GSON, and a null list drops its key; there is no
        // uid, so this takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("userIds", userIds);
            json.put("houseId", houseId);
            json.put("familyId", familyId);
            json.put("authorize", authorize);
            json.put("rooms", rooms == null ? null : new JSONArray(GSON.toJson(rooms)));
            json.put("devices", devices == null ? null : new JSONArray(GSON.toJson(devices)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_FAMILY_INVITE, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 176 (InviteFamily)
     */
    public static Command inviteFamily(String userIds, String houseId, String familyId, int authorize, List<Room> rooms, List<Device> devices, JSONObject deviceParams) {
        // With seven arguments, a bare null as the last argument matches both the JSONObject form
        // and the List<Scene> form and won't compile without a cast.
        JSONObject json = new JSONObject();
        try {
            json.put("userIds", userIds);
            json.put("houseId", houseId);
            json.put("familyId", familyId);
            json.put("authorize", authorize);
            json.put("rooms", rooms == null ? null : new JSONArray(GSON.toJson(rooms)));
            json.put("devices", devices == null ? null : new JSONArray(GSON.toJson(devices)));
            json.put("deviceParams", deviceParams);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_FAMILY_INVITE, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 176 (InviteFamily)
     */
    public static Command inviteFamily(String userIds, String houseId, String familyId, int authorize, List<Room> rooms, List<Device> devices, List<Scene> deviceParams) {
        // Here the List<Scene> named deviceParams becomes a JSON array under "deviceParams", while
        // the other overloads put a JSONObject under that key.
        JSONObject json = new JSONObject();
        try {
            json.put("userIds", userIds);
            json.put("houseId", houseId);
            json.put("familyId", familyId);
            json.put("authorize", authorize);
            json.put("rooms", rooms == null ? null : new JSONArray(GSON.toJson(rooms)));
            json.put("devices", devices == null ? null : new JSONArray(GSON.toJson(devices)));
            json.put("deviceParams", deviceParams == null ? null : new JSONArray(GSON.toJson(deviceParams)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_FAMILY_INVITE, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 176 (InviteFamily)
     */
    public static Command inviteFamily(String userIds, String houseId, String familyId, int authorize, List<Room> rooms, List<Device> devices, List<Scene> scenes, JSONObject deviceParams) {
        // The widest form: scenes go under "scenes" as an array, and deviceParams is the caller's
        // JSONObject placed by reference.
        JSONObject json = new JSONObject();
        try {
            json.put("userIds", userIds);
            json.put("houseId", houseId);
            json.put("familyId", familyId);
            json.put("authorize", authorize);
            json.put("rooms", rooms == null ? null : new JSONArray(GSON.toJson(rooms)));
            json.put("devices", devices == null ? null : new JSONArray(GSON.toJson(devices)));
            json.put("scenes", scenes == null ? null : new JSONArray(GSON.toJson(scenes)));
            json.put("deviceParams", deviceParams);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_FAMILY_INVITE, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 226 (JoinFamily)
     */
    public static Command joinFamily(String randomCode, String familyId) {
        // randomCode and familyId are strings; this takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("randomCode", randomCode);
            json.put("familyId", familyId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_REQUEST_JOIN_FAMILY, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 232 (JoinFamilyAsAdmin)
     */
    public static Command joinFamilyAsAdmin(String randomCode, String familyId) {
        // Same keys as joinFamily, with only the cmd differing.
        JSONObject json = new JSONObject();
        try {
            json.put("randomCode", randomCode);
            json.put("familyId", familyId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_REQUEST_JOIN_FAMILY_AS_ADMIN, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 227 (JoinFamilyResponse)
     */
    public static Command joinFamilyResponse(String familyJoinId, int processType) {
        // processType is an int sent unchecked; this takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("familyJoinId", familyJoinId);
            json.put("processType", processType);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_RESPONSE_JOIN_FAMILY, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 203 (LeaveFamily)
     */
    public static Command leaveFamily(String houseId, String familyId) {
        // Both ids are strings, and there is no uid, so this takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("houseId", houseId);
            json.put("familyId", familyId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_LEAVE_FAMILYS, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 231 (ModifyAdminAuthority)
     */
    public static Command modifyAdminAuthority(String familyId, String uid, int isAuthorized) {
        // The value under "uid" also drives routing, so a non-empty uid takes the gateway path;
        // isAuthorized is an int.
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("uid", uid);
            json.put("isAuthorized", isAuthorized);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_MODIFY_FAMILY_ADMIN_AUTHORITY, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 237 (ModifyDeviceAuthority)
     */
    public static Command modifyDeviceAuthority(String familyId, String uid, List<AuthorityChangeDevice> list) {
        // The change list is serialized by GSON, and the value under "uid" also routes the
        // request.
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("uid", uid);
            json.put("list", list == null ? null : new JSONArray(GSON.toJson(list)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_MODIFY_FAMILY_AUTHORITY_DEVICE, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 207 (ModifyFamilyMember)
     */
    public static Command modifyFamilyMember(String familyUserid, String nickNameInFamily) {
        // Both values are strings, and a null nickname drops its key; this takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("familyUserid", familyUserid);
            json.put("nickNameInFamily", nickNameInFamily);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_MODIFY_FAMILY_USERS, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 236 (ModifyRoomAuthority)
     */
    public static Command modifyRoomAuthority(String familyId, String uid, String roomId, int isAuthorized) {
        // The value under "uid" routes the request, roomId is data, and isAuthorized is an int.
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("uid", uid);
            json.put("roomId", roomId);
            json.put("isAuthorized", isAuthorized);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_MODIFY_FAMILY_AUTHORITY_ROOM, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 192 (ModifyScene)
     */
    public static Command modifySceneCommand(Context context, String userName, String sceneNo, String sceneName, int pic, String imageUrl, int updateTime) {
        // pic and updateTime are ints, and a null imageUrl is dropped; there is no uid, so this
        // takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("sceneNo", sceneNo);
            json.put("sceneName", sceneName);
            json.put("pic", pic);
            json.put("imageUrl", imageUrl);
            json.put("updateTime", updateTime);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_SCENE_SERVICE_MODIFY, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 59 (ModifyTimer)
     */
    public static Command modifyTimingCommand(Context context, String uid, String newTimingNo, Timing oldTiming) {
        // oldTiming is nested as an object through GSON, and newTimingNo is a string; the uid
        // routes the request.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("newTimingNo", newTimingNo);
            json.put("oldTiming", oldTiming == null ? null : new JSONObject(GSON.toJson(oldTiming)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_MT, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 134 (ModifyTimingGroup)
     */
    public static Command modifyTimingGroupCommand(Context context, TimingGroup timerTask, List<Timing> scenes) {
        // timerTask is nested as an object and scenes as an array, both through GSON; this takes
        // the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("timerTask", timerTask == null ? null : new JSONObject(GSON.toJson(timerTask)));
            json.put("scenes", scenes == null ? null : new JSONArray(GSON.toJson(scenes)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_MODIFY_TIMEMODEL, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 260 (ModifyUserAuthority)
     */
    public static Command modifyUserAuthority(String familyId, String uid, int authorityType, List<AuthorityChangeUser> list) {
        // authorityType is an int, and the list goes through GSON; the value under "uid" routes
        // the request.
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("uid", uid);
            json.put("authorityType", authorityType);
            json.put("list", list == null ? null : new JSONArray(GSON.toJson(list)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_MODIFY_FAMILY_USER_AUTHORITY, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 239 (EndVoiceControl)
     */
    public static Command newEndVoiceControlCommand(String uid, String value1) {
        // value1 is a string here; the uid routes the request.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("value1", value1);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_END_VOICE_CONTROL, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 238 (VoiceControl)
     */
    public static Command newVoiceControlCommand(String voiceText, String token, String value2, String sequence) {
        // There is no uid, so this takes the server path; sequence and value2 are sent as strings.
        JSONObject json = new JSONObject();
        try {
            json.put("voiceText", voiceText);
            json.put("token", token);
            json.put("value2", value2);
            json.put("sequence", sequence);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_VOICE_CONTROL, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 241 (QueryFamilyInfo)
     */
    public static Command queryFamilyByFamilyId(String familyId) {
        // Only familyId is sent, so this takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_QUERY_FAMILY_BY_FAMILYID, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 276 (QueryCustomNotificationAuthority)
     */
    public static Command queryNotificationAuthority(String familyId, int authorityType, String objId) {
        // authorityType is an int and objId a string; this takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("authorityType", authorityType);
            json.put("objId", objId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_QUERY_CUSTOM_NOTIFICATION_AUTHORITY, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 230 (QueryHubOnlineStatus)
     */
    public static Command queryOnlineStatus(Context context, String hubUid) {
        // The hub id goes under "hubUid", which createCmd does not read, so the query takes the
        // server path.
        JSONObject json = new JSONObject();
        try {
            json.put("hubUid", hubUid);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_GET_HUB_ONLINE_STATUS, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 256 (AbstractRecoveryFamily)
     */
    public static Command recoveryFamily(String uid, String familyId) {
        // A non-empty uid routes the request to that gateway; familyId is data.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("familyId", familyId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(ViHomeApplication.getContext(), json, Cmd.VIHOME_CMD_RESTORE_FAMILY_DELETED, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 258 (ResetHost)
     */
    public static Command resetMixPad(Context context, String uid, int resetType, int versionId, RequestConfig requestConfig) {
        // resetType and versionId are ints. A config from the caller wins; otherwise the uid
        // selects the gateway path.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("resetType", resetType);
            json.put("versionId", versionId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_RESET_HOST, DEFAULT_CMD_TYPE, requestConfig);
    }

    /**
     * cmd 117 (NewSecurityRequest)
     */
    public static Command securityCommand(Context context, String userName, String familyId, String securityId, int isArm, int source, int checkOnline) {
        // isArm, source and checkOnline are ints; there is no uid, so this takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("familyId", familyId);
            json.put("securityId", securityId);
            json.put("isArm", isArm);
            json.put("source", source);
            json.put("checkOnline", checkOnline);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_NEW_SECURITY, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 98 (ClotheShorseControl): order is the control command, action0~6 its actions
     */
    public static Command build(Context context, String uid, String order, String deviceId, String action0,
                                 String action1, String action2, String action3, String action4, String action5,
                                 String action6) {
        // The seven action strings go out as separate keys, and a null one drops its key; the uid
        // routes the request.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("order", order);
            json.put("deviceId", deviceId);
            json.put("action0", action0);
            json.put("action1", action1);
            json.put("action2", action2);
            json.put("action3", action3);
            json.put("action4", action4);
            json.put("action5", action5);
            json.put("action6", action6);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.CLOTHESHORSE_CMD_CONTROL, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 101 (ClotheShorseTimeSet)
     */
    public static Command build(Context context, String uid, String deviceId, String delayTime, int countdownTime1,
                                 int countdownTime2, int countdownTime3, int countdownTime4) {
        // delayTime is a string while the four countdown times are ints; the uid routes the
        // request.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("deviceId", deviceId);
            json.put("delayTime", delayTime);
            json.put("countdownTime1", countdownTime1);
            json.put("countdownTime2", countdownTime2);
            json.put("countdownTime3", countdownTime3);
            json.put("countdownTime4", countdownTime4);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.CLOTHESHORSE_CMD_COUNTDOWN_SETTING, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 96 (DeviceReset)
     */
    public static Command build(Context context, String uid, String deviceId, RequestConfig requestConfig) {
        // A config from the caller wins; otherwise the uid selects the gateway path.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("deviceId", deviceId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_DEVICE_RESET, DEFAULT_CMD_TYPE, requestConfig);
    }

    /**
     * cmd 281 (DistributeLanCommunicationKey): answer to the key distribution with its serial
     */
    public static Command buildCommand(Context context, int serial, int result) {
        // The answered serial goes under "reportSerial", so it is not overwritten by the new
        // serial that createCmd puts under "serial".
        JSONObject json = new JSONObject();
        try {
            json.put("reportSerial", serial);
            json.put("status", result);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_DISTRIBUTE_LAN_COMMUNICATION_KEY, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 252 (QueryAccountRegisterType)
     */
    public static Command buildCommand(Context context, JSONArray accountArr) {
        // The caller's array is placed by reference and dropped when null; this takes the server
        // path.
        JSONObject json = new JSONObject();
        try {
            json.put("accountArr", accountArr);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.VIHOME_CMD_QUERY_ACCOUNT_REGISTER_TYPE, DEFAULT_CMD_TYPE, null);
    }

    /**
     * cmd 100 (QueryClotheShorseStatus)
     */
    public static Command build(Context context, List<String> deviceList) {
        // The array is built straight from the collection rather than through GSON; there is no
        // uid, so this takes the server path.
        JSONObject json = new JSONObject();
        try {
            json.put("deviceList", deviceList == null ? null : new JSONArray(deviceList));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return createCmd(context, json, Cmd.CLOTHESHORSE_CMD_STATUS_QUERY, DEFAULT_CMD_TYPE, null);
    }
}
