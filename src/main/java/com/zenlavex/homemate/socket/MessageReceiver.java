/*
 * Turns one raw packet into a JSON command and passes it to ProtocolDispatcher. onMessageReceived
 * checks the head and the declared length, slices the fixed header fields and verifies the
 * payload's CRC. It then decrypts dk and pk payloads with the session key cached for the header's
 * session id, parses the result and dispatches it. Every rejection ends in a log line and a silent
 * return. isNotDuplicate is a separate static check against SocketTimeCache.
 */
package com.zenlavex.homemate.socket;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.AesCipher;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.core.ProtocolDispatcher;
import com.zenlavex.homemate.exception.DecryptException;
import com.zenlavex.homemate.sharedPreferences.SessionKeyCache;
import com.zenlavex.homemate.sharedPreferences.SocketTimeCache;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.StringUtil;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * UDP接收到数据并做一些预处理后的回调方法。
 */
public class MessageReceiver {

    /**
     * One dispatcher per receiver, created with the receiver's context; every accepted packet
     * passes through it.
     */
    public ProtocolDispatcher dispatcher;

    public MessageReceiver(Context context) {
        dispatcher = new ProtocolDispatcher(context);
    }

    /**
     * Returns false when the same ip was seen less than 10 seconds ago; an empty ip, no stored
     * time or a clock earlier than the stored time all count as not duplicate.
     */
    public static boolean isNotDuplicate(String ip) {
        if (!StringUtil.isEmpty(ip)) {
            // 检查是否重复
            long socketTime = SocketTimeCache.getSocketTime(ip);
            long now = System.currentTimeMillis();
            // It only reads the stored time and never records one. For example, stored 1000 and
            // now 5000 gives 4000 < 10000, so false; now 12000 gives 11000, so true.
            if (socketTime > 0 && now > socketTime) {
                if (now - socketTime < 10000) { // 10秒内不处理
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Packet layout: 2-byte "hd" head, 2-byte length, 2-byte protocol type at offset 4, 4-byte crc
     * at 6, 32-byte session id at 10, JSON payload from 42 on.
     */
    public void onMessageReceived(Context context, byte[] message, String ip, int port) throws Exception {
        // Four bytes are the least needed to read the head and the length field.
        if (message == null || message.length < 4) {
            MyLogger.commLog().w("message is null or message's length less 4.");
            return;
        }
        String head = StringUtil.bytesToString(message, 2, 0);
        if (!"hd".equals(head)) {
            // 包头错误
            MyLogger.commLog().e("head is wrong[" + head + "],head:" + StringUtil.bytesToHexString(message));
            return;
        }
        int length = StringUtil.byte2Int(message, 2);// 数据包的长度
        // The 42-byte header alone already exceeds any shorter length; 18-byte packets are
        // expected and dropped silently.
        if (length < CommandBuilder.HEAD_LENGTH) {// 长度小于42（包头长度）时不处理
            if (length != 18) { // 长度为18时不打印错误
                MyLogger.commLog().e("length is wrong.len[" + length + "]");
            }
            return;
        }
        // Any exception inside this block, such as a JSON parse error, is caught at the end and
        // only logged, so it never reaches the caller.
        try {
            String protocolType = StringUtil.bytesToString(message, 2, 4);// 协议类型
            String crc = StringUtil.bytesToHexString(message, 6, 4);// crc
            // The session id text is used both to find the session key and as the tag passed to
            // the dispatcher.
            String sessionIdStr = StringUtil.bytesToString(message, 32, 10);// sessionId
            // The payload runs to the end of the buffer, not to the declared length.
            byte[] jsonBytes = Arrays.copyOfRange(message, CommandBuilder.HEAD_LENGTH, message.length);
            // Decoded now so that plain types can be parsed directly; for encrypted types it is
            // replaced after decryption.
            String json = new String(jsonBytes, "UTF-8");
            // The CRC is checked over the payload as received, before decryption.
            String reCrc = AppTool.getCrc32(jsonBytes);// 重新计算crc
            // "qa" packets are frequent, so their logging is suppressed.
            boolean isDebug = !"qa".equals(protocolType);
            if (isDebug) {
                MyLogger.commLog().i("protocolType[" + protocolType + "],"
                        + "crc:" + crc + ","
                        + "sessionId:" + sessionIdStr + ","
                        + "jsonLen:" + jsonBytes.length + ","
                        + "ip:" + ip + ","
                        + "port:" + port);
            }

            // A null or mismatched header CRC drops the packet. The comparison ignores case, so
            // upper- and lower-case hex strings match.
            if (crc != null && crc.equalsIgnoreCase(reCrc)) {
                // Only "dk" and "pk" payloads are encrypted; the pk flag selects a different key
                // mode in decrypt.
                boolean isEncrypt = protocolType.equals("dk") || protocolType.equals("pk");// 判断数据是否加密。
                // Looked up for every packet with a matching CRC, though only dk and pk use it.
                String sessionKey = SessionKeyCache.getSessionKey(context, sessionIdStr);// 获取密钥。
                if (isEncrypt) {
                    // A missing key is logged but decryption is still attempted and will fail or
                    // return null.
                    if (StringUtil.isEmpty(sessionKey)) {
                        MyLogger.commLog().w("key:" + sessionKey + ",sessionId:" + sessionIdStr + ",ip:" + ip);
                    }
                    try {
                        // A DecryptException or a null result drops the packet after logging.
                        jsonBytes = AesCipher.decrypt(jsonBytes, sessionKey, AppTool.isPk(protocolType));// 解密数据。
                    } catch (DecryptException e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                        return;
                    }
                    if (jsonBytes == null) {
                        MyLogger.commLog().e("jsonBytes is null after decrypt.");
                        return;
                    }
                    json = new String(jsonBytes, "UTF-8");
                    // Always true here, because only dk and pk reach this branch, so decrypted
                    // payloads are always logged.
                    if (isDebug) {
                        MyLogger.commLog().json(json, 4);
                    }
                }
                // A payload that is not a JSON object throws here and is caught below, so nothing
                // is dispatched.
                JSONObject jsonObject = new JSONObject(json);// 把json格式的数据转成jsonObject。
                // The session id, ip and port are passed along with the parsed object.
                dispatcher.dispatch(jsonObject, sessionIdStr, ip, port);
            } else {
                if (isDebug)
                    MyLogger.commLog().e("messageReceived()-crc isn't equal." + "crc:" + crc + ",reCrc:" + reCrc);
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
    }

}
