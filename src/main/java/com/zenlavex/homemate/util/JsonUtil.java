/*
 * Converts a map to a single-quoted JSON-like string, and parses a JSON object whose keys are
 * integers into a map of ints to strings.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	/**
	 * Null or empty maps give null. Keys and values are written with single quotes and no
	 * escaping, in iteration order; for example, {a=1} gives "{'a':'1'}".
	 */
	public static String hashMapToJson(HashMap map) {
		if (map == null || map.size() <= 0) {
			return null;
		}
		String string = "{";
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			string += "'" + e.getKey() + "':";
			string += "'" + e.getValue() + "',";
		}
		// This drops the final comma before the brace is appended.
		string = string.substring(0, string.lastIndexOf(","));
		string += "}";
		return string;
	}


	/**
	 * key值是整数
	 * @param jsonString
	 * @return
	 */
	public static HashMap<Integer, String> parseJSON2Map(String jsonString){
		if (jsonString == null) {
			return null;
		}
		HashMap<Integer, String> map = new HashMap<>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			//遍历jsonObject
			Iterator<String> it = jsonObj.keys();
			while (it.hasNext()) {
				// A key that is not an integer throws NumberFormatException, and a non-string
				// value throws ClassCastException; neither is caught here. For example, {"1":"on"}
				// gives {1="on"}.
				Integer key = Integer.parseInt(it.next());
				String value = (String) jsonObj.get(key+"");
				map.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
            MyLogger.commLog().e(e);
			return null;
		}
		return map;
	}
}
