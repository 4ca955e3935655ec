/*
 * Holds a pic_url and a link string, each stored and returned unchanged.
 */
package com.sdk.orion.bean;

public class OrionSdkVoicePrintAdPic {

    public String pic_url;
    public String link;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
