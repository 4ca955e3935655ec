/*
 * Serializable record of one media-store item for the picture picker. The constructor fixes the
 * path, duration, MIME data and size, and checked, set through setChecked, holds the item's
 * selection.
 */
package com.branoro.smart.smarthomelib.model.bean;

import java.io.Serializable;

/**
 * A picture or video of the device's media store, as the picture picker lists it.
 */
public class LocalMedia implements Serializable {
    public String path;
    public long duration;
    /**
     * Set by the constructor; no getter reads it, so it is reached only through the public field.
     */
    public int mimeTypeCategory;
    public String mimeType;
    public int width;
    public int height;
    /**
     * The constructor does not set this field, so every new item starts unchecked.
     */
    public boolean checked;

    public LocalMedia(String path, long duration, int mimeTypeCategory, String mimeType, int width, int height) {
        this.path = path;
        this.duration = duration;
        this.mimeTypeCategory = mimeTypeCategory;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
