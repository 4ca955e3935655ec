/*
 * Holds a list of purchased items: a total count plus ListBean entries, each describing one item
 * with ids, display type, link, image, source, summary, title and update details. Getters for the
 * list and for strings replace null with an empty value, so display code can read fields without
 * null checks.
 */
package com.sdk.orion.bean;

import java.util.ArrayList;
import java.util.List;

public class MyPurchasedBean {

    /**
     * Set on its own, so it need not equal getList().size().
     */
    public int total;
    public List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * When list is null a new empty ArrayList is returned on every call, so items added to that
     * result are not kept; use setList to store a list.
     */
    public List<ListBean> getList() {
        return list==null?new ArrayList<MyPurchasedBean.ListBean>():list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        public int content_id;
        public int display_type;
        public String link_url;
        public String newest;
        public String pic;
        public String source;
        public String summary;
        public String title;
        public String update_intro;
        public int update_num;

        public int getContent_id() {
            return content_id;
        }

        public void setContent_id(int content_id) {
        }

        public int getDisplay_type() {
            return display_type;
        }

        public void setDisplay_type(int display_type) {
        }

        /**
         * Each String getter in ListBean keeps this rule: a null field yields "", any other value
         * is returned as is.
         */
        public String getLink_url() {
            return link_url==null?"":link_url;
        }

        public void setLink_url(String link_url) {
        }

        public String getNewest() {
            return newest==null?"":newest;
        }

        public void setNewest(String newest) {
            this.newest = newest;
        }

        public String getPic() {
            return pic==null?"":pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSource() {
            return source==null?"":source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSummary() {
            return summary==null?"":summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getTitle() {
            return title==null?"":title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUpdate_intro() {
            return update_intro==null?"":update_intro;
        }

        public void setUpdate_intro(String update_intro) {
        }

        public int getUpdate_num() {
            return update_num;
        }

        public void setUpdate_num(int update_num) {
        }
    }
}
