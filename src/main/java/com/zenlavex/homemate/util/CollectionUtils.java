/*
 * Null-safe emptiness tests for char sequences, collections, arrays and maps, plus a deep list
 * copy and an array formatter. Each isNotEmpty is the negation of the matching isEmpty, and every
 * isEmpty treats null as empty.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Collection、CharSequence、Array、Map等操作的工具类.
 * 
 * 
 */
public class CollectionUtils {

	/**
	 * Object是否为空、null或者空字符串
	 * 
	 * @return true表示为空
	 */
	public static boolean isEmpty(CharSequence cs) {
		// Only the length counts, so a string of spaces is not empty.
		return isNull(cs) || cs.length() == 0;
	}

	/**
	 * List、Set、Queue是否为空、null
	 * 
	 * @return true表示为空
	 */
	public static boolean isEmpty(Collection<?> collection) {
		return isNull(collection) || collection.isEmpty();
	}

	/**
	 * 数组是否为空、null
	 * 
	 * @return true表示为空
	 */
	public static boolean isEmpty(Object[] array) {
		return isNull(array) || array.length == 0;
	}

	/**
	 * Map是否为空
	 */
	public static boolean isEmpty(Map<?, ?> map) {
		return isNull(map) || map.isEmpty();
	}

	/**
	 * Object是否为null
	 * 
	 * @return true表示为空
	 */
	public static boolean isNull(Object arg) {
		return arg == null;
	}

	/**
	 * List、Set、Queue是否非空、非null
	 */
	public static boolean isNotEmpty(Collection<?> collection) {
		return !isEmpty(collection);
	}

	/**
	 * Map是否非空、非null
	 */
	public static boolean isNotEmpty(Map<?, ?> map) {
		return !isEmpty(map);
	}

	/**
	 * 数组是否非空、非null
	 */
	public static boolean isNotEmpty(Object[] array) {
		return !isEmpty(array);
	}
	
	public static <T> List<T> clone(List<T> list) {
		// Null or empty input gives a new empty list, never null.
		if (isEmpty(list)) {
			return new ArrayList<T>(1);
		}
		try {
			// Makes a deep copy by writing the list to bytes with Java serialization and reading
			// it back, so the list and every element must be Serializable. If not, the exception
			// is logged and an empty list is returned, just as for empty input.
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			ObjectOutputStream byteObj = new ObjectOutputStream(byteOut);
			byteObj.writeObject(list);
			ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
			ObjectInputStream byteInObj = new ObjectInputStream(byteIn);
			@SuppressWarnings("unchecked")
			List<T> newList = (List<T>) byteInObj.readObject();
			return newList;
		} catch (IOException | ClassNotFoundException e) {
			MyLogger.hlog().e(e);
		}
		return new ArrayList<T>();
	}
	
	/**
	 * 转字符串，如[a, b, c]
	 */
	public static String arrayToString(String[] array) {
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		if (array != null && array.length > 0) {
			boolean isFirst = true;
			// Null elements print as null; for example, {"a", null} gives [a, null].
			for (String str : array) {
				if (!isFirst) {
					sb.append(", ");
				}
				sb.append(str);
				isFirst = false;
			}
		}
		sb.append("]");
		return sb.toString();
	}
}
