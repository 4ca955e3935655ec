/*
 * Wraps a list of HammerMusicBean items; the getter returns the stored list reference itself.
 */
package com.sdk.orion.bean;

import java.util.List;

public class HammerMusicList {

    public List<HammerMusicBean> list;


    public List<HammerMusicBean> getList() {
        return list;
    }

    public void setList(List<HammerMusicBean> list) {
        this.list = list;
    }

}
