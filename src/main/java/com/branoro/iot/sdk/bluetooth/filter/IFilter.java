package com.branoro.iot.sdk.bluetooth.filter;

/**
 * 过滤器
 * @param <T>
 */
public interface IFilter<T> {
    /**
     * Returns true to keep the given item, false to drop it.
     */
    boolean filter(T filterInfo);
}
