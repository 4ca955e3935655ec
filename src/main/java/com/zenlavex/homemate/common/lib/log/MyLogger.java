/*
 * Wraps android.util.Log and routes every message to two outputs, each behind its own static
 * switch: printing goes to logcat under one shared static tag, and collection passes the same text
 * and level to LogcatHelper. A logger instance carries only a name. getLogger caches instances by
 * name in sLoggerTable, while the fixed accessors each lazily create their own instance in a
 * static field. Each message is prefixed with a header that getFunctionName builds from the name,
 * the thread and the first stack frame outside this class. The json methods pretty-print JSON text
 * and send it through the same level methods.
 */
package com.zenlavex.homemate.common.lib.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本类用于打印调试
 */
public class MyLogger {
    /**
     * Passed to LogcatHelper.getInstance for every collected message; it holds null until
     * setContext is called.
     */
    public static Context sContext;
    /**
     * Spaces per nesting level passed to JSONObject/JSONArray.toString by the json methods.
     */
    public static final int JSON_INDENT = 4;
    /**
     * Name that opens each location header built by getFunctionName; getLogger also uses it as its
     * cache key.
     */
    public String mClassName;

    public static final String LOG_LEVEL_V = "V";
    public static final String LOG_LEVEL_D = "D";
    public static final String LOG_LEVEL_I = "I";
    public static final String LOG_LEVEL_W = "W";
    public static final String LOG_LEVEL_E = "E";

    public static void setContext(Context context) {
        sContext = context;
    }

    /**
     * True when logFlag is on or LogCache reports release-version printing, so turning logFlag off
     * does not stop printing while LogCache still allows it.
     */
    public static boolean isPrintLog() {
        return logFlag || LogCache.isPrintLogAtReleaseVersion();
    }

    public static void setPrintLog(boolean showLog) {
        logFlag = showLog;
    }

    /**
     * Same rule as isPrintLog, applied to collection: the isCollectLog field or LogCache's
     * release-version collection flag.
     */
    public static boolean isCollectLog() {
        return isCollectLog || LogCache.isCollectionLogAtReleaseVersion();
    }

    public static void setIsCollectLog(boolean isCollectLog) {
        MyLogger.isCollectLog = isCollectLog;
    }

    /**
     * Maps an android.util.Log priority to a one-letter code; any unlisted value, for example
     * Log.ASSERT, falls to "D".
     */
    public static String getLogLevelStr(int level) {
        String text;
        switch (level) {
            case Log.VERBOSE:
                text = LOG_LEVEL_V;
                break;
            case Log.DEBUG:
                text = LOG_LEVEL_D;
                break;
            case Log.INFO:
                text = LOG_LEVEL_I;
                break;
            case Log.WARN:
                text = LOG_LEVEL_W;
                break;
            case Log.ERROR:
                text = LOG_LEVEL_E;
                break;
            default:
                text = LOG_LEVEL_D;
                break;
        }
        return text;
    }

    public static final String DEBUG = "HMDebug";
    public static final String KEEU = "comm";
    public static final String SMAGRET = "@dev_g@ ";
    public static final String KEEU_DEBUG = "KDebug";
    public static final String COMM = "comm";
    public static final String ALLEN = "dev_a";
    public static final String WEI = "dev_c";
    public static final String HANK = "dev_b";
    public static final String WU = "dev_d";
    public static final String LLY = "dev_e";
    public static final String BIN = "@dev_f@ ";

    /**
     * boolean true输出调试信息<br>
     * 全局打印开关，如果为false，则不打印任何信息
     */
    public static boolean logFlag = true;

    /**
     * 是否收集日志
     */
    public static boolean isCollectLog = true;

    /**
     * 本类主要是用hashtable 来存放，存放已经生成的loger<br>
     * 当下次要生成一个loger的时候，先从hashtable来找，如果有直接就从hashtable里面取出来
     */
    public static Hashtable<String, MyLogger> sLoggerTable = new Hashtable<String, MyLogger>();

    /**
     * Called on an instance, but it overwrites the static tag, so it changes the logcat tag of
     * every logger, not just this one.
     */
    public void setTag(String tag) {
        MyLogger.tag = tag;
    }

