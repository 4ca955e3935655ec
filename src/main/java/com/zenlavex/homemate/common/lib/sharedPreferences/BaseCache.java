/*
 * Stores and reads small values in Android SharedPreferences through static methods that share one
 * Context, which setContext must set before any call. Every method that opens a file first checks
 * that Context and, when it is null, returns a fallback instead of touching storage. Most
 * single-key methods use the fixed default file, while overloads taking preferenceName address any
 * other file by name. Writes go through an Editor and finish with commit, which writes at once and
 * reports success; the prefix removal is the one exception and uses apply. The getKey and
 * getCommonKey helpers only build key strings and never touch storage.
 */
package com.zenlavex.homemate.common.lib.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * <p> 说明：SharedPreferences缓存存储工具类</p>
 */
public class BaseCache {

    /**
     * Shared by all methods. While it is null, puts return false, removals do nothing and getters
     * return their fallbacks.
     */
    public static Context context;
    /**
     * Default file name used whenever no preferenceName is passed; the text is used verbatim as
     * the file name.
     */
    public static final String PREFERENCE_NAME = "Constant.SPF_NAME";
    /**
     * Prefix that getCommonKey and the one-argument getKey put in front of a key, e.g. "7" becomes
     * "HOMEMATE_CACHE_7".
     */
    public static final String KEY_HEAD = "HOMEMATE_CACHE_";

    /**
     * Replaces the context for all later calls, since the field is static and shared.
     */
    public static void setContext(Context context) {
        BaseCache.context = context;
    }

    /**
     * 向SF文件内写入对应的键值对的数据
     *
     * @param key   里面具体取回内容的key值
     * @param value 添加到SF文件中的value值
     */
    public static boolean putString(String key, String value) {
        if (context == null) {
            return false;
        }
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // A null value removes the key, because the Editor treats putString(key, null) like
        // remove(key).
        editor.putString(key, value);
        // commit writes synchronously and returns true only when the change reached storage; false
        // also comes back when context is null.
        return editor.commit();
    }

