/*
 * Stores settings in one private preferences file, choosing the typed putter and getter from the
 * runtime type of the value or default. All the named helpers end in put or get, so a value saved
 * one way can be read another way as long as the types match.
 */
package app.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value settings, kept in one SharedPreferences file; a value is read back in the type of the
 * default it is asked with.
 */
public class SharedPrefs {

  public static final String FILE_NAME = "share_data";

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
  }

  /**
   * A null value removes the key. A type other than the five handled is stored as its toString
   * text, so a Double 1.5 becomes the String "1.5".
   */
  public static void put(Context context, String key, Object value) {
    SharedPreferences.Editor editor = prefs(context).edit();
    if (value instanceof String) {
      editor.putString(key, (String) value);
    } else if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Float) {
      editor.putFloat(key, (Float) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long) value);
    } else if (value == null) {
      editor.remove(key);
    } else {
      editor.putString(key, value.toString());
    }
    // apply writes to disk in the background and returns at once; the in-memory value is visible
    // to the next read straight away.
    editor.apply();
  }

  /**
   * The default must have the stored value's type, or the platform getter throws
   * ClassCastException. A null or other-typed default returns the raw stored object, or null when
   * the key is absent.
   */
  public static Object get(Context context, String key, Object defaultValue) {
    SharedPreferences sp = prefs(context);
    if (defaultValue instanceof String) {
      return sp.getString(key, (String) defaultValue);
    } else if (defaultValue instanceof Integer) {
      return sp.getInt(key, (Integer) defaultValue);
    } else if (defaultValue instanceof Boolean) {
      return sp.getBoolean(key, (Boolean) defaultValue);
    } else if (defaultValue instanceof Float) {
      return sp.getFloat(key, (Float) defaultValue);
    } else if (defaultValue instanceof Long) {
      return sp.getLong(key, (Long) defaultValue);
    }
    return sp.getAll().get(key);
  }

  public static void putString(Context context, String key, String value) {
    put(context, key, value);
  }

  public static void putInt(Context context, String key, int value) {
    put(context, key, value);
  }

  public static void putValue(Context context, String key, Object value) {
    put(context, key, value);
  }

  public static String getString(Context context, String key, String defaultValue) {
    return prefs(context).getString(key, defaultValue);
  }

  public static Object getValue(Context context, String key, Object defaultValue) {
    return get(context, key, defaultValue);
  }

  public static void save(Context context, String key, String value) {
    put(context, key, value);
  }

  /** Remembers which version of a Weex plug-in is unzipped; read back with getString(context, pluginType, "0"). */
  public static void savePluginVersion(Context context, String pluginType, String versionIdentify) {
    put(context, pluginType, versionIdentify);
  }
}
