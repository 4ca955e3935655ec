/*
 * Holds a service's display text for one language: the record id, the service it belongs to, the
 * language and the text itself, each a public field with a getter and setter. The string constants
 * are the server keys for the four fields, and equals compares all four as text.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.StringUtil;

public class AppServiceLanguage extends BaseBo {
    public static final long serialVersionUID = -8106134476743934373L;
    //    服务器响应字段Key
    public static final transient String ID = "id";
    public static final transient String SERVICE_ID = "serviceId";
    public static final transient String LANGUAGE = "language";
    public static final transient String NAME = "name";

    /**
     * title id
     */
    public String id;
    /**
     * 服务ID
     */
    public String serviceId;
    /**
     * 使用的语言
     */
    public String language;
    /**
     * 服务需要用到的文字标语
     */
    public String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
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
    public boolean equals(Object o) {
        boolean isEquals = false;
        // A null argument returns false at once; a non-null object of another type also ends at
        // false, because the instanceof branch is skipped.
        if (o == null) {
            return isEquals;
        }

        if (o instanceof AppServiceLanguage) {
            AppServiceLanguage appServiceLanguage = (AppServiceLanguage) o;

            // These checks write back to the fields: once equals runs against an
            // AppServiceLanguage, any null id, serviceId, language or name on this object becomes
            // an empty string and stays that way after the call.
            if (this.id == null) {
                this.id = "";
            }

            if (this.serviceId == null) {
                this.serviceId = "";
            }

            if (this.language == null) {
                this.language = "";
            }

            if (this.name == null) {
                this.name = "";
            }

            isEquals = StringUtil.isTextEqual(this.id, appServiceLanguage.getId()) &&
                    StringUtil.isTextEqual(this.serviceId, appServiceLanguage.getServiceId()) &&
                    StringUtil.isTextEqual(this.language, appServiceLanguage.getLanguage()) &&
                    StringUtil.isTextEqual(this.name, appServiceLanguage.getName());
        }
        return isEquals;
    }
}
