/*
 * Describes one content item. It holds a catalog list, ids, a query, a picture, a summary, a title
 * and counts, plus resource and module details. Every field has a plain getter and setter with no
 * checks or conversions, so ints default to 0 and strings and the catalog default to null.
 */
package com.sdk.orion.bean;

import java.util.List;

public class ContentDetailBean {

    /**
     * This uses the same ContentCatalogItemBean entries as ContentCatalogListBean but has no page
     * fields. The catalog's length and total are set separately, and no method checks or
     * recomputes either to match the other.
     */
    public List<ContentCatalogItemBean> catalog;
    public int content_id;
    public String main_query;
    public String pic;
    public String summary;
    public String title;
    /**
     * title_type and resource_type are plain int codes, and no constants or checks here limit
     * which values they may take.
     */
    public int title_type;
    public int total;
    public int resource_type;

    /**
     * resource_id is a String while content_id and module_id are ints, so these ids cannot be
     * compared or stored interchangeably.
     */
    public String resource_id;
    public String resource_name;
    public int resource_style;

    public int module_id;
    public String module_name;

    public List<ContentCatalogItemBean> getCatalog() {
        return catalog;
    }

    public int getContent_id() {
        return content_id;
    }


    public String getMain_query() {
        return main_query;
    }

    public String getPic() {
        return pic;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public String getResource_id() {
        return resource_id;
    }

    public String getResource_name() {
        return resource_name;
    }

    public int getResource_style() {
        return resource_style;
    }

    public int getModule_id() {
        return module_id;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setCatalog(List<ContentCatalogItemBean> catalog) {
        this.catalog = catalog;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }


    public void setMain_query(String main_query) {
        this.main_query = main_query;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public void setResource_name(String resource_name) {
        this.resource_name = resource_name;
    }

    public void setResource_style(int resource_style) {
        this.resource_style = resource_style;
    }

    public void setModule_id(int module_id) {
        this.module_id = module_id;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public int getTitle_type() {
        return title_type;
    }

    public void setTitle_type(int title_type) {
        this.title_type = title_type;
    }

    public int getResource_type() {
        return resource_type;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }
}
