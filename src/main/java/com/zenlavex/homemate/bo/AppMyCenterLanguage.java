/*
 * Holds one localized name for a my-center group, tied to the group through myCenterId and to a
 * language code, with plain accessors and string constants named after each field.
 */
package com.zenlavex.homemate.bo;

/**
 * 我的中心分组国际化语言bo类
 */
public class AppMyCenterLanguage extends BaseBo {

    public String id;//语言标识
    public String myCenterId;//分组id
    public String language;//分组语言标识
    public String name;//分组名称

    public static final transient String ID = "id";
    public static final transient String MY_CENTER_ID = "myCenterId";
    public static final transient String LANGUAGE = "language";
    public static final transient String NAME = "name";

    /**
     * Declared after the constants, but still fixes the Java serialization stream version for this
     * class.
     */
    public static final long serialVersionUID = 3006083359337266490L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMyCenterId() {
        return myCenterId;
    }

    public void setMyCenterId(String myCenterId) {
        this.myCenterId = myCenterId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints this class's four fields first and then appends BaseBo's toString.
        return "AppMyCenterLanguage{" +
                "id='" + id + '\'' +
                ", myCenterId='" + myCenterId + '\'' +
                ", language='" + language + '\'' +
                ", name='" + name + '\'' +
                "} " + super.toString();
    }
}
