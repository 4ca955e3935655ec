/*
 * Pairs a boolean is_record flag, false by default, with a list of ColdBootMusicBean entries. The
 * list getter returns the stored reference rather than a copy, and the list is null until set.
 */
package com.sdk.orion.bean;

import java.util.List;

public class ColdBootBean {


    public boolean is_record;
    public List<ColdBootMusicBean> next_list;

    public boolean is_record() {
        return is_record;
    }

    public void setIs_record(boolean is_record) {
        this.is_record = is_record;
    }


    public List<ColdBootMusicBean> getNext_list() {
        return next_list;
    }

    public void setNext_list(List<ColdBootMusicBean> next_list) {
        this.next_list = next_list;
    }

}
