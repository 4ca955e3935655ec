/*
 * Builds AP-channel commands and their packet headers. getCommand stamps a cmd number and serial
 * onto the caller's JSON, encodes it through ApTcpClient.getSendMessage with the pk protocol type,
 * and wraps the result in an ApCommand. As a side effect it also resets the shared local
 * RequestConfig to the hub default. getHead packs a 42-byte header from five parts: two marker
 * bytes, a count, a two-character protocol type, bytes taken from message, and a 32-byte session
 * id.
 */
package com.zenlavex.homemate.ap;

import com.zenlavex.homemate.bo.RequestConf;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.StringUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AP通道命令组装
 */

public class ApCmdManager {

    /**
     * Sentinel serial. Passing it, or passing no serial at all, makes getCommand draw a fresh
     * serial from AppTool.getSerial().
     */
    public static int NULL_SERIAL = -1;
    public static final int HEAD_LENGTH = 42;
    public static final String HEAD = "hd";
    public static final String UID = "uid";

    /**
     * 获取命令
     *
     * @param jsonObject
     * @param cmd
     * @return
     * @throws JSONException
     */
    public static ApCommand getCommand(JSONObject jsonObject, int cmd, long... serials) throws JSONException {
        // Only the first vararg is used. For example, getCommand(json, 80) generates a serial,
        // while getCommand(json, 80, 7L) uses 7.
        long serial = NULL_SERIAL;
        if (serials != null && serials.length != 0) {
            serial = serials[0];
        }
        ApCommand apCommand = new ApCommand();
        if (serial == NULL_SERIAL) {
            serial = AppTool.getSerial();
        }
        apCommand.setSerial(serial);
        apCommand.setJsonObject(jsonObject);
        apCommand.setCmd(cmd);
        // With a null object the command keeps only cmd and serial, and message and uid stay null.
        if (jsonObject == null) {
            MyLogger.commLog().e("jsonObject is empty.");
        } else {
            // A missing uid key leaves uid null rather than throwing.
            String uid = jsonObject.has(ApCmdManager.UID) ? jsonObject.getString(ApCmdManager.UID) : null;
            apCommand.setUid(uid);
            apCommand.setSerial(serial);

            // These puts change the caller's own JSONObject and overwrite any cmd or serial
            // already in it.
            jsonObject.put(ApConstant.CMD, cmd);
            jsonObject.put(ApConstant.SERIAL, serial);
            apCommand.setMessage(ApTcpClient.getSendMessage(jsonObject.toString(), ApConstant.PROTOCOL_TYPE_PK));
            apCommand.setCmd(cmd);
            // Writes process-wide shared state, so every command built here switches the local
            // config to the hub default.
            RequestConfig.getOnlyLocalConfig().requestConf = RequestConf.getHubDefaultRequestConf();
        }

        return apCommand;
    }


    /**
     * 获取包头信息
     *
     * @param count
     * @param withType
     * @param message
     * @param sessionId
     * @return
     */
    public static byte[] getHead(int count, String withType, String message, String sessionId) {
        byte[] result = new byte[HEAD_LENGTH];

        char[] headChar = HEAD.toCharArray();
        //前2位为包头标识
        result[0] = (byte) headChar[0];
        result[1] = (byte) headChar[1];

        //从第3到第4位表示命令个数
        StringUtil.intTobyte(result, count, 2);

        //两个字节的协议类型
        char[] typeChars = withType.toCharArray();
        // withType needs at least two characters, as in "pk" or "dk", which land in bytes 4 and 5.
        result[4] = (byte) typeChars[0];
        result[5] = (byte) typeChars[1];

        //第六位开始表示长度，
        byte[] msgLengthBytes = StringUtil.hexStringToBytes(message);
        int length = msgLengthBytes.length;
        // Only bytes 0 to 9 of result are copied into headTemp below. Of the bytes
        // StringUtil.hexStringToBytes returns, just the first four, at indexes 6 to 9, reach the
        // header.
        for (int i = 6; i < length + 6; i++) {
            result[i] = msgLengthBytes[i - 6];
        }

        // A null id becomes 32 spaces, which exactly fills bytes 10 to 41.
        if (sessionId == null) {
            sessionId = "";
            for (int i = 0; i < 32; i++) {
                sessionId += " ";
            }
        }
        byte[] headTemp = new byte[HEAD_LENGTH];
        System.arraycopy(result, 0, headTemp, 0, 10);
        // When StringUtil.isEmpty reports the id empty, bytes 10 to 41 stay zero and only a
        // warning is logged.
        if (!StringUtil.isEmpty(sessionId)) {
            byte[] bytes = new byte[0];
            try {
                bytes = sessionId.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            // Exactly 32 bytes are copied. The UTF-8 form must therefore be at least 32 bytes
            // long, and a longer id is cut to its first 32.
            System.arraycopy(bytes, 0, headTemp, 10, 32);
        } else {
            MyLogger.commLog().w("getHead()-sessionId is empty");
        }
        return headTemp;
    }

}
