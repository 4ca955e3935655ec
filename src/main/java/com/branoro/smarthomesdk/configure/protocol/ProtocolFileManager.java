/*
 * Copies every file under the "lua" asset folder into LuaManager's script directory the first time
 * it runs. The SDKContext copied flag is set only when no copy error occurred, so a failed run
 * repeats the whole copy on the next initialize call. Version lookup and deletion of a device
 * type's script are handed straight to LuaManager.
 */
package com.branoro.smarthomesdk.configure.protocol;

import android.content.Context;
import android.content.res.AssetManager;

import com.branoro.smarthomesdk.base.SDKContext;
import com.branoro.smarthomesdk.configure.protocol.lua.LuaManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ProtocolFileManager {
    public static final String TAG = "ProtocolFileManager";
    public static ProtocolFileManager instance;

    public static ProtocolFileManager getInstance(){
        if (instance==null){
            instance = new ProtocolFileManager();
        }
        return instance;
    }

    public static final String ASSET_LUA_PATH = "lua";
    public static final String HAS_COPIED_LUA = "has_copied_lua";
    /**
     * Set by copyFile on a read or write error, and reset to false before each copy pass.
     */
    private boolean copyFailed;
    public void initialize(Context context){
        // 首次启动程序，将asset的lua文件复制到本地
        Boolean hasCopiedLua = SDKContext.getInstance().isCopied();
        if (!hasCopiedLua) {
            AssetManager asset = context.getAssets();
            String list[];
            try {
                list = asset.list(ASSET_LUA_PATH);
                File dir = LuaManager.getInstance().getLuaFileDir();
                copyFailed = false;
                // Each asset is written under the same file name in the script directory. An
                // IOException from opening an asset or creating the output stream ends the loop in
                // the catch below, so the flag stays unset.
                for(String fileName : list) {
                    InputStream is = asset.open(ASSET_LUA_PATH +File.separator+ fileName);
                    OutputStream os = new FileOutputStream(new File(dir, fileName));
                    copyFile(is, os);
                }
                // Marks the copy as done only if every copyFile call finished without an error.
                if (!copyFailed) {
                    SDKContext.getInstance().setCopied(true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean deleteOldLuaFile(String deviceType){
      return   LuaManager.getInstance().deleteOldLuaFile(deviceType);
    }

    public int getLuaFileVersion(String deviceType){
        return LuaManager.getInstance().getLuaFileVersion(deviceType);
    }

    /**
     * Streams the data in 1024-byte chunks until read returns -1 at end of input, then closes both
     * streams.
     */
    private void copyFile(InputStream is, OutputStream os) {
        byte[] bt = new byte[1024];
        int c = 0;
        try {
            while ((c = is.read(bt)) > 0) {
                os.write(bt, 0, c);
            }
            is.close();
            os.close();
        } catch (IOException e) {
            copyFailed = true;
            e.printStackTrace();
        }
    }
}
