/*
 * One home-page module with an id, name, style, total, update time and weight, plus a list of
 * ContentHomePageItemBean entries. Each field is read and written through a plain accessor.
 */
package com.sdk.orion.bean;

import java.util.List;

public class ContentHomePageData {

    /**
     * The list is stored and returned by reference and is null until set. Nothing checks that its
     * size matches total.
     */
    public List<ContentHomePageItemBean> list;
    public int module_id;
    public String module_name;
    public int style;
    public int total;
    /**
     * updated_at is an int, so it is limited to the signed 32-bit range.
     */
    public int updated_at;
    /**
     * weight is stored as given, and this class never sorts modules by weight or by updated_at.
     */
    public int weight;

    public List<ContentHomePageItemBean> getList() {
        return list;
    }

    public int getModule_id() {
        return module_id;
    }

    public String getModule_name() {
        return module_name;
    }

    public int getStyle() {
        return style;
    }

    public int getTotal() {
        return total;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    public int getWeight() {
        return weight;
    }

    public void setList(List<ContentHomePageItemBean> list) {
        this.list = list;
    }

    public void setModule_id(int module_id) {
        this.module_id = module_id;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

}
