/*
 * Describes one service the phone app offers, with its factory, group, position, icon, view id and
 * version, held in public fields with getters and setters. The string constants name the server
 * response key for each field. The only logic is equals, which treats two services as equal when
 * all nine fields match: the six strings are compared through StringUtil.isTextEqual and the three
 * ints with ==.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.StringUtil;

/**
 * 手机App提供的服务信息
 */
public class AppService extends BaseBo {
    public static final long serialVersionUID = -7481149122171746338L;

    //服务器响应字段Key
    public static final transient String SERVICE_ID = "id";
    /**
     * SERVICE_ID above maps to the key id; apart from that, each constant is named after its
     * field, and every key string equals its field's name.
     */
    public static final transient String FACTORY_ID = "factoryId";
    public static final transient String NAME = "name";
    public static final transient String GROUP_ID = "groupId";
    public static final transient String GROUP_INDEX = "groupIndex";
    public static final transient String SEQUENCE = "sequence";
    public static final transient String ICON_URL = "iconUrl";
    public static final transient String VIEW_ID = "viewId";
    public static final transient String VER_CODE = "verCode";

    /**
     * 服务ID
     */
    public String id;
    /**
     * 生产厂商
     */
    public String factoryId;
    /**
     * 服务名称
     */
    public String name;
    /**
     * 分组ID
     */
    public String groupId;
    /**
     * 分组位置
     */
    public int groupIndex;
    /**
     * 对应的图标URL
     */
    public String iconUrl;
    /**
     * App应用使用的规则创建Id
     */
    public String viewId;
    /**
     * 排序
     */
    public int sequence;
    /**
     * 版本号
     */
    public int verCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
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

    @Override
    public boolean equals(Object o) {
        boolean isEquals = false;
        // instanceof is false for null, so a null argument or any other type returns false before
        // any field is read.
        if (!(o instanceof AppService)) {
            return isEquals;
        }
        AppService appService = (AppService) o;
        // Null fields of this object are replaced by empty strings only in these local copies, so
        // the fields themselves are left unchanged; the argument's values go to isTextEqual
        // exactly as its getters return them.
        String id = this.id == null ? "" : this.id;
        String factoryId = this.factoryId == null ? "" : this.factoryId;
        String name = this.name == null ? "" : this.name;
        String groupId = this.groupId == null ? "" : this.groupId;
        String iconUrl = this.iconUrl == null ? "" : this.iconUrl;
        String viewId = this.viewId == null ? "" : this.viewId;
        // The && chain stops at the first mismatch; for example, two services that differ only in
        // sequence, 1 against 2, pass every string check and then fail the sequence test, giving
        // false.
        isEquals = StringUtil.isTextEqual(id, appService.getId()) &&
                StringUtil.isTextEqual(factoryId, appService.getFactoryId()) &&
                StringUtil.isTextEqual(name, appService.getName()) &&
                StringUtil.isTextEqual(groupId, appService.getGroupId()) &&
                StringUtil.isTextEqual(iconUrl, appService.getIconUrl()) &&
                StringUtil.isTextEqual(viewId, appService.getViewId()) &&
                groupIndex == appService.getGroupIndex() &&
                sequence == appService.getSequence() &&
                verCode == appService.getVerCode();
        return isEquals;
    }

}
