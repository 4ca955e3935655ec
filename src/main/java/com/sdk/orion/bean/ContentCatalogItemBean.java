/*
 * One catalog entry made of a chapter string and an integer time_len that defaults to 0. Its
 * accessors read and write the fields directly.
 */
package com.sdk.orion.bean;

public class ContentCatalogItemBean {
    public String chapter;
    public int time_len;

    public String getChapter() {
        return chapter;
    }

    public int getTime_len() {
        return time_len;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setTime_len(int time_len) {
        this.time_len = time_len;
    }

}
