package com.zenlavex.homemate.common.lib.parser;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 本类用于实现序列化和反序列化
 */
public abstract class Json {

    /**
     * Shared process-wide instance; set and setDefault replace it for every caller.
     */
    public static Json json;

    public static Json set(Json setJson) {
        json = setJson;
        return json;
    }

    /**
     * Replaces any custom implementation installed through set.
     */
    public static Json setDefault() {
        json = new GsonImpl();
        return json;
    }

    /**
     * Lazily falls back to GsonImpl without locking, so two concurrent first calls may each create
     * an instance.
     */
    public static Json get() {
        if (json == null) {
            json = new GsonImpl();
        }
        return json;
    }

    /**
     * 将对象转成json字符串
     *
     * @param src 需要转成json字符串的java对象
     * @return json字符串
     */
    abstract public String toJson(Object src);

    /**
     * 将json字符串转成java对象
     *
     * @param json json数据
     * @param claxx 转换的java对象的类
     * @return java对象
     */
    abstract public <T> T toObject(String json, Class<T> claxx);

    /**
     * 将json字符串转成java对象
     *
     * @param json json数据
     * @param type 转换的java对象的类的type
     * @return java对象
     */
    abstract public <T> T toObject(String json, Type type);

    /**
     * 将json字符串的字节数组转成java对象
     *
     * @param data json数据的字节数组
     * @param claxx 转换的java对象的类
     * @return java对象
     */
    abstract public <T> T toObject(byte[] data, Class<T> claxx);

    /**
     * 将json字符串转成java对象数组
     *
     * @param json json数据
     * @param claxx 转换的java对象数组的类
     * @return java对象数组
     */
    abstract public <T> T[] toArray(String json, Class<T[]> claxx);

    /**
     * 将json字符串转成java对象列表
     *
     * @param json json数据
     * @param claxx 转换的java对象数组的类
     * @return java对象列表
     */
    abstract public <T> List<T> toList(String json, Class<T[]> claxx);
}