    /**
     * One logcat tag shared by all instances; the per-logger name goes into the message text
     * instead.
     */
    public static String tag = "HM";

    public MyLogger(String className) {
        mClassName = className;
    }

    /**
     * logger 取得对应的loger，如果没有就重新生成一个loger
     *
     */
    public static MyLogger getLogger(final String className) {
        // Repeated calls with the same name return the same instance, but the accessors below keep
        // their own fields, so getLogger(COMM) and commLog() return two different objects with the
        // same name.
        MyLogger classLogger = sLoggerTable.get(className);
        if (classLogger == null) {
            classLogger = new MyLogger(className);
            sLoggerTable.put(className, classLogger);
        }
        return classLogger;
    }

    public static MyLogger debugLog = null;
    public static MyLogger sComm = null;
    public static MyLogger kDebugLog = null;
    public static MyLogger jlog = null;
    public static MyLogger smagretlog = null;
    public static MyLogger sKeeuLog = null;
    public static MyLogger allenLog = null;
    public static MyLogger weiLog = null;
    public static MyLogger hankLog = null;
    public static MyLogger wuliquanLog = null;
    public static MyLogger lixiaolongLog = null;

    /**
     * Creates the instance on the first call and reuses it afterwards; each accessor below follows
     * this pattern with its own field and name constant.
     */
    public static MyLogger debugLog() {
        if (debugLog == null) {
            debugLog = new MyLogger(DEBUG);
        }
        return debugLog;
    }

    public static MyLogger commLog() {
        if (sComm == null) {
            sComm = new MyLogger(COMM);
        }
        return sComm;
    }

    public static MyLogger kDebugLog() {
        if (kDebugLog == null) {
            kDebugLog = new MyLogger(KEEU_DEBUG);
        }
        return kDebugLog;
    }

    public static MyLogger jLog() {
        if (jlog == null) {
            jlog = new MyLogger(BIN);
        }
        return jlog;
    }

    public static MyLogger sLog() {
        if (smagretlog == null) {
            smagretlog = new MyLogger(SMAGRET);
        }
        return smagretlog;
    }

    public static MyLogger kLog() {
        if (sKeeuLog == null) {
            sKeeuLog = new MyLogger(KEEU);
        }
        return sKeeuLog;
    }

    public static MyLogger aLog() {
        if (allenLog == null) {
            allenLog = new MyLogger(ALLEN);
        }
        return allenLog;
    }
    public static MyLogger wlog() {
        if (weiLog == null) {
            weiLog = new MyLogger(WEI);
        }
        return weiLog;
    }

    public static MyLogger hlog() {
        if (hankLog == null) {
            hankLog = new MyLogger(HANK);
        }
        return hankLog;
    }

    public static MyLogger wulog() {
        if (wuliquanLog == null) {
            wuliquanLog = new MyLogger(WU);
        }
        return wuliquanLog;
    }

    public static MyLogger llog() {
        if (lixiaolongLog == null) {
            lixiaolongLog = new MyLogger(LLY);
        }
        return lixiaolongLog;
    }
    /**
     * 获取异常的详细错误信息
     */
    public static String getExceptionDetailMessage(Throwable throwable) {
        // A null throwable yields null rather than an empty string.
        if (throwable == null) {
            return null;
        }
        // printStackTrace writes the full trace, causes included, into an in-memory buffer, which
        // is then decoded with the platform default charset.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            PrintStream ps = new PrintStream(baos);
            throwable.printStackTrace(ps);
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return baos.toString();
    }

    private String getFunctionName() {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        if (sts != null && sts.length > 0) {
            for (StackTraceElement st : sts) {
                // The trace begins with native VM frames, Thread.getStackTrace and then this
                // class's own frames (getFunctionName, the level method, json, printLog), so the
                // first frame that passes all three tests is the code that called into the logger.
                if (!st.isNativeMethod() && !st.getClassName().equals(Thread.class.getName()) && !st.getClassName().equals(this.getClass().getName())) {
                    return mClassName + "[ " + Thread.currentThread().getName() + ": " + st.getFileName() + ":" + st.getLineNumber() + " " + st.getMethodName() + "() ]";
                }
            }
            // Null when every frame is filtered out; the callers then log the bare message.
            return null;
        }
        return null;
    }

