/*
 * Describes one banner with an integer id and link style plus a string link, picture and title,
 * each behind a plain getter and setter. Integer fields default to 0 and strings to null, so an
 * unset banner_id cannot be told apart from an id of zero.
 */
package com.sdk.orion.bean;

public class BannerListBean {
    public int banner_id;
    public String link;
    public String pic;
    public String title;
    public int link_style;

    public int getBanner_id() {
        return banner_id;
    }

    public String getLink() {
        return link;
    }

    public int getLink_style() {
        return link_style;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public void setBanner_id(int banner_id) {
        this.banner_id = banner_id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLink_style(int link_style) {
        this.link_style = link_style;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
