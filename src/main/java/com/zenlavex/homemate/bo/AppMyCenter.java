/*
 * Holds one group shown in the "my center" area for a factory: the group id, owning factory id,
 * group index, sequence number, version code, default icon URL, and a view id marking the old or
 * new version, all exposed through plain getters and setters. The string constants repeat the
 * field names as keys. toString lists only this class's fields and, unlike the language classes,
 * does not append BaseBo's toString.
 */
package com.zenlavex.homemate.bo;

/**
 * 我的中心分组bo类
 */
public class AppMyCenter extends BaseBo {

    /**
     * Fixed stream version for Java serialization; changing it breaks reading objects serialized
     * under the old value.
     */
    public static final long serialVersionUID = -7481149122171746338L;

    public String myCenterId;//分组id
    public String factoryId;//厂商id
    /**
     * groupIndex and sequence are plain ints with no range check; both stay 0 when never set.
     */
    public int groupIndex ;//分组下标
    public int sequence ;//顺序号
    public int verCode ;//当前版本
    public String iconUrl ;//默认显示图标
    public String viewId ;//新旧版本标识

    public static final transient String FACTORY_ID = "factoryId";
    public static final transient String MY_CENTER_ID = "myCenterId";
    public static final transient String GROUP_INDEX = "groupIndex";
    public static final transient String SEQUENCE = "sequence";
    public static final transient String VER_CODE = "verCode";
    public static final transient String ICON_URL = "iconUrl";
    public static final transient String VIEW_ID = "viewId";

    public String getMyCenterId() {
        return myCenterId;
    }

    public void setMyCenterId(String myCenterId) {
        this.myCenterId = myCenterId;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    @Override
    public String toString() {
        return "AppMyCenter{" +
                "myCenterId='" + myCenterId + '\'' +
                ", factoryId='" + factoryId + '\'' +
                ", groupIndex=" + groupIndex +
                ", sequence=" + sequence +
                ", verCode=" + verCode +
                ", iconUrl='" + iconUrl + '\'' +
                ", viewId='" + viewId + '\'' +
                '}';
    }
}
