/*
 * Holds a feedback prompt title and its option list, plus a fixed fallback list and value-based
 * equality over both fields.
 */
package com.sdk.orion.bean;

import java.util.ArrayList;
import java.util.List;

public class FeedBackBean {

    public String title;
    public List<FeedBackOptionBean> options;

    /**
     * Builds a new list on each call, ignoring title and options, with four entries in this order:
     * ids 1, 2, 52 and 51, each paired with its fixed label.
     */
    public List<FeedBackOptionBean> getDefaultData() {
        List<FeedBackOptionBean> defaultOption = new ArrayList<>(4);
        defaultOption.add(new FeedBackOptionBean(1, "歌曲错了"));
        defaultOption.add(new FeedBackOptionBean(2, "版本错了"));
        defaultOption.add(new FeedBackOptionBean(52, "音质不好"));
        defaultOption.add(new FeedBackOptionBean(51, "就是不喜欢"));
        return defaultOption;
    }

    public List<FeedBackOptionBean> getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }

    public void setOptions(List<FeedBackOptionBean> options) {
        this.options = options;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so a subclass instance never equals a FeedBackBean.
        if (obj == null || FeedBackBean.class != obj.getClass()) {
            return false;
        }

        FeedBackBean feedBackBean = (FeedBackBean) obj;
        if (title != null ? !title.equals(feedBackBean.title) : feedBackBean.title != null) {
            return false;
        }
        if (options != null) {
            // List equality compares options element by element through FeedBackOptionBean.equals,
            // so order matters.
            return options.equals(feedBackBean.options);
        } else {
            return feedBackBean.options == null;
        }
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields equals compares, so equal beans get equal hashes; with both
        // fields null the result is 0.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (options != null ? options.hashCode() : 0);
        return result;
    }
}
