/*
 * Keeps one Lua environment for the last script path used and reuses it until a call names a
 * different path, which reloads. encode and decode both go through call(), which runs the named
 * global function on the JSON text and returns its string result or null. Loading and calling
 * share this object's lock, so only one thread at a time uses the Lua globals.
 */
package com.branoro.iot.sdk;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs a device's protocol script (a Lua file): the script's global function {@code encode}
 * turns a JSON text into the hex string of the bytes to send, {@code decode} turns the JSON
 * holding received bytes into a status JSON. One script is loaded at a time.
 */
public class LuaCodec {

    /**
     * Null until a script has loaded.
     */
    public Globals globals;
    public String loadedPath;

    /**
     * Loads a script file. At start the SDK hands its app key here (MideaDeviceManagerImpl.initSdk),
     * which names no script: nothing is loaded then.
     */
    public synchronized void loadLua(String path) {
        if (new java.io.File(path).isFile()) {
            load(path);
        }
    }

    /**
     * globals and loadedPath are assigned only after the script's top-level code has run. If
     * loading throws, both keep their previous values.
     */
    public synchronized final void load(String path) {
        Globals g = JsePlatform.standardGlobals();
        g.loadfile(path).call();
        globals = g;
        loadedPath = path;
    }

    /**
     * deviceType, protocolVersion and deviceId are not used. Only the script path and the JSON
     * reach the script.
     */
    public String encode(String luaFilePath, String json, String deviceType, String protocolVersion, String deviceId) {
        return call("encode", luaFilePath, json);
    }

    public String decode(String luaFilePath, String json, String deviceType, String protocolVersion, String deviceId) {
        return call("decode", luaFilePath, json);
    }

    public synchronized final String call(String function, String luaFilePath, String json) {
        // Example: two encode calls on the same path load the script once. Alternating between two
        // paths reloads on every switch.
        if (globals == null || !luaFilePath.equals(loadedPath)) {
            load(luaFilePath);
        }
        LuaValue f = globals.get(function);
        if (!f.isfunction()) {
            SdkLogger.error("LuaCodec", "no function " + function + " in " + luaFilePath);
            return null;
        }
        LuaValue result = f.call(LuaValue.valueOf(json));
        // A nil result becomes null, and any other value becomes its string form.
        return result.isnil() ? null : result.tojstring();
    }

    /**
     * Returns the file's text, or null when it can't be read.
     */
    public String readFile(String path) {
        // Reads the whole file in 4 KB chunks, then decodes it as UTF-8.
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            SdkLogger.error("LuaCodec", "read " + path + " failed: " + e);
            return null;
        }
    }
}
