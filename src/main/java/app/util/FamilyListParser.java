package app.util;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Turns the cloud's JSON answers into the plain maps and lists the presenters and screens work with
 * (objects become HashMap&lt;String, Object&gt;, arrays ArrayList, JSON null null), and back.
 */
public class FamilyListParser {

  private static final Gson GSON = new Gson();

  /** A JSON object gives a HashMap, a JSON array a List of them; empty or broken text gives null. */
  @SuppressWarnings("unchecked")
  public static <T> T parse(String json) {
    if (json == null) {
      return null;
    }
    String text = json.trim();
    try {
      if (text.startsWith("[")) {
        return (T) toList(new JSONArray(text));
      }
      if (text.startsWith("{")) {
        return (T) toMap(new JSONObject(text));
      }
    } catch (JSONException e) {
      return null;
    }
    return null;
  }

  public static HashMap<String, Object> parseMap(String json) {
    Object value = parse(json);
    return value instanceof HashMap ? (HashMap<String, Object>) value : new HashMap<>();
  }

  public static HashMap<String, Object> parseToMap(String json) {
    return parseMap(json);
  }

  public static HashMap<String, Object> parseDeviceInfo(String json) {
    return parseMap(json);
  }

  /** The weather answer carries the current conditions under "now"; without it the whole answer is used. */
  public static HashMap<String, Object> parseWeather(String json) {
    HashMap<String, Object> map = parseMap(json);
    HashMap<String, Object> now = app.device.status.MapUtils.getMap("now", map);
    return now != null ? now : map;
  }

  public static List<HashMap<String, Object>> parseList(String json) {
    Object value = parse(json);
    return value instanceof List ? (List<HashMap<String, Object>>) value : new ArrayList<HashMap<String, Object>>();
  }

  public static List<HashMap<String, Object>> parseHouseList(String json) {
    return parseList(json);
  }

  public static List<HashMap<String, Object>> parseFamilyList(String json) {
    return parseList(json);
  }

  public static String toJson(Object object) {
    return GSON.toJson(object);
  }

  public static String toJsonString(Object object) {
    return GSON.toJson(object);
  }

  public static <T> T fromJson(String json, Class<T> cls) {
    return GSON.fromJson(json, cls);
  }

  static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
    HashMap<String, Object> map = new HashMap<>();
    Iterator<String> keys = object.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      Object value = toValue(object.get(key));
      // An object under a key is a fastjson JSONObject (over the same map), as the screens cast a device's "status".
      map.put(key, value instanceof HashMap ? new com.alibaba.fastjson.JSONObject((HashMap<String, Object>) value) : value);
    }
    return map;
  }

  static List<Object> toList(JSONArray array) throws JSONException {
    List<Object> list = new ArrayList<>();
    for (int i = 0; i < array.length(); i++) {
      list.add(toValue(array.get(i)));
    }
    return list;
  }

  private static Object toValue(Object value) throws JSONException {
    if (value instanceof JSONObject) {
      return toMap((JSONObject) value);
    }
    if (value instanceof JSONArray) {
      return toList((JSONArray) value);
    }
    return value == JSONObject.NULL ? null : value;
  }
}