    // ////////////// 以下的是向外界封装的日志打印方法

    public void i(Object obj) {
        // The stack walk runs only when at least one output is enabled, and runs once for both
        // outputs.
        if (isPrintLog() || isCollectLog()) {
            String functionName = getFunctionName();
            if (isPrintLog()) {
                if (functionName != null) {
                    Log.i(tag, functionName + " - " + obj);
                } else {
                    // Without a header the message is obj.toString(), so a null obj throws
                    // NullPointerException here, while the header path prints "null".
                    Log.i(tag, obj.toString());
                }
            }
            if (isCollectLog()) {
                // Collected text is identical to the printed text and is sent with Log.INFO.
                LogcatHelper.getInstance(sContext).saveLog(Log.INFO, tag, functionName != null ? (functionName + " - " + obj) : obj.toString());
            }
        }
    }

    public void d(Object obj) {
        if (isPrintLog() || isCollectLog()) {
            String functionName = getFunctionName();
            if (isPrintLog()) {
                if (functionName != null) {
                    Log.d(tag, functionName + " - " + obj);
                } else {
                    Log.d(tag, obj.toString());
                }
            }
            if (isCollectLog()) {
                LogcatHelper.getInstance(sContext).saveLog(Log.DEBUG, tag, functionName != null ? (functionName + " - " + obj) : obj.toString());
            }
        }
    }

    /**
     * Logs only the location header, recording that the caller's line was reached.
     */
    public void d() {
        if (isPrintLog() || isCollectLog()) {
            String functionName = getFunctionName();
            if (isPrintLog()) {
                if (functionName != null) {
                    Log.d(tag, functionName + " - ");
                } else {
                    Log.d(tag, "");
                }
            }
            if (isCollectLog()) {
                LogcatHelper.getInstance(sContext).saveLog(Log.DEBUG, tag, functionName != null ? functionName + " - " : "");
            }
        }
    }

    public void v(Object obj) {
        if (isPrintLog() || isCollectLog()) {
            String functionName = getFunctionName();
            if (isPrintLog()) {
                if (functionName != null) {
                    Log.v(tag, functionName + " - " + obj);
                } else {
                    Log.v(tag, obj.toString());
                }
            }
            if (isCollectLog()) {
                LogcatHelper.getInstance(sContext).saveLog(Log.VERBOSE, tag, functionName != null ? (functionName + " - " + obj) : obj.toString());
            }
        }
    }

    public void w(Object obj) {
        if (isPrintLog() || isCollectLog()) {
            String functionName = getFunctionName();
            if (isPrintLog()) {
                if (functionName != null) {
                    Log.w(tag, functionName + " - " + obj);
                } else {
                    Log.w(tag, obj.toString());
                }
            }
            if (isCollectLog()) {
                LogcatHelper.getInstance(sContext).saveLog(Log.WARN, tag, functionName != null ? (functionName + " - " + obj) : obj.toString());
            }
        }
    }

    public void e(Object obj) {
        if (isPrintLog() || isCollectLog()) {
            String functionName = getFunctionName();
            if (isPrintLog()) {
                if (functionName != null) {
                    Log.e(tag, functionName + " - " + obj);
                } else {
                    Log.e(tag, obj.toString());
                }
            }
            if (isCollectLog()) {
                LogcatHelper.getInstance(sContext).saveLog(Log.ERROR, tag, functionName != null ? functionName + " - " + obj : obj.toString());
            }
        }
    }

