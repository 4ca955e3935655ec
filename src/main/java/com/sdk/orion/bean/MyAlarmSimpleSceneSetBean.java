/*
 * Holds a scene id and a title; getTitle returns "" in place of null, so callers can use the title
 * directly.
 */
package com.sdk.orion.bean;

public class MyAlarmSimpleSceneSetBean {
    public int scene_id;
    public String title;

    public int getScene_id() {
        return scene_id;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
