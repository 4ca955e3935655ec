/*
 * One page of content entries for a module. It holds the current page, page size, module id and
 * name, total, and a list of ContentHomePageItemBean. Unlike ContentHomePageData, it has paging
 * fields and no style, weight or update time.
 */
package com.sdk.orion.bean;

import java.util.List;

public class ContentListBean {
    /**
     * current_page is stored exactly as given, and nothing here fixes whether pages count from 0
     * or 1.
     */
    public int current_page;
    public int module_id;
    public String module_name;
    public int page_size;
    public int total;
    /**
     * The list is kept by reference and is null until set. Its size is not checked against
     * page_size or total.
     */
    public List<ContentHomePageItemBean> list;

    public int getCurrent_page() {
        return current_page;
    }

    public int getModule_id() {
        return module_id;
    }

    public String getModule_name() {
        return module_name;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal() {
        return total;
    }

    public List<ContentHomePageItemBean> getList() {
        return list;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setModule_id(int module_id) {
        this.module_id = module_id;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<ContentHomePageItemBean> list) {
        this.list = list;
    }
}