    /**
     * Printing uses printStackTrace to standard error rather than Log with the tag. Collection
     * stores "error:" plus the stack trace, or getMessage when the trace text is empty.
     */
    public void e(Exception ex) {
        if (isPrintLog() || isCollectLog()) {
            if (isPrintLog()) {
                ex.printStackTrace();
            }
            if (isCollectLog()) {
                String errMsg = getExceptionDetailMessage(ex);
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = ex.getMessage();
                }
                LogcatHelper.getInstance(sContext).saveLog(Log.ERROR, tag, "error:" + errMsg);
            }
        }
    }


    public void e(String log, Throwable ex) {
        if (isPrintLog() || isCollectLog()) {
            // The header is computed even when only printing is on, where it goes unused.
            String functionName = getFunctionName();
            if (isPrintLog()) {
                ex.printStackTrace();
            }
            if (isCollectLog()) {
                String errMsg = getExceptionDetailMessage(ex);
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = ex.getMessage();
                }
                // functionName already starts with mClassName, so the name appears twice, e.g.
                // "{Thread:main}[commcomm[ main: Foo.java:42 bar() ]:] msg.error:" followed by the
                // trace. When no frame was found, that part reads "null".
                LogcatHelper.getInstance(sContext).saveLog(Log.ERROR, tag, "{Thread:" + Thread.currentThread().getName() + "}[" + mClassName + functionName + ":] " + log + ".error:" + errMsg);
            }
        }
    }

    public void json(String jsonValue) {
        // Null or "" logs a fixed debug note instead of being parsed.
        if (TextUtils.isEmpty(jsonValue)) {
            d("Empty/Null json content");
            return;
        }
        try {
            // Only the first character decides the branch: text that starts with whitespace or any
            // other character matches neither branch, and nothing is logged.
            if (jsonValue.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(jsonValue);
                String message = jsonObject.toString(JSON_INDENT);
                d(message);
                return;
            }
            if (jsonValue.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(jsonValue);
                String message = jsonArray.toString(JSON_INDENT);
                d(message);
            }
        } catch (JSONException e) {
            // On a parse failure it logs, at error level, the cause's message if there is one,
            // otherwise the exception's own message, followed by the raw text.
            e((e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) + "\n" + jsonValue);
        } catch (Exception e) {
            e((e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) + "\n" + jsonValue);
        }
    }

    /**
     * Same as json(String), but the pretty-printed text goes through printLog at the given Log
     * priority.
     */
    public void json(String jsonValue, int type) {
        if (TextUtils.isEmpty(jsonValue)) {
            d("Empty/Null json content");
            return;
        }
        try {
            if (jsonValue.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(jsonValue);
                String message = jsonObject.toString(JSON_INDENT);
                printLog(type, message);
                return;
            }
            if (jsonValue.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(jsonValue);
                String message = jsonArray.toString(JSON_INDENT);
                printLog(type, message);
            }
        } catch (JSONException e) {
            e((e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) + "\n" + jsonValue);
        } catch (Exception e) {
            e((e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) + "\n" + jsonValue);
        }
    }

    /**
     * Only DEBUG, INFO, WARN and ERROR produce output. VERBOSE or any other value drops the
     * message without a trace, unlike getLogLevelStr, which maps unknown values to "D".
     */
    private void printLog(int type, String message) {
        switch (type) {
            case Log.DEBUG:
                d(message);
                break;
            case Log.INFO:
                i(message);
                break;
            case Log.WARN:
                w(message);
                break;
            case Log.ERROR:
                e(message);
                break;
            default:
                break;
        }
    }

    /**
     * This tag parameter hides the static tag. It becomes a text prefix separated by two spaces,
     * and logcat still uses the static tag. The generic Exception branch leaves the prefix out.
     */
    public void json(String tag, String jsonValue) {
        if (TextUtils.isEmpty(jsonValue)) {
            d("Empty/Null json content");
            return;
        }
        try {
            if (jsonValue.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(jsonValue);
                String message = jsonObject.toString(JSON_INDENT);
                d(tag + "  " + message);
                return;
            }
            if (jsonValue.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(jsonValue);
                String message = jsonArray.toString(JSON_INDENT);
                d(tag + "  " + message);
            }
        } catch (JSONException e) {
            e((e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) + "\n" + tag + "  " + jsonValue);
        } catch (Exception e) {
            e((e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) + "\n" + jsonValue);
        }
    }
    public static final int logLevel = 2;
}
