package com.zenlavex.homemate.filter;

/**
 * 一个通用的过滤器.
 */
public interface Filter<T> {

    /**
     * 是否接受该项.
     *
     * @return 如果为true，则表示过滤掉，否则不过滤.
     */
    boolean accept(T t);
}
