/*
 * Runs per-device-type Lua codec scripts that turn protocol JSON into device bytes and back.
 * createLuaState picks the highest-versioned script file for a type from the app's files
 * directory, decrypts it with the SDK app key, runs it in a fresh LuaState and caches that state
 * by type text. encodeJsonToByte and decodeByteToJson then call the script's global jsonToData and
 * dataToJson functions while holding a lock on that state. The file helpers parse versions from
 * names shaped like T_0000_<TYPE>_<version>.lua, and deleteLuaState drops cached states whose key
 * matches a numeric type.
 */
package com.branoro.smarthomesdk.configure.protocol.lua;

import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;
import com.branoro.smarthomesdk.base.SDKContext;
import com.branoro.iot.sdk.common.utils.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.util.concurrent.ConcurrentHashMap;

import app.smart.core.util.log.Logger2;

public class LuaManager {

    public static final String TAG = "LuaManager";

    public static final String LUA_EXTENSION = ".lua";

    public static final String LUA_FILE_NAME_SEPARATER = "_";
    public static final String JSON_TO_DATA = "jsonToData";
    public static final String DATA_TO_JSON = "dataToJson";

    public static LuaManager instance;

    public static LuaManager getInstance() {

        if (instance == null)
            instance = new LuaManager();
        return instance;

    }

    /**
     * Cache of running states keyed by the device type text exactly as passed in. "ac" and "AC"
     * therefore get separate entries, even though the file lookup ignores case.
     */
    public ConcurrentHashMap<String, LuaState> map = new ConcurrentHashMap<>();
      
