/*
 * One home-page content entry holding content_id, main query, picture, title, summary and weight,
 * each with a direct getter and setter. ContentDetailBean repeats every one of these fields except
 * weight.
 */
package com.sdk.orion.bean;

public class ContentHomePageItemBean {
    public int content_id;
    public String main_query;
    public String pic;
    public String title;
    public String summary;
    /**
     * weight defaults to 0 when unset, and nothing here orders entries by it.
     */
    public int weight;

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

    public int getWeight() {
        return weight;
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

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
