/*
 * Maps JSON to beans and back through reflection over public fields, and adds small string, file
 * and MD5 helpers. fromJson and toJson both pick a branch by the suffix of a field's type name and
 * call themselves for nested objects and list items. The helpers share only the lazily created
 * random generator and otherwise keep no state.
 */
package com.lorreno.opensdk.api.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkUtils {

    /**
     * Builds a new instance of clazz and fills each public field from the key of the same name in
     * object, using the opt getters, so missing keys give their defaults (0, false, NaN or an
     * empty string).
     */
    public static <T> T fromJson(JSONObject object, Class<T> clazz) {
        T bean = null;
        try {
            // clazz needs an accessible no-argument constructor; if this fails, the catch below
            // returns null.
            bean = clazz.newInstance();
            Field[] fields = clazz.getFields();
            for (Field field : fields) {
                String fieldType = field.getType().getName();
                // Matching is by case-sensitive suffix of the type name, so "java.lang.String"
                // matches "String", while a boxed "java.lang.Integer" field ends in "Integer", not
                // "int", and falls through to the nested-object branch.
                if (fieldType.endsWith("int")) {
                    field.set(bean, object.optInt(field.getName()));
                }
                else if (fieldType.endsWith("long")) {
                    field.set(bean, object.optLong(field.getName()));
                }
                else if (fieldType.endsWith("double")) {
                    field.set(bean, object.optDouble(field.getName()));
                } else if (fieldType.endsWith("boolean")) {
                    field.set(bean, object.optBoolean(field.getName()));
                } else if (fieldType.endsWith("String")) {
                    field.set(bean, object.optString(field.getName()));

                    // List
                } else if (fieldType.endsWith("List")) {
                    JSONArray array = object.optJSONArray(field.getName());
                    if (array != null) {
                        // The field must be declared with a type argument such as List<Long>; the
                        // first argument picks how each array item is read.
                        Class<?> genericClazz = (Class<?>)((ParameterizedType)field.getGenericType()).getActualTypeArguments()[0];
                        String genericTypeName = genericClazz.getName();
                        // Items are appended to the list that the new instance already holds, so
                        // such fields must be initialized in their declaration or constructor, and
                        // any items already there are kept.
                        List list = (List)field.get(bean);
                        if (genericTypeName.endsWith("Integer")) {
                            for (int i=0; i<array.length(); i++) {
                                list.add(array.optInt(i));
                            }
                        } else if (genericTypeName.endsWith("Long")) {
                            for (int i=0; i<array.length(); i++) {
                                list.add(array.optLong(i));
                            }
                        } else if (genericTypeName.endsWith("Double")) {
                            for (int i=0; i<array.length(); i++) {
                                list.add(array.optDouble(i));
                            }
                        } else if (genericTypeName.endsWith("Boolean")) {
                            for (int i=0; i<array.length(); i++) {
                                list.add(array.optBoolean(i));
                            }
                        } else if (genericTypeName.endsWith("String")) {
                            for (int i=0; i<array.length(); i++) {
                                list.add(array.optString(i));
                            }
                        } else {
                            // Any other element type is treated as a bean, so each array element
                            // is parsed by a recursive call into genericClazz.
                            for (int i=0; i<array.length(); i++) {
                                list.add(SdkUtils.fromJson(array.optJSONObject(i), genericClazz));
                            }
                        }
                    }
                } else {
                    // A nested bean field is set to null when the key is absent or its value is
                    // not a JSON object.
                    JSONObject jsonObject = object.optJSONObject(field.getName());
                    if (jsonObject == null) {
                        field.set(bean, null);
                    } else {
                        field.set(bean, SdkUtils.fromJson(object.optJSONObject(field.getName()), field.getType()));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop early, and the bean is returned holding only the fields
            // set so far.
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * Writes a JSON object by hand from the public fields of object, in the order getFields
     * returns them. For example, public int a = 1 and public String b = "x" give {"a":1,"b":"x"}.
     */
    public static String toJson(Object object) {
        StringBuilder ret = new StringBuilder();
        ret.append("{");

        try {
            Field[] fields = object.getClass().getFields();
            for (Field field : fields) {
                String fieldType = field.getType().getName();
                if (fieldType.endsWith("int")
                        || fieldType.endsWith("long")
                        || fieldType.endsWith("double")
                        || fieldType.endsWith("boolean")) {
                    // Primitive values are written through their string form, unquoted.
                    ret.append("\"").append(field.getName()).append("\":").append(field.get(object));
                } else if (fieldType.endsWith("String")) {
                    // JSONObject.quote adds surrounding quotes and escapes special characters.
                    ret.append("\"").append(field.getName()).append("\":").append(JSONObject.quote((String)field.get(object)));
                } else if (fieldType.endsWith("List")) {
                    ret.append("\"").append(field.getName()).append("\":[");
                    List list = (List)field.get(object);
                    if (list.size() != 0) {
                        // The type of the first item decides how every item in the list is
                        // written.
                        String listItemType = list.get(0).getClass().getName();
                        if (listItemType.endsWith("Integer")
                                || listItemType.endsWith("Long")
                                || listItemType.endsWith("Double")
                                || listItemType.endsWith("Boolean")) {
                            for (Object item : list) {
                                ret.append(item).append(",");
                            }
                        } else if (listItemType.endsWith("String")) {
                            for (String item : (List<String>)list) {
                                ret.append(JSONObject.quote(item)).append(",");
                            }
                        } else {
                            for (Object item : list) {
                                ret.append(SdkUtils.toJson(item)).append(",");
                            }
                        }

                        // Drops the comma after the last list item.
                        ret.replace(ret.length() - 1, ret.length(), "");
                    }
                    ret.append("],");
                    // The branch has already written "]," itself, so continue skips the comma
                    // added below.
                    continue;
                } else {
                    Object value = field.get(object);
                    ret.append("\"").append(field.getName()).append("\":").append(value == null ? "null" : SdkUtils.toJson(value));
                }

                ret.append(",");
            }

            // Removes the comma after the last field before the closing brace is added.
            ret.replace(ret.length() - 1, ret.length(), "");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        ret.append("}");

        return ret.toString();
    }

    /**
     * random seed
     */
    public static Random random = null;

    /**
     * alphanumeric
     */
    public static final String alphanumeric = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";

    /**
     * generate a random string in length
     *
     * @param length
     *            the given length
     * @return a random string
     */
    public static String randomString(int length) {
        // The generator is created on first use and then reused. The field is public, so a caller
        // can set its own Random first.
        if (random == null) {
            random = new SecureRandom();
        }
        String ret = "";
        for (int index = 0; index < length; index++) {
            // Each step picks one of the 62 characters of alphanumeric; a length of zero or less
            // returns "".
            ret += alphanumeric.charAt(random.nextInt(alphanumeric.length()));
        }
        return ret;
    }

    /**
     * 读取文本文件
     *
     * @param file 文件
     *
     * @return 文件内容
     */
    public static String readFile(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length = -1;

            while ((length = fis.read(buffer)) != -1) {
                // Bytes are collected first and decoded once with the platform charset, so
                // multi-byte characters stay whole.
                bos.write(buffer, 0, length);
            }

            // Decodes with the platform default charset. Any read or open failure returns null
            // instead of throwing.
            return bos.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();

            return null;
        } catch (IOException e) {
            e.printStackTrace();

            return null;
        } finally {
            // The stream is closed on every path, including after a failure.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String readFile(String strFilePath) {
        return SdkUtils.readFile(new File(strFilePath));
    }

    /**
     * 写入文件<br>
     *
     * @param strFilePath 文件路径
     * @param strContent 内容
     *
     * @return 是否成功
     */
    public static boolean writeFile(String strFilePath, final String strContent) {
        // FileOutputStream without an append flag replaces any existing content.
        File file = new File(strFilePath);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Encodes with the platform default charset. A null strContent throws
            // NullPointerException, which the IOException catch does not handle.
            fos.write(strContent.getBytes());
            fos.flush();

            return true;
        } catch (IOException e) {
            e.printStackTrace();

            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 首字母大写
     *
     * @param str
     *            字符串
     * @return 首字母大写
     */
    public static String capitalize(String str) {
        // An empty string throws StringIndexOutOfBoundsException. Case mapping follows the default
        // locale.
        return str.substring(0, 1).toUpperCase(Locale.getDefault()) + str.substring(1);
    }

    /**
     * 首字母小写
     *
     * @param str
     *            字符串
     * @return 首字母小写
     */
    public static String decapitalize(String str) {
        return str.substring(0, 1).toLowerCase(Locale.getDefault()) + str.substring(1);
    }

    /**
     * 重复串<br>
     * SdkUtils.repeat("ab", 2) = abab<br>
     *
     * @param str
     *            原始串
     * @param repeat
     *            重复次数
     * @return 重复后的串
     */
    public static String repeat(String str, int repeat) {
        // A repeat count of zero or less returns "".
        String ret = "";
        for (int index = 0; index < repeat; index++) {
            ret += str;
        }
        return ret;
    }

    /**
     * 获取两个标签之间的内容
     */
    public static String substringBetween(String str, String open, String close) {
        // Takes the first open and then the first close after it; for example ("a[b]c[d]", "[",
        // "]") returns "b". Returns null if either marker is missing.
        int start = str.indexOf(open);
        if (start < 0) {
            return null;
        }

        start += open.length();
        int end = str.indexOf(close, start);
        if (end < 0) {
            return null;
        }

        return str.substring(start, end);
    }

    /**
     * 获取两个标签之间的内容
     */
    public static String substringBetweenLast(String str, String open, String close) {
        // Searches from the end: the last close, then the last open at or before it; for example
        // ("a[b]c[d]", "[", "]") returns "d".
        int end = str.lastIndexOf(close);
        if (end < 0) {
            return null;
        }

        int start = str.lastIndexOf(open, end);
        if (start < 0) {
            return null;
        }

        start += open.length();
        return str.substring(start, end);
    }

    /**
     * 计算 md5
     *
     * @param strPlain 原文
     *
     * @return 十六进制摘要字符串
     */
    public static String md5(String strPlain) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The string is encoded with the platform default charset before hashing.
            byte[] bytes = md.digest(strPlain.getBytes());
            // Each of the 16 digest bytes becomes two hex digits, giving 32 lowercase characters.
            StringBuilder sb = new StringBuilder(2 * bytes.length);
            for (byte b : bytes) {
                int i = b & 0xFF;
                // Integer.toHexString drops leading zeros, so 0x0A would give "a" without this
                // padding; with it, the result is "0a".
                if (i < 0x10) {
                    sb.append("0");
                }

                sb.append(Integer.toHexString(i));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

            return null;
        }
    }
}
