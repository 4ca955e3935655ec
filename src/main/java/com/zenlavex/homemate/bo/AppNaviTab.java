/*
 * Describes one bottom navigation tab for a factory: its id, order, version, icon URLs and font
 * colors for the default and selected states, and the id of the page it shows. Every accessor is
 * plain except getSelectedFontColor, which calls AppTool on each invocation and may return a fixed
 * color instead of the stored one. The ID_*_DEFAULT constants hold fixed tab id strings, and the
 * remaining constants repeat the field names as keys.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.AppTool;

/**
 * 底部导航Bo类
 */
public class AppNaviTab extends BaseBo {

    /**
     * Fixed stream version for Java serialization; changing it breaks reading objects serialized
     * under the old value.
     */
    public static final long serialVersionUID = 6769260426930334695L;

    public static final transient int VIEW_ID_TYPE_COUNT = 2;//标示应用配置导航栏中的标识数量

    public String naviTabId;//导航标识
    public String factoryId;//厂商标识
    public int sequence;//顺序号
    public int verCode;//版本号
    public String defaultIconUrl;//默认背景图标地址
    public String selectedIconUrl;//被选中状态背景图标地址
    /**
     * Colors are stored as given strings; the fixed value in getSelectedFontColor uses #RRGGBB hex
     * form.
     */
    public String defaultFontColor;//默认字体颜色
    public String selectedFontColor;//被选中状态字体颜色
    public String viewId;//自定义页面标识

    public static final transient String ID_HOME_DEFAULT = "home_default";
    public static final transient String ID_SCENE_DEFAULT = "scene_default";
    public static final transient String ID_SECURE_DEFAULT = "secure_default";
    public static final transient String ID_MY_DEFAULT = "my_default";
    public static final transient String ID_VOICE_DEFAULT = "voice_default";

    public static final transient String NAVI_TAB_ID = "naviTabId";
    public static final transient String FACTORY_ID = "factoryId";
    public static final transient String SEQUENCE = "sequence";
    public static final transient String VER_CODE = "verCode";
    public static final transient String DEFAULT_ICON_URL = "defaultIconUrl";
    public static final transient String SELECTED_ICON_URL = "selectedIconUrl";
    public static final transient String DEFAULT_FONT_COLOR = "defaultFontColor";
    public static final transient String SELECTED_FONT_COLOR = "selectedFontColor";
    public static final transient String VIEW_ID = "viewId";

    public String getNaviTabId() {
        return naviTabId;
    }

    public void setNaviTabId(String naviTabId) {
        this.naviTabId = naviTabId;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public String getDefaultIconUrl() {
        return defaultIconUrl;
    }

    public void setDefaultIconUrl(String defaultIconUrl) {
        this.defaultIconUrl = defaultIconUrl;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
    }

    public String getDefaultFontColor() {
        return defaultFontColor;
    }

    public void setDefaultFontColor(String defaultFontColor) {
        this.defaultFontColor = defaultFontColor;
    }

    public String getSelectedFontColor() {
        //来源为HomeMate时，选中字体颜色固定为#F18F00
        if (AppTool.isHomeMateBySource()) {
            // While AppTool.isHomeMateBySource() returns true, the stored selectedFontColor is
            // ignored, so setSelectedFontColor has no visible effect through this getter; the
            // check runs on every call.
            return "#F18F00";
        }
        // Otherwise returns the stored value, which is null if never set.
        return selectedFontColor;
    }

    public void setSelectedFontColor(String selectedFontColor) {
        this.selectedFontColor = selectedFontColor;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    @Override
    public String toString() {
        // Prints the raw selectedFontColor field, not the getter's result, so the text can differ
        // from getSelectedFontColor() when the fixed color applies; BaseBo's toString is appended
        // at the end.
        return "AppNaviTab{" +
                "naviTabId='" + naviTabId + '\'' +
                ", factoryId='" + factoryId + '\'' +
                ", sequence=" + sequence +
                ", verCode=" + verCode +
                ", defaultIconUrl='" + defaultIconUrl + '\'' +
                ", selectedIconUrl='" + selectedIconUrl + '\'' +
                ", defaultFontColor='" + defaultFontColor + '\'' +
                ", selectedFontColor='" + selectedFontColor + '\'' +
                ", viewId='" + viewId + '\'' +
                "} " + super.toString();
    }
}
