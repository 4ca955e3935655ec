/*
 * Builds debug replies from asset files and sends them through a ProtocolDispatcher. sendCommand
 * calls buildJson, which reads assets/debug/<cmd>.json via loadDebugJson and parses it. It then
 * overwrites cmd, serial and status with the command's cmd, its serial and 0. The object is logged
 * and sent with the cached server session id. A missing asset or malformed JSON yields null, and
 * nothing is sent.
 */
package com.zenlavex.homemate.debug;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.ProtocolDispatcher;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从assets/debug目录中读取cmd.json文件，并发送协议
 */

public class DebugJsonLoader {

    public static DebugJsonLoader instance;

    public ProtocolDispatcher sender;

    public Context context;

    public DebugJsonLoader(Context context) {
        this.context = context;
        this.sender = new ProtocolDispatcher(context);
    }

    /**
     * Lazy singleton without synchronization. The context from the first call is kept, and
     * contexts passed later are ignored.
     */
    public static DebugJsonLoader getInstance(Context context) {
        if (instance == null) {
            instance = new DebugJsonLoader(context);
        }
        return instance;
    }

    /**
     * 从assets/debug文件夹下读取cmd.json
     *
     * @param cmd 命令号
     * @return 文件内容
     */
    private String loadDebugJson(int cmd) throws IOException {
        String json = null;
        BufferedReader reader = null;
        InputStreamReader inputStreamReader = null;
        try {
            // For cmd 81 this opens debug/81.json. A missing file throws IOException, which
            // buildJson catches.
            inputStreamReader = new InputStreamReader(context.getAssets().open("debug/" + cmd + ".json"), "UTF-8");
            reader = new BufferedReader(inputStreamReader);

            StringBuilder sb = new StringBuilder();
            String str = null;
            // Lines are appended without separators, so line breaks are dropped from the result.
            while ((str = reader.readLine()) != null) {
                sb.append(str);
            }

            json = sb.toString();

        } finally {
            // Closing the BufferedReader also closes the wrapped InputStreamReader, so the second
            // close has no further effect.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }

    /**
     * Mutates and returns the same object, overwriting any cmd, serial or status values the asset
     * already had.
     */
    private JSONObject putCommonFields(JSONObject object, int cmd, long serial) throws JSONException {
        object.put("cmd", cmd);
        object.put("serial", serial);
        object.put("status", 0);
        return object;
    }

    public JSONObject buildJson(Command command) {
        try {
            int cmd = command.getCmd();
            String debugJson = loadDebugJson(cmd);
            JSONObject object = new JSONObject(debugJson);
            putCommonFields(object, cmd, command.getSerial());
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    public void sendCommand(Command command) {
        JSONObject object = buildJson(command);
        // A null from buildJson means the asset was missing or unparsable. The command is then
        // dropped without sending.
        if (object != null) {
            MyLogger.kLog().json(object.toString(),4);
            sender.send(object, SessionIdCache.getServerSessionId(context), "203.0.113.10", 10001);
        }

    }


}
