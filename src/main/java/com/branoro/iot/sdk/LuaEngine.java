/*
 * Keeps a per-device library of Lua protocol scripts and uses them to turn JSON requests into
 * device command data, and device bytes back into status maps. init copies bundled asset scripts
 * into a local folder when the asset version is newer. findLuaFile picks a script by priority
 * (serial segment, then protocol version, then common), falls back to assets, asks the
 * Authenticator for a possibly newer download, and caches the choice. The three protocol methods
 * build a JSON envelope and hand it, with the script path, to LuaCodec. init must run first, since
 * every file operation reads the context it stores.
 */
package com.branoro.iot.sdk;

import app.smart.core.util.log.Logger2;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.branoro.iot.sdk.common.security.SecurityUtils;
import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.common.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LuaEngine implements ProtocolControl {

    private static final String LOG_TAG = "ProtocolControlManager";

    /**
     * Source of download credentials in resolveLuaFile; when it is null, only local and asset
     * scripts are ever used.
     */
    public Authenticator listener;

    /**
     * Asset subfolder scanned for bundled scripts; an empty value makes asset paths bare file
     * names, and listAssetLuaFiles turns a null value into "", the asset root.
     */
    public String assetsDir = "lua";
    /**
     * Set lazily by getLocalLuaDir to the app files directory plus "lua" while it is null or
     * empty.
     */
    public String luaDir;
    public SoftReference<Context> appContext;

    /**
     * Maps the full lookup key (token, type, serial segment, protocol version) to the script
     * chosen by findLuaFile. A hit skips all file scanning and the remote check, and only init
     * clears it.
     */
    public final Map<String, LuaFileInfo> luaCache = new HashMap<>();

    public static LuaEngine INSTANCE;

    public final LuaCodec luaCodec = new LuaCodec();

    /**
     * Creates the shared engine lazily, with double-checked locking on the class.
     */
    public static LuaEngine getInstance() {
        if (INSTANCE == null) {
            synchronized (LuaEngine.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LuaEngine();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * For each asset key, copies the asset script when no local script has that key or the local
     * one has a lower version. For example, asset T_0001_AC_5.lua over local T_0001_AC_3.lua
     * deletes the 3 file and copies the 5 file. With no matching assets it returns early and
     * luaCache keeps its entries; otherwise the cache is cleared so lookups see the new files.
     */
    public synchronized void init(Context context, Authenticator listener) {
        // 1、检查asset中lua文件版本，将高版本的更新到本地
        Logger2.debug(LOG_TAG, "Init protocol control manager");
        // Stores the application context rather than the caller's; getLocalLuaDir,
        // listAssetLuaFiles and copyAssetToLocal all dereference it.
        appContext = new SoftReference<>(context.getApplicationContext());
        this.listener = listener;
        Map<String, LuaFileInfo> assetLuas = listAssetLuaFiles();
        if (assetLuas == null || assetLuas.size() <= 0) {
            return;
        }
        Map<String, LuaFileInfo> localLuas = listLocalLuaFiles();
        for (String key : assetLuas.keySet()) {
            LuaFileInfo assetLua = assetLuas.get(key);
            LuaFileInfo localLua = localLuas.get(key);
            // 复制文件判断条件：1、本地不存在记录或者2、asset版本高于本地
            if (localLua == null || localLua.version < assetLua.version) {
                // 删除已存在的旧文件
                try {
                    // File names carry the version, so the copy below writes a new name; the old
                    // file is removed so one key is not left with two files on disk.
                    if (localLua != null) {
                        String fullPath = getLocalLuaDir() + File.separator + localLua.fileName;
                        File file = new File(fullPath);
                        if (!file.delete()) {
                            Logger2.warn(LOG_TAG, "Delete exist lua file failed!");
                        }
                    }
                } catch (Exception e) {
                    Logger2.error(LOG_TAG, e.toString());
                }
                // With assetsDir "lua", "T_0001_AC_5.lua" is opened as "lua/T_0001_AC_5.lua".
                String assetLuaFullPath = TextUtils.isEmpty(assetsDir) ? assetLua.fileName : assetsDir + File.separator + assetLua.fileName;
                String toPath = getLocalLuaDir() + File.separator + assetLua.fileName;
                Logger2.info(LOG_TAG, "Copy assets file " + assetLua.fileName + " to local " + toPath);
                copyAssetToLocal(assetLuaFullPath, toPath);
            }
        }
        // Clearing after the copies forces findLuaFile to rescan, so a cached pick of an older
        // script is not reused.
        luaCache.clear();
    }

    public void loadLua(String path) {
        luaCodec.loadLua(path);
    }

    /**
     * Resolves the local script folder under the app files directory and creates it on first use.
     * If mkdirs fails nothing is thrown, and listing the folder later yields no files.
     */
    public String getLocalLuaDir() {
        if (luaDir == null || luaDir.length() == 0) {
            luaDir = appContext.get().getFilesDir() + File.separator + "lua";
        }
        File file = new File(luaDir);
        if (!file.exists()) {
            if (file.mkdirs()) {
                Logger2.info("Local lua folder not exists,create it!");
            }
        }
        return luaDir;
    }

    /**
     * Scans the local folder for names ending in ".lua" in any case and starting with "CBCT" when
     * the overseas flag is set, or "T" otherwise. It keeps one entry per key, the one with the
     * highest version, and skips names parseLuaFileInfo rejects. Errors are logged and return
     * whatever was collected; the result is never null.
     */
    public Map<String, LuaFileInfo> listLocalLuaFiles() {
        Map<String, LuaFileInfo> localLuaMap = new HashMap<>();
        try {
            File localFiles = new File(getLocalLuaDir());
            String[] luaFiles = localFiles.list(
                    new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            String fileName = name.toUpperCase();
                            // The prefix is read from the overseas flag on every call, so files of
                            // the other prefix are simply invisible.
                            return fileName.endsWith(".LUA") && fileName.startsWith(MideaSDK.IS_OVERSEAS ? "CBCT" : "T");
                        }
                    }
            );
            if (luaFiles != null && luaFiles.length > 0) {
                for (String fileName : luaFiles) {
                    LuaFileInfo luaFileInfo = parseLuaFileInfo(fileName);
                    if (luaFileInfo == null) {
                        continue;
                    }
                    // T_0001_AC_3.lua and T_0001_AC_5.lua share key T_0001_AC, so only the version
                    // 5 entry survives, whatever the listing order.
                    LuaFileInfo temp = localLuaMap.get(luaFileInfo.key);
                    if (temp == null || temp.version < luaFileInfo.version) {
                        localLuaMap.put(luaFileInfo.key, luaFileInfo);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(LOG_TAG, e.toString());
        }
        return localLuaMap;
    }

    /**
     * Builds a query command. The result map holds code, message, deviceType and deviceSubType,
     * plus data from LuaCodec.encode on success. A missing token or type throws
     * IllegalArgumentException before the try. A missing script returns findLuaFile's code -3, an
     * empty encode gives -1 and an analytics report, and an encode exception gives -2. Any other
     * exception, such as a deviceId shorter than 17 characters, returns null.
     */
    @Override
    public Map<String, Object> getQueryStatusProtocol(String token, String deviceType, String protocolVersion, String deviceId, Map<String, String> queryParams) {
        Logger2.debug(LOG_TAG, "Get query device status protocol");
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(deviceType)) {
            throw new IllegalArgumentException();
        }
        try {
            // Normalises inputs so the keys match file names: an empty protocol version becomes
            // "0", and "0xAC" becomes "AC".
            protocolVersion = TextUtils.isEmpty(protocolVersion) ? "0" : protocolVersion;
            deviceType = deviceType.replace("0x", "");
            LuaResult result = new LuaResult();
            Map<String, Object> maps = new HashMap<>();
            LuaFileInfo luaFileInfo = findLuaFile(token, deviceType, protocolVersion, deviceId, result);
            if (luaFileInfo == null) {
                Logger2.error(LOG_TAG, "Get query device status protocol failed: lua file not found!");
                maps.put("code", result.code);
                maps.put("message", result.message);
                maps.put("deviceType", deviceType);
                maps.put("deviceSubType", protocolVersion);
                return maps;
            } else {
                Logger2.info(LOG_TAG, "Found lua file: " + luaFileInfo.fileName);
            }
            try {
                JSONObject deviceinfo = new JSONObject();
                deviceinfo.put("deviceType", deviceType);
                deviceinfo.put("deviceSubType", protocolVersion);
                deviceinfo.put("deviceSN", deviceId);

                // A null queryParams becomes an empty "query" object; the script receives
                // {"deviceinfo":{deviceType, deviceSubType, deviceSN}, "query":{...}}.
                JSONObject query = mapToJson(queryParams);
                JSONObject json = new JSONObject();
                json.put("deviceinfo", deviceinfo);
                json.put("query", query);
                String srcJson = json.toString();
                Logger2.info(srcJson);
                String luaFilePath = getLocalLuaDir() + File.separator + luaFileInfo.fileName;
                // The script is read from the local folder, so findLuaFile must have copied or
                // downloaded it there first, which it does before returning non-null.
                String data = luaCodec.encode(luaFilePath, srcJson, deviceType, protocolVersion, deviceId);
                if (data != null && data.length() > 0) {
                    maps.put("code", 0);
                    maps.put("message", "Success");
                    maps.put("deviceType", deviceType);
                    maps.put("deviceSubType", protocolVersion);
                    maps.put("data", data);
                    Logger2.error("Encode json to bytes success!");
                } else {
                    maps.put("code", -1);
                    maps.put("message", "Encode result is empty!");
                    Logger2.error("Encode json to bytes failed,result is empty!");
                    int code = ErrorCode.getErrCode(ErrorCode.BusinessCode.TRANSPORT, ErrorCode.SrcCode.SRC_SDK, ErrorCode.TransportErrorCode.CODE_LUA_JSON_TO_BYTE_INCORRECT);
                    AnalyticsReporter.reportLuaEvent(code, "The lua file encode json to byte failed", deviceId, deviceType, protocolVersion);
                }
            } catch (Exception e) {
                maps.put("code", -2);
                maps.put("message", e.getMessage());
                Logger2.error("Encode json to bytes failed: " + e.toString());
            }
            return maps;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as getQueryStatusProtocol, but for control commands. controlParams must be
     * non-empty or IllegalArgumentException is thrown. The envelope carries "control" and "status"
     * objects, and a null deviceStatus becomes empty. The success message is "OK", and an empty
     * encode result gives code -2 rather than -1.
     */
    @Override
    public Map<String, Object> getControlProtocol(String token, String deviceType, String protocolVersion, String deviceId, Map<String, String> deviceStatus, Map<String, String> controlParams) {
        Logger2.debug(LOG_TAG, "Get control device status protocol");
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(deviceType) || controlParams == null || controlParams.size() == 0) {
            throw new IllegalArgumentException();
        }
        try {
            protocolVersion = TextUtils.isEmpty(protocolVersion) ? "0" : protocolVersion;
            deviceType = deviceType.replace("0x", "");
            LuaResult result = new LuaResult();
            Map<String, Object> maps = new HashMap<>();
            LuaFileInfo luaFileInfo = findLuaFile(token, deviceType, protocolVersion, deviceId, result);
            if (luaFileInfo == null) {
                Logger2.error(LOG_TAG, "Get control device status protocol failed: lua file not found!");
                maps.put("code", result.code);
                maps.put("message", result.message);
                maps.put("deviceType", deviceType);
                maps.put("deviceSubType", protocolVersion);
                return maps;
            } else {
                Logger2.info(LOG_TAG, "Found lua file: " + luaFileInfo.fileName);
            }
            try {
                JSONObject deviceinfo = new JSONObject();
                deviceinfo.put("deviceType", deviceType);
                deviceinfo.put("deviceSubType", protocolVersion);
                deviceinfo.put("deviceSN", deviceId);

                JSONObject control = mapToJson(controlParams);
                JSONObject status = mapToJson(deviceStatus);
                JSONObject json = new JSONObject();
                json.put("deviceinfo", deviceinfo);
                json.put("control", control);
                json.put("status", status);
                String srcJson = json.toString();
                Logger2.info(LOG_TAG, srcJson);
                String luaFilePath = getLocalLuaDir() + File.separator + luaFileInfo.fileName;
                String data = luaCodec.encode(luaFilePath, srcJson, deviceType, protocolVersion, deviceId);
                if (data != null && !data.isEmpty()) {
                    maps.put("code", 0);
                    maps.put("message", "OK");
                    maps.put("deviceType", deviceType);
                    maps.put("deviceSubType", protocolVersion);
                    maps.put("data", data);
                    Logger2.error("Encode json to bytes success!");
                } else {
                    maps.put("code", -2);
                    maps.put("message", "Encode result is empty!");
                    Logger2.error("Encode json to bytes failed,result is empty!");
                    int code = ErrorCode.getErrCode(ErrorCode.BusinessCode.TRANSPORT, ErrorCode.SrcCode.SRC_SDK, ErrorCode.TransportErrorCode.CODE_LUA_JSON_TO_BYTE_INCORRECT);
                    AnalyticsReporter.reportLuaEvent(code, "The lua file encode json to byte failed", deviceId, deviceType, protocolVersion);
                }
            } catch (Exception e) {
                Logger2.error(LOG_TAG, "Get control device status protocol failed as exception: " + e.toString());
                maps.put("code", -2);
                maps.put("message", e.getMessage());
            }
            return maps;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes a device frame. Invalid input (no token, no type, or an empty msg) is logged and
     * returns null instead of throwing. The bytes reach LuaCodec.decode as a hex string under
     * msg.data. The "status" object of the decoded JSON becomes device_status, with code 0 and a
     * null message from the untouched LuaResult.
     */
    @Override
    public Map<String, Object> parseStatusProtocol(String token, String deviceType, String protocolVersion, String deviceId, byte[] msg) {
        Logger2.debug(LOG_TAG, "Parse device device status protocol");
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(deviceType) || msg == null || msg.length == 0) {
            Logger2.info(LOG_TAG, "code: " + token + "  devType: " + deviceType + "  devSubType: " + protocolVersion + "  data: " + Util.bytesToHexString(msg));
            return null;
        }
        try {
            protocolVersion = TextUtils.isEmpty(protocolVersion) ? "0" : protocolVersion;
            deviceType = deviceType.replace("0x", "");
            LuaResult result = new LuaResult();
            Map<String, Object> maps = new HashMap<>();
            LuaFileInfo luaFileInfo = findLuaFile(token, deviceType, protocolVersion, deviceId, result);
            if (luaFileInfo == null) {
                maps.put("code", result.code);
                maps.put("message", result.message);
                maps.put("deviceType", deviceType);
                maps.put("deviceSubType", protocolVersion);
                return maps;
            } else {
                Logger2.info(LOG_TAG, "Found lua file: " + luaFileInfo.fileName);
            }
            try {
                JSONObject deviceinfo = new JSONObject();
                deviceinfo.put("deviceType", deviceType);
                deviceinfo.put("deviceSubType", protocolVersion);
                deviceinfo.put("deviceSN", deviceId);

                JSONObject status = new JSONObject();
                status.put("data", Util.bytesToHexString(msg));
                JSONObject json = new JSONObject();
                json.put("deviceinfo", deviceinfo);
                json.put("msg", status);
                String srcJson = json.toString();
                Logger2.info(LOG_TAG, srcJson);
                String luaFilePath = getLocalLuaDir() + File.separator + luaFileInfo.fileName;
                String data = luaCodec.decode(luaFilePath, srcJson, deviceType, protocolVersion, deviceId);
                // An empty decode is only reported here; parsing it below then throws, so the
                // caller gets code -2 with the JSONException message.
                if (TextUtils.isEmpty(data)) {
                    int code = ErrorCode.getErrCode(ErrorCode.BusinessCode.TRANSPORT, ErrorCode.SrcCode.SRC_SDK, ErrorCode.TransportErrorCode.CODE_LUA_BYTE_TO_JSON_INCORRECT);
                    AnalyticsReporter.reportLuaEvent(code, "The lua file decode byte to json failed", deviceId, deviceType, protocolVersion);
                }
                Logger2.info(LOG_TAG, "Decode bytes: " + data);
                // Shallow conversion: nested objects under "status" stay as JSONObject values in
                // the map.
                Map<String, Object> deviceStatus = jsonToMap(new JSONObject(data).getJSONObject("status"));
                maps.put("code", result.code);
                maps.put("message", result.message);
                maps.put("device_status", deviceStatus);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error(LOG_TAG, "Parse device status protocol failed as exception: " + e.toString());
                maps.put("code", -2);
                maps.put("message", e.getMessage());
            }
            return maps;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Picks the script for a device and caches it under the full key. Without the overseas flag,
     * token "0001", type "ac", a deviceId whose characters 9 to 16 are "ABCDEFGH" and version "2"
     * give cache key T_0001_AC_ABCDEFGH_2, serial key T_0001_AC_ABCDEFGH, version key T_0001_AC_2
     * and common key T_0001_AC. Local files are tried in that order, then assets, and the result
     * passes through resolveLuaFile. It is synchronized on the engine, like init, so lookups and
     * asset syncing don't interleave.
     */
    public final synchronized LuaFileInfo findLuaFile(String token, String deviceType, String protocolVersion, String deviceId, LuaResult result) {
        LuaFileInfo luaInfo = null;
        // deviceId must have at least 17 characters; otherwise substring throws, and the protocol
        // methods' outer catch returns null.
        String deviceSN = deviceId.substring(9, 17);
        String luaCacheKey = String.format(MideaSDK.IS_OVERSEAS ? "CBCT_%s_%s_%s_%s" : "T_%s_%s_%s_%s", token, deviceType.toUpperCase(), deviceSN, protocolVersion);
        String luaSN8Key = String.format(MideaSDK.IS_OVERSEAS ? "CBCT_%s_%s_%s" : "T_%s_%s_%s", token, deviceType.toUpperCase(), deviceSN);
        String luaSubtypeKey = String.format(MideaSDK.IS_OVERSEAS ? "CBCT_%s_%s_%s" : "T_%s_%s_%s", token, deviceType.toUpperCase(), protocolVersion);
        String luaCommonKey = String.format(MideaSDK.IS_OVERSEAS ? "CBCT_%s_%s" : "T_%s_%s", token, deviceType.toUpperCase());
        Logger2.info("---> luaCacheKey: " + luaCacheKey);
        Logger2.info("---> luaSN8Key: " + luaSN8Key);
        Logger2.info("---> luaSubtypeKey: " + luaSubtypeKey);
        Logger2.info("---> luaCommonKey: " + luaCommonKey);
        LuaFileInfo luaFileInfo = luaCache.get(luaCacheKey);
        if (luaFileInfo == null) {
            // 检查本地lua库，根据优先级高低(SN8、子版本号、通用版本)查找lua文件
            Map<String, LuaFileInfo> localLuas = listLocalLuaFiles();
            // File keys are names minus the version part. A five-part name like
            // T_0001_AC_ABCDEFGH_4.lua answers the serial key, T_0001_AC_2_4.lua answers the
            // version key, and a four-part name answers only the common key.
            luaInfo = localLuas.get(luaSN8Key);
            if (luaInfo == null) {
                luaInfo = localLuas.get(luaSubtypeKey);
                if (luaInfo == null) {
                    luaInfo = localLuas.get(luaCommonKey);
                }
            }
            // 本地未找到任何lua文件，在asset中查找，优先级SN8 > 子版本号 > common
            if (luaInfo == null) {
                Map<String, LuaFileInfo> assetLuas = listAssetLuaFiles();
                luaInfo = assetLuas.get(luaSN8Key);
                if (luaInfo == null) {
                    luaInfo = assetLuas.get(luaSubtypeKey);
                    if (luaInfo == null) {
                        luaInfo = assetLuas.get(luaCommonKey);
                    }
                }
                // The copy's outcome isn't returned. Relisting the local folder afterwards means a
                // failed copy just leaves luaInfo null, and a successful one yields the on-disk
                // entry.
                if (luaInfo != null) {
                    // 从asset拷贝到本地目录
                    String assetLuaFullPath = TextUtils.isEmpty(assetsDir) ? luaInfo.fileName : assetsDir + File.separator + luaInfo.fileName;
                    String toPath = getLocalLuaDir() + File.separator + luaInfo.fileName;
                    copyAssetToLocal(assetLuaFullPath, toPath);
                    // 重新获取所有本地文件更新
                    localLuas = listLocalLuaFiles();
                    luaInfo = localLuas.get(luaSN8Key);
                    luaInfo = luaInfo != null ? luaInfo : localLuas.get(luaSubtypeKey);
                    luaInfo = luaInfo != null ? luaInfo : localLuas.get(luaCommonKey);
                }
            }
            // 根据云端返回文件对比本地当前最新文件，判断是否需要更新 SN8 > subtype > common
            LuaFileInfo newLua = resolveLuaFile(token, deviceType, protocolVersion, deviceId, luaInfo);
            // Null here means neither local files, assets nor a download produced a script. result
            // gets -3 and nothing is cached, so the next call searches again.
            if (newLua != null) {
                luaInfo = newLua;
                // The cached entry is reused for this exact key until init runs, without
                // consulting the Authenticator again.
                luaCache.put(luaCacheKey, luaInfo);
            } else {
                if (result != null) {
                    result.code = -3;
                    result.message = "Lua file not found in local!";
                }
                return null;
            }
            return luaInfo;
        }
        return luaFileInfo;
    }

    /**
     * Asks the Authenticator for the latest script: credentials.secret is the remote file name,
     * credentials.token the download location and credentials.sign the expected MD5 of its
     * contents. It downloads when there is no current script, when a common script would give way
     * to a specific one, or when both are the same kind and the remote version is higher. A
     * specific script is never replaced by a common one. A missing listener or credentials, a
     * failed download or an MD5 mismatch returns the current script unchanged.
     */
    public final LuaFileInfo resolveLuaFile(String token, String deviceType, String protocolVersion, String deviceId, LuaFileInfo currentLua) {
        if (listener != null) {
            Authenticator.Credentials credentials = listener.authenticate(token, deviceType, protocolVersion, deviceId, "0");
            if (credentials != null) {
                // A remote name that doesn't parse gives null. With no current script that still
                // triggers a download, and a verified download then returns null.
                LuaFileInfo newLuaInfo = parseLuaFileInfo(credentials.secret);
                boolean needToUpdate;
                // 1、之前无本地存储文件，更新
                needToUpdate = currentLua == null;
                // 2、当前为通用文件，新下载为子版本文件，更新
                needToUpdate = needToUpdate || (currentLua != null && newLuaInfo != null && currentLua.common && !newLuaInfo.common);
                // 3、当前和下载文件都是通用文件，版本较新才更新
                needToUpdate = needToUpdate || (currentLua != null && newLuaInfo != null && currentLua.common && newLuaInfo.common && currentLua.version < newLuaInfo.version);
                // 4、当前和下载文件都是子版本文件，版本较新才更新
                needToUpdate = needToUpdate || (currentLua != null && newLuaInfo != null && !currentLua.common && !newLuaInfo.common && currentLua.version < newLuaInfo.version);
                if (needToUpdate) {
                    // 服务器版本较新，下载文件
                    File newFile = downloadFile(credentials.token, getLocalLuaDir(), credentials.secret);
                    if (newFile != null) {
                        String fileContent = luaCodec.readFile(newFile.getAbsolutePath());
                        String md5 = SecurityUtils.encodeMD5(fileContent);
                        // The digest is taken over the file text as returned by LuaCodec.readFile,
                        // and credentials.sign is compared against it. On a mismatch the file is
                        // deleted and the event reported.
                        if (md5 != null && md5.equals(credentials.sign)) {
                            //下载文件签名校验成功
                            Logger2.debug("The md5 is correct for file:" + newFile.getAbsolutePath());
                            currentLua = newLuaInfo;
                        } else {
                            if (newFile.exists()) {
                                //删除签名校验失败的文件
                                newFile.delete();
                            }
                            Logger2.debug("The md5 is incorrect for file:" + newFile.getAbsolutePath());
                            int code = ErrorCode.getErrCode(ErrorCode.BusinessCode.TRANSPORT, ErrorCode.SrcCode.SRC_SDK, ErrorCode.TransportErrorCode.CODE_LUA_FILE_MD5_INCORRECT);
                            AnalyticsReporter.reportLuaEvent(code, "The download lua file md5 is incorrect", deviceId, deviceType, protocolVersion);
                        }
                    }
                }
            }
        }
        return currentLua;
    }

    /**
     * Streams the URL into localDir, under saveName or, when that is empty, under the last path
     * segment of the URL, overwriting any existing file. Returns the file, or null on any failure;
     * a partly written file is removed once the output stream has been opened.
     */
    public final File downloadFile(String url, String localDir, String saveName) {
        URL httpUrl;
        FileOutputStream os = null;
        InputStream is = null;
        File newFile = null;
        try {
            httpUrl = new URL(url);
            is = ((HttpURLConnection) httpUrl.openConnection()).getInputStream();
            saveName = saveName == null || saveName.length() == 0 ? new File(httpUrl.getFile()).getName() : saveName;
            newFile = new File(localDir, saveName);
            // Refuses names that resolve outside localDir, such as "../x.lua", before any file is
            // created.
            if (!isInsideDir(new File(localDir), newFile)) {
                throw new IOException("Illegal file name: " + saveName);
            }
            if (newFile.createNewFile()) {
                Logger2.info("Create new file success: " + newFile.getAbsolutePath());
            }
            os = new FileOutputStream(newFile);
            byte[] buffer = new byte[1024];
            int ch;
            while ((ch = is.read(buffer)) > 0) {
                os.write(buffer, 0, ch);
            }
            os.flush();
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "Download file to local failed: " + e.toString());
            if (os != null && !newFile.delete()) {
                Logger2.warn(LOG_TAG, "Delete incomplete downloaded file failed!");
            }
            newFile = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger2.error(LOG_TAG, e.toString());
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Logger2.error(LOG_TAG, e.toString());
                }
            }
        }
        return newFile;
    }

    /**
     * Compares canonical paths with a trailing separator, so a sibling folder such as "lua2" is
     * not taken as inside "lua". Canonicalisation also resolves "." and "..".
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    /**
     * Copies an asset over toPath, replacing any existing content. Failures are logged, never
     * thrown; findLuaFile re-reads the folder to learn whether the copy happened.
     */
    public final void copyAssetToLocal(String assetPath, String toPath) {
        InputStream input = null;
        FileOutputStream output = null;
        try {
            AssetManager am = appContext.get().getAssets();
            input = am.open(assetPath);
            File toFile = new File(toPath);
            if (toFile.createNewFile()) {
                Logger2.info("Create new local lua file!");
            }
            output = new FileOutputStream(toPath);
            byte[] buffer = new byte[1024];
            int n;
            while ((n = input.read(buffer)) > 0) {
                output.write(buffer, 0, n);
            }
            output.flush();
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "Copy assets file to local failed: " + e.toString());
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Logger2.error(LOG_TAG, e.toString());
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Logger2.error(LOG_TAG, e.toString());
                }
            }
        }
    }

    /**
     * Applies the same name filter and highest-version-per-key rule as listLocalLuaFiles to the
     * asset folder. A null assetsDir is stored back as "", the asset root, and listing errors
     * yield an empty map.
     */
    public final Map<String, LuaFileInfo> listAssetLuaFiles() {
        Map<String, LuaFileInfo> assetLuas = new HashMap<>();
        try {
            assetsDir = assetsDir == null ? "" : assetsDir;
            AssetManager am = appContext.get().getAssets();
            String[] assetLuaList = am.list(assetsDir);
            if (assetLuaList != null && assetLuaList.length > 0) {
                for (String fileName : assetLuaList) {
                    String uperName = fileName.toUpperCase();
                    if (uperName.endsWith(".LUA")
                            && uperName.startsWith(MideaSDK.IS_OVERSEAS ? "CBCT" : "T")) {
                        LuaFileInfo luaFileInfo = parseLuaFileInfo(fileName);
                        if (luaFileInfo == null) {
                            continue;
                        }
                        LuaFileInfo temp = assetLuas.get(luaFileInfo.key);
                        if (temp == null || temp.version < luaFileInfo.version) {
                            assetLuas.put(luaFileInfo.key, luaFileInfo);
                        }
                    }
                }
            }
        } catch (IOException e) {
            Logger2.error(LOG_TAG, e.toString());
        }
        return assetLuas;
    }

    /**
     * For "T_0001_AC_3.lua", dropping the last four characters and splitting on "_" gives four
     * parts: key T_0001_AC, version 3, common. Five parts, as in "T_0001_AC_ABCDEFGH_4.lua", give
     * key T_0001_AC_ABCDEFGH, version 4, not common. Any other part count, or a non-numeric last
     * part, is logged and returns null.
     */
    public final LuaFileInfo parseLuaFileInfo(String fileName) {
        try {
            // 格式：CBCT_dev_subtype_version
            String tempName = fileName.substring(0, fileName.length() - 4);
            String[] arrays = tempName.split("_");
            if (arrays.length == 4) {
                // 通用版本
                LuaFileInfo luaFileInfo = new LuaFileInfo();
                luaFileInfo.fileName = fileName;
                // The key is everything before the last "_", upper-cased; findLuaFile's key
                // formats are compared against this.
                luaFileInfo.key = fileName.substring(0, fileName.lastIndexOf("_")).toUpperCase();
                String devType = arrays[1];
                String subtype = arrays[2];
                luaFileInfo.version = Integer.parseInt(arrays[3]);
                luaFileInfo.common = true;
                return luaFileInfo;
            } else if (arrays.length == 5) {
                // 自定义版本
                LuaFileInfo luaFileInfo = new LuaFileInfo();
                luaFileInfo.fileName = fileName;
                luaFileInfo.key = fileName.substring(0, fileName.lastIndexOf("_")).toUpperCase();
                String devType = arrays[1];
                String deviceSN = arrays[2];
                String subtype = arrays[3];
                luaFileInfo.version = Integer.parseInt(arrays[4]);
                luaFileInfo.common = false;
                return luaFileInfo;
            }
        } catch (Exception e) {
            Logger2.error(LOG_TAG, e.toString());
        }
        Logger2.error("Lua file name illegal: " + fileName);
        return null;
    }

    /**
     * Copies top-level entries only; values keep their JSON types, so nested objects and arrays
     * stay JSONObject and JSONArray.
     */
    public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        Iterator<?> keys = json.keys();
        Map<String, Object> result = new HashMap<>();
        while (keys.hasNext()) {
            String key = keys.next().toString();
            result.put(key, json.get(key));
        }
        return result;
    }

    /**
     * A null map yields an empty object; otherwise each entry is copied as a string value.
     */
    public static JSONObject mapToJson(Map<String, String> map) throws JSONException {
        JSONObject result = new JSONObject();
        if (map != null) {
            for (String key : map.keySet()) {
                result.put(key, map.get(key));
            }
        }
        return result;
    }

    /**
     * Describes one script file. key is the name without its version part, common marks four-part
     * names, and version is the numeric last part. The class is non-static, so instances are tied
     * to an engine.
     */
    public class LuaFileInfo {
        public String key;
        public boolean common;
        public int version;
        public String fileName;
    }

    /**
     * Outcome slot filled by findLuaFile: it stays 0/null on success and is set to -3 with a
     * message when no script is found.
     */
    public class LuaResult {
        public int code = 0;
        public String message = null;
    }

}
