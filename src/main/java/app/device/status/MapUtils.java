/*
 * Reads typed values out of parsed JSON maps without throwing for missing keys or wrong types.
 * Nested maps and lists are reached through getMap and getList, which also parse JSON text with
 * FamilyListParser. getNestedString walks a key path built on them.
 */
package app.device.status;

import app.util.FamilyListParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Typed reads from the HashMaps the cloud's JSON is parsed into (see FamilyListParser): a missing key reads
 * as "", 0, false or null (maps and lists).
 */
public class MapUtils {

  public static Object getValue(String key, Map map) {
    return map == null ? null : map.get(key);
  }

  public static String getString(String key, Map map) {
    Object value = getValue(key, map);
    if (value == null) {
      return "";
    }
    // A Double holding a whole number prints without a fraction, so 12.0 reads as "12"; 12.5 stays
    // "12.5".
    if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
      return String.valueOf(((Double) value).longValue());
    }
    return value.toString();
  }

  public static String getStringValue(String key, Map map) {
    return getString(key, map);
  }

  public static int getInt(String key, Map map) {
    Object value = getValue(key, map);
    if (value instanceof Number) {
      // Numbers are truncated, not rounded: 3.9 gives 3, the text "3.9" does too, and text that
      // does not parse gives 0.
      return ((Number) value).intValue();
    }
    if (value instanceof String) {
      try {
        return (int) Double.parseDouble(((String) value).trim());
      } catch (NumberFormatException e) {
        return 0;
      }
    }
    if (value instanceof Boolean) {
      return (Boolean) value ? 1 : 0;
    }
    return 0;
  }

  public static int getIntValue(String key, Map map) {
    return getInt(key, map);
  }

  public static boolean getBoolean(String key, Map map) {
    Object value = getValue(key, map);
    if (value instanceof Boolean) {
      return (Boolean) value;
    }
    if (value instanceof Number) {
      return ((Number) value).intValue() != 0;
    }
    // Text is true only for "true" in any letter case; anything else, including null, is false.
    return value != null && Boolean.parseBoolean(value.toString());
  }

  @SuppressWarnings("unchecked")
  public static HashMap<String, Object> getMap(String key, Map map) {
    Object value = getValue(key, map);
    // A HashMap found here is returned itself, not copied, so changes to it show in the parent
    // map; other Map types are copied.
    if (value instanceof HashMap) {
      return (HashMap<String, Object>) value;
    }
    // A fastjson JSONObject is unwrapped to its inner map when that is a HashMap, again without
    // copying.
    if (value instanceof com.alibaba.fastjson.JSONObject && ((com.alibaba.fastjson.JSONObject) value).getInnerMap() instanceof HashMap) {
      return (HashMap<String, Object>) ((com.alibaba.fastjson.JSONObject) value).getInnerMap();
    }
    if (value instanceof Map) {
      return new HashMap<>((Map<String, Object>) value);
    }
    if (value instanceof String) {
      Object parsed = FamilyListParser.parse((String) value);
      if (parsed instanceof HashMap) {
        return (HashMap<String, Object>) parsed;
      }
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  public static <T> List<T> getList(String key, Map map) {
    Object value = getValue(key, map);
    // The cast checks no element types; a mismatch surfaces only when an element is used.
    if (value instanceof List) {
      return (List<T>) value;
    }
    if (value instanceof String) {
      Object parsed = FamilyListParser.parse((String) value);
      if (parsed instanceof List) {
        return (List<T>) parsed;
      }
    }
    // A missing or unparseable value gives a new empty list, so adding to it stores nothing in the
    // map.
    return new ArrayList<>();
  }

  public static List<HashMap<String, Object>> getMapList(String key, Map map) {
    return getList(key, map);
  }

  /** Reads key from the map reached through the path of nested maps, else from the map itself. */
  public static String getNestedString(Map map, String key, String... path) {
    Map current = map;
    for (String step : path) {
      // Example: path "data", "dev" reads map.data.dev.key. If "dev" is missing or the key is
      // absent there, the key is read from the top-level map instead.
      current = getMap(step, current);
      if (current == null) {
        break;
      }
    }
    if (current != null && current.get(key) != null) {
      return getString(key, current);
    }
    return getString(key, map);
  }

  public static String toJson(Map map) {
    return FamilyListParser.toJson(map);
  }

  public static JSONObject mapToJsonObject(Map map) {
    return new JSONObject(map);
  }

  public static com.alibaba.fastjson.JSONObject mapToFastJson(Map map) {
    return new com.alibaba.fastjson.JSONObject(map);
  }

  public static HashMap<String, Object> jsonToMap(JSONObject json) {
    HashMap<String, Object> map = new HashMap<>();
    if (json == null) {
      return map;
    }
    Iterator<String> keys = json.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      // Values are copied one level deep: nested JSON objects and arrays stay org.json objects,
      // and JSON nulls stay JSONObject.NULL.
      map.put(key, json.opt(key));
    }
    return map;
  }

  public static HashMap<String, Object> toMap(JSONObject json) {
    return jsonToMap(json);
  }
}
