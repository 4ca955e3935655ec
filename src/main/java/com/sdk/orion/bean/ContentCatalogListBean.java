/*
 * Holds one page of catalog entries along with current_page and page_size. The list getter returns
 * the stored reference rather than a copy.
 */
package com.sdk.orion.bean;

import java.util.List;

public class ContentCatalogListBean {

    /**
     * Nothing here ties the list's size to page_size, and an unset list is null rather than empty.
     */
    public List<ContentCatalogItemBean> catalog;
    public int current_page;
    public int page_size;

    public List<ContentCatalogItemBean> getCatalog() {
        return catalog;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setCatalog(List<ContentCatalogItemBean> catalog) {
        this.catalog = catalog;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
