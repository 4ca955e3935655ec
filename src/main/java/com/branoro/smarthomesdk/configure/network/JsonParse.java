/*
 * Maps JSON onto plain objects by reflection and flattens objects into Android Bundles. Object
 * parsing walks the class's own declared fields and matches each one to the JSON key of the same
 * name. It recurses into nested objects and, through the array overload, into arrays of objects.
 * Non-static inner classes get an outer instance: the enclosing object currently being filled when
 * its class matches, otherwise a newly built one.
 */
package com.branoro.smarthomesdk.configure.network;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.smart.core.util.log.Logger2;

public class JsonParse {
	public static final String TAG = "JsonParse";

	public static <T> T parse(JSONObject result, Class<T> resultClass, T obj) throws Exception {
		T t;
		// A '$' in the name marks a nested class; only non-static ones need an outer instance
		// passed to their constructor.
		int innerIndex = resultClass.getName().lastIndexOf("$");
		if (innerIndex != -1 && !Modifier.isStatic(resultClass.getModifiers())) {
			// 内部类：构造时需要外部类实例
			Constructor<?> constructor = resultClass.getDeclaredConstructors()[0];
			constructor.setAccessible(true);
			String outerClassName = resultClass.getName().substring(0, innerIndex);
			Object outerInstance;
			// During recursion obj is the parent being filled (see the calls below that pass t),
			// so an inner-class field gets its real enclosing object. Otherwise a fresh outer
			// object is built with its no-argument constructor.
			if (obj != null && obj.getClass().getName().equals(outerClassName)) {
				outerInstance = obj;
			} else {
				outerInstance = Class.forName(outerClassName).newInstance();
			}
			t = (T) constructor.newInstance(outerInstance);
		} else {
			t = resultClass.newInstance();
		}
		// Only fields declared on this class are filled, not inherited ones. A missing key or a
		// JSON null leaves the field at its constructed value.
		Field[] fields = resultClass.getDeclaredFields();
		for (Field field : fields) {
			String name = field.getName();
			Class classType = field.getType();
			Class extType = null;
			Type tempType = field.getGenericType();
			if (tempType instanceof ParameterizedType){
				Type[] extTypes = ((ParameterizedType) tempType).getActualTypeArguments();
				// An element type is recorded only when there is exactly one type argument; for
				// example, List<Device> gives Device, which is used when the value is an array.
				if (extTypes != null && extTypes.length == 1) {
					extType = (Class) extTypes[0];
				}
			}
			if (result.has(name) && !result.isNull(name)) {
				// Values are handled as text, so {"count":5} and {"count":"5"} both give "5" and
				// become int 5. A value such as 3.5 for an int field throws NumberFormatException
				// out of parse.
				String value = result.get(name).toString();
				Object val = null;
				if (value.startsWith("{")) {
					// The object under construction is passed along so that a nested inner-class
					// field can use it as its outer instance.
					val = parse(result.getJSONObject(name), classType, t);
				} else if (value.startsWith("[")) {
					val = parse(result.getJSONArray(name), extType, t);
				} else if (classType == String.class) {

					val = value;
				} else if (classType == int.class || classType == Integer.class) {

					val = Integer.parseInt(value);
				} else if (classType == float.class || classType == Float.class) {

					val = Float.parseFloat(value);
				} else if (classType == double.class || classType == Double.class) {
					val = Double.parseDouble(value);
				} else if (classType == boolean.class || classType == Boolean.class) {

					// Any text other than true, ignoring case, becomes false.
					val = Boolean.parseBoolean(value);
				} else if (classType == long.class || classType == Long.class) {
					val = Long.parseLong(value);
				} else if (classType == BigDecimal.class) {
					val = new BigDecimal(value);
				} else if (classType == BigInteger.class) {
					val = new BigInteger(value);
				} else {
					// Unmatched types are only logged, and the field keeps its current value.
					Logger2.getLogger(TAG).log("no support classType : " + classType);
				}
				if (val != null) {
					field.setAccessible(true);
					field.set(t, val);
				}
			}
		}
		return t;
	}

	public static <T> List<T> parse(JSONArray result, Class<T> resultClass, T obj) throws Exception {
		// A null or empty array gives null, not an empty list. Every element must be a JSON
		// object, or getJSONObject throws.
		if (result != null && result.length() > 0) {
			List<T> list = new ArrayList<T>();

			for (int i = 0; i < result.length(); i++) {
				T t = parse(result.getJSONObject(i), resultClass, obj);
				if (t != null) {
					list.add(t);
				}
			}

			return list;
		}
		return null;
	}

	/**
	 * Copies each declared field into a Bundle keyed by the field name; null input gives a null
	 * Bundle.
	 */
	public static <T> Bundle getBundleFromObj(T t) {
		Bundle data = null;
		try {
			if (t != null) {
				data = new Bundle();
				Field[] fields = t.getClass().getDeclaredFields();
				for (Field field : fields) {
					// Static fields are copied too, since field.get ignores the instance for them.
					field.setAccessible(true);
					String name = field.getName();
					Object val = field.get(t);

					// Order matters: String and the boxed types are also Serializable, so they
					// must be tested before the Serializable branch to be stored as typed entries.
					if (val instanceof String) {
						data.putString(name, val.toString());
					} else if (val instanceof Integer) {
						data.putInt(name, Integer.parseInt(val.toString()));
					} else if (val instanceof Float) {
						data.putFloat(name, Float.parseFloat(val.toString()));
					} else if (val instanceof Double) {
						data.putDouble(name, Double.parseDouble(val.toString()));
					} else if (val instanceof Boolean) {
						data.putBoolean(name, Boolean.parseBoolean(val.toString()));
					} else if (val instanceof Long) {
						data.putLong(name, Long.parseLong(val.toString()));
					} else if (val instanceof Serializable) {
						data.putSerializable(name, (Serializable) val);
					} else if (val instanceof Parcelable) {
						data.putParcelable(name, (Parcelable) val);
					} else {
						// Null field values fail every instanceof test and end up here, so they
						// are logged and skipped.
						Logger2.getLogger(TAG).log("no support classType : " + val);
					}

				}
			}
		} catch (IllegalAccessException e) {
			// An access failure is only printed, and the partly filled Bundle is still returned.
			e.printStackTrace();
		}
		return data;
	}

}