    /**
     * 向SF文件内写入对应的键值对的数据
     *
     * @param key   里面具体取回内容的key值
     * @param value 添加到SF文件中的value值
     */
    public static boolean putString(String preferenceName, String key, String value) {
        if (context == null) {
            return false;
        }
        // Same write as the two-argument form, but into the file named preferenceName, which is
        // created when its first change is committed.
        SharedPreferences settings = context.getSharedPreferences(preferenceName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * 从SF文件中获取对应键的String类型的内容
     *
     * @param key     里面具体取回内容的key值
     * @param dfValue 在获取失败后提供一个默认的返回值
     * @return 返回String类型的key对应的内容
     */
    public static String getString(String preferenceName, String key, String dfValue) {

        if (context == null) {
            // Without a context this returns null, not dfValue, unlike getString(key, dfValue).
            return null;
        }
        SharedPreferences settings = context.getSharedPreferences(preferenceName,
                Context.MODE_PRIVATE);
        // dfValue comes back when the key is missing. A key holding a non-String value makes
        // getString throw ClassCastException, which is not caught here.
        return settings.getString(key, dfValue);
    }


    /*
     * 删除指定的key
     */
    public static void remove(String key) {
        // Removes from the default file.
        remove(PREFERENCE_NAME, key);
    }

    /*
     * 删除指定的key
     */
    public static void remove(String preferenceName, String key) {
        if (null == context) {
            return;
        }
        try {
            SharedPreferences settings = context.getSharedPreferences(preferenceName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.remove(key);
            // Removing an absent key still commits and leaves the file unchanged; failures are
            // logged and swallowed.
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /*
     * 根据包含关键字来获取key - value组合
     */
    public static Map<String, Object> getCacheOnKeyContainHeader(String keyHeader) {
        return getCacheOnKeyContainHeader(PREFERENCE_NAME, keyHeader);
    }

    /*
     * 根据包含关键字来获取key - value组合
     */
    public static Map<String, Object> getCacheOnKeyContainHeader(String preferenceName, String keyHeader) {
        if (null == context) {
            // Null, not an empty map, when no context is set, so callers must handle both.
            return null;
        }
        Map<String, Object> results = new HashMap<String, Object>();
        try {
            SharedPreferences settings = context.getSharedPreferences(preferenceName,
                    Context.MODE_PRIVATE);
            // getAll returns every entry in the file with its stored type, so the result can mix
            // String, Integer, Long, Float, Boolean and string sets.
            Map<String, ?> map = settings.getAll();
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                String spKey = entry.getKey();
                // Matches by prefix, not substring: header "HOMEMATE_CACHE_" picks
                // "HOMEMATE_CACHE_7" but not "X_HOMEMATE_CACHE_7". An empty header matches every
                // non-empty key; a null header throws, which is logged and leaves the result
                // empty.
                if (!TextUtils.isEmpty(spKey) && spKey.startsWith(keyHeader)) {
                    results.put(spKey, entry.getValue());
                }
            }
            MyLogger.kLog().d("本地[" + preferenceName + "]所有key包含[" + keyHeader + "]的缓存有：" + results);
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
        // On an exception the entries collected so far are returned rather than null.
        return results;
    }

    /*
     * 删除指定包含关键字的key
     */
    public static void removeCacheOnKeyHeader(String preferenceName, String keyHeader) {
        if (null == context) {
            return;
        }
        try {
            SharedPreferences settings = context.getSharedPreferences(preferenceName,
                    Context.MODE_PRIVATE);
            // All matching keys are removed through one editor, so they go together when it is
            // applied.
            SharedPreferences.Editor editor = settings.edit();

            Map<String, ?> map = settings.getAll();
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                String spKey = entry.getKey();
                if (!TextUtils.isEmpty(spKey) && spKey.startsWith(keyHeader)) {
                    editor.remove(spKey);
                }
            }
            // apply updates memory at once and writes to disk in the background without reporting
            // success, unlike the commit used elsewhere.
            editor.apply();
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
    }

    /*
     * 删除指定包含关键字的key
     */
    public static void removeCacheOnKeyHeader(String keyHeader) {
        // Prefix removal in the default file.
        removeCacheOnKeyHeader(PREFERENCE_NAME,keyHeader);
    }
    /*
     * 删除指定包含关键字的key
     */
    public static void removeContainKey(String preferenceName, String key) {
        if (null == context) {
            return;
        }
        try {
            SharedPreferences settings = context.getSharedPreferences(preferenceName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();

            Map<String, ?> map = settings.getAll();
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                String spKey = entry.getKey();
                // Substring match, so key "abc" removes "abc", "xabc" and "abcy" alike; an empty
                // key removes every non-empty key.
                if (!TextUtils.isEmpty(spKey) && spKey.contains(key)) {
                    editor.remove(spKey);
                }
            }
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /*
     * 删除指定包含关键字的key
     */
    public static void removeContainKey(String key) {
        removeContainKey(PREFERENCE_NAME, key);
    }

    /**
     * 清除指定标签内的所有内容
     */
    public static void clearAll(String preferenceName) {
        if (null == context) {
            return;
        }
        try {
            SharedPreferences settings = context.getSharedPreferences(preferenceName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Drops every key in the named file, including ones not built with KEY_HEAD.
            editor.clear();
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 从SF文件中获取对应键的String类型的内容
     *
     * @param key 里面具体取回内容的key值
     * @return 返回String类型的key对应的内容, 如果获取失败则返回null
     */
    public static String getString(String key) {
        // With a null default, a missing key and a missing context both give null.
        return getString(key, null);
    }

    /**
     * 从SF文件中获取对应键的String类型的内容
     *
     * @param key     里面具体取回内容的key值
     * @param dfValue 在获取失败后提供一个默认的返回值
     * @return 返回String类型的key对应的内容, 如果获取失败则返回default的值
     */
    public static String getString(String key, String dfValue) {
        if (context == null) {
            // Here dfValue is also the result when no context is set.
            return dfValue;
        }
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(key, dfValue);
    }

    /**
     * 向SF文件内写入对应的键值对的数据
     *
     * @param key   里面具体取回内容的key值
     * @param value 添加到SF文件中的value值
     */
    public static boolean putInt(String key, int value) {
        if (context == null) {
            return false;
        }
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * 从SF文件中获取对应键的int类型的内容
     *
     * @param key 里面具体取回内容的key值
     * @return 返回int类型的key对应的内容, 如果获取失败则返回-1
     */
    public static int getInt(String key) {
        // A stored -1 and a missing key both read back as -1.
        return getInt(key, -1);
    }

    public static int getInt(String key, int defalut) {
        if (context != null) {
            try {
                SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                        Context.MODE_PRIVATE);
                // The default only applies when the key is missing. With no context, or when the
                // stored value is not an int and getInt throws, control falls through and returns
                // -1 whatever default was given.
                int value = settings.getInt(key, defalut);
                return value;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * 写入long
     *
     * @param key
     * @param value
     */
    public static boolean putLong(String key, long value) {
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putLong(key, value);
            return editor.commit();
        }
        return false;
    }

    /**
     * 读取long
     *
     * @param key 里面具体取回内容的key值
     * @return 返回long类型的key对应的内容, 如果不存在则返回-1
     */
    public static long getLong(String key) {
        // A stored -1 and a missing key both read back as -1.
        return getLong(key, -1);
    }

    /**
     * 读取long
     *
     * @param key 里面具体取回内容的key值
     * @return 返回long类型的key对应的内容, 如果不存在则返回default的值
     */
    public static long getLong(String key, long defalut) {
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                    Context.MODE_PRIVATE);
            // No try here, so a key holding a non-long value throws ClassCastException to the
            // caller.
            long value = settings.getLong(key, defalut);
            return value;
        }
        // Without a context this returns 0, not the given default.
        return 0;
    }

    /**
     * 向SF文件内写入对应的键值对的数据
     *
     * @param key   里面具体取回内容的key值
     * @param value 添加到SF文件中的value值
     */
    public static boolean putFloat(String key, float value) {
        if (context == null) {
            return false;
        }
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    /**
     * 从SF文件中获取对应键的Float类型的内容
     *
     * @param key 里面具体取回内容的key值
     * @return 返回Float类型的key对应的内容, 如果不存在则返回-1.0f
     */
    public static float getFloat(String key) {
        return getFloat(key, -1.0f);
    }

    /**
     * 从SF文件中获取对应键的Float类型的内容
     *
     * @param key      里面具体取回内容的key值
     * @param defValue 在获取失败后提供一个默认的返回值
     * @return 返回Float类型的key对应的内容, 如果不存在则返回default的值
     */
    public static float getFloat(String key, float defValue) {
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                    Context.MODE_PRIVATE);
            float value = settings.getFloat(key, defValue);
            return value;
        }
        // Without a context the result is 0f, not defValue.
        return 0f;
    }

    /**
     * 向SF文件内写入对应的键值对的数据
     *
     * @param key   里面具体取回内容的key值
     * @param value 添加到SF文件中的value值
     */
    public static boolean putBoolean(String key, boolean value) {
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(key, value);
            return editor.commit();
        }
        return false;
    }

    /**
     * 从SF文件中获取对应键的Boolean类型的内容
     *
     * @param key 里面具体取回内容的key值
     * @return 返回boolean类型的key对应的内容, 如果获取失败则返回false
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * 从SF文件中获取对应键的boolean类型的内容
     *
     * @param key      里面具体取回内容的key值
     * @param defValue 在获取失败后提供一个默认的返回值
     * @return 返回boolean类型的key对应的内容, 如果不存在则返回default的值
     */
    public static boolean getBoolean(String key, boolean defValue) {
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                    Context.MODE_PRIVATE);
            boolean value = settings.getBoolean(key, defValue);
            return value;
        }
        // Without a context the result is false whatever defValue is.
        return false;
    }

    /**
     * 从SF文件中清除对应的键的内容
     *
     * @param key 里面具体取回内容的key值
     */
    public static void clear(String key) {
        // Same removal as remove(key) but without the try, so an exception from the editor reaches
        // the caller.
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * 获取SharePrefence的Key
     *
     * @param uid   用户Id
     * @param extra 附加字符串
     * @return 用于存储数据的key
     */
    public static String getKey(String uid, String extra) {
        // Plain concatenation with no separator or KEY_HEAD: ("42", "x") gives "42x", and a null
        // part becomes the text "null".
        return uid + extra;
    }

    /**
     * 获取SharePrefence的Key
     *
     * @param extras 附加字符串
     * @return 用于存储数据的key
     */
    public static String getKey(String... extras) {
        // Java prefers the one- and two-argument overloads, so this is reached with zero or three
        // and more arguments; no arguments give an empty string.
        if (extras != null && extras.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (String extra : extras) {
                builder.append(extra);
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * A single argument resolves here rather than to the varargs form, so getKey("7") returns
     * "HOMEMATE_CACHE_7" while getKey("7", "") returns "7".
     */
    public static String getKey(String key) {
        return getCommonKey(key);
    }

    /**
     * The only place KEY_HEAD is applied; the other getKey forms do not add it.
     */
    public static String getCommonKey(String key) {
        return KEY_HEAD + key;
    }
}
