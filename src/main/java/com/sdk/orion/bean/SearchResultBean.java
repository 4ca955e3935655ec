/*
 * Models one page of search results: paging numbers, a category and category name, and a list of
 * ListBean items, each describing one album or track. Most String getters, and getList, turn a
 * null field into an empty value so callers can read them without null checks. The setters store
 * whatever they are given, null included. Numeric and boolean fields read as 0 and false when
 * never set.
 */
package com.sdk.orion.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 搜索结果实体类
 * </pre>
 */
public class SearchResultBean {

    /**
     * The paging counters are stored as given. Nothing here derives one from another or checks
     * current_page, page_size and total against the size of the list.
     */
    public int current_page;
    public int event_type;
    public int page_size;
    public int total;
    public String category;
    public String category_name;
    public List<ListBean> list;

    /**
     * Returns an empty string instead of null, so a missing category reads the same as an empty
     * one.
     */
    public String getCategory() {
        return category == null ? "" : category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory_name() {
        return category_name == null ? "" : category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getEvent_type() {
        return event_type;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A null field yields a new empty ArrayList that is not stored back, so items added to that
     * returned list are lost until setList is called. A non-null field is returned itself, not a
     * copy.
     */
    public List<ListBean> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One search hit. Every String getter maps null to an empty string, so getTitle returns "" for
     * an unset title, while the int and boolean getters return the raw field.
     */
    public static class ListBean {

        public String album;
        public String album_id;
        /**
         * Prices are kept as strings and returned as they are, leaving any numeric parsing to the
         * caller.
         */
        public String album_price;
        public boolean already_paid;
        public String artist_name;
        public String domain;
        public String image;
        public boolean is_paid;
        public String last_track_price;
        public String link_url;
        /**
         * pay_type is a raw int with no mapping here, and it reads as 0 when unset.
         */
        public int pay_type;
        public String source;
        public String subtitle;
        public String summary;
        public String title;
        public int total_track_count;
        public String track_id;
        public String url;

        public String getAlbum() {
            return album == null ? "" : album;
        }

        public void setAlbum(String album) {
            this.album = album;
        }

        public String getAlbum_id() {
            return album_id == null ? "" : album_id;
        }

        public void setAlbum_id(String album_id) {
            this.album_id = album_id;
        }

        public String getAlbum_price() {
            return album_price == null ? "" : album_price;
        }

        public void setAlbum_price(String album_price) {
            this.album_price = album_price;
        }

        public boolean isAlready_paid() {
            return already_paid;
        }

        public void setAlready_paid(boolean already_paid) {
            this.already_paid = already_paid;
        }

        public String getArtist_name() {
            return artist_name == null ? "" : artist_name;
        }

        public void setArtist_name(String artist_name) {
            this.artist_name = artist_name;
        }

        public String getDomain() {
            return domain == null ? "" : domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getImage() {
            return image == null ? "" : image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Reads is_paid. The method keeps the field's own name instead of the isXxx form that
         * isAlready_paid uses.
         */
        public boolean is_paid() {
            return is_paid;
        }

        public void setIs_paid(boolean is_paid) {
            this.is_paid = is_paid;
        }

        public String getLast_track_price() {
            return last_track_price == null ? "" : last_track_price;
        }

        public void setLast_track_price(String last_track_price) {
            this.last_track_price = last_track_price;
        }

        public String getLink_url() {
            return link_url == null ? "" : link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public String getSource() {
            return source == null ? "" : source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSubtitle() {
            return subtitle == null ? "" : subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getSummary() {
            return summary == null ? "" : summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTotal_track_count() {
            return total_track_count;
        }

        public void setTotal_track_count(int total_track_count) {
            this.total_track_count = total_track_count;
        }

        /**
         * track_id stays a string, so an unset id reads as "" rather than null or 0.
         */
        public String getTrack_id() {
            return track_id == null ? "" : track_id;
        }

        public void setTrack_id(String track_id) {
            this.track_id = track_id;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