    /**
     * Synchronized so that concurrent first calls for a type build only one state. A type with no
     * readable script file returns null and caches nothing. The state is cached even when the
     * script reports an error. If decryption or the script run throws, the state is still returned
     * but not cached, so the next call rebuilds it.
     */
    public synchronized LuaState createLuaState(String deviceType) {

        if (!map.containsKey(deviceType)) {

            String script = getEncryptLuaScript(deviceType);
            if(script==null)
                return null;
            LuaState luaState = new LuaState();
            try {

                // Standard libraries are opened before the script runs so that its code can call
                // them.
                luaState.openlibs();

                // 对lua脚本解密
                String desString = EncodeAndDecodeUtils.getInstance().daesWithKey(script, SDKContext.getInstance().getAppKey());
                boolean ret = luaState.doString(desString);

                if(!ret){
                    // Logs the stack contents to show why the script failed.
                    luaState.dumpStack();
                }else{
                    Logger2.tag(TAG).log( "Create LuaState Success, DeviceType :" + deviceType);
                }

                map.put(deviceType, luaState);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return luaState;
        } else {
            return map.get(deviceType);
        }

    }

    public synchronized void deleteLuaState(int deviceType) {
        // The map is keyed by the hex type text, so each key is read as hex and compared with
        // the int type.
        for (String key : map.keySet()) {
            try {
                if (Integer.parseInt(key, 16) == deviceType) {
                    map.remove(key);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public byte[] encodeJsonToByte(String deviceType, String script) {

        Logger2.tag(TAG).log( "The encodeJsonToByte request json:" + script);

        // Builds or fetches the cached state, so the first encode for a type pays for the file
        // read and decryption.
        LuaState luaState = createLuaState(deviceType);
        if (luaState == null)
            return null;
        String result = null;
        // Locking the state stops one thread's push, call and pop sequence from interleaving with
        // another thread using the same type. doString locks this same object.
        synchronized (luaState) {

            luaState.getGlobal(JSON_TO_DATA);
            luaState.pushString(script);
            // Consumes the function and its one argument and leaves one result on top (index -1).
            // That result is read and then popped, so the stack returns to its previous height.
            boolean ret = luaState.pcall(1, 1);

            if (!ret) {
                luaState.dumpStack();
                return null;
            }

            result = luaState.tostring(-1);
            luaState.pop(1);
        }

        // The script's result is treated as hex text. It is converted to bytes once for the log
        // and again for the return value.
        Logger2.tag(TAG).log( "The encodeJsonToByte response byte[]:" + Util.bytesToSpaceHexString(Util.hexStringToBytes(result)));

        return Util.hexStringToBytes(result);
    }

    public String decodeByteToJson(String deviceType, String json) {

        Logger2.tag(TAG).log( "The decodeByteToJson request json:" + json);

        LuaState luaState = createLuaState(deviceType);
        if (luaState == null)
            return null;

        String result = null;

        synchronized (luaState) {

            // Same call sequence as encodeJsonToByte, but with the script's dataToJson function,
            // and its text result is returned unchanged.
            luaState.getGlobal(DATA_TO_JSON);
            luaState.pushString(json);
            boolean ret = luaState.pcall(1, 1);

            if (!ret) {
                luaState.dumpStack();
                return null;
            }

            result = luaState.tostring(-1);
            luaState.pop(1);

        }

        Logger2.tag(TAG).log( "The decodeByteToJson response json:" + result);
        return result;
    }

    /**
     * Returns true when an older file for the type was found, whether or not the delete succeeds.
     */
    public boolean deleteOldLuaFile(String deviceType) {

        File file = getOldLuaFile(deviceType);
        if (file != null && file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    /**
     * The version is the number after the last underscore of the newest file's name, without its
     * extension. No file, or an unparseable last part, gives 0. Example: T_0000_AC_12.lua gives
     * 12.
     */
    public int getLuaFileVersion(String deviceType) {

        int result = 0;
        File luaFile = getLatestLuaFile(deviceType);
        if (luaFile != null) {

            String name = luaFile.getName();
            int index = name.indexOf(LUA_EXTENSION);

            name = name.substring(0, index);
            Logger2.tag(TAG).log( "The name is :" + name);

            String[] ss = name.split(LUA_FILE_NAME_SEPARATER);
            try {
                // 版本号是文件名的最后一段
                result = Integer.parseInt(ss[ss.length - 1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }

        return result;
    }

    public String getLuaFilePath(String deviceType) {

        File luaFile = getLatestLuaFile(deviceType);
        if (luaFile != null) {
            return luaFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * Reads each two-character pair as a hex byte: "0AFF" gives {10, -1}, because 255 wraps when
     * cast. An odd trailing character is ignored, and any bad pair makes the whole result null.
     */
    public static byte[] parseHexStr2Byte(final String hexStr) {

        int i = 0;
        byte[] result = new byte[hexStr.length() / 2];
        for (i = 0; i < hexStr.length() / 2; i++) {
            String highDitStr = hexStr.substring(2 * i, 2 * i + 2);
            try {
                int highDit = Integer.parseInt(highDitStr, 16);
                result[i] = (byte) highDit;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return result;
    }

    /**
     * Joins the file's lines with no separators, so line breaks are lost. No file or any read
     * error gives null, and an empty file gives an empty string.
     */
    public String getEncryptLuaScript(String deviceType) {

        File luaFile = getLatestLuaFile(deviceType);
        StringBuilder sb = new StringBuilder();
        if (luaFile != null) {
            String line = null;
            try {
                FileReader fileReader = new FileReader(luaFile);
                BufferedReader br = new BufferedReader(fileReader);
                line = br.readLine();
                while (line != null) {
                    sb.append(line);
                    line = br.readLine();
                }
                br.close();
                return sb.toString();
            } catch (Exception e) {
                return null;
            }

        } else {
            return null;
        }
    }

    /**
     * Scripts are looked up in the app's internal files directory, taken from the SDK context.
     */
    public File getLuaFileDir() {
        return SDKContext.getInstance().getContext().getFilesDir();
    }

    public void dumpFiles() {

        File f = getLuaFileDir();
        File[] fs = f.listFiles();
        for (File file : fs) {
            Logger2.tag(TAG).log( "--->lua file:" + file.getAbsolutePath());
        }
    }

    /**
     * Matches names against the type prefix and the .lua extension without regard to case, then
     * keeps the one with the highest version. On equal versions the earlier listed file wins, and
     * an unparseable version counts as 0.
     */
    private File getLatestLuaFile(final String deviceType) {

        File fileDir = getLuaFileDir();
        File[] files = fileDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.toUpperCase().startsWith(getLuaFilePrefix(deviceType))
                        && filename.toLowerCase().endsWith(LUA_EXTENSION);
            }
        });

        if (files == null || files.length == 0) {
            return null;
        }
        if (files.length == 1) {
            return files[0];
        } else {

            File rs = files[0];
            for (int i = 1; i < files.length; i++) {
                if (getLuaFileVersionByName(files[i].getName()) > getLuaFileVersionByName(rs.getName())) {
                    rs = files[i];
                }
            }
            return rs;
        }

    }

    /**
     * Takes the text between the last underscore and the first dot. Example: T_0000_AC_7.lua gives
     * 7, and a non-numeric part gives 0.
     */
    public static int getLuaFileVersionByName(String fileName) {
        int result = 0;
        String s = fileName.substring(fileName.lastIndexOf(LUA_FILE_NAME_SEPARATER) + 1,
                fileName.indexOf("."));
        try {
            result = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取旧的LUA文件
     */
    private File getOldLuaFile(final String deviceType) {

        // Only the first two listed matching files are compared, and the lower-versioned one is
        // returned. With one file there is nothing older, so the result is null.
        File fileDir = getLuaFileDir();
        File[] files = fileDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.toUpperCase().startsWith(getLuaFilePrefix(deviceType))
                        && filename.toLowerCase().endsWith(LUA_EXTENSION);
            }
        });

        if (files.length <= 1) {
            return null;
        }

        if (getLuaFileVersionByName(files[0].getName()) > getLuaFileVersionByName(files[1].getName())) {

            return files[1];
        }
        return files[0];
    }

    /**
     * Example: type "ac" gives T_0000_AC_. The trailing separator stops type AC from also matching
     * files of a longer type such as ACB.
     */
    private String getLuaFilePrefix(String deviceType) {

        String result = "T" + LUA_FILE_NAME_SEPARATER + "0000"
                + LUA_FILE_NAME_SEPARATER + deviceType.toUpperCase() + LUA_FILE_NAME_SEPARATER;

        return result;
    }

}
