/*
 * Holds an ordered list of filters and removes from a list every item that any filter accepts,
 * where accepting means the item is to be dropped.
 */
package com.zenlavex.homemate.filter;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 过滤链.
 */
public class FilterChain<T> {
    public List<Filter<T>> filters;

    public FilterChain<T> addFilter(Filter<T> filter) {
        if (filters == null) {
            filters = new ArrayList<>();
        }
        if (filter != null) {
            filters.add(filter);
        }
        return this;
    }

    /**
     * 根据一系列过滤规则，最终得到要过滤掉的项，从List中移除.
     */
    public void removeFiltered(List<T> list) {
        // A null or empty list returns at once; with no filters added, every item is kept.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        Iterator<T> iterator = list.iterator();
        while (iterator.hasNext()) {
            T t = iterator.next();
            if (!CollectionUtils.isEmpty(filters)) {
                boolean accept = false;
                try {
                    // Filters run in insertion order and stop at the first true; null filters are
                    // skipped. If a filter throws, the exception is logged, and since accept can
                    // only be false at that point, the item stays.
                    for (Filter<T> filter : filters) {
                        if (filter != null) {
                            accept = filter.accept(t);
                        }
                        if (accept) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    MyLogger.hlog().e(e);
                }

                if (accept) {
                    MyLogger.hlog().v("过滤不显示:" + t);
                    iterator.remove();
                }
            }
        }
    }
}
