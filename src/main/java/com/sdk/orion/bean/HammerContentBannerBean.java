/*
 * Describes a rotating banner set: a switch_time value shared by the whole set and a list of
 * ContentBannerBean items, each with a picture, title, link and per-platform version strings. All
 * accessors pass fields through without checks.
 */
package com.sdk.orion.bean;

import java.util.List;

public class HammerContentBannerBean {

    /**
     * Reads 0 when never set, and this class applies no lower bound to it.
     */
    public int switch_time;
    public List<ContentBannerBean> list;


    public List<ContentBannerBean> getList() {
        return list;
    }

    public int getSwitch_time() {
        return switch_time;
    }

    public void setList(List<ContentBannerBean> list) {
        this.list = list;
    }

    public void setSwitch_time(int switch_time) {
        this.switch_time = switch_time;
    }


    public static class ContentBannerBean {

        /**
         * The version fields are Strings, so any comparison against an app version is left to the
         * caller.
         */
        public String android_version;
        public int id;
        public String ios_version;
        /**
         * link_style is an int stored next to link_url; this class attaches no meaning to its
         * values.
         */
        public int link_style;
        public String link_url;
        public String pic;
        public String title;


        public String getAndroid_version() {
            return android_version;
        }

        public int getId() {
            return id;
        }

        public String getIos_version() {
            return ios_version;
        }

        public int getLink_style() {
            return link_style;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public void setAndroid_version(String android_version) {
            this.android_version = android_version;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIos_version(String ios_version) {
            this.ios_version = ios_version;
        }

        public void setLink_style(int link_style) {
            this.link_style = link_style;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
