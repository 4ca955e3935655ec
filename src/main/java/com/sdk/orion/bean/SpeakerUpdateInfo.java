/*
 * Serializable record pairing an update entry's numeric id and title with an h5_link string; the
 * constructor sets all three, and they stay public and mutable.
 */
package com.sdk.orion.bean;

import java.io.Serializable;

/***********************************************************
 *@描述  音箱更新信息
 ***********************************************************/
public class SpeakerUpdateInfo implements Serializable {
    public int id;
    public String title;
    public String h5_link;

    public SpeakerUpdateInfo(int id, String title, String h5_link) {
        this.id = id;
        this.title = title;
        this.h5_link = h5_link;
    }
}
