/*
 * Holds a description string and an is_collect flag, which is false until set, each with a plain
 * getter and setter.
 */
package com.sdk.orion.bean;

public class CommandMarketCollectBean {



    public String desc;
    public boolean is_collect;

    public String getDesc() {
        return desc;
    }

    public boolean isIs_collect() {
        return is_collect;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

}
