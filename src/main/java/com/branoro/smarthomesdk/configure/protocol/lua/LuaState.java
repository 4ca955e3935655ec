/*
 * Wraps one native Lua interpreter, held as a pointer, and exposes the stack operations LuaManager
 * uses to run codec scripts. The constructor opens the interpreter and finalize closes it, so each
 * instance owns its native state for its whole lifetime. Callers follow the Lua C API pattern:
 * push a global function and its arguments, call it with argument and result counts, read results
 * by stack index, then pop them. Only doString is synchronized, so other methods rely on the
 * caller locking the instance, as LuaManager does.
 */
package com.branoro.smarthomesdk.configure.protocol.lua;

import app.smart.core.util.log.Logger2;

public class LuaState {

    /**
     * Shares the manager's log tag, so messages from both classes appear under one tag.
     */
    public static final String TAG = "LuaManager";

    static {

        // 加载提供 Lua 本地方法的 so 库
        System.loadLibrary("msmartold");

    }

    /**
     * Type codes as returned by type(i) and accepted by typeName. getStack uses the number and
     * string codes to decide which values to print.
     */
    public static final int LUA_TNIL = 0;
    public static final int LUA_TBOOLEAN = 1;
    public static final int LUA_TLIGHTUSERDATA = 2;
    public static final int LUA_TNUMBER = 3;
    public static final int LUA_TSTRING = 4;
    public static final int LUA_TTABLE = 5;
    public static final int LUA_TFUNCTION = 6;
    public static final int LUA_TUSERDATA = 7;
    public static final int LUA_TTHREAD = 8;
    public static final int LUA_TNONE = -1;

    /**
     * Pseudo-indices that address the registry and the globals table rather than a stack slot.
     */
    public static final int LUA_REGISTRYINDEX = -10000;
    public static final int LUA_GLOBALSINDEX = -10002;
    /**
     * Native handle from nativeLuaOpen. Every wrapper passes it back so that each call acts on
     * this instance's interpreter.
     */
    public long luaStatePointer;

    public LuaState() {
        createLuaState();
    }

    @Override
    public void finalize() throws Throwable {
        destroyLuaState();
        super.finalize();
    }

    private void createLuaState() {

        luaStatePointer = nativeLuaOpen();
        Logger2.tag(TAG).log( "--->CreateLuaState the LuaState:" + luaStatePointer);
    }

    private void destroyLuaState() {

        Logger2.tag(TAG).log( "--->DestroyLuaState the LuaState:" + luaStatePointer);
        nativeClose(this.luaStatePointer);
    }

    public void openlibs() {
        nativeOpenlibs(this.luaStatePointer);
    }

    public boolean doFile(String script) {
        // Success is a native status of 0, and any other status becomes false.
        int rs = nativeDofile(this.luaStatePointer, script);
        return rs == 0;
    }

    public synchronized boolean doString(String script) {
        int rs = nativeDoString(this.luaStatePointer, script);
        return rs == 0;
    }

    public void dumpStack() {
        Logger2.tag(TAG).log( getStack());
    }

    /**
     * Walks the stack slots from 1 (the bottom) to getTop and writes one line per slot with its
     * type name and, for numbers and strings, the value. Example: a string "err" at slot 1 and the
     * number 2 at slot 2 give "1: <name> = 'err'" and then "2: <name> = 2.0".
     */
    public String getStack() {

        int n = getTop();
        StringBuilder sb = new StringBuilder();

        for (int i = 1; i <= n; i++) {
            int t = type(i);

            sb.append(i);
            sb.append(": ");
            sb.append(typeName(t));
            if (t == LUA_TNUMBER) {
                sb.append(" = ");
                sb.append(tonumber(i));
            } else if (t == LUA_TSTRING) {
                sb.append(" = '");
                sb.append(tostring(i));
                sb.append("'");
            }
            sb.append("\n");
        }

        return sb.toString();
    }

    public int getTop() {
        return nativeGetTop(this.luaStatePointer);
    }

    public String tostring(int index) {
        return nativeTostring(this.luaStatePointer, index);
    }

    public double tonumber(int index) {
        return nativeTonumber(this.luaStatePointer, index);
    }

    public int type(int index) {
        return nativeType(this.luaStatePointer, index);
    }

    public String typeName(int type) {
        return nativeTypename(this.luaStatePointer, type);
    }

    public native int nativeDofile(long luaState, String script);

    public native String nativeTostring(long luaState, int index);

    public native void nativeOpenlibs(long luaState);

    public native String nativeTypename(long luaState, int type);

    public native double nativeTonumber(long luaState, int index);

    public native long nativeLuaOpen();

    public native void nativeClose(long luaState);

    public native int nativeGetTop(long luaState);

    public native int nativeType(long luaState, int index);

    /**
     * 压入一个字符串参数。
     */
    public native void nativePushString(long luaState, String s);

    /**
     * 执行字符串脚本，返回0为成功。
     */
    public native int nativeDoString(long l, String s);

    /**
     * 无保护调用
     */
    public native void nativeCall(long l, int n, int r);

    /**
     * 保护调用，返回0 为成功调用
     */
    public native int nativePcall(long l, int n, int r);

    /**
     * 从栈中弹出n个值
     */
    public native void nativePop(long l, int n);

    /**
     * 把全局变量name里的值压栈,如果名字为string的值不存在，将返回nil
     */
    public native void nativeGetglobal(long l, String name);

    public void getGlobal(String name) {
        nativeGetglobal(luaStatePointer, name);
    }

    public void pushString(String string) {
        nativePushString(luaStatePointer, string);
    }

    public void call(int n, int r) {
        // Unprotected variant that returns no status. LuaManager uses pcall instead.
        nativeCall(luaStatePointer, n, r);
    }

    public boolean pcall(int n, int r) {
        // Protected call: a Lua error comes back as a non-zero status and becomes false here
        // instead of escaping.
        int rs = nativePcall(luaStatePointer, n, r);
        return rs == 0;
    }

    public void pop(int n) {
        nativePop(luaStatePointer, n);
    }

}
