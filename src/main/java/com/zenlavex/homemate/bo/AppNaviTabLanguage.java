/*
 * Holds one localized tab name, tied to a tab through naviTabId and to a language code, with plain
 * accessors, string constants named after each field, and no toString override.
 */
package com.zenlavex.homemate.bo;

/**
 * 底部导航国际化语言Bo类
 */
public class AppNaviTabLanguage extends BaseBo {

    /**
     * Fixes the Java serialization stream version; changing it breaks reading objects serialized
     * under the old value.
     */
    public static final long serialVersionUID = -6798894773688084457L;

    public String id;//语言标识
    public String naviTabId;//导航标识
    public String language;//导航语言标识
    public String naviName;//导航名称

    public static final transient String ID = "id";
    public static final transient String NAVI_TAB_ID = "naviTabId";
    public static final transient String LANGUAGE = "language";
    public static final transient String NAVI_NAME = "naviName";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNaviTabId() {
        return naviTabId;
    }

    public void setNaviTabId(String naviTabId) {
        this.naviTabId = naviTabId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getNaviName() {
        return naviName;
    }

    public void setNaviName(String naviName) {
        this.naviName = naviName;
    }

}
